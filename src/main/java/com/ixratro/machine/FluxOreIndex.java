package com.ixratro.machine;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.Tags;

/**
 * Ore catalogue read from a level's own worldgen.
 * <p>{@link #types(ServerLevel)} walks the possible biomes' {@code GenerationSettings} features; every feature's
 * configuration is walked generically for {@link BlockState}/{@link Block} references rather than decoding one
 * vanilla feature type, so ores held in arbitrary configuration shapes are covered too. It keeps the blocks tagged
 * {@code c:ores}, maps each to its smelting result (tagged {@code c:ingots}), and groups by ingot, so stone and
 * deepslate variants ride together. The result is computed once per level and cached weakly.</p>
 * <p>The smelting lookup uses the level's own {@link RecipeManager}; its memo is dropped whenever that manager
 * changes.</p>
 */
public final class FluxOreIndex {
    /** One ingot and every ore block that smelts to it. */
    public record OreType(Item ingot, List<Item> ores) {
        /** The first ore (non-deepslate variants come first), or the ingot when there is none. */
        public Item icon() {
            // Ores is never null, but it may be empty.
            return ores.isEmpty() ? ingot : ores.get(0);
        }

        /** The ingot's registry id. */
        public ResourceLocation ingotId() {
            return BuiltInRegistries.ITEM.getKey(ingot);
        }
    }

    /** NBT keys; {@link #TAG_ORES} holds the string-id list read by {@link #readIds(CompoundTag)}. */
    public static final String TAG_ORES = "FluxOres";
    public static final String TAG_WORLD = "FluxWorld";

    /**
     * Weak keys let an unloaded level and its catalogue be collected.
     */
    private static final Map<ServerLevel, List<OreType>> CACHE = new WeakHashMap<>();
    /**
     * AIR marks a cached "no ingot" result so it is distinguishable from an item that was never
     * looked up.
     */
    private static final Map<Item, Item> SMELT_CACHE = new IdentityHashMap<>(); // input -> ingot (or AIR = none)
    private static RecipeManager smeltCacheOwner;

    private FluxOreIndex() {}

    /** The ore catalogue of {@code level}'s biomes, cached per level. */
    public static synchronized List<OreType> types(ServerLevel level) {
        List<OreType> cached = CACHE.get(level);
        if (cached == null) {
            cached = scan(level);
            CACHE.put(level, cached);
        }
        return cached;
    }

