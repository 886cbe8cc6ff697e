package com.ixratro;

import com.ixratro.block.entity.IntegratedSmeltingFurnaceBlockEntity;
import com.ixratro.machine.ApStructure;
import com.ixratro.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** A new world with the mod loaded, one player, raw iron smelting and a furnace beside the player. */
public final class TestWorld {
    public static final BlockPos FURNACE_POS = new BlockPos(2, 64, 0);
    public final MinecraftServer server = ModLoader.start();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = server.getPlayerList().getPlayers().get(0);

    public TestWorld() {
        server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("iron_ingot"),
                new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0.7F, 200))));
    }

    public IntegratedSmeltingFurnaceBlockEntity placeFurnace() {
        level.setBlock(FURNACE_POS, ModBlocks.INTEGRATED_SMELTING_FURNACE.get().defaultBlockState(), 3);
        return (IntegratedSmeltingFurnaceBlockEntity) level.getBlockEntity(FURNACE_POS);
    }

    /** Places the block at pos and returns the block entity it made. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T place(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    /** Fills the storage up to energy, one accepted transfer after another. */
    public static void charge(IEnergyStorage storage, int energy) {
        while (storage.getEnergyStored() < energy && storage.receiveEnergy(energy - storage.getEnergyStored(), false) > 0) {
            // machines take a limited amount per transfer
        }
    }

    /** The text the open screen draws with the mouse at (mouseX, mouseY). */
    public static List<String> screenText(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        Minecraft.getInstance().screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics.drawnText();
    }

    /** The player types the text on the keyboard, into the open screen: each key is pressed, typed and released, as the host sends them. */
    public static void type(String text) {
        KeyboardHandler keyboard = Minecraft.getInstance().keyboardHandler;
        text.chars().forEach(character -> {
            keyboard.keyPress(0L, Character.toUpperCase(character), 0, 1, 0);
            keyboard.charTyped(0L, character, 0);
            keyboard.keyPress(0L, Character.toUpperCase(character), 0, 0, 0);
        });
    }

    /** The player right-clicks the block at pos with an empty hand. */
    public void use(BlockPos pos) {
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Places every part of the layout as its example block, and a water source under its floor. */
    public void build(ApStructure.Layout layout) {
        for (ApStructure.Part part : layout.parts()) {
            if (!part.example().isAir()) {
                level.setBlock(part.pos(), part.example(), 3);
            }
        }
        level.setBlock(layout.pos(2, -1, 2), Blocks.WATER.defaultBlockState(), 3);
    }

    /** The player right-clicks the top of the block at pos holding stack (a block item places its block above). */
    public void useItemOn(ItemStack stack, BlockPos pos) {
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** The player places the item's block on a stone at ground; returns the block entity it made there. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T placeOnStone(ItemLike item, BlockPos ground) {
        level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        useItemOn(new ItemStack(item), ground);
        return (T) level.getBlockEntity(ground.above());
    }

    /** A new entity of the type standing at x, 64, z. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.setPos(x, 64.0D, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** The entities of the class in the level. */
    public <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-100, 0, -100, 100, 200, 100));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }
}
