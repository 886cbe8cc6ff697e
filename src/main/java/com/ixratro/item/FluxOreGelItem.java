/*
 * Gel item whose stack custom data holds a set of ore ids and a world id string. create writes
 * both values, ingots and world read them back, and the other overrides depend on those reads: the
 * glint and tooltip reflect whether any ores are recorded, and using a gel on a plain slime on the
 * server swaps that slime for a Flux Slime that is taught the recorded ores. A gel with no
 * recorded ores shows a blank tooltip, has no glint and refuses the conversion.
 */
package com.ixratro.item;

import com.ixratro.entity.FluxSlime;
import com.ixratro.machine.FluxOreIndex;
import com.ixratro.registry.ModEntities;
import com.ixratro.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

/**
 * Gel recording a set of Flux ores and the world they came from. Used on a Slime, it converts
 * that slime into a Flux Slime that learns the recorded ores.
 */
public final class FluxOreGelItem extends Item {
    private static final int TOOLTIP_LIMIT = 10;

    public FluxOreGelItem(Properties properties) {
        super(properties);
    }

    /**
     * The ids are stored under FluxOreIndex.TAG_ORES in the form FluxOreIndex.writeIds produces,
     * and the world under TAG_WORLD as a string, so ingots and world must read the same keys
     * through the same FluxOreIndex helpers.
     */
    public static ItemStack create(List<ResourceLocation> ingots, ResourceLocation world) {
        ItemStack stack = new ItemStack(ModItems.FLUX_ORE_GEL.get());
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.put(FluxOreIndex.TAG_ORES, FluxOreIndex.writeIds(ingots));
            tag.putString(FluxOreIndex.TAG_WORLD, world.toString());
        });
        return stack;
    }

    /**
     * A stack without custom data is read as CustomData.EMPTY, so it is parsed like a gel with
     * nothing recorded instead of failing.
     */
    public static Set<ResourceLocation> ingots(ItemStack stack) {
        return FluxOreIndex.readIds(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
    }

    /**
     * CompoundTag.getString yields an empty string when the key is missing, which is why the
     * tooltip tests isEmpty before showing a world line.
     */
    public static String world(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
                .getString(FluxOreIndex.TAG_WORLD);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return !ingots(stack).isEmpty();
    }

    @Override
    public InteractionResult interactLivingEntity(
            ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The exact type check turns away Slime subclasses registered under other entity types,
        // such as magma cubes, and the instanceof exists only to supply the cast.
        if (target.getType() != EntityType.SLIME || !(target instanceof Slime slime)) {
            return InteractionResult.PASS;
        }
        Set<ResourceLocation> ores = ingots(stack);
        // A blank gel fails on both sides, but only the server sends the action-bar message (the
        // true argument), so the player sees it once.
        if (ores.isEmpty()) {
            if (!player.level().isClientSide()) {
                player.displayClientMessage(Component.translatable(
                        "message.ixratro.flux_ore_gel.blank").withStyle(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }
        // The client stops here with a success result so the hand swings, and the conversion runs
        // only on the server.
        if (!(player.level() instanceof ServerLevel level)) {
            return InteractionResult.sidedSuccess(player.level().isClientSide());
        }
        FluxSlime replacement = ModEntities.FLUX_SLIME.get().create(level);
        // Returning before discard means a failed create leaves the original slime untouched and
        // the gel unspent.
        if (replacement == null) return InteractionResult.FAIL;
        // The replacement takes the slime's position and yaw, with pitch reset to zero.
        replacement.moveTo(slime.getX(), slime.getY(), slime.getZ(), slime.getYRot(), 0.0F);
        replacement.finalizeSpawn(
                level, level.getCurrentDifficultyAt(slime.blockPosition()), MobSpawnType.CONVERSION, null);
        replacement.learn(ores);
        if (slime.hasCustomName()) replacement.setCustomName(slime.getCustomName());
        // The old slime is removed before the replacement is added, so the two never exist
        // together in the world.
        slime.discard();
        level.addFreshEntity(replacement);
        level.sendParticles(ParticleTypes.WITCH, replacement.getX(), replacement.getY() + 0.5D,
                replacement.getZ(), 24, 0.4D, 0.4D, 0.4D, 0.05D);
        level.playSound(null, replacement.blockPosition(), SoundEvents.ZOMBIE_VILLAGER_CURE,
                SoundSource.NEUTRAL, 0.6F, 1.6F);
        // Creative players keep the gel, and everyone else spends one per conversion.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.sidedSuccess(player.level().isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
            TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        Set<ResourceLocation> ores = ingots(stack);
        if (ores.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.ixratro.flux_ore_gel.blank")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        String world = world(stack);
        if (!world.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.ixratro.flux_ore_gel.world", world)
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
        tooltip.add(Component.translatable("tooltip.ixratro.flux_ore_gel.count", ores.size())
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        int shown = 0;
        for (ResourceLocation id : ores) {
            // The post-increment counts ids as they are printed: with 12 ores, the first 10 are
            // listed, the 11th pass finds shown at 10, adds a "more" line with 12 - 10 = 2 and
            // stops. With exactly 10 ores the "more" line never appears.
            if (shown++ >= TOOLTIP_LIMIT) {
                tooltip.add(Component.translatable("tooltip.ixratro.flux_ore_gel.more",
                        ores.size() - TOOLTIP_LIMIT).withStyle(ChatFormatting.DARK_GRAY));
                break;
            }
            tooltip.add(Component.literal(" • ").withStyle(ChatFormatting.DARK_AQUA)
                    .append(FluxOreIndex.item(id).getDescription().copy().withStyle(ChatFormatting.AQUA)));
        }
        tooltip.add(Component.translatable("tooltip.ixratro.flux_ore_gel.use")
                .withStyle(ChatFormatting.GRAY));
    }
}