    private static List<OreType> scan(ServerLevel level) {
        Set<Block> found = new LinkedHashSet<>();
        // Many biomes reference the same configured feature instances. The identity set walks each
        // one only once.
        Set<ConfiguredFeature<?, ?>> seenFeatures = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Holder<Biome> biome : level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes()) {
            for (HolderSet<PlacedFeature> step : biome.value().getGenerationSettings().features()) {
                for (Holder<PlacedFeature> placed : step) {
                    try {
                        // getFeatures also yields nested features, which the reflective walk
                        // itself does not enter.
                        placed.value().feature().value().getFeatures()
                                .forEach(cf -> {
                                    if (seenFeatures.add(cf)) {
                                        collectBlocks(cf.config(), found);
                                    }
                                });
                    } catch (RuntimeException ignored) {
                        // skip a feature that fails to resolve; one bad feature must not lose the rest of the
                        // catalogue
                    }
                }
            }
        }
        Map<Item, List<Item>> byIngot = new LinkedHashMap<>();
        for (Block block : found) {
            // Blocks that are referenced but not tagged as ores, such as stone replaced by a vein,
            // are dropped here.
            if (!block.defaultBlockState().is(Tags.Blocks.ORES)) {
                continue;
            }
            Item ore = block.asItem();
            // Blocks with no item form cannot be smelted and are left out.
            if (ore == Items.AIR) {
                continue;
            }
            Item ingot = smeltToIngot(level, new ItemStack(ore));
            if (ingot == null) {
                continue;
            }
            List<Item> ores = byIngot.computeIfAbsent(ingot, k -> new ArrayList<>());
            // Separate blocks can share one item form, so duplicates are checked before adding.
            if (!ores.contains(ore)) {
                ores.add(ore);
            }
        }
        List<OreType> result = new ArrayList<>();
        byIngot.forEach((ingot, ores) -> {
            // List.sort is stable, so non-deepslate variants keep their discovery order and
            // deepslate ones move to the end.
            ores.sort(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString().contains("deepslate") ? 1 : 0));
            result.add(new OreType(ingot, List.copyOf(ores)));
        });
        // vanilla ingots first, then the rest, alphabetical by id within each group
        result.sort(Comparator.comparing((OreType o) -> "minecraft".equals(o.ingotId().getNamespace()) ? 0 : 1)
                .thenComparing(o -> o.ingotId().toString()));
        return List.copyOf(result);
    }

    /** Block-form states referenced anywhere in {@code config}. */
    private static void collectBlocks(FeatureConfiguration config, Set<Block> out) {
        // Ore configurations list their targets directly, so no reflection is needed for them.
        if (config instanceof OreConfiguration oc) {
            for (OreConfiguration.TargetBlockState t : oc.targetStates) {
                out.add(t.state.getBlock());
            }
            return;
        }
        walk(config, out, Collections.newSetFromMap(new IdentityHashMap<>()), 0);
    }

    private static void walk(Object o, Set<Block> out, Set<Object> visited, int depth) {
        // The identity-based visited set stops cycles, and the depth cap of 6 bounds how far into
        // unrelated objects the walk goes.
        if (o == null || depth > 6 || !visited.add(o)) {
            return;
        }
        switch (o) {
            case BlockState s -> out.add(s.getBlock());
            case Block b -> {
                if (b != Blocks.AIR) {
                    out.add(b);
                }
            }
            case OreConfiguration.TargetBlockState t -> out.add(t.state.getBlock());
            case Holder<?> h -> {
                if (h.isBound()) {
                    walk(h.value(), out, visited, depth + 1);
                }
            }
            case Optional<?> op -> op.ifPresent(v -> walk(v, out, visited, depth + 1));
            case Map<?, ?> m -> m.forEach((k, v) -> {
                walk(k, out, visited, depth + 1);
                walk(v, out, visited, depth + 1);
            });
            case Collection<?> c -> c.forEach(v -> walk(v, out, visited, depth + 1));
            // HolderSets are skipped so the members of a tag-backed set are not collected as ore
            // references.
            case HolderSet<?> set -> {
            }
            case Iterable<?> i -> i.forEach(v -> walk(v, out, visited, depth + 1));
            default -> {
                Class<?> cls = o.getClass();
                if (cls.isArray()) {
                    // Primitive arrays cannot hold block references.
                    if (cls.getComponentType().isPrimitive()) {
                        return;
                    }
                    for (int k = 0; k < Array.getLength(o); k++) {
                        walk(Array.get(o, k), out, visited, depth + 1);
                    }
                    return;
                }
                if (cls.isPrimitive() || cls.isEnum() || o instanceof CharSequence || o instanceof Number) {
                    return;
                }
                if (o instanceof ConfiguredFeature<?, ?> || o instanceof PlacedFeature) {
                    return; // nested features are not walked here; don't recurse into their whole subtree
                }
                String pkg = cls.getName();
                // Library internals are skipped. The containers from these packages that matter
                // are already handled by the cases above.
                if (pkg.startsWith("java.") || pkg.startsWith("com.mojang.") || pkg.startsWith("it.unimi.")) {
                    return;
                }
                // Fields declared in superclasses can also hold the states.
                for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        // Static fields are shared constants, not part of this configuration.
                        if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                            continue;
                        }
                        try {
                            // Failures here fall through to the catch.
                            f.setAccessible(true); // best-effort
                            walk(f.get(o), out, visited, depth + 1);
                        } catch (Throwable ignored) {
                            // inaccessible field: the reference stays invisible
                        }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ smelting lookup

    /**
     * The ingot a single input smelts (or blasts) into in {@code level}, or null when the result isn't tagged as an
     * ingot. Cached per input item.
     */
    public static synchronized Item smeltToIngot(Level level, ItemStack input) {
        if (input.isEmpty()) {
            return null;
        }
        RecipeManager rm = level.getRecipeManager();
        // A reload gives a new manager instance, so the identity check drops results from the old
        // recipes.
        if (rm != smeltCacheOwner) {
            SMELT_CACHE.clear();
            smeltCacheOwner = rm;
        }
        Item key = input.getItem();
        // containsKey is needed because cached misses are stored as AIR.
        if (SMELT_CACHE.containsKey(key)) {
            Item cached = SMELT_CACHE.get(key);
            return cached == Items.AIR ? null : cached;
        }
        // A plain one-item stack makes the result depend only on the item, which is what the cache
        // is keyed by.
        SingleRecipeInput single = new SingleRecipeInput(new ItemStack(key));
        // Smelting is tried first, and blasting is used only when no smelting recipe matches.
        ItemStack result = rm.getRecipeFor(RecipeType.SMELTING, single, level)
                .map(h -> h.value().getResultItem(level.registryAccess()))
                .or(() -> rm.getRecipeFor(RecipeType.BLASTING, single, level)
                        .map(h -> h.value().getResultItem(level.registryAccess())))
                .orElse(ItemStack.EMPTY);
        // A result that is not tagged as an ingot, such as a gem or a block, counts as no ingot
        // and is cached as a miss.
        Item ingot = !result.isEmpty() && result.is(Tags.Items.INGOTS) ? result.getItem() : null;
        SMELT_CACHE.put(key, ingot == null ? Items.AIR : ingot);
        return ingot;
    }

    /** Whether {@code stack} is tagged as an ore or raw material, or is a block item whose block is tagged as an ore. */
    public static boolean isOreInput(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return stack.is(Tags.Items.ORES)
                || stack.is(Tags.Items.RAW_MATERIALS)
                || (stack.getItem() instanceof BlockItem bi && bi.getBlock().defaultBlockState().is(Tags.Blocks.ORES));
    }

    /** The ingot an ore input smelts into in {@code level}, or null when it isn't an ore input or has no ingot. */
    public static Item ingotFor(Level level, ItemStack input) {
        return isOreInput(input) ? smeltToIngot(level, input) : null;
    }

    // ------------------------------------------------------------------ persistence helpers

    public static ListTag writeIds(Collection<ResourceLocation> ids) {
        ListTag tag = new ListTag();
        for (ResourceLocation id : ids) {
            tag.add(StringTag.valueOf(id.toString()));
        }
        return tag;
    }

    public static Set<ResourceLocation> readIds(CompoundTag itemTag) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        // A null tag, a missing key or a key that is not a list all give an empty set.
        if (itemTag == null || !itemTag.contains(TAG_ORES, Tag.TAG_LIST)) {
            return ids;
        }
        // If the list's elements are not strings, this reads as empty.
        ListTag list = itemTag.getList(TAG_ORES, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            // Ids that fail to parse are dropped silently.
            ResourceLocation id = ResourceLocation.tryParse(list.getString(i));
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The catalogue's ingot ids, in catalogue order. */
    public static List<ResourceLocation> ingotIds(List<OreType> types) {
        List<ResourceLocation> ids = new ArrayList<>(types.size());
        for (OreType t : types) {
            ids.add(t.ingotId());
        }
        return ids;
    }

    public static Item item(ResourceLocation id) {
        // An unknown id maps to AIR rather than null.
        return BuiltInRegistries.ITEM.getOptional(id).orElse(Items.AIR);
    }
}
