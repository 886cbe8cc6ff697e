// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * A menu's slots and data values. On the server, broadcastChanges sends what changed since the
 * last call through the synchronizer; clicks arrive through clicked and clickMenuButton.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> dataIndexes = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private ContainerSynchronizer synchronizer;
    private int stateId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataSources.add(data);
            dataIndexes.add(i);
            remoteData.add(0);
        }
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        addDataSlots(new ContainerData() {
            @Override
            public int get(int index) {
                return dataSlot.get();
            }

            @Override
            public void set(int index, int value) {
                dataSlot.set(value);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        return dataSlot;
    }

    /** The client already shows this stack in the slot. */
    public void setRemoteSlot(int slot, ItemStack stack) {
        remoteSlots.set(slot, stack.copy());
    }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    /** A container of the menu changed. */
    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    /** Gives the container's items back to the player, dropping what the inventory cannot hold. */
    protected void clearContainer(Player player, Container container) {
        // Here every stack goes through add and leftovers are dropped, while Minecraft drops all
        // the stacks for a dead or disconnected player and otherwise places each one back in the
        // inventory.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
    }

    /** Whether a double click that gathers matching stacks may take from this slot. */
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** The client's side of a slot change sent by the server. */
    public void setItem(int slotId, int stateId, ItemStack stack) {
        // The stateId is ignored here, while Minecraft's menu also stores it as its current state
        // id.
        getSlot(slotId).set(stack);
    }

    /** The client's side of a data change sent by the server. */
    public void setData(int id, int value) {
        dataSources.get(id).set(dataIndexes.get(id), value);
    }

    public void broadcastChanges() {
        if (synchronizer == null) {
            return;
        }
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), stack)) {
                remoteSlots.set(i, stack.copy());
                synchronizer.sendSlotChange(this, i, stack.copy());
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            synchronizer.sendCarriedChange(this, carried.copy());
        }
        for (int i = 0; i < dataSources.size(); i++) {
            int value = dataSources.get(i).get(dataIndexes.get(i));
            if (value != remoteData.get(i)) {
                remoteData.set(i, value);
                synchronizer.sendDataChange(this, i, value);
            }
        }
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0D), true);
    }

    /** Closing: what the player carries goes back into the inventory. */
    public void removed(Player player) {
        // Only add is tried here, and carried is emptied whether or not all of it fit, while
        // Minecraft drops what will not fit, or the whole stack for a dead or disconnected player.
        if (!carried.isEmpty()) {
            player.getInventory().add(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** A click on a slot: left (0) or right (1) button picks up or places; QUICK_MOVE shift-moves what may be picked up. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Only shift-clicks and plain pickups on a slot are handled here, while Minecraft also
        // handles hotbar swaps, cloning, throwing, gathering matching stacks, dragging, and clicks
        // outside the slots, which drop the carried stack.
        if (clickType == ClickType.QUICK_MOVE && slotId >= 0) {
            if (!getSlot(slotId).mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(getSlot(slotId).getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP && slotId >= 0) {
            pickup(getSlot(slotId), button == 0, player);
        }
    }

    private void pickup(Slot slot, boolean primary, Player player) {
        ItemStack held = slot.getItem();
        if (held.isEmpty()) {
            if (!carried.isEmpty()) {
                setCarried(slot.safeInsert(carried, primary ? carried.getCount() : 1));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                Optional<ItemStack> taken = slot.tryRemove(primary ? held.getCount() : (held.getCount() + 1) / 2, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    setCarried(stack);
                    slot.onTake(player, stack);
                });
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(held, carried)) {
                    setCarried(slot.safeInsert(carried, primary ? carried.getCount() : 1));
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    setCarried(held);
                }
            }
        }
        slot.setChanged();
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex);
                    i += reverseDirection ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack held = slot.getItem();
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held)) {
                    int total = held.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(held);
                    if (total <= max) {
                        stack.setCount(0);
                        held.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (held.getCount() < max) {
                        stack.shrink(max - held.getCount());
                        held.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverseDirection ? endIndex - 1 : startIndex; reverseDirection ? i >= startIndex : i < endIndex;
                    i += reverseDirection ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
