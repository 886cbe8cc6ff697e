/*
 * Presents the plant farm controller as a container menu. Slot indices are seeds 0–8, output 9–17,
 * upgrades 18–23 and then the player's 36 inventory slots. The server constructor wraps the block
 * entity's live handlers and data. The client constructor reads only the position and builds empty
 * handlers of the same sizes, which menu syncing then fills. Getters decode the synced data array
 * for the screen, and button clicks act on the machine found at the stored position.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.ApAgricultureBlockEntity;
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
 * Меню фермы растений. Раскладка: 9 слотов семян верхним рядом и 9 выходных слотов
 * нижним, затем 6 слотов апгрейдов и инвентарь игрока. Состояние машины приходит
 * через 12 слотов данных.
 */
public final class ApAgricultureMenu extends AbstractContainerMenu implements ApMachineMenu {
    public static final int SLOTS_X = 34;
    public static final int ROW1_Y = 104;   // семена
    public static final int ROW2_Y = 122;   // выход
    public static final int INVENTORY_Y = 152, HOTBAR_Y = 210;

    public static final int BUTTON_LESS = 0, BUTTON_MORE = 1;
    /** Первый индекс слотов апгрейдов в меню. */
    public static final int UPGRADE_SLOT = 18;
    /**
     * Slots below this index belong to the machine: 18 row slots plus the upgrade slots. quickMove
     * sends stacks from these slots to the player, and sends stacks from higher indices into the
     * machine.
     */
    public static final int MACHINE_SLOTS = 24;

    private final BlockPos pos;
    private final ContainerData data;
    /** Слоты апгрейдов (активны только при открытой панели апгрейдов). */
    private final IItemHandler upgrades;
    /**
     * Read live by the upgrade slots' isActive lambda. It starts false, so the upgrade slots stay
     * inactive until setUpgradesVisible(true) is called.
     */
    private boolean upgradesVisible;

    public ApAgricultureMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Client side: the buffer must begin with the block position, and items and data arrive
        // later through menu syncing into these empty handlers.
        this(id, inv, buf.readBlockPos(), new ItemStackHandler(ApAgricultureBlockEntity.SLOTS),
                new ItemStackHandler(ApUpgrades.SLOTS), new SimpleContainerData(ApAgricultureBlockEntity.DATA_COUNT));
    }

    public ApAgricultureMenu(int id, Inventory inv, ApAgricultureBlockEntity be) {
        this(id, inv, be.getBlockPos(), be.getInventory(), be.getUpgradeSlots(), be.getData());
    }

    private ApAgricultureMenu(int id, Inventory inv, BlockPos pos, ItemStackHandler handler,
                              IItemHandler upgrades, ContainerData data) {
        // Registration order fixes the menu indices. The seed row, output row, upgrade slots and
        // player inventory must stay in this order for MACHINE_SLOTS, UPGRADE_SLOT and the
        // quickMove ranges to stay correct.
        super(ModMenus.AP_AGRICULTURE.get(), id);
        this.pos = pos;
        this.data = data;
        this.upgrades = upgrades;

        // Ряд семян (индексы 0..8) принимает только высеваемые семена.
        for (int col = 0; col < 9; col++) {
            addSlot(new SlotItemHandler(handler, col, SLOTS_X + col * 18, ROW1_Y) {
                @Override public boolean mayPlace(ItemStack stack) {
                    return ApAgricultureBlockEntity.isPlantableSeed(stack);
                }
            });
        }
        // Выходной ряд (индексы 9..17): игрок сюда ничего не кладёт.
        for (int col = 0; col < 9; col++) {
            addSlot(new SlotItemHandler(handler, 9 + col, SLOTS_X + col * 18, ROW2_Y) {
                // Items can still be taken out. Refusing placement also keeps shift-clicks out of
                // this row, since moveItemStackTo checks mayPlace.
                @Override public boolean mayPlace(ItemStack stack) { return false; }
            });
        }

        ApMenus.addUpgradeSlots(this::addSlot, upgrades, () -> upgradesVisible);
        ApMenus.addPlayerInventory(this::addSlot, inv, SLOTS_X, INVENTORY_Y, HOTBAR_Y);
        addDataSlots(data);
    }

    // ---------- данные машины -> UI ----------

    /** Энергия, собранная из двух 16-битных половин. */
    public int energy() { return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16); }
    public ApStructure.Status structure() { return ApStructure.Status.unpack(data.get(2)); }
    public int boost() { return data.get(3); }
    public int status() { return data.get(4); }
    public int crops() { return data.get(5); }
    /** Счётчик посаженного, собранный из двух 16-битных половин. */
    public int planted() { return (data.get(6) & 0xFFFF) | ((data.get(7) & 0xFFFF) << 16); }
    public int boostedThousands() { return data.get(8); }
    public boolean projection() { return data.get(9) != 0; }
    /**
     * Uses the same split as energy and planted: index 10 holds the low 16 bits and index 11 the
     * high ones. Each half is masked with 0xFFFF so a value synced as a short does not
     * sign-extend. For example, 0x86A0 and 1 give 0x186A0, which is 100000.
     */
    public int harvested() { return (data.get(10) & 0xFFFF) | ((data.get(11) & 0xFFFF) << 16); }

    @Override public IItemHandler upgrades() { return upgrades; }
    @Override public void setUpgradesVisible(boolean visible) { this.upgradesVisible = visible; }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Looks up the block entity at the stored position on every click. If the controller is
        // gone or replaced, the click returns false.
        if (player.level().getBlockEntity(pos) instanceof ApAgricultureBlockEntity machine) {
            if (id == BUTTON_LESS) machine.changeBoost(-1);
            else if (id == BUTTON_MORE) machine.changeBoost(1);
            else if (id == BUTTON_PROJECTION) machine.toggleProjection();
            else return false;
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Stacks at indices below 24 go to the player inventory. Player items go to upgrade slots
        // 18–23 when they are upgrades, and any remainder goes to the seed row 0–8, which still
        // applies the seed filter.
        return ApMenus.quickMove(this, player, index, MACHINE_SLOTS, 0, 9, UPGRADE_SLOT);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player,
                ModBlocks.AP_AGRICULTURE_CONTROLLER.get());
    }

    /** Для {@link ApMenus#quickMove}. */
    public boolean move(ItemStack stack, int start, int end, boolean backwards) {
        return moveItemStackTo(stack, start, end, backwards);
    }
}
