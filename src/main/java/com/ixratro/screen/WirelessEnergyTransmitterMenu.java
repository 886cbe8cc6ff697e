/*
 * Shows a wireless transmitter's status on its screen through eight data slots and lets two
 * buttons set its range. The menu holds no item slots, so quickMoveStack always returns EMPTY.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.WirelessEnergyTransmitterBlockEntity;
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

public final class WirelessEnergyTransmitterMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private final WirelessEnergyTransmitterBlockEntity machine;
    private final BlockPos pos;
    private final ContainerData data;

    public WirelessEnergyTransmitterMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Opening-side constructor with no block entity, only the position and a blank eight-value
        // SimpleContainerData that synced values fill in. Because machine is null here,
        // clickMenuButton does nothing on this side.
        this(id, inventory, buffer.readBlockPos(), null, new SimpleContainerData(8));
    }

    public WirelessEnergyTransmitterMenu(int id, Inventory inventory,
                                         WirelessEnergyTransmitterBlockEntity machine) {
        this(id, inventory, machine.getBlockPos(), machine, machine.getData());
    }

    private WirelessEnergyTransmitterMenu(int id, Inventory inventory, BlockPos pos,
                                          WirelessEnergyTransmitterBlockEntity machine, ContainerData data) {
        super(ModMenus.WIRELESS_ENERGY_TRANSMITTER.get(), id);
        this.pos = pos;
        this.machine = machine;
        this.data = data;
        // The getters read the slots as 0-1 energy, 2 radius, 3-4 targets and 5-6 sent, each pair
        // split into low and high 16-bit halves, and 7 as the active flag.
        this.addDataSlots(data);
    }

    public int energy() {
        return this.data.get(0) & 0xFFFF | (this.data.get(1) & 0xFFFF) << 16;
    }

    public int radius() {
        return this.data.get(2);
    }

    public int targets() {
        return this.data.get(3) & 0xFFFF | (this.data.get(4) & 0xFFFF) << 16;
    }

    public int sent() {
        return this.data.get(5) & 0xFFFF | (this.data.get(6) & 0xFFFF) << 16;
    }

    public boolean active() {
        return this.data.get(7) != 0;
    }

    public boolean clickMenuButton(Player player, int id) {
        // Runs only on the server, with a bound machine and a valid menu. The button id itself, 0
        // or 1, is passed as the range argument, and any other id returns false.
        if (this.machine != null && !player.level().isClientSide() && this.stillValid(player) && id >= 0 && id <= 1) {
            this.machine.setRangeRadius(id);
            this.broadcastChanges();
            return true;
        }
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.levelAccess.get(player.level(), this.pos), player,
                ModBlocks.WIRELESS_ENERGY_TRANSMITTER.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
