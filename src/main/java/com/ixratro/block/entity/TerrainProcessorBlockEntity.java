/*
 * configure sets up a job, resets the cursor and pushes the whole state to clients through the
 * update tag. tick then walks one cursor through the chunk layer by layer, handing each position
 * to work, which chooses to skip, place, clear or wait. A position that has to wait ends the tick
 * without advancing the cursor, so it is tried again on the next tick. The cursor, bounds and mode
 * flags are saved, so a job continues where it stopped after a reload.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.machine.SpeedUpgradeHelper;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.TerrainProcessorMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Works through one chunk between two heights, bottom layer first, 16 positions a tick and 16 more
 * per speed tier. Filling puts building material from slots 2-10 into the air; with replaceOnly it
 * puts material in place of the blocks there instead; without fill it clears the blocks. Breaking
 * blocks needs a mining upgrade, and what is broken goes into machine slots 0 and 1. Blocks with
 * a block entity, the processor among them, are left alone. The work waits while material or room runs
 * out. The job reaches the clients, whose screens show it.
 */
public class TerrainProcessorBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    /**
     * The action value that makes configure start the job; any other value stops it.
     */
    public static final int ACTION_START = 1;
    /**
     * Base number of positions per tick, before speed upgrades.
     */
    private static final int POSITIONS_PER_TICK = 16;

    /**
     * Slots 0 and 1 hold broken blocks and slots 2-10 hold building material. collect fills slots
     * 0 and 1 with setStackInSlot, which this handler does not check against isItemValid.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(11) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Machine slots 0 and 1 only take what the processor breaks.
            return slot >= 2 && isBuildingMaterial(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /** What automation sees: building material goes into slots 2-10, what was broken comes out of slots 0 and 1. */
    private final IItemHandler itemCapability = new IItemHandler() {
        @Override
        public int getSlots() {
            return inventory.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Insertion goes through the inner handler, so its isItemValid still keeps slots 0 and
            // 1 closed to automation.
            return inventory.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return slot < 2 ? inventory.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return inventory.isItemValid(slot, stack);
        }
    };
    /**
     * Four upgrade slots. tick reads them for the speed tier, and work reads them for the mining
     * upgrade.
     */
    private final ItemStackHandler upgrades = new ItemStackHandler(4) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return isUpgrade(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /**
     * These are chunk coordinates, not block coordinates; tick turns them into block coordinates
     * with a shift by 4.
     */
    private int chunkX;
    private int chunkZ;
    /**
     * Inclusive height bounds, which configure clamps into the build height.
     */
    private int minY;
    private int maxY;
    private boolean fill;
    private boolean replaceOnly;
    private boolean running;
    /**
     * Index of the next position, from 0 up to 256 times the number of layers.
     */
    private int cursor;

    public TerrainProcessorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TERRAIN_PROCESSOR.get(), pos, state);
    }

    public static boolean isBuildingMaterial(ItemStack stack) {
        // Only block items whose block is not an EntityBlock count, so nothing the processor
        // places has a block entity.
        return stack.getItem() instanceof BlockItem blockItem && !(blockItem.getBlock() instanceof EntityBlock);
    }

    public static boolean isUpgrade(ItemStack stack) {
        return SpeedUpgradeHelper.isSpeedUpgrade(stack) || stack.is(ModItems.MINING_UPGRADE_COMPONENT.get());
    }

    public IItemHandler inventory() {
        return inventory;
    }

    public IItemHandler upgrades() {
        return upgrades;
    }

    public IItemHandler itemCapability() {
        return itemCapability;
    }

    @Override
    public List<ItemStack> collectDrops() {
        return DeviceBlock.Contents.of(inventory, upgrades);
    }

    public int chunkX() {
        return chunkX;
    }

    public int chunkZ() {
        return chunkZ;
    }

    public int minY() {
        return minY;
    }

    public int maxY() {
        return maxY;
    }

    public boolean fill() {
        return fill;
    }

    public boolean replaceOnly() {
        return replaceOnly;
    }

    /** Sets the chunk, the heights (in either order, kept inside the level) and the kind of work, then starts or stops. */
    public void configure(Player player, int cx, int cz, int y1, int y2, boolean fill, boolean replaceOnly, int action) {
        chunkX = cx;
        chunkZ = cz;
        // Example: heights 80 and 40 give minY 40 and maxY 80. If both heights lie above the top
        // of the level, minY ends above maxY and the job does not start.
        minY = Math.max(level.getMinBuildHeight(), Math.min(y1, y2));
        maxY = Math.min(level.getMaxBuildHeight() - 1, Math.max(y1, y2));
        this.fill = fill;
        this.replaceOnly = replaceOnly;
        // Starting also needs a non-empty range. The cursor resets either way, so a restart begins
        // again at the bottom layer.
        running = action == ACTION_START && minY <= maxY;
        cursor = 0;
        setChanged();
        // Sends the new settings to clients through getUpdatePacket.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TerrainProcessorBlockEntity machine) {
        if (!machine.running) {
            return;
        }
        // Each layer is one 16 by 16 slice of the chunk, 256 positions.
        int volume = 256 * (machine.maxY - machine.minY + 1);
        // Example: speed tier 2 gives 16 × 3 = 48 positions this tick.
        int budget = POSITIONS_PER_TICK * (1 + SpeedUpgradeHelper.tier(machine.upgrades, 0, 4));
        for (; budget > 0 && machine.cursor < volume; budget--, machine.cursor++) {
            int index = machine.cursor;
            // Positions run along x within a row, then z, then y. Example: cursor 300 is x offset
            // 12 and z offset 2 (300 / 16 = 18, and 18 % 16 = 2), one layer above minY.
            BlockPos target = new BlockPos((machine.chunkX << 4) + index % 16, machine.minY + index / 256, (machine.chunkZ << 4) + index / 16 % 16);
            if (!machine.work(level, target)) {
                // Breaking out skips the loop's cursor++, so the waiting position is retried next
                // tick before any position after it.
                break;
            }
        }
        // The job stops only once the cursor has passed every position; a wait leaves it running.
        machine.running = machine.cursor < volume;
        machine.setChanged();
    }

    /** This position's step; false when it has to wait for material or for room for what it breaks. */
    private boolean work(Level level, BlockPos target) {
        BlockState current = level.getBlockState(target);
        // Only filling plain fill works on air; replacing and clearing work on blocks.
        if (current.isAir() != (fill && !replaceOnly) || level.getBlockEntity(target) != null) {
            return true;
        }
        int slot = 2;
        // Only filling looks for material, using the first non-empty slot from 2 to 10. When
        // clearing, the loop does not run and slot stays 2.
        while (fill && slot < 11 && inventory.getStackInSlot(slot).isEmpty()) {
            slot++;
        }
        if (slot == 11) {
            // Filling with every material slot empty waits at this position.
            return false;
        }
        Block material = fill ? ((BlockItem) inventory.getStackInSlot(slot).getItem()).getBlock() : Blocks.AIR;
        // A block that already is the material is left in place and no material is spent, for
        // example when replacing stone with stone.
        if (current.is(material)) {
            return true;
        }
        // Anything that is not air must be broken first. Without a mining upgrade, or with no room
        // in slots 0 and 1, the step waits. What gets stored is the block's own item, not its
        // loot.
        if (!current.isAir() && !(hasMiningUpgrade() && collect(new ItemStack(current.getBlock())))) {
            return false;
        }
        // Material is taken only after the old block has been stored, so waiting for room costs no
        // material.
        if (fill) {
            inventory.extractItem(slot, 1, false);
        }
        level.setBlock(target, material.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    private boolean hasMiningUpgrade() {
        // Any upgrade slot holding the mining upgrade is enough.
        for (int slot = 0; slot < upgrades.getSlots(); slot++) {
            if (upgrades.getStackInSlot(slot).is(ModItems.MINING_UPGRADE_COMPONENT.get())) {
                return true;
            }
        }
        return false;
    }

    /** Puts one broken block into machine slot 0 or 1; a block without an item needs no room. */
    private boolean collect(ItemStack drop) {
        // Slot 0 is tried before slot 1. A slot takes one more item if it is empty, or if it holds
        // the same item and components below its stack limit. An empty drop skips the loop and
        // returns true, so a block with no item is removed without needing room.
        for (int slot = 0; slot < 2 && !drop.isEmpty(); slot++) {
            ItemStack held = inventory.getStackInSlot(slot);
            if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, drop) && held.getCount() < held.getMaxStackSize()) {
                inventory.setStackInSlot(slot, drop.copyWithCount(held.getCount() + 1));
                return true;
            }
        }
        return drop.isEmpty();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.put("Upgrades", upgrades.serializeNBT(registries));
        tag.putInt("ChunkX", chunkX);
        tag.putInt("ChunkZ", chunkZ);
        tag.putInt("MinY", minY);
        tag.putInt("MaxY", maxY);
        // Three flags are packed into one int: 1 for fill, 2 for replaceOnly, 4 for running.
        // Example: a running plain fill saves 5.
        tag.putInt("Mode", (fill ? 1 : 0) | (replaceOnly ? 2 : 0) | (running ? 4 : 0));
        tag.putInt("Cursor", cursor);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // By default, clients also read the update packet's tag through this method.
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        upgrades.deserializeNBT(registries, tag.getCompound("Upgrades"));
        chunkX = tag.getInt("ChunkX");
        chunkZ = tag.getInt("ChunkZ");
        minY = tag.getInt("MinY");
        maxY = tag.getInt("MaxY");
        int mode = tag.getInt("Mode");
        fill = (mode & 1) != 0;
        replaceOnly = (mode & 2) != 0;
        running = (mode & 4) != 0;
        cursor = tag.getInt("Cursor");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet from create(this) is built from getUpdateTag. Clients therefore get the full
        // saved state, inventories and job included.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.terrain_processing_device");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new TerrainProcessorMenu(containerId, inventory, this);
    }
}
