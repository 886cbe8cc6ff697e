/*
 * Feeding and digestion logic for a slime that turns ore items into ingots. Ingot ids learned from
 * ore-gel items accumulate in knownIngots. mobInteract chooses between learning, a status readout
 * and loading ore into the digest buffer; tick then converts one item every DIGEST_TICKS server
 * ticks and throws the result out through spit. FluxOreIndex supplies both the ore-to-ingot lookup
 * and the id-list encoding used for saving. knownIngots, digest and digestTicks are shared by
 * interaction, ticking, death loot and save/load.
 */
package com.ixratro.entity;

import com.ixratro.item.FluxOreGelItem;
import com.ixratro.machine.FluxOreIndex;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Ore-gel courier: absorbs ore gels to learn ingots, then converts matching
 * ores into those ingots inside its own body. One shared 64-item digestion
 * buffer holds a single kind of ore at a time; death drops the undigested
 * stack. Knowledge, the buffer and digestion progress persist through
 * save/load, and offspring inherit the knowledge.
 */
public final class FluxSlime extends IndustrialGearSlime {
    /**
     * Ticks of digestion per item; at 40, a full 64-item buffer takes 2560 ticks to empty.
     */
    public static final int DIGEST_TICKS = 40;
    public static final int DIGEST_CAPACITY = 64;

    private static final DustParticleOptions FLUX_PARTICLE =
            new DustParticleOptions(new Vector3f(0.70f, 0.36f, 0.98f), 1.1f);
    private static final DustParticleOptions SPARK_PARTICLE =
            new DustParticleOptions(new Vector3f(0.42f, 0.98f, 0.92f), 0.8f);

    private static final String TAG_DIGEST = "FluxDigest";
    private static final String TAG_DIGEST_TICKS = "FluxDigestTicks";

    /**
     * LinkedHashSet ignores duplicate ids and keeps insertion order, which is the order describe
     * lists them in.
     */
    private final Set<ResourceLocation> knownIngots = new LinkedHashSet<>();
    /**
     * Holds one kind of ore (same item and same components), up to DIGEST_CAPACITY items; EMPTY
     * when idle.
     */
    private ItemStack digest = ItemStack.EMPTY;
    /**
     * Counts ticks since the last conversion and only advances while digest holds ore.
     */
    private int digestTicks;

    public FluxSlime(EntityType<? extends Slime> type, Level level) {
        super(type, level, FLUX_PARTICLE, "flux_slime");
    }

    // ---------------- knowledge ----------------

    public Set<ResourceLocation> knownIngots() {
        // Returns the field itself, so any change made by a caller alters this slime's knowledge.
        return knownIngots;
    }

    public boolean knows(Item ingot) {
        // A null ingot counts as unknown; otherwise the item's registry id is checked against the
        // learned ids.
        return ingot != null && knownIngots.contains(BuiltInRegistries.ITEM.getKey(ingot));
    }

    /** Merges ingots into the knowledge base; returns how many were new. */
    public int learn(Set<ResourceLocation> ingots) {
        int before = knownIngots.size();
        knownIngots.addAll(ingots);
        // Set semantics count already-known ids as nothing new: learning 3 ids of which 1 is known
        // returns 2.
        return knownIngots.size() - before;
    }

    @Override
    protected void inheritFrom(FriendlyIndustrialSlime parent) {
        if (parent instanceof FluxSlime flux) {
            // Only FluxSlime parents pass on knowledge, and it is merged into the child's set
            // rather than replacing it.
            knownIngots.addAll(flux.knownIngots);
        }
    }

    // Never despawns, only dies.
    @Override
    public boolean removeWhenFarAway(double distanceSquared) {
        return false;
    }

    @Override
    public boolean shouldDespawnInPeaceful() {
        return false;
    }

    // ---------------- interaction ----------------

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // All state changes happen on the server; the client only returns sidedSuccess so both
        // sides agree on the outcome.
        boolean client = level().isClientSide();

