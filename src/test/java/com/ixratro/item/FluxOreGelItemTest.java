/*
 * Tests the Flux Ore Gel. A gel made with FluxOreGelItem.create carries ore ids and a world id.
 * Using it on a vanilla slime replaces that slime with a Flux Slime that knows the gel's ores and
 * keeps its name and position, and one gel is used. A gel with no ores fails with a red overlay
 * message, other mobs pass it by untouched, and the tooltip and foil glint depend on the stored
 * ores.
 */
package com.ixratro.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.entity.FluxSlime;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** The Flux Ore Gel turns a vanilla slime into a Flux Slime that knows the gel's ores. */
class FluxOreGelItemTest {
    private static final ResourceLocation IRON = ResourceLocation.withDefaultNamespace("iron_ingot");
    private final TestWorld world = new TestWorld();

    /**
     * Makes a gel holding only iron, tagged with the overworld, puts it in the player's main hand
     * and returns that same stack so its count can be checked after use.
     */
    private ItemStack ironGel(int count) {
        ItemStack gel = FluxOreGelItem.create(List.of(IRON), ResourceLocation.withDefaultNamespace("overworld"));
        gel.setCount(count);
        world.player.setItemInHand(InteractionHand.MAIN_HAND, gel);
        return gel;
    }

    @Test
    void ironGelOnSlimeLeavesFluxSlimeKnowingIron() {
        Slime slime = world.spawn(EntityType.SLIME, 2.5D, 0.5D);
        slime.setCustomName(Component.literal("Gloop"));
        ItemStack gel = ironGel(3);

        // Going through interactOn exercises the player's normal entity-use path, which is
        // expected to return CONSUME.
        assertEquals(InteractionResult.CONSUME, world.player.interactOn(slime, InteractionHand.MAIN_HAND));

        assertTrue(slime.isRemoved());
        // The new Flux Slime is the only one in the world, so the first match is the one created
        // from this slime.
        FluxSlime flux = world.all(FluxSlime.class).getFirst();
        assertEquals(Set.of(IRON), flux.knownIngots());
        assertEquals("Gloop", flux.getCustomName().getString());
        assertEquals(2.5D, flux.getX());
        // The gel started at 3 and one was used, leaving 2.
        assertEquals(2, gel.getCount());
    }

    @Test
    void blankGelFailsRedAndOtherMobsPass() {
        Slime slime = world.spawn(EntityType.SLIME, 2.5D, 0.5D);
        ItemStack blank = new ItemStack(ModItems.FLUX_ORE_GEL.get());
        world.player.setItemInHand(InteractionHand.MAIN_HAND, blank);

        // A gel created without ores fails on a slime and leaves it in the world.
        assertEquals(InteractionResult.FAIL, blank.interactLivingEntity(world.player, slime, InteractionHand.MAIN_HAND));
        Component message = Minecraft.getInstance().gui.getOverlayMessage();
        assertEquals("This gel holds no ores", message.getString());
        assertSame(TextColor.fromLegacyFormat(ChatFormatting.RED), message.getStyle().getColor());
        assertFalse(slime.isRemoved());

        ItemStack gel = ironGel(1);
        // In vanilla, a magma cube is a subclass of Slime, yet the gel must still pass on it as it
        // does on a zombie.
        assertEquals(InteractionResult.PASS, gel.interactLivingEntity(world.player, world.spawn(EntityType.MAGMA_CUBE, 1.5D, 0.5D),
                InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.PASS, gel.interactLivingEntity(world.player, world.spawn(EntityType.ZOMBIE, 0.5D, 2.5D),
                InteractionHand.MAIN_HAND));
        // Neither pass uses up the gel.
        assertEquals(1, gel.getCount());
        assertTrue(world.all(FluxSlime.class).isEmpty());
    }

    @Test
    void tooltipListsWorldCountAndTenNamesAndGlintsWhenNotBlank() {
        List<ResourceLocation> ores = new ArrayList<>();
        // Builds twelve ids, test:ingot_0 to test:ingot_11, to go past the tooltip's limit of ten
        // names.
        for (int i = 0; i < 12; i++) {
            ores.add(ResourceLocation.fromNamespaceAndPath("test", "ingot_" + i));
        }
        ItemStack gel = FluxOreGelItem.create(ores, ResourceLocation.withDefaultNamespace("the_nether"));
        List<Component> tooltip = new ArrayList<>();
        gel.getItem().appendHoverText(gel, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);

        assertEquals("World: minecraft:the_nether", tooltip.get(0).getString());
        assertEquals("12 ores", tooltip.get(1).getString());
        assertEquals(10, tooltip.stream().filter(line -> line.getString().startsWith(" • ")).count());
        assertEquals("...and 2 more", tooltip.get(12).getString());
        assertTrue(gel.isFoil());
        assertFalse(new ItemStack(ModItems.FLUX_ORE_GEL.get()).isFoil());
    }
}
