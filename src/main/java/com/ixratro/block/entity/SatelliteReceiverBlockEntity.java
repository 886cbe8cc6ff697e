/*
 * Keeps a satellite receiver's energy buffer, satellite count and animation in step. Each tick it
 * drains 20 energy, every 40 ticks of game time it refreshes the network's total satellite count,
 * and it keeps the block's ACTIVE state equal to whether any energy is left. That ACTIVE state
 * drives both isWorking and the GeckoLib idle or working animation, and a ContainerData view
 * exposes energy halves, working and linked flags and the satellite count to the menu. Only energy
 * is saved.
 */
package com.ixratro.block.entity;

import com.ixratro.block.SatelliteReceiverBlock;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.SatelliteReceiverMenu;
import com.ixratro.world.SatelliteNetworkData;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SatelliteReceiverBlockEntity extends BlockEntity implements MenuProvider, GeoBlockEntity {
    public static final int ENERGY_CAPACITY = 2_000_000;
    public static final int INPUT_RATE = 100_000;
    public static final int DATA_COUNT = 5;

    /**
     * Both animations loop; the controller below switches between them based on the block state.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.satellite_receiver.idle");
    private static final RawAnimation WORKING = RawAnimation.begin().thenLoop("animation.satellite_receiver.working");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    private final InputEnergyStorage energy = new InputEnergyStorage();
    /**
     * Cached network total, refreshed every 40 ticks and not saved, so it reads 0 until the first
     * refresh after loading.
     */
    private int satellites;

    /**
     * Index 3 is 1 only when energy is stored and at least one satellite exists; index 4 caps the
     * count at 32,767.
     */
    private final ContainerData data = new ContainerData() {
        @Override public int get(int index) {
            return switch (index) {
                // Energy goes out in 16-bit halves: 2,000,000 gives a low half of 33,920 and a
                // high half of 30, and 30 * 65,536 + 33,920 rebuilds it.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> isWorking() ? 1 : 0;
                case 3 -> energy.getEnergyStored() > 0 && satellites > 0 ? 1 : 0;
                case 4 -> Math.min(Short.MAX_VALUE, satellites);
                default -> 0;
            };
        }

        @Override public void set(int index, int value) {
        }

        @Override public int getCount() {
            return DATA_COUNT;
        }
    };

    public SatelliteReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SATELLITE_RECEIVER.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SatelliteReceiverBlockEntity machine) {
        // At 20 per tick, a full 2,000,000 buffer runs dry after 100,000 ticks without input.
        if (machine.energy.getEnergyStored() > 0) machine.energy.drain(20);
        // getServer is null on the client, so the count is refreshed only on the server.
        if (level.getGameTime() % 40 == 0 && level.getServer() != null) {
            machine.satellites = SatelliteNetworkData.total(level.getServer());
        }
        // ACTIVE mirrors whether energy remains, and the state is written only when that changes.
        boolean active = machine.energy.getEnergyStored() > 0;
        if (state.getValue(SatelliteReceiverBlock.ACTIVE) != active) {
            level.setBlock(pos, state.setValue(SatelliteReceiverBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    /**
     * Reads the block state rather than the energy value, so clients see the ACTIVE state synced
     * from the server.
     */
    public boolean isWorking() {
        return getBlockState().getValue(SatelliteReceiverBlock.ACTIVE);
    }

    @Nullable
    public IEnergyStorage getEnergyStorage(@Nullable Direction side) {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.satellite_receiver");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new SatelliteReceiverMenu(id, inventory, this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 5 ticks when switching, and picks the animation from isWorking each time the
        // controller runs.
        controllers.add(new AnimationController<>(this, "operation", 5,
                state -> state.setAndContinue(isWorking() ? WORKING : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy.getEnergyStored());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // setStored clamps the saved value into 0..capacity.
        energy.setStored(tag.getInt("Energy"));
    }

    /**
     * As an inner class, its setChanged calls mark the receiver dirty; input is limited to 100,000
     * per transfer.
     */
    private final class InputEnergyStorage extends EnergyStorage {
        InputEnergyStorage() {
            super(ENERGY_CAPACITY, INPUT_RATE, 0);
        }

        void setStored(int value) {
            energy = Math.max(0, Math.min(capacity, value));
        }

        // Internal upkeep drain; external extraction stays disabled.
        void drain(int amount) {
            energy = Math.max(0, energy - amount);
            setChanged();
        }

        /**
         * Marks the entity dirty only for real transfers that accepted some energy.
         */
        @Override public int receiveEnergy(int amount, boolean simulate) {
            int accepted = super.receiveEnergy(amount, simulate);
            if (!simulate && accepted > 0) setChanged();
            return accepted;
        }
    }
}
