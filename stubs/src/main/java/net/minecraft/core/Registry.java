// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry of values by id; the loader's register events fill the mods' entries. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        registry.holders.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        register(registry, id, value);
        return registry.holders.get(id);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Stream<Holder.Reference<T>> holders() {
        return holders.values().stream();
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> members = new ArrayList<>();
        tagValues(tag.location()).forEach(value -> members.add(holders.get(getKey(value))));
        return members;
    }

    /**
     * A tag's values, read on first use from every data/<namespace>/tags/<registry>/<path>.json on
     * the class path (the host's and the mods'), entries with '#' naming other tags.
     */
    private synchronized Set<T> tagValues(ResourceLocation tag) {
        Set<T> values = tags.get(tag);
        if (values != null) {
            return values;
        }
        values = new LinkedHashSet<>();
        tags.put(tag, values);
        String path = "data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json";
        try {
            for (URL file : Collections.list(Thread.currentThread().getContextClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    for (var entry : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("values")) {
                        String id = entry.getAsString();
                        if (id.startsWith("#")) {
                            values.addAll(tagValues(ResourceLocation.parse(id.substring(1))));
                        } else if (byId.containsKey(ResourceLocation.parse(id))) {
                            values.add(byId.get(ResourceLocation.parse(id)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }

    /** The value's number: its place in registration order, -1 if absent. */
    public int getId(T value) {
        int id = 0;
        for (T entry : byId.values()) {
            if (entry == value) {
                return id;
            }
            id++;
        }
        return -1;
    }

    public T byId(int id) {
        return id < 0 || id >= byId.size() ? null : byId.values().stream().skip(id).findFirst().orElse(null);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
