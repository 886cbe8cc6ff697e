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
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Menu for the 5x5 fluid-assisted workbench. Slot indices run: 0 is the result, 1 to 25 the grid,
 * 26 to 52 the main inventory, 53 to 61 the hotbar.
 */
public final class CrystalSteelWorkbenchMenu extends AbstractContainerMenu {
    public static final int GRID_SIZE = 5;
    /**
     * The 25 grid slots plus the result slot at index 0 give 26, so HOTBAR_START is 53 and END is
     * 62, exclusive.
     */
    public static final int INVENTORY_START = GRID_SIZE * GRID_SIZE + 1;
    public static final int HOTBAR_START = INVENTORY_START + 27;
    public static final int END = HOTBAR_START + 9;
    private final CraftingContainer inputs = new TransientCraftingContainer(this, GRID_SIZE, GRID_SIZE);
    private final ResultContainer result = new ResultContainer();
    /**
     * Set while grid stacks are being removed one by one, so each partial grid does not trigger
     * its own recompute.
     */
    private boolean consuming;
    /**
     * The result is recomputed only when the grid changed or the tank contents differ from
     * lastFluid.
     */
    private boolean gridDirty = true;
    private FluidStack lastFluid = FluidStack.EMPTY;
    private final Player player;
    private final CrystalSteelWorkbenchBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public CrystalSteelWorkbenchMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, (CrystalSteelWorkbenchBlockEntity) inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()));
    }

    public CrystalSteelWorkbenchMenu(int id, Inventory inventory, CrystalSteelWorkbenchBlockEntity entity) {
        super(ModMenus.CRYSTAL_STEEL_WORKBENCH.get(), id);
        this.player = inventory.f_35978_;
        this.blockEntity = entity;
        this.access = ContainerLevelAccess.m_39289_(player.m_9236_(), entity.m_58899_());
        // Added first so it is index 0, which the quick-move logic treats as the output.
        m_38897_(new ResultSlot(player, inputs, result, 0, 138, 66) {
            @Override
            public boolean m_8010_(Player player) {
                CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
                // A custom recipe can only be taken while the tank holds its fluid. A null lookup
                // means a vanilla recipe, which needs only the base check.
                return super.m_8010_(player) && (custom == null || custom.hasFluid(fluid()));
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
                if (custom == null) {
                    super.m_142406_(player, stack);
                    return;
                }
                // The tank may have changed since the output was shown. In that case nothing is
                // drained or consumed.
                if (!custom.hasFluid(fluid())) {
                    return;
                }
                m_5845_(stack);
                consuming = true;
                // The finally block clears the flag even if draining throws. Otherwise every later
                // refresh would be skipped.
                try {
                    blockEntity.getTank().drain(custom.fluid().getAmount(), IFluidHandler.FluidAction.EXECUTE);
                    for (int i = 0; i < GRID_SIZE * GRID_SIZE; i++) {
                        // Only grid positions the recipe actually uses lose one item. Empty recipe
                        // positions are left alone.
                        if (!custom.inputs().get(i).m_41619_()) {
                            inputs.m_7407_(i, 1);
                        }
                    }
                } finally {
                    consuming = false;
                }
                // One recompute after all removals, instead of one per slot.
                m_6199_(inputs);
            }
        });
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                m_38897_(new Slot(inputs, col + row * GRID_SIZE, 14 + col * 18, 30 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, 26 + col * 18, 150 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 26 + col * 18, 208));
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
    public void m_6199_(Container container) {
        // Any grid edit forces a recompute, even if the fluid is unchanged.
        gridDirty = true;
        refreshResult();
    }

    private void refreshResult() {
        // Only the server computes the output. The client receives it through the packet sent
        // below.
        if (consuming || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        FluidStack currentFluid = fluid();
        boolean fluidChanged = !fluidMatches(lastFluid, currentFluid);
        if (!gridDirty && !fluidChanged) {
            return;
        }
        gridDirty = false;
        if (fluidChanged) {
            // Stores a copy, because keeping the live tank stack would make every later comparison
            // match.
            lastFluid = currentFluid.isEmpty() ? FluidStack.EMPTY : currentFluid.copy();
        }
        ItemStack output = ItemStack.f_41583_;
        if (hasAnyGridInput()) {
            CrystalWorkbenchRecipes.Recipe custom = CrystalWorkbenchRecipes.find(inputs);
            if (custom != null) {
                result.m_6029_(null);
                if (custom.hasFluid(currentFluid)) {
                    output = CrystalWorkbenchRecipes.assemble(custom, inputs);
                }
            } else {
                Optional<CraftingRecipe> recipe = player.m_9236_().m_7465_()
                        .m_44015_(RecipeType.f_44107_, inputs, player.m_9236_());
                if (recipe.isPresent() && result.m_40135_(player.m_9236_(), serverPlayer, recipe.get())) {
                    ItemStack assembled = recipe.get().m_5874_(inputs, player.m_9236_().m_9598_());
                    if (assembled.m_246617_(player.m_9236_().m_246046_())) {
                        output = assembled;
                    }
                }
            }
        } else {
            result.m_6029_(null);
        }
        // An unchanged output sends nothing, which avoids a packet on every refresh.
        if (ItemStack.m_41728_(result.m_8020_(0), output)) {
            return;
        }
        result.m_6836_(0, output);
        m_150404_(0, output);
        serverPlayer.f_8906_.m_9829_(
                new ClientboundContainerSetSlotPacket(f_38840_, m_182425_(), 0, output));
    }

    private boolean hasAnyGridInput() {
        for (int i = 0; i < GRID_SIZE * GRID_SIZE; i++) {
            if (!inputs.m_8020_(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty matches only empty. Otherwise both fluid and amount must match, so any drain or fill
     * counts as a change.
     */
    private static boolean fluidMatches(FluidStack previous, FluidStack current) {
        if (previous.isEmpty()) {
            return current.isEmpty();
        }
        return !current.isEmpty()
                && previous.getAmount() == current.getAmount()
                && previous.isFluidEqual(current);
    }

    @Override
    public void m_38946_() {
        // The grid listener fires only on grid edits. Refreshing here lets a tank change alone
        // update the output.
        refreshResult();
        super.m_38946_();
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Refreshing first means the click acts on a current result slot.
        refreshResult();
        super.m_150399_(slot, button, type, player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The grid is transient, so its items go back to the player on close.
        access.m_39292_((level, pos) -> m_150411_(player, inputs));
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu closes once the block entity is removed.
        return !blockEntity.m_58901_() && m_38889_(access, player, ModBlocks.CRYSTAL_STEEL_WORKBENCH.get());
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        return slot.f_40218_ != result && super.m_5882_(stack, slot);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        // Refreshed first so slot 0 reflects the current fluid before it is taken.
        refreshResult();
        Slot slot = f_38839_.get(index);
        if (index == 0 && !slot.m_8010_(player)) {
            return ItemStack.f_41583_;
        }
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack moving = slot.m_7993_();
        ItemStack original = moving.m_41777_();
        if (index == 0) {
            moving.m_41720_().m_7836_(moving, player.m_9236_(), player);
            if (!m_38903_(moving, INVENTORY_START, END, true)) {
                return ItemStack.f_41583_;
            }
            slot.m_40234_(moving, original);
        } else if (index < INVENTORY_START) {
            if (!m_38903_(moving, INVENTORY_START, END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(moving, 1, INVENTORY_START, false)) {
            if (index < HOTBAR_START) {
                if (!m_38903_(moving, HOTBAR_START, END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!m_38903_(moving, INVENTORY_START, HOTBAR_START, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (moving.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Nothing moved, so an empty return reports no transfer.
        if (moving.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, moving);
        if (index == 0) {
            player.m_36176_(moving, false);
        }
        return original;
    }
}
