package com.ixratro.screen;

import com.ixratro.block.entity.UltraHighPressureInvForgeBlockEntity;
import com.ixratro.recipe.UltraHighPressureInvForgeRecipes;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Slots 0–3 are inputs, 4 is the output, 5–31 the player inventory and 32–40 the hotbar. Data
 * entries are 0–1 energy halves, 2 progress, 3 max progress, 4 selected recipe and 5 the
 * heat-source flag.
 */
public final class UltraHighPressureInvForgeMenu extends AbstractContainerMenu {
    private final CachedLevelAccess levelAccess = new CachedLevelAccess();
    private static final int MACHINE_SLOTS = 5;
    public static final int MACHINE_X = 118;
    /**
     * Equals 132, the x of the first input column used in the constructor.
     */
    public static final int INPUT_X = 118 + 14;
    public static final int INPUT_Y = 17 + 19;
    public static final int OUTPUT_X = 221;
    public static final int OUTPUT_Y = 45;
    public static final int INVENTORY_X = 128;
    public static final int INVENTORY_Y = 112;
    public static final int HOTBAR_Y = 170;
    /**
     * Button ids from this value up select a recipe by index. m_6366_ uses the literal 100, so
     * both must change together.
     */
    public static final int SELECT_RECIPE_BASE = 100;
    private final UltraHighPressureInvForgeBlockEntity furnace;
    private final BlockPos pos;
    private final ContainerData data;

    public UltraHighPressureInvForgeMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, read(inventory, buffer));
    }

    private UltraHighPressureInvForgeMenu(int id, Inventory inventory, UltraHighPressureInvForgeBlockEntity furnace) {
        this(id, inventory, furnace, furnace.m_58899_());
    }

    public UltraHighPressureInvForgeMenu(int id, Inventory playerInventory,
                                         UltraHighPressureInvForgeBlockEntity furnace, BlockPos pos) {
        super((MenuType<?>) ModMenus.ULTRA_HIGH_PRESSURE_INV_FORGE.get(), id);
        this.furnace = furnace;
        this.pos = pos;
        this.data = furnace.getData();
        for (int i = 0; i < 4; ++i) {
            // Inputs form a 2x2 grid at x 132/150 and y 36/54.
            this.m_38897_(new SlotItemHandler(furnace.getInventory(), 0 + i, 132 + i % 2 * 18, 36 + i / 2 * 18));
        }
        // The output accepts nothing placed by hand or by shift-click.
        this.m_38897_(new SlotItemHandler(furnace.getInventory(), 4, OUTPUT_X, OUTPUT_Y) {

            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, INVENTORY_X + column * 18,
                        INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(playerInventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }
        this.m_38884_(this.data);
    }

    public int energy() {
        // Energy is split over two 16-bit entries. Masking keeps a negative low half from filling
        // the top bits. For example, entries 0x2345 (low) and 0x0001 (high) give 0x12345, which is
        // 74565.
        return this.data.m_6413_(0) & 0xFFFF | (this.data.m_6413_(1) & 0xFFFF) << 16;
    }

    public int progress() {
        return this.data.m_6413_(2);
    }

    public int maxProgress() {
        return this.data.m_6413_(3);
    }

    public int selectedRecipe() {
        return this.data.m_6413_(4);
    }

    public boolean hasHeatSource() {
        return this.data.m_6413_(5) != 0;
    }

    public UltraHighPressureInvForgeRecipes.Recipe selectedRecipeData() {
        return UltraHighPressureInvForgeRecipes.get(selectedRecipe());
    }

    /**
     * Sums the counts in the four input slots whose stacks m_41656_ matches against wanted.
     */
    public int inputCount(ItemStack wanted) {
        int total = 0;
        for (int i = 0; i < 4; ++i) {
            ItemStack stack = ((Slot) this.f_38839_.get(i)).m_7993_();
            if (ItemStack.m_41656_(stack, wanted)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    public boolean m_6366_(Player player, int id) {
        if (id == 0) {
            this.furnace.selectRecipe(-1);
        } else if (id == 1) {
            this.furnace.selectRecipe(1);
        } else {
            // Ids 0 and 1 step the selection back and forward. Ids 100 through 100 + count − 1
            // pick an index directly, so with 6 recipes that is 100–105. Any other id is refused
            // with no change.
            if (id < 100 || id >= 100 + UltraHighPressureInvForgeRecipes.count()) {
                return false;
            }
            this.furnace.selectRecipeIndex(id - 100);
        }
        this.m_38946_();
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = (Slot) this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // From the player side, only supported ingredients move, and only into inputs 0–3, never
        // the output.
        if (index < 5) {
            if (!this.m_38903_(stack, 5, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (UltraHighPressureInvForgeBlockEntity.isSupportedIngredient(stack)) {
            if (!this.m_38903_(stack, 0, 4, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Returns empty when the count is unchanged, so a caller repeating quick-move stops once
        // nothing moves.
        return stack.m_41613_() == copy.m_41613_() ? ItemStack.f_41583_ : copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity uses the player's current level with the stored position, not the block
        // entity's own level.
        return m_38889_(this.levelAccess.get(player.m_9236_(), this.pos), player,
                (Block) ModBlocks.ULTRA_HIGH_PRESSURE_INV_FORGE.get());
    }

    private static UltraHighPressureInvForgeBlockEntity read(Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof UltraHighPressureInvForgeBlockEntity) {
            return (UltraHighPressureInvForgeBlockEntity) blockEntity;
        }
        // Opening at a position without this block entity fails here, before any slot is built.
        throw new IllegalStateException("Missing Tycon pressurized furnace");
    }
}