        // Ore gel: learn the ingots stored on it.
        if (held.getItem() instanceof FluxOreGelItem) {
            if (!client) {
                // The gel is consumed even when no id is new, unless the player is in instabuild
                // (creative) mode.
                int added = learn(FluxOreGelItem.ingots(held));
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                }
                player.displayClientMessage(Component.translatable(
                        "message.ixratro.flux_slime.learned", added, knownIngots.size()), true);
                level().playSound(null, blockPosition(), SoundEvents.HONEY_BLOCK_PLACE,
                        SoundSource.NEUTRAL, 1.0f, 1.3f);
                burst(16);
            }
            return InteractionResult.sidedSuccess(client);
        }

        // Empty-handed crouch+right-click: read out known ingots and digestion status.
        if (hand == InteractionHand.MAIN_HAND && held.isEmpty() && player.isShiftKeyDown()) {
            if (!client) {
                player.displayClientMessage(describe(), false);
            }
            return InteractionResult.sidedSuccess(client);
        }

        // Anything else: try to feed it ore.
        Item ingot = client ? null : FluxOreIndex.ingotFor(level(), held);
        // For anything that looks like ore, the client reports success instead of falling through
        // to super.mobInteract.
        if (client && FluxOreIndex.isOreInput(held)) {
            return InteractionResult.SUCCESS;
        }
        if (ingot != null) {
            if (!knows(ingot)) {
                player.displayClientMessage(Component.translatable(
                        "message.ixratro.flux_slime.unknown", ingot.getDescription())
                        .withStyle(ChatFormatting.RED), true);
                // CONSUME leaves the ore in hand and keeps the click from reaching
                // super.mobInteract.
                return InteractionResult.CONSUME;
            }
            // A non-empty buffer only accepts the same item with the same components, which keeps
            // digest a single stack.
            if (!digest.isEmpty() && !ItemStack.isSameItemSameComponents(digest, held)) {
                player.displayClientMessage(Component.translatable(
                        "message.ixratro.flux_slime.busy", digest.getHoverName())
                        .withStyle(ChatFormatting.GOLD), true);
                return InteractionResult.CONSUME;
            }
            // Example: with 50 in the buffer and 32 in hand, room is 14 and moved is 14, leaving
            // 18 in hand.
            int room = DIGEST_CAPACITY - digest.getCount();
            int moved = Math.min(room, held.getCount());
            // moved is 0 once the buffer already holds 64.
            if (moved <= 0) {
                player.displayClientMessage(Component.translatable(
                        "message.ixratro.flux_slime.full"), true);
                return InteractionResult.CONSUME;
            }
            if (digest.isEmpty()) {
                // copyWithCount makes a separate stack, so shrinking held afterwards does not
                // touch digest.
                digest = held.copyWithCount(moved);
            } else {
                digest.grow(moved);
            }
            if (!player.getAbilities().instabuild) {
                held.shrink(moved);
            }
            level().playSound(null, blockPosition(), SoundEvents.SLIME_SQUISH,
                    SoundSource.NEUTRAL, 1.0f, 0.8f);
            burst(10);
            return InteractionResult.CONSUME;
        }
        // Items that are not ore fall through to the parent's interaction.
        return super.mobInteract(player, hand);
    }

    private MutableComponent describe() {
        MutableComponent text = Component.translatable(
                "message.ixratro.flux_slime.knows", knownIngots.size())
                .withStyle(ChatFormatting.LIGHT_PURPLE);
        boolean first = true;
        for (ResourceLocation id : knownIngots) {
            Item item = FluxOreIndex.item(id);
            // The first name is preceded by a space and the rest by a comma, giving a readout like
            // " A, B, C".
            text.append(Component.literal(first ? " " : ", ").withStyle(ChatFormatting.GRAY));
            text.append(item.getDescription().copy().withStyle(ChatFormatting.AQUA));
            first = false;
        }
        if (!digest.isEmpty()) {
            text.append(Component.literal(" | ").withStyle(ChatFormatting.DARK_GRAY));
            text.append(Component.translatable("message.ixratro.flux_slime.digesting",
                    digest.getCount(), digest.getHoverName()).withStyle(ChatFormatting.GOLD));
        }
        return text;
    }

    // ---------------- behaviour ----------------

    @Override
    public void tick() {
        super.tick();
        // Digestion runs only on the server and only while the buffer holds ore.
        if (!(level() instanceof ServerLevel server) || digest.isEmpty()) {
            return;
        }
        // Sparks while digesting.
        if (++digestTicks % 8 == 0) {
            server.sendParticles(SPARK_PARTICLE, getX(), getY() + 0.5, getZ(),
                    2, 0.25, 0.25, 0.25, 0.0);
        }
        if (digestTicks < DIGEST_TICKS) {
            return;
        }
        // Reset before converting so the next item starts a fresh 40-tick cycle.
        digestTicks = 0;
        // The ingot is resolved again at conversion time rather than stored at feeding, so an ore
        // whose ingot is no longer known is spat back unchanged.
        Item ingot = FluxOreIndex.ingotFor(server, digest);
        // split(1) takes one item out of digest; when the last one goes, the stack turns empty and
        // the next tick stops at the early return.
        ItemStack eaten = digest.split(1);
        if (ingot == null || !knows(ingot)) {
            // No known ingot for this ore: spit it back out unchanged.
            spit(eaten);
            return;
        }
        spit(new ItemStack(ingot));
        server.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, eaten),
                getX(), getY() + 0.5, getZ(), 6, 0.2, 0.2, 0.2, 0.05);
        level().playSound(null, blockPosition(), SoundEvents.SLIME_SQUISH_SMALL,
                SoundSource.NEUTRAL, 0.8f, 1.4f);
    }

    private void spit(ItemStack stack) {
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 0.6, getZ(), stack);
        // A random horizontal push within ±0.1 plus a fixed upward 0.28 throws the item clear of
        // the body.
        item.setDeltaMovement((random.nextDouble() - 0.5) * 0.2, 0.28,
                (random.nextDouble() - 0.5) * 0.2);
        // The default pickup delay stops the item from being collected the moment it spawns.
        item.setDefaultPickUpDelay();
        level().addFreshEntity(item);
    }

    private void burst(int count) {
        if (level() instanceof ServerLevel server) {
            server.sendParticles(FLUX_PARTICLE, getX(), getY() + 0.5, getZ(),
                    count, 0.35, 0.35, 0.35, 0.0);
            // Sparks are half the dust count, rounded down, so pulse's 6 gives 3.
            server.sendParticles(SPARK_PARTICLE, getX(), getY() + 0.5, getZ(),
                    count / 2, 0.4, 0.4, 0.4, 0.0);
        }
    }

    /** Small particle burst. */
    public void pulse() {
        burst(6);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Only the undigested ore spills to the ground.
        if (!digest.isEmpty()) {
            // A copy is dropped and the field cleared, so the same ore cannot be dropped twice.
            spawnAtLocation(digest.copy());
            digest = ItemStack.EMPTY;
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put(FluxOreIndex.TAG_ORES, FluxOreIndex.writeIds(knownIngots));
        if (!digest.isEmpty()) {
            // Only a non-empty buffer is written, and readAdditionalSaveData maps a missing key
            // back to EMPTY.
            tag.put(TAG_DIGEST, digest.save(registryAccess()));
        }
        tag.putInt(TAG_DIGEST_TICKS, digestTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Cleared first so that loading replaces any ids already present instead of merging with
        // them.
        knownIngots.clear();
        knownIngots.addAll(FluxOreIndex.readIds(tag));
        digest = tag.contains(TAG_DIGEST)
                ? ItemStack.parseOptional(registryAccess(), tag.getCompound(TAG_DIGEST))
                : ItemStack.EMPTY;
        // Progress is restored too, so a part-digested item resumes from where it stopped.
        digestTicks = tag.getInt(TAG_DIGEST_TICKS);
    }
}
