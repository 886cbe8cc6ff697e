/*
 * Presents the slime farm controller as a container menu: ore input 0–8, output 9–17, upgrades
 * 18–23, then the player inventory. It is built over the block entity's live handlers on the
 * server and over empty synced ones on the client. Getters decode the data array, including a
 * product item sent by registry id and a counter split across two slots. Its only button toggles
 * the projection.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.ApSlimeFarmBlockEntity;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.ApUpgrades;
import com.ixratro.machine.FluxOreIndex;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Меню слайм-фермы. Раскладка: 9 слотов входа руды верхним рядом и 9 выходных
 * нижним, затем 6 слотов апгрейдов и инвентарь игрока. Состояние машины приходит
 * через 11 слотов данных.
 */
public final class ApSlimeFarmMenu extends AbstractContainerMenu implements ApMachineMenu {
    public static final int SLOTS_X = 34;
    public static final int ROW1_Y = 104;   // вход руды
    public static final int ROW2_Y = 122;   // выход

    public static final int MACHINE_SLOTS = 24;

    private final BlockPos pos;
    private final ContainerData data;
    /** Слоты апгрейдов (активны только при открытой панели апгрейдов). */
    private final IItemHandler upgrades;
    private boolean upgradesVisible;

    public ApSlimeFarmMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readBlockPos(), new ItemStackHandler(ApSlimeFarmBlockEntity.SLOTS),
                new ItemStackHandler(ApUpgrades.SLOTS), new SimpleContainerData(ApSlimeFarmBlockEntity.DATA_COUNT));
    }

    public ApSlimeFarmMenu(int id, Inventory inv, ApSlimeFarmBlockEntity be) {
        this(id, inv, be.getBlockPos(), be.getInventory(), be.getUpgradeSlots(), be.getData());
    }

    private ApSlimeFarmMenu(int id, Inventory inv, BlockPos pos, ItemStackHandler handler,
                            IItemHandler upgrades, ContainerData data) {
        super(ModMenus.AP_SLIME_FARM.get(), id);
        this.pos = pos;
        this.data = data;
        this.upgrades = upgrades;

        for (int col = 0; col < 9; col++) {
            addSlot(new SlotItemHandler(handler, col, SLOTS_X + col * 18, ROW1_Y) {
                @Override public boolean mayPlace(ItemStack stack) {
                    // Both checks must pass: the stack must be a known ore input, and the
                    // underlying handler must accept it in this slot. Shift-clicked ore lands here
                    // under the same rule.
                    return FluxOreIndex.isOreInput(stack) && super.mayPlace(stack);
                }
            });
        }
        for (int col = 0; col < 9; col++)
            addSlot(new SlotItemHandler(handler, 9 + col, SLOTS_X + col * 18, ROW2_Y) {
                @Override public boolean mayPlace(ItemStack stack) { return false; }
            });

        ApMenus.addUpgradeSlots(this::addSlot, upgrades, () -> upgradesVisible);
        ApMenus.addPlayerInventory(this::addSlot, inv, SLOTS_X, 152, 210);
        // Registers the data values so that each changed index is sent to the client.
        addDataSlots(data);
    }

    // ---------- данные машины -> UI ----------

    public int energy() { return (data.get(0) & 0xFFFF) | ((data.get(1) & 0xFFFF) << 16); }
    public ApStructure.Status structure() { return ApStructure.Status.unpack(data.get(2)); }
    public int status() { return data.get(3); }
    public int slimes() { return data.get(4); }
    /** Счётчик переработанного, собранный из двух 15-битных половин. */
    public long converted() { return (data.get(5) & 0x7FFFL) | ((long) (data.get(6) & 0x7FFF) << 15); }
    public int knownTypes() { return data.get(7); }
    public boolean projection() { return data.get(8) != 0; }
    public Item lastProduct() {
        // The product travels as a numeric registry id because a data slot holds only an int. Zero
        // or below reads as air, which also covers a client before its first sync.
        int rid = data.get(9);
        return rid <= 0 ? Items.AIR : BuiltInRegistries.ITEM.byId(rid);
    }
    /**
     * Clamped to at least 1, so a zero value is never returned as the cycle length. A zero can
     * come from the machine or from a new client-side SimpleContainerData before syncing.
     */
    public int cycleTicks() { return Math.max(1, data.get(10)); }

    @Override public IItemHandler upgrades() { return upgrades; }
    @Override public void setUpgradesVisible(boolean visible) { this.upgradesVisible = visible; }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the projection button exists here. Any other id, or a missing slime farm at pos,
        // returns false.
        if (player.level().getBlockEntity(pos) instanceof ApSlimeFarmBlockEntity farm) {
            if (id == BUTTON_PROJECTION) farm.toggleProjection();
            else return false;
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Uses the same ranges as the other menus, with the upgrade start written as 18. Machine
        // slots 0–23 go to the player, upgrades go to 18–23, and other player items go to the ore
        // row 0–8.
        return ApMenus.quickMove(this, player, index, MACHINE_SLOTS, 0, 9, 18);
    }

    @Override
    public boolean stillValid(Player player) {
        // Vanilla check that the block at pos is still the slime farm and the player is within
        // reach.
        return stillValid(ContainerLevelAccess.create(player.level(), pos), player, ModBlocks.AP_SLIME_FARM.get());
    }

    public boolean move(ItemStack stack, int start, int end, boolean backwards) {
        // ApMenus.move dispatches here by instanceof, which gives the shared quickMove access to
        // the protected moveItemStackTo.
        return moveItemStackTo(stack, start, end, backwards);
    }
}
