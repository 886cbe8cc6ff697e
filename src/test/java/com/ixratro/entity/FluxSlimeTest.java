/*
 * Tests the Flux Slime end to end in a TestWorld. Each test teaches it ingot ids with learn, hands
 * it stacks through feed, advances time with world.tick, and then checks the dropped item
 * entities, the overlay or chat messages, and the saved tag. JUnit builds a new instance for every
 * test method, so each test gets its own world, its own slime and the two replaced recipes.
 */
package com.ixratro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModEntities;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;

import org.junit.jupiter.api.Test;

/** A Flux Slime digests the ores it knows into ingots, one every 40 ticks. */
class FluxSlimeTest {
    /**
     * These ids are also the ids of the two smelting recipes installed in the constructor.
     */
    private static final ResourceLocation IRON = ResourceLocation.withDefaultNamespace("iron_ingot");
    private static final ResourceLocation GOLD = ResourceLocation.withDefaultNamespace("gold_ingot");
    private final TestWorld world = new TestWorld();
    private final FluxSlime slime = world.spawn(ModEntities.FLUX_SLIME.get(), 3.5D, 0.5D);

    FluxSlimeTest() {
        // Replaces every recipe on the server, so raw iron and raw gold have exactly one smelting
        // result each during these tests.
        world.server.getRecipeManager().replaceRecipes(List.of(
                smelting("iron_ingot", Items.RAW_IRON, Items.IRON_INGOT), smelting("gold_ingot", Items.RAW_GOLD, Items.GOLD_INGOT)));
    }

    /**
     * Builds a plain furnace recipe with an empty group, 0.7 experience and 200 ticks of cooking
     * time, registered under the given id.
     */
    private static RecipeHolder<?> smelting(String id, Item input, Item output) {
        return new RecipeHolder<>(ResourceLocation.withDefaultNamespace(id),
                new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(input), new ItemStack(output), 0.7F, 200));
    }

    /**
     * Returns the same stack object that was put in the hand, so callers can read how much the
     * slime left in it after the interaction.
     */
    private ItemStack feed(ItemStack stack) {
        world.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        world.player.interactOn(slime, InteractionHand.MAIN_HAND);
        return stack;
    }

    /**
     * Each entry is the stack's toString, which reads as count then id, for example "1
     * minecraft:raw_iron".
     */
    private List<String> dropped() {
        return world.all(ItemEntity.class).stream().map(item -> item.getItem().toString()).toList();
    }

    private Component message() {
        return Minecraft.getInstance().gui.getOverlayMessage();
    }

    @Test
    void tenRawIronBecomeTenIngots() {
        slime.learn(Set.of(IRON));
        ItemStack held = feed(new ItemStack(Items.RAW_IRON, 10));
        assertTrue(held.isEmpty());

        // At one ingot every 40 ticks, 400 ticks is exactly enough for 10 raw iron.
        world.tick(400);

        assertEquals(10, world.all(ItemEntity.class).stream().filter(item -> item.getItem().is(Items.IRON_INGOT)).count());
        // Since both counts are 10, nothing except iron ingots was dropped.
        assertEquals(10, world.all(ItemEntity.class).size());
        // Once everything is digested, the slime's saved tag must no longer carry the FluxDigest
        // entry.
        assertFalse(slime.saveWithoutId(new CompoundTag()).contains("FluxDigest"));
    }

    @Test
    void refusesUnknownOtherAndOverflowingOre() {
        slime.learn(Set.of(IRON));
        ItemStack gold = feed(new ItemStack(Items.RAW_GOLD, 5));
        assertEquals(5, gold.getCount());
        assertEquals("This slime does not know how to make Gold Ingot", message().getString());
        assertSame(TextColor.fromLegacyFormat(ChatFormatting.RED), message().getStyle().getColor());

        slime.learn(Set.of(GOLD));
        // 78 raw iron are offered and 14 come back, so the slime takes at most 64.
        assertEquals(14, feed(new ItemStack(Items.RAW_IRON, 64 + 14)).getCount());
        // The slime is now full, so the gold it has just learned is still refused. This time the
        // overlay is gold rather than red.
        feed(gold);
        assertEquals(5, gold.getCount());
        assertSame(TextColor.fromLegacyFormat(ChatFormatting.GOLD), message().getStyle().getColor());

        assertEquals(3, feed(new ItemStack(Items.RAW_IRON, 3)).getCount());
        assertEquals("This slime cannot hold any more", message().getString());
    }

    @Test
    void oreItNoLongerKnowsIsSpatBackUnchanged() {
        slime.learn(Set.of(IRON));
        feed(new ItemStack(Items.RAW_IRON, 2));
        // Clearing the set returned by knownIngots is expected to make the slime forget iron while
        // it still holds two raw iron.
        slime.knownIngots().clear();

        world.tick(40);

        // Within one 40-tick step, only one unknown ore is spat out, and it comes back as raw iron
        // rather than an ingot.
        assertEquals(List.of("1 minecraft:raw_iron"), dropped());
    }

    @Test
    void keepsWhatItKnowsAndHoldsThroughSaveDeathAndSplit() {
        slime.learn(Set.of(IRON));
        slime.learn(Set.of(GOLD));
        feed(new ItemStack(Items.RAW_IRON, 7));
        world.player.setShiftKeyDown(true);
        // Sneaking and using an empty hand asks the slime for the summary line it posts to chat.
        feed(ItemStack.EMPTY);
        List<Component> chat = Minecraft.getInstance().gui.getChat().getMessages();
        assertEquals("Knows 2 ores: Iron Ingot, Gold Ingot | digesting 7 Raw Iron",
                chat.getLast().getString());

        FluxSlime loaded = ModEntities.FLUX_SLIME.get().create(world.level);
        loaded.load(slime.saveWithoutId(new CompoundTag()));
        // The loaded ids keep the order in which they were learned.
        assertEquals(List.of(IRON, GOLD), List.copyOf(loaded.knownIngots()));
        assertFalse(loaded.removeWhenFarAway(1.0E6D));

        slime.setSize(2, true);
        slime.hurt(world.level.damageSources().generic(), 100.0F);
        // The slime is set to size 2 and then killed, and the 20 ticks let it die and split before
        // the drops are checked.
        world.tick(20);

        assertEquals(List.of("7 minecraft:raw_iron"), dropped());
        List<FluxSlime> children = world.all(FluxSlime.class);
        // At least two children must appear, none of them is the original slime, and each one
        // inherits both known ids.
        assertTrue(children.size() >= 2 && !children.contains(slime));
        children.forEach(child -> assertEquals(Set.of(IRON, GOLD), child.knownIngots()));
    }
}
