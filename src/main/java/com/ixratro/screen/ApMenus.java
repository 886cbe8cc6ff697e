package com.ixratro.screen;

import com.ixratro.machine.ApUpgrades;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Общие хелперы меню AP-ветки: раскладка слотов инвентаря игрока и апгрейдов,
 * а также общий {@code quickMove} для shift-клика.
 */
final class ApMenus {
    private ApMenus() {}

    /** Слоты инвентаря игрока: рюкзак 3x9 + хотбар 1x9 с заданного угла. */
    static void addPlayerInventory(Consumer<Slot> sink, Inventory inventory, int left, int top, int hotbarTop) {
        // Inventory slots 9..35 are the backpack and 0..8 the hotbar. The hotbar is added last, so
        // it ends the menu's slot list.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                sink.accept(new Slot(inventory, 9 + row * 9 + col, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++)
            sink.accept(new Slot(inventory, col, left + col * 18, hotbarTop));
    }

    /**
     * 6 слотов апгрейдов сеткой 2x3, по одному предмету в слоте. Активны только
     * пока {@code visible} возвращает true.
     */
    static void addUpgradeSlots(Consumer<Slot> sink, IItemHandler upgrades, BooleanSupplier visible) {
        for (int slot = 0; slot < ApUpgrades.SLOTS; slot++) {
            // Two columns and three rows: slot 3 sits at +18, +18 and slot 4 at 0, +36.
            int stepX = slot % 2 * 18;
            int stepY = slot / 2 * 18;
            sink.accept(new SlotItemHandler(upgrades, slot, ApMachineMenu.UPGRADE_X + stepX, ApMachineMenu.UPGRADE_Y + stepY) {
                @Override public boolean mayPlace(ItemStack stack) { return ApUpgrades.isUpgrade(stack); }
                @Override public int getMaxStackSize() { return 1; }
                // Both overloads return 1 so moveItemStackTo also caps upgrades at one item per
                // slot.
                @Override public int getMaxStackSize(ItemStack stack) { return 1; }
                // Hidden slots are neither drawn nor clickable.
                @Override public boolean isActive() { return visible.getAsBoolean(); }
            });
        }
    }

    /**
     * Общий quickMove: стэк из слотов машины уходит в инвентарь игрока, из
     * инвентаря — в слоты апгрейдов (если это апгрейд), а остаток — во входные
     * слоты машины {@code [inputStart, inputEnd)}. Если ничего не сдвинулось,
     * возвращается {@link ItemStack#EMPTY}.
     */
    static ItemStack quickMove(AbstractContainerMenu menu, Player player, int index,
                               int machineSlots, int inputStart, int inputEnd, int upgradeStart) {
        if (index < 0 || index >= menu.slots.size()) return ItemStack.EMPTY;
        Slot slot = menu.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        // moveItemStackTo shrinks stack in place, so the copy keeps the original for the return
        // value.
        ItemStack copy = stack.copy();

        boolean moved;
        if (index < machineSlots) {
            // Moving backwards fills from the end of the range, so the hotbar fills first.
            moved = move(menu, stack, machineSlots, menu.slots.size(), true);   // в инвентарь игрока, с конца
        } else {
            moved = ApUpgrades.isUpgrade(stack)
                    && move(menu, stack, upgradeStart, upgradeStart + ApUpgrades.SLOTS, false);
            // Whatever the upgrade slots did not take goes to the input row. moved stays true if
            // either step moved something.
            if (!stack.isEmpty()) moved |= move(menu, stack, inputStart, inputEnd, false);
        }
        if (!moved) return ItemStack.EMPTY;

        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // EMPTY ends the shift-click loop, while the copy reports that something moved.
        return stack.getCount() == copy.getCount() ? ItemStack.EMPTY : copy;
    }

    /** {@code moveItemStackTo} защищён, поэтому вызывается через открытый {@code move} конкретного меню. */
    private static boolean move(AbstractContainerMenu menu, ItemStack stack, int start, int end, boolean backwards) {
        if (menu instanceof ApAgricultureMenu ag)   return ag.move(stack, start, end, backwards);
        if (menu instanceof ApSlimeFarmMenu sf)     return sf.move(stack, start, end, backwards);
        if (menu instanceof ApLivestockMenu lv)     return lv.move(stack, start, end, backwards);
        // Any other menu moves nothing.
        return false;
    }
}
