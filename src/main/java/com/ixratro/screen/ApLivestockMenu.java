/*
 * Presents the animal farm controller as a container menu with the same layout as the other AP
 * machines: input 0–8, output 9–17, upgrades 18–23, then the player's inventory. The server builds
 * it over the block entity's live handlers and data, and the client builds it over empty handlers
 * filled by syncing. Buttons toggle flag bits, cycle the cap or toggle the projection on the
 * machine at the stored position.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.ApLivestockBlockEntity;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.ApUpgrades;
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
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Меню фермы животных. Раскладка: 9 входных слотов верхним рядом и 9 выходных
 * нижним, затем 6 слотов апгрейдов и инвентарь игрока. Состояние машины приходит
 * через 11 слотов данных.
 */
public final class ApLivestockMenu extends AbstractContainerMenu implements ApMachineMenu {
    public static final int SLOTS_X = 34;
    public static final int ROW1_Y = 104;   // вход
    public static final int ROW2_Y = 122;   // выход

    /** Кнопка смены лимита; кнопки 0..3 переключают биты флагов. */
    public static final int BUTTON_CAP = 4;
    public static final int UPGRADE_SLOT = 18;
    public static final int MACHINE_SLOTS = 24;

    private final BlockPos pos;
    private final ContainerData data;
    private final IItemHandler upgrades;
    private boolean upgradesVisible;

    public ApLivestockMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readBlockPos(), new ItemStackHandler(ApLivestockBlockEntity.SLOTS),
                new ItemStackHandler(ApUpgrades.SLOTS), new SimpleContainerData(ApLivestockBlockEntity.DATA_COUNT));
    }

    public ApLivestockMenu(int id, Inventory inv, ApLivestockBlockEntity be) {
        this(id, inv, be.getBlockPos(), be.getInventory(), be.getUpgradeSlots(), be.getData());
    }

    private ApLivestockMenu(int id, Inventory inv, BlockPos pos, ItemStackHandler handler,
                            IItemHandler upgrades, ContainerData data) {
        super(ModMenus.AP_LIVESTOCK.get(), id);
        this.pos = pos;
        this.data = data;
        this.upgrades = upgrades;

        // Input slots have no mayPlace override, so they take any item the underlying handler
        // accepts. Shift-clicked player items that are not upgrades also land here.
        for (int col = 0; col < 9; col++)
            addSlot(new SlotItemHandler(handler, col, SLOTS_X + col * 18, ROW1_Y));
        for (int col = 0; col < 9; col++)
            addSlot(new SlotItemHandler(handler, 9 + col, SLOTS_X + col * 18, ROW2_Y) {
                @Override public boolean mayPlace(ItemStack stack) { return false; }
            });

        ApMenus.addUpgradeSlots(this::addSlot, upgrades, () -> upgradesVisible);
        // Uses the same inventory position as the other machine menus: backpack rows start at y
        // 152 and the hotbar sits at y 210.
        ApMenus.addPlayerInventory(this::addSlot, inv, SLOTS_X, 152, 210);
        addDataSlots(data);
    }

    // ---------- данные машины -> UI ----------

    public int energy() { return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16); }
    public ApStructure.Status structure() { return ApStructure.Status.unpack(data.get(2)); }
    /** Битовая маска переключателей. */
    public int flags() { return data.get(3); }
    public int cap() {
        // floorMod keeps the index inside CAPS even for negative or oversized synced values. For
        // example, with four entries a raw 5 maps to 1 and a raw -1 maps to 3. On a fresh client
        // the raw 0 reads as the first cap.
        return ApLivestockBlockEntity.CAPS[Math.floorMod(data.get(4), ApLivestockBlockEntity.CAPS.length)];
    }
    public int status() { return data.get(5); }
    public int animals() { return data.get(6); }
    public int births() { return data.get(7); }
    public int shorn() { return data.get(8); }
    public int culled() { return data.get(9); }
    /**
     * A nonzero value at index 10 means the projection is on.
     */
    public boolean projection() { return data.get(10) != 0; }

    @Override public IItemHandler upgrades() { return upgrades; }
    @Override public void setUpgradesVisible(boolean visible) { this.upgradesVisible = visible; }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (player.level().getBlockEntity(pos) instanceof ApLivestockBlockEntity machine) {
            // Ids 0 to 3 each toggle one bit of the flag mask; id 2, for example, passes 1 << 2,
            // which is 4. Id 4 cycles the cap and id 20 toggles the projection.
            if (id >= 0 && id < BUTTON_CAP) machine.toggle(1 << id);
            else if (id == BUTTON_CAP) machine.cycleCap();
            else if (id == BUTTON_PROJECTION) machine.toggleProjection();
            else return false;
            return true;
        }
        // Reached when no livestock block entity stands at pos.
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Machine slots 0–23 go to the player from the end of the inventory. Player upgrades go to
        // slots 18–23, and the rest go into input slots 0–8.
        return ApMenus.quickMove(this, player, index, MACHINE_SLOTS, 0, 9, UPGRADE_SLOT);
    }

    @Override
    public boolean stillValid(Player player) {
        // Vanilla check that the block at pos is still the livestock controller and the player is
        // still within reach.
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player,
                ModBlocks.AP_LIVESTOCK_CONTROLLER.get());
    }

    /**
     * Public entry to the protected moveItemStackTo, which ApMenus calls after matching this menu
     * type.
     */
    public boolean move(ItemStack stack, int start, int end, boolean backwards) {
        return moveItemStackTo(stack, start, end, backwards);
    }
}
