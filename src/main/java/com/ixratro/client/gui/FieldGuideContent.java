/*
 * Holds the field guide's fixed content as plain data: eleven chapters, each with an id, a title
 * translation key, an icon item id, an accent int and an ordered list of pages. Each page carries
 * title and body translation keys, an optional recipe item id and a list of item ids. The whole
 * tree is built once, when the class is initialised, and never changes after that. The four
 * cultivated-variety pages at the end of the genetics chapter come from a helper that derives
 * their keys and ids from a bare item path. Every other entry is written out by hand.
 */
package com.ixratro.client.gui;

import java.util.List;

/**
 * The class is final and package-private and has no instance state, so its content can only be
 * read through the static CHAPTERS field by code in this package. Item ids are plain
 * "namespace:path" strings, and four namespaces appear among them. Nothing here checks an id
 * against any registry, so a misspelled id still compiles and loads without error. Eight of the
 * fifty-four pages have a null recipe. Item lists may repeat an id across pages, and a page may
 * list its own recipe id among its items, as the ap builder page does, because List.of accepts
 * duplicates.
 */
final class FieldGuideContent {
    /**
     * Built once, when the class is first initialised, as an immutable list: add, remove or set
     * calls on it, or on any nested page or item list, throw UnsupportedOperationException.
     * List.of also rejects null elements. A null chapter, page or item id anywhere in this
     * expression therefore fails class initialisation with ExceptionInInitializerError, and every
     * later use of this class then fails too. A null recipe is allowed because it is a record
     * component, not a list element. Chapters and pages keep exactly the order written here.
     * Translation keys follow "guide.ixratro.<chapter id>.<page>.title" and ".body", so
     * renaming a chapter id does not rename its page keys.
     */
    static final List<Chapter> CHAPTERS = List.of(
            new Chapter("start", "guide.ixratro.chapter.start", "ixratro:field_guide", 0xFFA66A45, List.of(
                    new Page("guide.ixratro.start.welcome.title", "guide.ixratro.start.welcome.body", "ixratro:field_guide",
                            List.of("ixratro:industrial_carrot", "ixratro:copper_device_casing", "ixratro:crystal_ingot", "carrote:carrote")),
                    new Page("guide.ixratro.start.roadmap.title", "guide.ixratro.start.roadmap.body", null,
                            List.of("ixratro:copper_device_casing", "ixratro:iron_device_casing", "ixratro:component_substrate_integrated_gold_device_casing", "ixratro:crystal_steel_casing", "carrote:paradox_steel_device_casing")),
                    new Page("guide.ixratro.start.tips.title", "guide.ixratro.start.tips.body", null,
                            List.of("ixratro:redstone_bonemeal", "ixratro:remote_access_device"))
            )),
            new Chapter("crops", "guide.ixratro.chapter.crops", "ixratro:industrial_carrot", 0xFF5E9A3C, List.of(
                    new Page("guide.ixratro.crops.first_tools.title", "guide.ixratro.crops.first_tools.body", "ixratro:redstone_bonemeal",
                            List.of("ixratro:empty_bag", "ixratro:copper_device_casing", "minecraft:copper_ingot")),
                    new Page("guide.ixratro.crops.conversion.title", "guide.ixratro.crops.conversion.body", "ixratro:basic_crop_conversion_device",
                            List.of("minecraft:carrot", "ixratro:bagged_industrial_carrot", "ixratro:industrial_wheat", "ixratro:bagged_industrial_wheat_seeds", "ixratro:industrial_melon")),
                    new Page("guide.ixratro.crops.growing.title", "guide.ixratro.crops.growing.body", "ixratro:industrial_carrot",
                            List.of("ixratro:bagged_industrial_potato", "ixratro:bagged_industrial_wheat_seeds", "ixratro:empty_bag", "ixratro:rapid_growth_fertilizer_bag")),
                    new Page("guide.ixratro.crops.compress.title", "guide.ixratro.crops.compress.body", "ixratro:crop_compressor",
                            List.of("ixratro:industrial_carrot_block", "ixratro:industrial_wheat_block", "ixratro:fertile_soil_fertilizer_bag", "ixratro:fertile_soil")),
                    new Page("guide.ixratro.crops.mixer.title", "guide.ixratro.crops.mixer.body", "ixratro:mixer",
                            List.of("ixratro:rapid_growth_fertilizer_bag", "ixratro:fertile_soil_fertilizer_bag", "ixratro:normal_feed_bag", "ixratro:rapid_breeding_feed_bag", "ixratro:resistance_boost_feed_bag"))
            )),
            new Chapter("genetics", "guide.ixratro.chapter.genetics", "ixratro:crop_analysis_device", 0xFFC79A2E, List.of(
                    new Page("guide.ixratro.genetics.quality.title", "guide.ixratro.genetics.quality.body", "ixratro:crop_analysis_device",
                            List.of("ixratro:industrial_potato", "ixratro:bagged_industrial_carrot")),
                    new Page("guide.ixratro.genetics.breeding.title", "guide.ixratro.genetics.breeding.body", null,
                            List.of("ixratro:industrial_melon", "ixratro:industrial_pumpkin", "ixratro:bagged_industrial_melon_seeds", "ixratro:bagged_industrial_pumpkin_seeds")),
                    new Page("guide.ixratro.genetics.fusion.title", "guide.ixratro.genetics.fusion.body", "ixratro:melon_modification_device",
                            List.of("ixratro:fusion_melon", "ixratro:fusion_ingot", "ixratro:fusion_ingot_pickaxe")),
                    new Page("guide.ixratro.genetics.cultivator.title", "guide.ixratro.genetics.cultivator.body", "ixratro:black_nebula_carrot",
                            List.of("ixratro:super_crop_cultivator", "ixratro:black_nebula_carrot", "ixratro:purple_dragon_carrot", "ixratro:omni_carrot", "ixratro:comet_essence", "ixratro:prism_pod", "minecraft:dragon_breath", "ixratro:neonbulb")),
                    cultivatedVariety("tideglass_carrot"), cultivatedVariety("deepvein_carrot"), cultivatedVariety("cinderheart_carrot"), cultivatedVariety("cloudstep_carrot")
            )),
            new Chapter("exotic", "guide.ixratro.chapter.exotic", "ixratro:comet_sapling", 0xFF8A5BC4, List.of(
                    new Page("guide.ixratro.exotic.exotic_seeds.title", "guide.ixratro.exotic.exotic_seeds.body", "ixratro:bagged_prism_pod_seeds",
                            List.of("ixratro:prism_pod_seeds", "ixratro:embercoil_seeds", "ixratro:starbloom_seeds", "ixratro:neonbulb_seeds", "ixratro:fluxstalk_seeds")),
                    new Page("guide.ixratro.exotic.strange_fertilizer.title", "guide.ixratro.exotic.strange_fertilizer.body", "ixratro:strange_fertilizer_bag",
                            List.of("ixratro:comet_soil", "ixratro:comet_sapling", "minecraft:bone_meal")),
                    new Page("guide.ixratro.exotic.comet_tree.title", "guide.ixratro.exotic.comet_tree.body", "ixratro:comet_planks",
                            List.of("ixratro:comet_log", "ixratro:comet_leaves", "ixratro:comet_essence", "ixratro:comet_sapling"))
            )),
            new Chapter("logistics", "guide.ixratro.chapter.logistics", "ixratro:basic_control_device", 0xFF7C8A96, List.of(
                    new Page("guide.ixratro.logistics.crop_storage.title", "guide.ixratro.logistics.crop_storage.body", "ixratro:basic_control_device",
                            List.of("ixratro:basic_storage_component")),
                    new Page("guide.ixratro.logistics.pipes.title", "guide.ixratro.logistics.pipes.body", "ixratro:basic_pipe",
                            List.of("ixratro:basic_output_pipe", "ixratro:basic_input_pipe", "ixratro:pipe_sorter")),
                    new Page("guide.ixratro.logistics.manipulator.title", "guide.ixratro.logistics.manipulator.body", "ixratro:basic_manipulation_device",
                            List.of("ixratro:iron_device_casing", "ixratro:reinforced_control_device", "ixratro:reinforced_storage_component", "ixratro:reinforced_pipe")),
                    new Page("guide.ixratro.logistics.advanced_manipulator.title", "guide.ixratro.logistics.advanced_manipulator.body", "ixratro:gold_upgrade_kit",
                            List.of("ixratro:upgrade_kit_substrate", "ixratro:advanced_manipulation_device", "ixratro:advanced_pipe", "ixratro:gold_fluid_pipe", "ixratro:advanced_industrial_storage_device")),
                    new Page("guide.ixratro.logistics.components.title", "guide.ixratro.logistics.components.body", "ixratro:component_programming_device",
                            List.of("ixratro:component_substrate", "ixratro:industrial_storage_component_1", "ixratro:speed_component_1", "ixratro:automatic_component", "ixratro:dimension_upgrade_component")),
                    new Page("guide.ixratro.logistics.network_storage.title", "guide.ixratro.logistics.network_storage.body", "ixratro:remote_access_device",
                            List.of("ixratro:advanced_industrial_storage_device", "ixratro:industrial_storage_component_4", "ixratro:reinforced_control_device")),
                    new Page("guide.ixratro.logistics.automation.title", "guide.ixratro.logistics.automation.body", "ixratro:automatic_sowing_device",
                            List.of("ixratro:explosive_potato_launcher", "ixratro:explosive_potato", "ixratro:guidance_component"))
            )),
            new Chapter("power", "guide.ixratro.chapter.power", "ixratro:bio_energy_generation_device", 0xFFD9A62B, List.of(
                    new Page("guide.ixratro.power.gold_casing.title", "guide.ixratro.power.gold_casing.body", "ixratro:component_substrate_integrated_gold_device_casing",
                            List.of("ixratro:component_substrate", "minecraft:gold_ingot")),
                    new Page("guide.ixratro.power.bio_energy.title", "guide.ixratro.power.bio_energy.body", "ixratro:bio_energy_generation_device",
                            List.of("ixratro:incinerator", "ixratro:industrial_wheat_block", "ixratro:industrial_carrot")),
                    new Page("guide.ixratro.power.grid.title", "guide.ixratro.power.grid.body", "ixratro:gold_energy_storage_cabinet",
                            List.of("ixratro:basic_energy_cable", "ixratro:advanced_energy_cable", "ixratro:electric_furnace"))
            )),
            new Chapter("crystal", "guide.ixratro.chapter.crystal", "ixratro:crystal_ingot", 0xFF5F8FCA, List.of(
                    new Page("guide.ixratro.crystal.plasma.title", "guide.ixratro.crystal.plasma.body", "ixratro:extraction_device",
                            List.of("ixratro:plasma_fruit", "ixratro:plasma_juice_bucket", "ixratro:copper_fluid_storage_cabinet", "ixratro:gold_fluid_pipe")),
                    new Page("guide.ixratro.crystal.energy_crystal.title", "guide.ixratro.crystal.energy_crystal.body", "ixratro:crystal_ingot",
                            List.of("ixratro:energy_crystal", "minecraft:diamond", "ixratro:crystal_steel_casing")),
                    new Page("guide.ixratro.crystal.workbench.title", "guide.ixratro.crystal.workbench.body", "ixratro:crystal_steel_workbench",
                            List.of("ixratro:comet_essence", "ixratro:crystal_steel_casing", "ixratro:copper_fluid_storage_cabinet")),
                    new Page("guide.ixratro.crystal.omni.title", "guide.ixratro.crystal.omni.body", "ixratro:omni_bucket",
                            List.of("ixratro:omni_bucket", "ixratro:omni_potion", "ixratro:omni_carrot", "minecraft:cauldron")),
                    new Page("guide.ixratro.crystal.crystal_machines.title", "guide.ixratro.crystal.crystal_machines.body", "ixratro:wireless_logistics_transfer_device",
                            List.of("ixratro:crafting_processing_device", "ixratro:terrain_processing_device", "ixratro:automatic_animal_breeder", "ixratro:wireless_energy_transfer_device")),
                    new Page("guide.ixratro.crystal.launch_site.title", "guide.ixratro.crystal.launch_site.body", "ixratro:rocket_launch_site",
                            List.of("ixratro:launch_pad", "ixratro:launch_gantry_frame", "ixratro:small_satellite_rocket", "ixratro:medium_satellite_rocket", "ixratro:large_satellite_rocket", "ixratro:satellite_receiver")),
                    new Page("guide.ixratro.crystal.space_mining.title", "guide.ixratro.crystal.space_mining.body", "ixratro:satellite_control_device",
                            List.of("ixratro:satellite_receiver", "ixratro:item_network_management_terminal", "ixratro:green_iron_ore", "ixratro:inv_ore", "ixratro:tycon_ore", "ixratro:green_iron_ingot", "ixratro:inv_ingot", "ixratro:tycon_ingot")),
                    new Page("guide.ixratro.crystal.reaction.title", "guide.ixratro.crystal.reaction.body", "ixratro:crystal_steel_upgrade_kit",
                            List.of("ixratro:bio_energy_reaction_device", "ixratro:bio_energy_generation_device"))
            )),
            new Chapter("matter", "guide.ixratro.chapter.matter", "ixratro:matter_digitization_device", 0xFF3E9E9A, List.of(
                    new Page("guide.ixratro.matter.digitize.title", "guide.ixratro.matter.digitize.body", "ixratro:matter_digitization_device",
                            List.of("ixratro:item_network_management_terminal")),
                    new Page("guide.ixratro.matter.copy_rebuild.title", "guide.ixratro.matter.copy_rebuild.body", "ixratro:data_copying_device",
                            List.of("ixratro:matter_reconstruction_device", "ixratro:automatic_component", "minecraft:diamond")),
                    new Page("guide.ixratro.matter.forest.title", "guide.ixratro.matter.forest.body", "ixratro:digital_miniature_forest",
                            List.of("ixratro:speed_component_1", "ixratro:speed_component_4", "minecraft:oak_sapling")),
                    new Page("guide.ixratro.matter.slimes.title", "guide.ixratro.matter.slimes.body", "ixratro:slime_conversion_device",
                            List.of("ixratro:slime_cultivation_device", "minecraft:slime_ball", "minecraft:diamond_ore", "minecraft:diamond"))
            )),
            new Chapter("carrote", "guide.ixratro.chapter.carrote", "carrote:carrote", 0xFFCF4054, List.of(
                    new Page("guide.ixratro.carrote.carrote.title", "guide.ixratro.carrote.carrote.body", null,
                            List.of("carrote:carrote", "ixratro:industrial_carrot", "ixratro:matter_digitization_device")),
                    new Page("guide.ixratro.carrote.forge.title", "guide.ixratro.carrote.forge.body", null,
                            List.of("carrote:paradox_steel_forge", "carrote:paradox_steel_ingot", "minecraft:netherite_ingot", "minecraft:lava_bucket")),
                    new Page("guide.ixratro.carrote.paradox_devices.title", "guide.ixratro.carrote.paradox_devices.body", "carrote:paradox_steel_device_casing",
                            List.of("carrote:material_hardening_device", "carrote:universal_replication_device", "carrote:mimic_block")),
                    new Page("guide.ixratro.carrote.stable_matter.title", "guide.ixratro.carrote.stable_matter.body", "ixratro:fusion_ingot",
                            List.of("carrote:stable_matter_ingot", "carrote:paradox_steel_ingot", "ixratro:fusion_melon"))
            )),
            new Chapter("ap", "guide.ixratro.chapter.ap", "ixratro:ap_agricultural_complex", 0xFFE8A93A, List.of(
                    new Page("guide.ixratro.ap.builder.title", "guide.ixratro.ap.builder.body", "ixratro:automatic_structure_builder",
                            List.of("ixratro:automatic_structure_builder", "ixratro:speed_component_1", "ixratro:speed_component_4")),
                    new Page("guide.ixratro.ap.sizes.title", "guide.ixratro.ap.sizes.body", "ixratro:ap_expansion_component_1",
                            List.of("ixratro:ap_expansion_component_1", "ixratro:ap_expansion_component_2", "ixratro:ap_expansion_component_3")),
                    new Page("guide.ixratro.ap.farm.title", "guide.ixratro.ap.farm.body", "ixratro:ap_agricultural_complex",
                            List.of("ixratro:ap_steel_casing", "ixratro:ap_steel_frame", "minecraft:glass", "minecraft:water_bucket", "minecraft:composter")),
                    new Page("guide.ixratro.ap.ranch.title", "guide.ixratro.ap.ranch.body", "ixratro:ap_livestock_ranch",
                            List.of("minecraft:oak_fence", "minecraft:oak_planks", "minecraft:oak_slab", "minecraft:hay_block", "minecraft:water_bucket")),
                    new Page("guide.ixratro.ap.flux.title", "guide.ixratro.ap.flux.body", "ixratro:ore_vein_data_collector",
                            List.of("minecraft:slime_ball", "ixratro:flux_ore_gel", "ixratro:flux_slime_spawn_egg")),
                    new Page("guide.ixratro.ap.slime_farm.title", "guide.ixratro.ap.slime_farm.body", "ixratro:ap_slime_farm",
                            List.of("ixratro:ap_steel_frame", "minecraft:glass", "minecraft:oak_door", "minecraft:slime_block", "minecraft:raw_iron")),
                    new Page("guide.ixratro.ap.projection.title", "guide.ixratro.ap.projection.body", null,
                            List.of("ixratro:field_guide", "ixratro:dimension_upgrade_component"))
            )),
            new Chapter("curios", "guide.ixratro.chapter.curios", "carrote_curios:helmet_carrote", 0xFFE07B28, List.of(
                    new Page("guide.ixratro.curios.finding.title", "guide.ixratro.curios.finding.body", null,
                            List.of("carrote_curios:strength_carrote", "carrote_curios:flight_carrote", "carrote_curios:steel_carrote", "carrote_curios:peace_carrote", "carrote_curios:greed_carrote", "carrote_curios:substitute_carrote")),
                    new Page("guide.ixratro.curios.equipping.title", "guide.ixratro.curios.equipping.body", null,
                            List.of("carrote_curios:helmet_carrote", "carrote_curios:ultimate_carrote"))
            ))
    );

