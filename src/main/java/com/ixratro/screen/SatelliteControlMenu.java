/*
 * Decodes the device's container data into typed getters and turns button ids into device calls.
 * Values wider than 16 bits span two adjacent slots, and five status bits share slot 2. Per-tier
 * counts, durabilities and maximums sit at fixed offsets, ending with the mined total in slots 22
 * and 23. The buffer constructor's blank data is filled only by the synced data slots.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.SatelliteControlDeviceBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * The satellite control device GUI. All machine state crosses through the
 * container data; the buttons (toggle running, select area) call back into
 * the block entity.
 */
public final class SatelliteControlMenu extends AbstractContainerMenu {

    public static final int BUTTON_TOGGLE = 0;

    private final BlockPos pos;
    private final ContainerData data;

    /** Client-side constructor, reading the device position from the buffer. */
    public SatelliteControlMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        this(id, inventory, buffer.readBlockPos(), new SimpleContainerData(SatelliteControlDeviceBlockEntity.DATA_COUNT));
    }

    public SatelliteControlMenu(int id, Inventory inventory, SatelliteControlDeviceBlockEntity device) {
        this(id, inventory, device.getBlockPos(), device.getData());
    }

    private SatelliteControlMenu(int id, Inventory inventory, BlockPos pos, ContainerData data) {
        super(ModMenus.SATELLITE_CONTROL_DEVICE.get(), id);
        this.pos = pos;
        this.data = data;
        addDataSlots(data);
    }

    private int wide(int low) {
        // The low half is at the given index and the high half at the next, so wide(22) joins
        // slots 22 and 23; both halves are masked to 16 bits first.
        return (data.get(low) & 0xFFFF) | ((data.get(low + 1) & 0xFFFF) << 16);
    }

    public int energy() {
        return wide(0);
    }

    private int flags() {
        // The bits of slot 2 are 1 for receiver found, 2 for receiver linked, 4 for terminal
        // found, 8 for running and 16 for satellite lost.
        return data.get(2);
    }

    public boolean receiverFound() {
        return (flags() & 1) != 0;
    }

    public boolean receiverLinked() {
        return (flags() & 2) != 0;
    }

    public boolean terminalFound() {
        return (flags() & 4) != 0;
    }

    public boolean running() {
        return (flags() & 8) != 0;
    }

    public boolean satelliteLost() {
        return (flags() & 16) != 0;
    }

    /** Current area selection, at least 1. */
    public int area() {
        return Math.max(1, data.get(3));
    }

    public int maxReach() {
        return data.get(4);
    }

    public int progress() {
        return data.get(5);
    }

    public int status() {
        return data.get(6);
    }

    public int count(int tier) {
        // Tiers 1 to 3 map to slots 7, 8 and 9; any other tier reads as 0 without touching the
        // data.
        return tier >= 1 && tier <= 3 ? data.get(6 + tier) : 0;
    }

    public int durability(int tier) {
        // Tier 2 reads slots 12 and 13; maxDurability below starts at 16, so tier 3's maximum is
        // in slots 20 and 21.
        return tier >= 1 && tier <= 3 ? wide(10 + (tier - 1) * 2) : 0;
    }

    public int maxDurability(int tier) {
        return tier >= 1 && tier <= 3 ? wide(16 + (tier - 1) * 2) : 0;
    }

    public int mined() {
        return wide(22);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Resolved per click; with no device at pos, every id is refused.
        if (!(player.level().getBlockEntity(pos) instanceof SatelliteControlDeviceBlockEntity device)) {
            return false;
        }
        if (id == BUTTON_TOGGLE) {
            device.toggleRunning();
            return true;
        }
        // Ids 1 to 3 double as the area value passed to selectArea.
        if (id >= 1 && id <= 3) {
            device.selectArea(id);
            return true;
        }
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player,
                ModBlocks.SATELLITE_CONTROL_DEVICE.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots exist, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }
}
