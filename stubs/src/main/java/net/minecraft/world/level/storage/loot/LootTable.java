// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Block loot tables from the data packs on the class path ({@code data/<namespace>/loot_table/blocks/<path>.json}):
 * each pool whose conditions hold gives its item entry once a roll. Of the conditions, nothing explodes here, so
 * {@code survives_explosion} always holds; {@code block_state_property} holds for the named block in the named
 * property values. Of the functions, {@code copy_custom_data} copies the named keys of the block entity's saved
 * data into the item's custom data (plain keys, replaced).
 */
public final class LootTable {
    private LootTable() {
    }

    /** What breaking the state of the block yields by the block's table; nothing without one. */
    public static List<ItemStack> blockDrops(ResourceLocation block, BlockState state, BlockEntity blockEntity) {
        List<ItemStack> drops = new ArrayList<>();
        URL file = LootTable.class.getClassLoader()
                .getResource("data/" + block.getNamespace() + "/loot_table/blocks/" + block.getPath() + ".json");
        if (file == null) {
            return drops;
        }
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = element.getAsJsonObject();
                if (holds(pool, block, state)) {
                    for (JsonElement entry : pool.getAsJsonArray("entries")) {
                        JsonObject entryObject = entry.getAsJsonObject();
                        ResourceLocation item = ResourceLocation.parse(entryObject.get("name").getAsString());
                        ItemStack drop = new ItemStack(BuiltInRegistries.ITEM.get(item), pool.get("rolls").getAsInt());
                        for (JsonElement function : entryObject.has("functions") ? entryObject.getAsJsonArray("functions") : new JsonArray()) {
                            apply(function.getAsJsonObject(), drop, blockEntity);
                        }
                        drops.add(drop);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    private static void apply(JsonObject function, ItemStack drop, BlockEntity blockEntity) {
        String type = function.get("function").getAsString();
        if (!type.equals("minecraft:copy_custom_data") || !function.get("source").getAsString().equals("block_entity")) {
            throw new IllegalArgumentException("The stand-in reads no loot function " + type);
        }
        if (blockEntity == null) {
            return;
        }
        CompoundTag saved = blockEntity.saveWithFullMetadata(blockEntity.getLevel().registryAccess());
        CustomData.update(DataComponents.CUSTOM_DATA, drop, tag -> {
            for (JsonElement element : function.getAsJsonArray("ops")) {
                JsonObject op = element.getAsJsonObject();
                Tag value = saved.get(op.get("source").getAsString());
                if (value != null) {
                    tag.put(op.get("target").getAsString(), value.copy());
                }
            }
        });
    }

    private static boolean holds(JsonObject pool, ResourceLocation block, BlockState state) {
        for (JsonElement element : pool.has("conditions") ? pool.getAsJsonArray("conditions") : new JsonArray()) {
            JsonObject condition = element.getAsJsonObject();
            String type = condition.get("condition").getAsString();
            if (type.equals("minecraft:block_state_property")) {
                if (!ResourceLocation.parse(condition.get("block").getAsString()).equals(block)) {
                    return false;
                }
                for (Map.Entry<Property<?>, Comparable<?>> value : state.getValues().entrySet()) {
                    JsonElement wanted = condition.getAsJsonObject("properties").get(value.getKey().getName());
                    if (wanted != null && !wanted.getAsString().equals(String.valueOf(value.getValue()))) {
                        return false;
                    }
                }
            } else if (!type.equals("minecraft:survives_explosion")) {
                throw new IllegalArgumentException("The stand-in reads no loot condition " + type);
            }
        }
        return true;
    }
}
