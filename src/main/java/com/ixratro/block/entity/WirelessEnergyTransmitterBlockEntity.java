/*
 * Keeps one energy store and a cached list of target positions. findTargets fills the cache, and
 * tick pushes energy to each cached target. setRangeRadius and loading mark the cache stale, so
 * the next tick rebuilds it. Each tick's deliveries update a running total and an active flag,
 * which ContainerData exposes to the menu along with the stored energy. Only energy, range and
 * total are saved; targets and the active flag come back from ticking.
 */
package com.ixratro.block.entity;

import com.ixratro.machine.MachineEnergyStorage;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.WirelessEnergyTransmitterMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Sends its stored FE each tick, without cables, to the blocks within its radius that take
 * energy. Radius setting 0 reaches 8 blocks, setting 1 reaches 16; the targets are looked up
 * again every second and whenever the setting changes.
 */
public class WirelessEnergyTransmitterBlockEntity extends BlockEntity implements MenuProvider {
    public static final int CAPACITY = 1_000_000;
    /**
     * The most FE offered to one target per tick, or less when less is stored.
     */
    private static final int MAX_PER_TARGET = 4_096;
    /**
     * Block radius for each range setting; rangeSetting indexes this array.
     */
    public static final int[] RADII = {8, 16};

    private final MachineEnergyStorage energy = new MachineEnergyStorage(CAPACITY, CAPACITY, this::setChanged);
    /**
     * Positions from the last scan. They are not saved and are rebuilt after load.
     */
    private final List<BlockPos> targets = new ArrayList<>();
    private int rangeSetting;
    /**
     * Starts true so the first tick scans before sending anything.
     */
    private boolean targetsDirty = true;
    /**
     * Total FE delivered, which stops at Integer.MAX_VALUE.
     */
    private int sent;
    /**
     * Whether the last tick delivered anything; not saved.
     */
    private boolean active;

    /** 0-1 energy, 2 radius setting, 3-4 targets, 5-6 FE sent in all, 7 active; low halves first. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // Values are split into 16-bit halves because menu data is synced as shorts.
                // Example: 1,000,000 FE is 0xF4240, sent as low 0x4240 (16960) and high 15. A
                // reader rebuilds it as high × 65536 + low.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> rangeSetting;
                case 3 -> targets.size() & 0xFFFF;
                case 4 -> targets.size() >>> 16;
                case 5 -> sent & 0xFFFF;
                case 6 -> sent >>> 16;
                case 7 -> active ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // The server's values are only read; the client menu keeps its own array.
        }

        @Override
        public int getCount() {
            return 8;
        }
    };

    public WirelessEnergyTransmitterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WIRELESS_ENERGY_TRANSMITTER.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, WirelessEnergyTransmitterBlockEntity transmitter) {
        // Rescans when the cache is marked stale, and otherwise on game ticks divisible by 20.
        if (transmitter.targetsDirty || level.getGameTime() % 20 == 0) {
            transmitter.findTargets(level);
        }
        int sentNow = 0;
        for (BlockPos target : transmitter.targets) {
            // The capability is looked up again each tick, so a target removed since the scan
            // gives null and is skipped.
            IEnergyStorage storage = level.getCapability(Capabilities.EnergyStorage.BLOCK, target, null);
            if (storage != null && transmitter.energy.getEnergyStored() > 0) {
                // Targets are served in scan order, so when energy runs short the first ones get
                // it. Example: with 5000 FE stored and two targets taking all they are offered,
                // the first gets 4096 and the second 904.
                int accepted = storage.receiveEnergy(Math.min(MAX_PER_TARGET, transmitter.energy.getEnergyStored()), false);
                // Only what the target actually accepted is taken out of the store.
                transmitter.energy.consume(accepted);
                sentNow += accepted;
            }
        }
        // Reflects only this tick's deliveries.
        transmitter.active = sentNow > 0;
        if (sentNow > 0) {
            // The total stops at the largest int rather than wrapping.
            transmitter.sent = (int) Math.min(Integer.MAX_VALUE, (long) transmitter.sent + sentNow);
            transmitter.setChanged();
        }
    }

    /** Every block in the cube of the radius, other transmitters aside, whose energy storage takes FE. */
    private void findTargets(Level level) {
        targets.clear();
        int radius = RADII[rangeSetting];
        // The cube has 2r+1 positions per side: 17³ = 4913 positions at radius 8 and 33³ = 35937
        // at radius 16.
        for (BlockPos pos : BlockPos.betweenClosed(worldPosition.offset(-radius, -radius, -radius), worldPosition.offset(radius, radius, radius))) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            // Positions without a block entity are skipped before the capability lookup. Every
            // transmitter, this one included, is left out, so energy does not move between
            // transmitters.
            if (blockEntity != null && !(blockEntity instanceof WirelessEnergyTransmitterBlockEntity)) {
                IEnergyStorage storage = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
                if (storage != null && storage.canReceive()) {
                    // betweenClosed reuses one mutable position, so each kept position is copied
                    // with immutable.
                    targets.add(pos.immutable());
                }
            }
        }
        targetsDirty = false;
    }

    public void setRangeRadius(int setting) {
        // Out-of-range settings are clamped: 5 becomes 1 and -1 becomes 0.
        rangeSetting = Math.max(0, Math.min(RADII.length - 1, setting));
        // The new radius takes effect at the next tick's rescan.
        targetsDirty = true;
        setChanged();
    }

    public ContainerData getData() {
        return data;
    }

    public MachineEnergyStorage getEnergyStorage(@Nullable Direction side) {
        // The side is ignored; every face gives the same storage.
        return energy;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Range", rangeSetting);
        tag.putInt("Sent", sent);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        energy.setStored(tag.getInt("Energy"));
        // Clamped like setRangeRadius, so a saved value outside the range cannot index past RADII.
        rangeSetting = Math.max(0, Math.min(RADII.length - 1, tag.getInt("Range")));
        sent = tag.getInt("Sent");
        // Targets are not saved, so the first tick after loading rescans.
        targetsDirty = true;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.wireless_energy_transfer_device");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new WirelessEnergyTransmitterMenu(containerId, inventory, this);
    }
}
