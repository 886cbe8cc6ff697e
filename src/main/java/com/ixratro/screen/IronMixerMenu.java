package com.ixratro.screen;

import com.ixratro.block.entity.MixerBlockEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Server/client state for the Iron Mixer: seven ingredient slots, one bag slot
 * and one output slot, followed by the player inventory.
 *
 * <p>{@link #progress} is synced to the client so screens can draw the mixing
 * gauge.
 */
public final class IronMixerMenu extends AbstractContainerMenu {

  /** Player inventory position in the screen layout. */
  public static final int INVENTORY_X = 8;
  public static final int INVENTORY_Y = 105;
  public static final int HOTBAR_Y = 163;

  private static final int FIRST_INGREDIENT_X = 26;
  private static final int INGREDIENT_Y = 35;
  private static final int BAG_X = 48;
  private static final int OUTPUT_X = 112;
  private static final int PROCESS_Y = 67;

  private static final int PLAYER_START = 9;
  private static final int HOTBAR_START = PLAYER_START + 27;
  private static final int PLAYER_END = PLAYER_START + 36;

  private final CachedLevelAccess levelAccess = new CachedLevelAccess();
  @Nullable private final MixerBlockEntity mixer;
  private final ItemStackHandler inventory;
  private final DataSlot progress;

  public IronMixerMenu(int id, Inventory inv) {
    this(id, inv, null);
  }

  public IronMixerMenu(int id, Inventory inv, @Nullable MixerBlockEntity be) {
    super(ModMenus.IRON_MIXER.get(), id);
    this.mixer = be;
    // With no block entity, a local nine-slot handler stands in so slot indices 0-8 still line up
    // with the machine layout.
    this.inventory = be == null ? new ItemStackHandler(9) : be.getInventory();
    // With a block entity, the value is read live from it and incoming writes are ignored; without
    // one, a plain data slot holds whatever value arrives.
    this.progress = be == null ? DataSlot.standalone() : new DataSlot() {
      @Override
      public int get() {
        return be.getProgress();
      }

      @Override
      public void set(int value) {
        // No-op: the server is the only writer.
      }
    };
    addDataSlot(progress);

    // Ingredient slots 0-6.
    for (int i = 0; i < 7; i++) {
      // Ingredient slots sit 18 pixels apart, so slot 6 lands at x = 26 + 108 = 134.
      addMachineSlot(i, FIRST_INGREDIENT_X + 18 * i, INGREDIENT_Y);
    }

    // Ingredient bag slot.
    addMachineSlot(7, BAG_X, PROCESS_Y);

    // Output slot.
    addMachineSlot(8, OUTPUT_X, PROCESS_Y);

    // Player main inventory.
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 9; col++) {
        addSlot(new Slot(inv, 9 + row * 9 + col, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
      }
    }
    // Player hotbar.
    for (int col = 0; col < 9; col++) {
      addSlot(new Slot(inv, col, INVENTORY_X + col * 18, HOTBAR_Y));
    }
  }

  /** Machine slot that forwards its insertion rule, caps the stack size and marks the block entity changed. */
  private void addMachineSlot(int index, int x, int y) {
    addSlot(new SlotItemHandler(inventory, index, x, y) {
      @Override
      public boolean mayPlace(ItemStack stack) {
        return canPlaceInMachine(index, stack);
      }

      @Override
      public int getMaxStackSize(ItemStack stack) {
        // The limit is the smaller of the slot's own limit and the stack's maximum.
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
      }

      @Override
      public void setChanged() {
        super.setChanged();
        if (mixer != null) {
          mixer.setChanged();
        }
      }
    });
  }

  /** Without a block entity, items are accepted only while idle and with an empty output slot. */
  private boolean canPlaceInMachine(int slot, ItemStack stack) {
    if (mixer != null) {
      return inventory.isItemValid(slot, stack);
    }
    // Slot 8 is the output slot; its emptiness and the synced progress are the only machine state
    // available here.
    return progress.get() == 0
        && inventory.getStackInSlot(8).isEmpty()
        && MixerBlockEntity.acceptsInSlot(slot, stack);
  }

  /** 0..width of mixing progress for arrow rendering; the cycle is 60 ticks. */
  public int getScaledProgress(int width) {
    // The multiply comes before the divide to keep precision: progress 30 with width 24 gives 30 *
    // 24 / 60 = 12. The clamp keeps values outside 0..60 within 0..width.
    return Mth.clamp(progress.get() * width / 60, 0, width);
  }

  @Override
  public boolean stillValid(Player player) {
    // A menu with no block entity always stays valid.
    return mixer == null
        || (!mixer.isRemoved()
            && mixer.getLevel() == player.level()
            && stillValid(levelAccess.get(player.level(), mixer.getBlockPos()), player, ModBlocks.IRON_MIXER.get()));
  }

  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    Slot slot = getSlot(index);
    if (!slot.hasItem()) {
      return ItemStack.EMPTY;
    }
    ItemStack stack = slot.getItem();
    ItemStack copy = stack.copy();
    boolean moved;
    // Slots 0-8 are the machine, 9-35 the main inventory and 36-44 the hotbar; range ends are
    // exclusive.
    if (index < PLAYER_START) {
      // Machine -> player; the output slot fills from the hotbar end first.
      moved = moveItemStackTo(stack, PLAYER_START, PLAYER_END, index == 8);
    } else if (MixerBlockEntity.isAcceptedInput(stack)) {
      // Empty bags go only to slot 7, other inputs to slots 0-6. Only the first slot of the range
      // is checked against the insertion rule.
      int firstInput = MixerBlockEntity.isEmptyBag(stack) ? 7 : 0;
      int after = firstInput == 7 ? 8 : 7;
      moved = canPlaceInMachine(firstInput, stack)
          && moveItemStackTo(stack, firstInput, after, false);
    } else if (index < HOTBAR_START) {
      moved = moveItemStackTo(stack, HOTBAR_START, PLAYER_END, false);
    } else {
      moved = moveItemStackTo(stack, PLAYER_START, HOTBAR_START, false);
    }
    if (!moved) {
      return ItemStack.EMPTY;
    }
    // A fully moved stack clears the slot; a partly moved one marks it changed.
    if (stack.isEmpty()) {
      slot.set(ItemStack.EMPTY);
    } else {
      slot.setChanged();
    }
    slot.onTake(player, stack);
    return copy;
  }
}