    /**
     * A private no-argument constructor stops any other class from creating an instance, and
     * nothing in this class creates one either. Together with final, this keeps the class as a
     * holder for CHAPTERS and its helper only. Adding instance fields or methods would have no
     * effect, because no object ever exists to carry them.
     */
    private FieldGuideContent() { }

    /**
     * The helper is called only from the CHAPTERS initialiser, four times, after the hand-written
     * genetics pages, so the variety pages always follow the cultivator page in that order. It
     * runs while CHAPTERS is still being assigned, so it must not read CHAPTERS: during that call
     * the field is still null. Its item list always has exactly two entries. The fixed cultivator
     * id comes first and the variety second, and the second entry is the same string as the
     * recipe, so the variety appears both as the page recipe and as an item.
     */
    private static Page cultivatedVariety(String id) {
        // For an id such as "tideglass_carrot" this yields title key
        // "item.ixratro.tideglass_carrot", body key
        // "tooltip.ixratro.function.tideglass_carrot", recipe
        // "ixratro:tideglass_carrot", and items [super_crop_cultivator, the variety
        // itself]. These pages reuse the item's own name and tooltip keys, not "guide.*" keys, so
        // renaming the item's translations changes this page too. The id must be a bare path:
        // passing "ixratro:tideglass_carrot" would produce
        // "ixratro:ixratro:tideglass_carrot". A null id does not throw here,
        // because string concatenation turns it into the text "null".
        return new Page("item.ixratro." + id, "tooltip.ixratro.function." + id,
                "ixratro:" + id, List.of("ixratro:super_crop_cultivator", "ixratro:" + id));
    }

    /**
     * The record has five components. id is a short path-like word that chapters are matched on by
     * convention in the page keys, titleKey is a translation key, and icon is an item id string
     * that is not validated. Every accent written in CHAPTERS has 0xFF as its top byte, so as a
     * Java int each value is negative, and comparing or printing it in decimal shows a minus sign.
     * The record's implicit constructor stores pages exactly as passed, with no copy or null check
     * of its own. The generated equals, hashCode and toString cover all five components, including
     * the full page list.
     */
    record Chapter(String id, String titleKey, String icon, int accent, List<Page> pages) { }
    /**
     * recipe is the only component that CHAPTERS leaves null on some pages, so any reader must
     * test it before treating it as an item id. titleKey and bodyKey are not checked against any
     * language data here, so a missing key goes unnoticed until the text is looked up. items keeps
     * the order written and may contain duplicates. Because equality comes from the record
     * components, two pages built by cultivatedVariety with the same id are equal. Changing a
     * component's name or order also changes the constructor signature, so every new Page call in
     * CHAPTERS and in the helper must be updated with it.
     */
    record Page(String titleKey, String bodyKey, String recipe, List<String> items) { }
}
