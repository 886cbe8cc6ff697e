/*
 * Exposes a launch site's synced state to its screen and forwards the launch button; the menu
 * holds no item slots. The server-side constructor binds the block entity's own data. The buffer
 * constructor starts from a blank SimpleContainerData of the same size, which the data slots fill
 * as updates arrive.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.LaunchSiteBlockEntity;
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

public final class LaunchSiteMenu extends AbstractContainerMenu {

    public static final int BUTTON_LAUNCH = 0;

    private final BlockPos pos;
    private final ContainerData data;

    /** Client-side constructor, reading the launch-site position from the buffer. */
    public LaunchSiteMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        this(id, inventory, buffer.readBlockPos(), new SimpleContainerData(LaunchSiteBlockEntity.DATA_COUNT));
    }

    public LaunchSiteMenu(int id, Inventory inventory, LaunchSiteBlockEntity site) {
        this(id, inventory, site.getBlockPos(), site.getData());
    }

    private LaunchSiteMenu(int id, Inventory inventory, BlockPos pos, ContainerData data) {
        super(ModMenus.LAUNCH_SITE.get(), id);
        this.pos = pos;
        this.data = data;
        addDataSlots(data);
    }

    public int energy() {
        // Both halves are masked to 16 bits, so slots holding 0x0001 and 0x0002 give 0x20001,
        // which is 131073.
        return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16);
    }

    public int fuel() {
        return data.get(2) & 0xFFFF;
    }

    public int pads() {
        // Slot 3 packs two 4-bit counts, pads in the low nibble and frames above it, so 0x35 reads
        // as 5 pads and 3 frames; each tops out at 15.
        return data.get(3) & 0xF;
    }

    public int frames() {
        return (data.get(3) >> 4) & 0xF;
    }

    public int rocketTier() {
        return data.get(4);
    }

    public int status() {
        return data.get(5);
    }

    public int countdown() {
        return data.get(6);
    }

    public int satellites() {
        return data.get(7);
    }

    public boolean skyClear() {
        return data.get(8) != 0;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The block entity is fetched at click time, so a removed site makes the click fail.
        if (id == BUTTON_LAUNCH && player.level().getBlockEntity(pos) instanceof LaunchSiteBlockEntity site) {
            site.requestLaunch(player);
            return true;
        }
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player, ModBlocks.LAUNCH_SITE.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots, shift-clicking never moves anything.
        return ItemStack.EMPTY;
    }
}
