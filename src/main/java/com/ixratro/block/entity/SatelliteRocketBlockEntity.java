/*
 * Keeps a satellite rocket's current and maximum durability for one block, with -1 meaning unset
 * so that reads fall back to a default from SatelliteNetworkData for the block's tier. set clamps
 * the values and marks the entity changed, saving writes the resolved values, and loading restores
 * the stored numbers or -1 when a key is absent.
 */
package com.ixratro.block.entity;

import com.ixratro.block.SatelliteRocketBlock;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.world.SatelliteNetworkData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SatelliteRocketBlockEntity extends BlockEntity {
    public static final String DURABILITY = "SatelliteDurability";
    public static final String MAX_DURABILITY = "SatelliteMaxDurability";

    /**
     * -1 marks a value that was never set or was missing from loaded data.
     */
    private int durability = -1;
    private int maxDurability = -1;

    public SatelliteRocketBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SATELLITE_ROCKET.get(), pos, state);
    }

    /**
     * The tier comes from the current block, and any other block gives tier 0.
     */
    private int tier() {
        return getBlockState().getBlock() instanceof SatelliteRocketBlock rocket ? rocket.tier() : 0;
    }

    public int durability() {
        return durability >= 0 ? durability : SatelliteNetworkData.defaultDurability(this.tier());
    }

    public int maxDurability() {
        // The maximum is never below 1, so a default of 0 yields 1.
        return maxDurability > 0 ? maxDurability : Math.max(1, SatelliteNetworkData.defaultDurability(this.tier()));
    }

    public void set(int durability, int maxDurability) {
        // A negative durability becomes 0 and the maximum becomes at least 1, but durability is
        // not capped at the maximum.
        this.durability = Math.max(0, durability);
        this.maxDurability = Math.max(1, maxDurability);
        this.setChanged();
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The resolved values are written, so an unset entity saves its defaults and later loads
        // them as explicitly set.
        tag.putInt(DURABILITY, this.durability());
        tag.putInt(MAX_DURABILITY, this.maxDurability());
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        durability = tag.contains(DURABILITY) ? tag.getInt(DURABILITY) : -1;
        maxDurability = tag.contains(MAX_DURABILITY) ? tag.getInt(MAX_DURABILITY) : -1;
    }
}
