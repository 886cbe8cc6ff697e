/*
 * Turns a slime ball into flux ore gel after scanning, one at a time, every ore type that
 * FluxOreIndex lists for this level. Each server tick pulls in energy, then work() spends 200 per
 * tick of progress. 600 ticks finish a type, and once all types are done one slime ball becomes a
 * gel in the output slot. Taking the slime ball out discards the scan, and a full output holds a
 * finished scan until there is room. The menu reads progress and status through ContainerData and
 * gets the type list from openMenu.
 */
package com.ixratro.block.entity;

import com.ixratro.block.OreVeinDataCollectorBlock;
import com.ixratro.item.FluxOreGelItem;
import com.ixratro.machine.FluxOreIndex;
import com.ixratro.machine.MachineInventoryHelper;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.OreVeinDataCollectorMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

import org.jetbrains.annotations.Nullable;

public final class OreVeinDataCollectorBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;
    /**
     * Each type costs 600 ticks and 120,000 energy, so three types take 1,800 ticks and 360,000
     * energy.
     */
    public static final int SCAN_TICKS = 600;
    public static final int ENERGY_CAPACITY = 1_000_000;
    public static final int ENERGY_INPUT = 50_000;
    public static final int ENERGY_PER_TICK = 200;

    public static final int DATA_COUNT = 6;
    public static final int STATUS_SCANNING = 0;
    public static final int STATUS_NO_SLIMEBALL = 1;
    public static final int STATUS_NO_ENERGY = 2;
    public static final int STATUS_OUTPUT_BLOCKED = 3;
    public static final int STATUS_NO_ORES = 4;

    /**
     * Only slime balls in the input slot pass this check; the output slot is filled with
     * setStackInSlot, which skips it.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == INPUT_SLOT && stack.is(Items.SLIME_BALL);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    private final Energy energy = new Energy();
    private int progress;
    private int scanned;
    /**
     * Recomputed by each work() call and never saved.
     */
    private int status = STATUS_NO_SLIMEBALL;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // ContainerData syncs 16-bit values, so energy is split into halves: 1,000,000
                // sends 16,960 and 15.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> progress;
                case 3 -> scanned;
                // Only a server level has the type list; on the client this reads 0.
                case 4 -> level instanceof ServerLevel server ? FluxOreIndex.types(server).size() : 0;
                case 5 -> status;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public OreVeinDataCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ORE_VEIN_DATA_COLLECTOR.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, OreVeinDataCollectorBlockEntity collector) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        PoweredMachineSupport.pullEnergy(level, pos, collector.energy, ENERGY_INPUT);
        boolean active = collector.work(server);
        // LIT follows whether this tick spent energy scanning, and the block is rewritten only
        // when the value differs.
        if (state.getValue(OreVeinDataCollectorBlock.LIT) != active) {
            level.setBlock(pos, state.setValue(OreVeinDataCollectorBlock.LIT, active), Block.UPDATE_ALL);
        }
    }

    private boolean work(ServerLevel server) {
        List<FluxOreIndex.OreType> types = FluxOreIndex.types(server);
        ItemStack input = inventory.getStackInSlot(INPUT_SLOT);
        // Losing the input discards partial work; setChanged runs only if the counters actually
        // change.
        if (!input.is(Items.SLIME_BALL)) {
            setStatus(STATUS_NO_SLIMEBALL);
            if (progress != 0 || scanned != 0) {
                progress = 0;
                scanned = 0;
                setChanged();
            }
            return false;
        }

        if (types.isEmpty()) {
            setStatus(STATUS_NO_ORES);
            return false;
        }

        // Reached when the last type finished while the output was full, or when the type list
        // shrank. Output is retried each tick without spending energy, and the block stays unlit.
        if (scanned >= types.size()) {
            ItemStack result = gel(server, types);
            if (!fits(result)) {
                setStatus(STATUS_OUTPUT_BLOCKED);
                return false;
            }
            finish(server, result);
            return false;
        }

        // Below 200 stored, nothing is spent and progress waits.
        if (energy.getEnergyStored() < ENERGY_PER_TICK) {
            setStatus(STATUS_NO_ENERGY);
            return false;
        }
        energy.consume(ENERGY_PER_TICK);
        setStatus(STATUS_SCANNING);
        progress++;
        if (progress >= SCAN_TICKS) {
            progress = 0;
            scanned++;
            // Pitch rises 0.05 per finished type, so the third chime plays at 1.35.
            server.playSound(null, worldPosition, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS,
                    0.8F, 1.2F + 0.05F * scanned);
            // The gel is made at once if it fits; otherwise the branch above retries on later
            // ticks.
            if (scanned >= types.size()) {
                ItemStack result = gel(server, types);
                if (fits(result)) {
                    finish(server, result);
                }
            }
        }
        setChanged();
        return true;
    }

    private static ItemStack gel(ServerLevel server, List<FluxOreIndex.OreType> types) {
        return FluxOreGelItem.create(FluxOreIndex.ingotIds(types), server.dimension().location());
    }

    private boolean fits(ItemStack result) {
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        // && binds first: an empty output always fits; otherwise the stack must match item and
        // components and have room for one more.
        return output.isEmpty()
                || ItemStack.isSameItemSameComponents(output, result) && output.getCount() < output.getMaxStackSize();
    }

    private void finish(ServerLevel server, ItemStack result) {
        // One slime ball is used per gel, whatever the input count.
        inventory.extractItem(INPUT_SLOT, 1, false);
        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.isEmpty()) {
            inventory.setStackInSlot(OUTPUT_SLOT, result);
        } else {
            // The stack is grown in place, then set back so onContentsChanged runs and the block
            // entity is marked dirty.
            output.grow(1);
            inventory.setStackInSlot(OUTPUT_SLOT, output);
        }
        scanned = 0;
        progress = 0;
        server.playSound(null, worldPosition, SoundEvents.HONEY_BLOCK_PLACE, SoundSource.BLOCKS, 1.0F, 0.7F);
        server.playSound(null, worldPosition, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.5F, 1.8F);
        setChanged();
    }

    private void setStatus(int value) {
        status = value;
    }

    /**
     * A ServerPlayer's level is always a ServerLevel; the type list is sent once, as extra menu
     * data.
     */
    public void openMenu(ServerPlayer player) {
        List<FluxOreIndex.OreType> types = FluxOreIndex.types((ServerLevel) player.level());
        player.openMenu(this, buffer -> writeMenuData(buffer, worldPosition, types));
    }

    /**
     * Writes the position, the type count as a VarInt, then each type's icon item id and ingot id;
     * the reader must consume them in this order.
     */
    public static void writeMenuData(
            RegistryFriendlyByteBuf buffer,
            BlockPos pos,
            List<FluxOreIndex.OreType> types
    ) {
        buffer.writeBlockPos(pos);
        buffer.writeVarInt(types.size());
        for (FluxOreIndex.OreType type : types) {
            buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(type.icon()));
            buffer.writeResourceLocation(type.ingotId());
        }
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * The side is ignored, so every face shares one storage.
     */
    public EnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    public IItemHandler getAutomationHandler() {
        // The end index is exclusive, so both slots are covered; automation may insert only into
        // the input and extract only from the output. Each call builds a new wrapper.
        return new RangedWrapper(inventory, INPUT_SLOT, OUTPUT_SLOT + 1) {
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return slot == INPUT_SLOT ? super.insertItem(slot, stack, simulate) : stack;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                return slot == OUTPUT_SLOT ? super.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
            }
        };
    }

    /**
     * Copies, so the drops don't share the inventory's stacks.
     */
    public List<ItemStack> collectDrops() {
        return List.of(inventory.getStackInSlot(INPUT_SLOT).copy(),
                inventory.getStackInSlot(OUTPUT_SLOT).copy());
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.ore_vein_data_collector");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Off the server the type list is empty.
        List<FluxOreIndex.OreType> types = level instanceof ServerLevel server
                ? FluxOreIndex.types(server)
                : List.of();
        return new OreVeinDataCollectorMenu(containerId, playerInventory, this, types);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Progress", progress);
        tag.putInt("Scanned", scanned);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // deserializeNBT takes its slot count from the saved tag, so the size is forced back to 2.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
            MachineInventoryHelper.ensureSize(inventory, 2);
        }
        energy.set(tag.getInt("Energy"));
        // Saved counters are floored at zero, and missing keys read as 0.
        progress = Math.max(0, tag.getInt("Progress"));
        scanned = Math.max(0, tag.getInt("Scanned"));
    }

    /**
     * The zero extract limit keeps outside callers from drawing energy; consume and set change it
     * directly.
     */
    private final class Energy extends EnergyStorage {
        Energy() {
            super(ENERGY_CAPACITY, ENERGY_INPUT, 0);
        }

        void set(int value) {
            energy = Math.max(0, Math.min(capacity, value));
        }

        /**
         * Doesn't mark the block entity dirty itself; work() calls setChanged after spending.
         */
        void consume(int value) {
            energy = Math.max(0, energy - value);
        }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            int received = super.receiveEnergy(amount, simulate);
            if (!simulate && received > 0) {
                setChanged();
            }
            return received;
        }
    }
}
