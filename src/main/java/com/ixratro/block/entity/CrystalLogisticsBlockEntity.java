/*
 * Loaded server-side devices are kept in one static set. Each tick, a sender walks a snapshot of
 * that set. For every receiver in the same level with the same channel, it pushes each buffer
 * slot's items into the receiver's slots, then as much of its tank as the receiver will take.
 * Receivers do nothing in tick; pipes empty them. The upgrade slot forces or releases the device's
 * chunk whenever its contents change. configure sends a block update, and the update tag carries
 * the full save data to clients.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.machine.DimensionUpgradeHelper;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.CrystalLogisticsMenu;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A wireless logistics node on a named channel. A sender moves what its 9-slot buffer and its
 * tank hold, each tick, to the receivers of the same channel in its level; a receiver keeps what
 * arrives for pipes to take. A dimension upgrade in the upgrade slot keeps the device's chunk
 * loaded. The channel and the mode reach the clients, whose screens show them.
 */
public class CrystalLogisticsBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    /**
     * Weak keys let the garbage collector drop a device that never had setRemoved called; the set
     * is a view over that map.
     */
    private static final Set<CrystalLogisticsBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final int TANK_CAPACITY = 16_000;

    private final ItemStackHandler inventory = new ItemStackHandler(9) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    private final ItemStackHandler upgrade = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            // One upgrade is enough to force the chunk.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return DimensionUpgradeHelper.isDimensionUpgrade(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            ChunkPos chunk = new ChunkPos(worldPosition);
            // The chunk is forced while the slot holds an item and released when it is emptied.
            DimensionUpgradeHelper.forceChunk(CrystalLogisticsBlockEntity.this, chunk.x, chunk.z, !getStackInSlot(0).isEmpty());
            setChanged();
        }
    };
    private final FluidTank tank = new FluidTank(TANK_CAPACITY) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };
    /**
     * An empty channel makes a sender skip its tick; a receiver with an empty channel only matches
     * senders that also have one, and those never send.
     */
    private String channel = "";
    private boolean output;

    public CrystalLogisticsBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CRYSTAL_LOGISTICS.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CrystalLogisticsBlockEntity sender) {
        if (!sender.output || sender.channel.isEmpty()) {
            return;
        }
        // The snapshot lets devices load or unload during the transfer without disturbing this
        // loop. The order among receivers follows the set's iteration, which is unspecified.
        for (CrystalLogisticsBlockEntity receiver : List.copyOf(LOADED)) {
            // Senders never receive, and a receiver must be live, in the very same level object,
            // and on an equal channel.
            if (receiver.output || receiver.isRemoved() || receiver.level != level || !receiver.channel.equals(sender.channel)) {
                continue;
            }
            for (int slot = 0; slot < sender.inventory.getSlots(); slot++) {
                ItemStack left = sender.inventory.getStackInSlot(slot).copy();
                int before = left.getCount();
                for (int target = 0; target < receiver.inventory.getSlots() && !left.isEmpty(); target++) {
                    left = receiver.inventory.insertItem(target, left, false);
                }
                // Removes only what moved: if a slot holds 64 and the receiver takes 40, left is
                // 24 and 40 are extracted.
                sender.inventory.extractItem(slot, before - left.getCount(), false);
            }
            FluidStack fluid = sender.tank.getFluid().copy();
            // Drains exactly what the receiver accepted: with 5,000 mB in the sender and 3,000 mB
            // free in the receiver, 3,000 mB move. Later receivers get only what is left.
            sender.tank.drain(receiver.tank.fill(fluid, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
        }
    }

    /** Only server devices are listed, so the set is only touched on the server thread. */
    @Override
    public void clearRemoved() {
        super.clearRemoved();
        // Client copies never join the set, so the transfer loop only sees server entities.
        if (level != null && !level.isClientSide()) {
            LOADED.add(this);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide()) {
            LOADED.remove(this);
        }
    }

    public IItemHandler inventory() {
        return inventory;
    }

    public IItemHandler upgrade() {
        return upgrade;
    }

    /**
     * The same handler as the menu's, so pipes can insert and extract on any slot of either a
     * sender or a receiver.
     */
    public IItemHandler itemCapability() {
        return inventory;
    }

    public IFluidHandler fluidCapability() {
        return tank;
    }

    /** The buffer and the upgrade, which leaves its slot, so the chunk it kept forced is let go. */
    @Override
    public List<ItemStack> collectDrops() {
        List<ItemStack> drops = DeviceBlock.Contents.of(inventory, upgrade);
        // Clearing the slot runs onContentsChanged, which releases the forced chunk before the
        // block is gone.
        upgrade.setStackInSlot(0, ItemStack.EMPTY);
        return drops;
    }

    public String channel() {
        return channel;
    }

    public boolean isOutput() {
        return output;
    }

    /** Sets the channel's name and whether this device sends on it (true) or receives (false). */
    public void configure(String channel, boolean output) {
        this.channel = channel;
        this.output = output;
        setChanged();
        // The block update makes the server send getUpdatePacket, so client screens see the new
        // channel and mode.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.put("Upgrade", upgrade.serializeNBT(registries));
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putString("Channel", channel);
        tag.putBoolean("Output", output);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        upgrade.deserializeNBT(registries, tag.getCompound("Upgrade"));
        tank.readFromNBT(registries, tag.getCompound("Tank"));
        channel = tag.getString("Channel");
        output = tag.getBoolean("Output");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the whole save data, including buffer and tank, not only channel and
        // mode.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.wireless_logistics_transfer_device");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new CrystalLogisticsMenu(containerId, inventory, this);
    }
}
