// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads tags from the data packs on the class path ({@code data/<namespace>/tags/<registry>/<path>.json},
 * every file of the same name adding to the tag), following {@code #tag} references.
 */
public final class TagLoader {
    private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new ConcurrentHashMap<>();

    private TagLoader() {
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && entries(tag).contains(id);
    }

    private static Set<ResourceLocation> entries(TagKey<?> tag) {
        Set<ResourceLocation> cached = TAGS.get(tag);
        if (cached != null) {
            return cached;
        }
        Set<ResourceLocation> entries = new HashSet<>();
        TAGS.put(tag, entries);
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/"
                + tag.location().getPath() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String name = value instanceof JsonObject entry ? entry.get("id").getAsString() : value.getAsString();
                        if (name.startsWith("#")) {
                            entries.addAll(entries(TagKey.create(tag.registry(), ResourceLocation.parse(name.substring(1)))));
                        } else {
                            entries.add(ResourceLocation.parse(name));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }
}
