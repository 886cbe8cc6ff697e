/*
 * Holds a fixed table, filled once in the static initializer, that maps upgrade component item
 * paths in the ixratro namespace to the item paths of machines accepting them. Queries resolve an
 * item's registry id, ignore other namespaces and turn machine paths back into item stacks through
 * the item registry, dropping paths that resolve to air.
 */
package com.ixratro.machine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Maps upgrade component item paths to the machines that accept them. */
public final class UpgradeCompatibility {
    /**
     * This one array instance is shared by all four speed component tiers.
     */
    private static final String[] SPEED = {
            "automatic_structure_builder", "crop_compressor", "super_compressor",
            "basic_crop_conversion_device", "electric_furnace", "slime_conversion_device",
            "slime_cultivation_device", "component_programming_device", "bio_energy_generation_device",
            "bio_energy_reaction_device", "digital_miniature_forest", "terrain_processing_device",
            "matter_digitization_device", "data_copying_device", "matter_reconstruction_device",
            "ap_agricultural_complex", "ap_livestock_ranch", "ap_slime_farm",
            "integrated_smelting_furnace"
    };
    /**
     * Reused directly by the expansion components and prefixed by concat for power and automatic
     * components.
     */
    private static final String[] AP = {
            "ap_agricultural_complex", "ap_livestock_ranch", "ap_slime_farm"
    };
    private static final String[] DIMENSION = {
            "basic_control_device", "reinforced_control_device",
            "advanced_industrial_storage_device", "expandable_storage_device",
            "wireless_logistics_transfer_device", "ap_agricultural_complex",
            "ap_livestock_ranch", "ap_slime_farm"
    };
    /**
     * Insertion order is kept, so componentPaths lists speed_component_1 to 4 first and
     * guidance_component last.
     */
    private static final Map<String, String[]> MACHINES = new LinkedHashMap<>();

    static {
        for (int tier = 1; tier <= 4; tier++) {
            MACHINES.put("speed_component_" + tier, SPEED);
        }
        // concat gives four paths: the launcher followed by the three AP machines.
        MACHINES.put("power_component", concat(new String[] {"explosive_potato_launcher"}, AP));
        MACHINES.put("rapid_fire_component", new String[] {"explosive_potato_launcher"});
        MACHINES.put("automatic_component", concat(new String[] {"data_copying_device"}, AP));
        MACHINES.put("dimension_upgrade_component", DIMENSION);
        MACHINES.put("infinite_dimension_upgrade_component", DIMENSION);
        MACHINES.put("ap_expansion_component_1", AP);
        MACHINES.put("ap_expansion_component_2", AP);
        MACHINES.put("ap_expansion_component_3", AP);
        MACHINES.put("mining_upgrade_component", new String[]{"terrain_processing_device"});
        MACHINES.put("gold_upgrade_kit", new String[]{"basic_manipulation_device"});
        MACHINES.put("crystal_steel_upgrade_kit", new String[]{"bio_energy_generation_device"});
        for (int tier = 1; tier <= 4; tier++) {
            // Each storage tier gets a new array with the same three machines.
            MACHINES.put("industrial_storage_component_" + tier, new String[]{
                    "reinforced_control_device", "advanced_industrial_storage_device",
                    "integrated_smelting_furnace"
            });
        }
        MACHINES.put("storage_component_10k", new String[]{"expandable_storage_device"});
        MACHINES.put("basic_storage_component", new String[]{"basic_control_device"});
        MACHINES.put("reinforced_storage_component", new String[]{"reinforced_control_device"});
        MACHINES.put("component_substrate", new String[]{"component_programming_device"});
        // These keys are known to hasComponentInfo, but compatibleMachines returns an empty list
        // for them.
        MACHINES.put("upgrade_kit_substrate", new String[0]);
        MACHINES.put("guidance_component", new String[0]);
    }

    private UpgradeCompatibility() {
    }

    /**
     * Flattens the arrays in argument order into one new array.
     */
    private static String[] concat(String[]... parts) {
        List<String> all = new ArrayList<>();
        for (String[] part : parts) {
            all.addAll(List.of(part));
        }
        return all.toArray(String[]::new);
    }

    public static List<String> componentPaths() {
        // Returns an immutable snapshot of the keys in insertion order.
        return List.copyOf(MACHINES.keySet());
    }

    public static boolean hasComponentInfo(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        // Only items in the ixratro namespace qualify, even if another mod uses the same
        // path.
        return "ixratro".equals(id.getNamespace()) && MACHINES.containsKey(id.getPath());
    }

    public static ItemStack componentStack(String path) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ixratro", path));
        // An unregistered path resolves to air here and yields an empty stack.
        return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }

    public static List<ItemStack> compatibleMachines(Item upgrade) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(upgrade);
        // Items from other namespaces, and unknown paths, give null, which leads to an empty list.
        String[] paths = "ixratro".equals(id.getNamespace()) ? MACHINES.get(id.getPath()) : null;
        if (paths == null) {
            return List.of();
        }
        List<ItemStack> stacks = new ArrayList<>(paths.length);
        for (String path : paths) {
            Item machine = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ixratro", path));
            // Machine paths with no registered item are skipped, so the list can be shorter than
            // the table entry.
            if (machine != Items.AIR) {
                stacks.add(new ItemStack(machine));
            }
        }
        return stacks;
    }
}
