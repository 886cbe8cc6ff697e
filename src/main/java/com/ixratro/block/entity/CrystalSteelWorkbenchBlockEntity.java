/*
 * Holds a single 8,000 mB tank that only accepts concentrated plasma juice, and saves it with the
 * block. Each server-side change marks the entity changed and sends a block update. That update
 * carries the full save tag to clients, whose menus read the tank from it.
 */
package com.ixratro.block.entity;

import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModFluids;
import com.ixratro.screen.CrystalSteelWorkbenchMenu;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * The crystal steel workbench: holds the concentrated plasma juice its fluid recipes use. The
 * tank reaches the clients, whose menus show it.
 */
public final class CrystalSteelWorkbenchBlockEntity extends BlockEntity implements MenuProvider {
    private static final int TANK_CAPACITY = 8_000;

    /**
     * The validator makes fills of any other fluid fail.
     */
    private final FluidTank tank = new FluidTank(TANK_CAPACITY,
            stack -> stack.getFluid() == ModFluids.CONCENTRATED_PLASMA_JUICE.get()) {
        @Override
        protected void onContentsChanged() {
            setChanged();
            // level can still be null before placement, and the client must not send block
            // updates, hence both checks.
            if (level != null && !level.isClientSide()) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    public CrystalSteelWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CRYSTAL_STEEL_WORKBENCH.get(), pos, state);
    }

    /**
     * Fills and drains made through this tank fire onContentsChanged, so callers need not mark the
     * entity or sync it themselves.
     */
    public FluidTank getTank() {
        return tank;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.crystal_steel_workbench");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new CrystalSteelWorkbenchMenu(id, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        tank.readFromNBT(registries, tag.getCompound("Tank"));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the whole save tag, which is only the tank.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
