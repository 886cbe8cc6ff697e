/*
 * Backs a slotless status screen for a satellite receiver block. The server builds it from the
 * block entity's own data, while the client reads only the position from the buffer and starts
 * with a blank data array of the same size. Accessors decode fixed data indices.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.SatelliteReceiverBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * The Satellite Receiver HUD: energy, activity and link status.
 * No slots — pure status panel.
 */
public final class SatelliteReceiverMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();

    private final BlockPos pos;
    private final ContainerData data;

    public SatelliteReceiverMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, buffer.readBlockPos(), new SimpleContainerData(SatelliteReceiverBlockEntity.DATA_COUNT));
    }

    public SatelliteReceiverMenu(int id, Inventory inventory, SatelliteReceiverBlockEntity machine) {
        this(id, inventory, machine.getBlockPos(), machine.getData());
    }

    private SatelliteReceiverMenu(int id, Inventory inventory, BlockPos pos, ContainerData data) {
        super(ModMenus.SATELLITE_RECEIVER.get(), id);
        this.pos = pos;
        this.data = data;
        // Registering the data as synced slots is what fills the client's blank array with the
        // server's values.
        addDataSlots(data);
    }

    public int energy() {
        // Energy is split into two 16-bit halves, so slot 0 = 0x5678 and slot 1 = 0x1234 give
        // 0x12345678. The masks keep a negative half from setting the upper bits.
        return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16);
    }

    public boolean active() {
        return data.get(2) != 0;
    }

    public boolean linked() {
        return data.get(3) != 0;
    }

    public int satellites() {
        return data.get(4);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(levelAccess.get(player.level(), pos), player, ModBlocks.SATELLITE_RECEIVER.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so this always returns the empty stack.
        return ItemStack.EMPTY;
    }
}
