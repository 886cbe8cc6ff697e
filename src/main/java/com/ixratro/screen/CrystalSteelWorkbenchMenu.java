/*
 * A server-driven 5x5 crafting menu tied to a workbench block entity whose fluid tank gates its
 * custom recipes. The result slot shows a custom workbench recipe's output if the grid matches one
 * and the tank holds its fluid. Otherwise it shows a standard crafting recipe's output. The server
 * recomputes the result when the grid changes or the tank's contents differ from a stored
 * snapshot, and sends the slot to the client itself. Taking a custom result drains the tank and
 * removes one item from each used cell. Closing the menu hands the grid items back to the player.
 */
package com.ixratro.screen;

import com.ixratro.block.entity.CrystalSteelWorkbenchBlockEntity;
import com.ixratro.recipe.CrystalWorkbenchRecipes;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class CrystalSteelWorkbenchMenu extends AbstractContainerMenu {
    public static final int GRID_SIZE = 5;
    /**
     * Slot 0 is the result and slots 1 to 25 are the grid, so the player inventory begins at 26,
     * the hotbar at 53, and END is 62, exclusive.
     */
    public static final int INVENTORY_START = GRID_SIZE * GRID_SIZE + 1;
    public static final int HOTBAR_START = INVENTORY_START + 27;
    public static final int END = HOTBAR_START + 9;
    private final CraftingContainer inputs = new TransientCraftingContainer(this, GRID_SIZE, GRID_SIZE);
    private final ResultContainer result = new ResultContainer();
    /**
     * While true, recomputation is suppressed so the grid's partial states during consumption
     * never produce a result.
     */
    private boolean consuming;
    /**
     * Starts true so the first refresh always computes a result.
     */
    private boolean gridDirty = true;
    /**
     * Copy of the tank contents at the last recompute, used to notice fills and drains that happen
     * outside this menu.
     */
    private FluidStack lastFluid = FluidStack.EMPTY;
    private final Player player;
    private final CrystalSteelWorkbenchBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public CrystalSteelWorkbenchMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Client-side constructor: the block position comes from the open-menu buffer, and the
        // block entity there is cast to the workbench type.
        this(id, inventory, (CrystalSteelWorkbenchBlockEntity) inventory.player.level().getBlockEntity(buffer.readBlockPos()));
    }

    public CrystalSteelWorkbenchMenu(int id, Inventory inventory, CrystalSteelWorkbenchBlockEntity entity) {
        super(ModMenus.CRYSTAL_STEEL_WORKBENCH.get(), id);
        this.player = inventory.player;
        this.blockEntity = entity;
        this.access = ContainerLevelAccess.create(player.level(), entity.getBlockPos());
        addSlot(new ResultSlot(player, inputs, result, 0, 138, 66) {
            @Override
            public boolean mayPickup(Player player) {
                // A custom match also needs its fluid in the tank. Otherwise the normal pickup
                // rules decide alone.
                CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
                return super.mayPickup(player) && (custom == null || custom.hasFluid(fluid()));
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
                if (custom == null) {
                    super.onTake(player, stack);
                    return;
                }
                // With the fluid gone, the method returns before anything is drained or removed.
                if (!custom.hasFluid(fluid())) {
                    return;
                }
                checkTakeAchievements(stack);
                // Each removeItem fires slotsChanged, and the flag makes those calls return early.
                // The finally block clears it even if draining throws.
                consuming = true;
                try {
                    blockEntity.getTank().drain(custom.fluid().getAmount(), IFluidHandler.FluidAction.EXECUTE);
                    for (int i = 0; i < GRID_SIZE * GRID_SIZE; i++) {
                        // The recipe's inputs share the grid's 0 to 24 cell index, and only cells
                        // the pattern uses lose one item.
                        if (!custom.inputs().get(i).isEmpty()) {
                            inputs.removeItem(i, 1);
                        }
                    }
                } finally {
                    consuming = false;
                }
                // One recompute after every removal, once the flag is cleared.
                slotsChanged(inputs);
            }
        });
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                // The grid index is col + row * 5. For row 2, col 3 that gives index 13, drawn at
                // x 68, y 66.
                addSlot(new Slot(inputs, col + row * GRID_SIZE, 14 + col * 18, 30 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows. The hotbar at 0 to 8 is added
                // below.
                addSlot(new Slot(inventory, col + row * 9 + 9, 26 + col * 18, 150 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 26 + col * 18, 208));
        }
    }

    public FluidStack fluid() {
        return blockEntity.getTank().getFluid();
    }

    public int capacity() {
        return blockEntity.getTank().getCapacity();
    }

    public CraftingContainer craftingInputs() {
        return inputs;
    }

    @Override
    public void slotsChanged(Container container) {
        gridDirty = true;
        refreshResult();
    }

    private void refreshResult() {
        // Only the server computes results. The client sees them only through the packet sent at
        // the end.
        if (consuming || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        FluidStack currentFluid = fluid();
        // A fluid change forces a recompute even with an unchanged grid, since a custom result can
        // appear or vanish as the tank fills or drains.
        boolean fluidChanged = !fluidMatches(lastFluid, currentFluid);
        if (!gridDirty && !fluidChanged) {
            return;
        }
        gridDirty = false;
        if (fluidChanged) {
            // A copy keeps the snapshot from changing along with the tank.
            lastFluid = currentFluid.isEmpty() ? FluidStack.EMPTY : currentFluid.copy();
        }
        ItemStack output = ItemStack.EMPTY;
        if (hasAnyGridInput()) {
            CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
            if (custom != null) {
                result.setRecipeUsed(null);
                if (custom.hasFluid(currentFluid)) {
                    output = CrystalWorkbenchRecipes.assemble(custom, inputs);
                }
            } else {
                Optional<RecipeHolder<CraftingRecipe>> recipe = player.level().getRecipeManager()
                        .getRecipeFor(RecipeType.CRAFTING, inputs.asCraftInput(), player.level());
                // The output is shown only when setRecipeUsed accepts the recipe for this player.
                if (recipe.isPresent() && result.setRecipeUsed(player.level(), serverPlayer, recipe.get())) {
                    ItemStack assembled = recipe.get().value().assemble(inputs.asCraftInput(), player.level().registryAccess());
                    // Items whose feature is disabled in this world leave the result empty.
                    if (assembled.isItemEnabled(player.level().enabledFeatures())) {
                        output = assembled;
                    }
                }
            }
        } else {
            result.setRecipeUsed(null);
        }
        // Nothing is sent when the slot already holds an equal stack.
        if (ItemStack.matches(result.getItem(0), output)) {
            return;
        }
        result.setItem(0, output);
        // Recording the value as the client's copy stops broadcastChanges from sending the same
        // slot a second time.
        setRemoteSlot(0, output);
        serverPlayer.connection.send(
                new ClientboundContainerSetSlotPacket(containerId, incrementStateId(), 0, output));
    }

    private boolean hasAnyGridInput() {
        for (int i = 0; i < GRID_SIZE * GRID_SIZE; i++) {
            if (!inputs.getItem(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean fluidMatches(FluidStack previous, FluidStack current) {
        if (previous.isEmpty()) {
            return current.isEmpty();
        }
        // Amount counts too, so 1000 and 750 units of the same fluid count as a change.
        return !current.isEmpty()
                && previous.getAmount() == current.getAmount()
                && FluidStack.isSameFluidSameComponents(previous, current);
    }

    @Override
    public void broadcastChanges() {
        // broadcastChanges runs regularly on the server, so tank changes show up here without any
        // click.
        refreshResult();
        super.broadcastChanges();
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        // Refreshing first means the click acts on a result that reflects the current grid and
        // tank.
        refreshResult();
        super.clicked(slot, button, type, player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The grid is temporary, so its items go back to the player when the menu closes.
        access.execute((level, pos) -> clearContainer(player, inputs));
    }

    @Override
    public boolean stillValid(Player player) {
        return !blockEntity.isRemoved() && stillValid(access, player, ModBlocks.CRYSTAL_STEEL_WORKBENCH.get());
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Double-click gathering never pulls from the result slot.
        return slot.container != result && super.canTakeItemForPickAll(stack, slot);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) {
            return ItemStack.EMPTY;
        }
        refreshResult();
        Slot slot = slots.get(index);
        // Shift-clicking the result follows the same fluid check as a normal pickup.
        if (index == 0 && !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack moving = slot.getItem();
        ItemStack original = moving.copy();
        if (index == 0) {
            moving.getItem().onCraftedBy(moving, player.level(), player);
            // Crafted output fills the inventory from the end, so hotbar slots are tried first.
            if (!moveItemStackTo(moving, INVENTORY_START, END, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(moving, original);
        } else if (index < INVENTORY_START) {
            if (!moveItemStackTo(moving, INVENTORY_START, END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(moving, 1, INVENTORY_START, false)) {
            if (index < HOTBAR_START) {
                if (!moveItemStackTo(moving, HOTBAR_START, END, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(moving, INVENTORY_START, HOTBAR_START, false)) {
                return ItemStack.EMPTY;
            }
        }
        if (moving.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // If nothing moved, EMPTY ends the shift-click, so the caller does not repeat it.
        if (moving.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }
        // onTake runs the consumption, draining the tank for custom recipes.
        slot.onTake(player, moving);
        if (index == 0) {
            // Whatever part of the crafted stack did not fit in the inventory is dropped at the
            // player.
            player.drop(moving, false);
        }
        return original;
    }
}
