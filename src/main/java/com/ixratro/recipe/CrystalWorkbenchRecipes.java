/*
 * Defines the fixed 5x5 crystal workbench recipes, each made of a row-major list of 25 expected
 * stacks, an output and an optional fluid cost. Builder methods turn 25-character pattern strings
 * into stacks through letter tables, and their results are frozen once into RECIPES. find scans
 * that list for the first recipe whose item layout fits a 25-slot grid, and hasFluid checks the
 * fluid side separately. assemble then produces the output and carries input tool wear into
 * satellite rockets. Matching compares item type and count, and for potions and stews it also
 * compares effect types.
 */
package com.ixratro.recipe;

import com.ixratro.item.SatelliteRocketItem;
import com.ixratro.registry.ModFluids;
import com.ixratro.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.neoforged.neoforge.fluids.FluidStack;

public final class CrystalWorkbenchRecipes {
    /**
     * Built once when the class loads and immutable. Order matters because find returns the first
     * match, so if two patterns ever fit the same grid, the earlier one wins.
     */
    private static final List<Recipe> RECIPES = List.of(
        wireless(),logistics(),processor(),terrain(),
        breeder(),satelliteReceiver(),launchSite(),smallRocket(),
        mediumRocket(),largeRocket(),
        satelliteControl(), automaticStructureBuilder(), superCompressor(), superCropCultivator(),
        omniBucket(), integratedSmeltingFurnace(), ultraHighPressureInvForge());
    /**
     * Always works on a fresh copy, so the shared template in RECIPES is never changed. Each
     * damageable stack counts once, whatever its stack size, adding max minus damage to dur and
     * max to max. Example: a pickaxe with max 250 and 50 damage plus an undamaged one with max
     * 1561 gives dur 200+1561=1761 and max 250+1561=1811. Non-rocket outputs return right after
     * the copy.
     */
    public static ItemStack assemble(Recipe recipe, Container grid){ // 卫星火箭耐久按输入材料累加
        ItemStack out = recipe.output().copy();
        if(!(out.getItem() instanceof SatelliteRocketItem)) return out;
        int dur=0,max=0;
        for(int i=0;i<grid.getContainerSize();i++){ ItemStack s=grid.getItem(i);
            if(!s.isEmpty()&&s.isDamageableItem()){dur+=s.getMaxDamage()-s.getDamageValue();max+=s.getMaxDamage();}}
        // Skipped when the grid held nothing damageable, which leaves the copied output untouched
        // instead of writing a 0/0 pair.
        if(max>0) SatelliteRocketItem.setDurability(out,dur,max);
        return out;
    }

    /**
     * Shared letter table for the space-themed recipes. Letters are case-sensitive, so 'd', 'n',
     * 'f' and 'a' are separate pickaxes, and any unmapped character, including the space, gives an
     * empty slot.
     */
    private static ItemStack spaceKey(char key){
        return switch(key){
            case ' ' -> ItemStack.EMPTY;
            case 'S' -> new ItemStack(Items.REDSTONE);
            case 'C' -> new ItemStack(ModItems.CRYSTAL_STEEL_DEVICE_CASING.get());
            case 'G' -> new ItemStack(ModItems.GUIDANCE_COMPONENT.get());
            case 'F' -> new ItemStack(Items.FIREWORK_ROCKET);
            case 'Y' -> new ItemStack(ModItems.ENERGY_CRYSTAL.get());
            case 'L' -> new ItemStack(Items.DAYLIGHT_DETECTOR);
            case 'U' -> new ItemStack(ModItems.AUTOMATIC_COMPONENT.get());
            case 'P' -> new ItemStack(ModItems.COMPONENT_SUBSTRATE.get());
            case 'R' -> new ItemStack(Items.COMPARATOR);
            case 'd' -> new ItemStack(Items.DIAMOND_PICKAXE);
            case 'I' -> new ItemStack(ModItems.CRYSTAL_INGOT.get());
            case 'n' -> new ItemStack(Items.NETHERITE_PICKAXE);
            case 'X' -> new ItemStack(ModItems.DIMENSION_UPGRADE_COMPONENT.get());
            case 'M' -> new ItemStack(ModItems.MINING_UPGRADE_COMPONENT.get());
            case 'f' -> new ItemStack(ModItems.FUSION_INGOT_PICKAXE.get());
            case 'B' -> new ItemStack(Items.IRON_BLOCK);
            case 'N' -> new ItemStack(Items.NETHER_STAR);
            case 'E' -> new ItemStack(Items.ENDER_PEARL);
            case 'T' -> new ItemStack(Items.BLAST_FURNACE);
            case 'a' -> new ItemStack(Items.IRON_PICKAXE);
            case 'K' -> new ItemStack(ModItems.COMET_FRUIT.get());
            default -> ItemStack.EMPTY;
        };
    }

    // 图案为 5x5 网格按行展开的 25 个字符，每个字符对应一个格子
    private static Recipe space(String pattern,Item result,FluidStack fluid){
        // matchesItems reads indices 0 to 24 of this list, so the pattern needs exactly 25
        // characters.
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:pattern.toCharArray()) inputs.add(spaceKey(key));
        // List.copyOf freezes the inputs, so the stored recipe cannot be altered through the
        // builder list.
        return new Recipe(List.copyOf(inputs),new ItemStack(result),fluid);
    }

    private static Recipe satelliteReceiver(){
        return space(" EYE I L I IPI ISCSIIIRII",ModItems.SATELLITE_RECEIVER.get(),FluidStack.EMPTY);
    }
    private static Recipe launchSite(){
        return space("IGKGIIRPRIISCSIIBUBIIITII",ModItems.LAUNCH_SITE.get(),FluidStack.EMPTY);
    }
    private static Recipe smallRocket(){
        return space("  I   ILI  IPI aIGIdF I F",ModItems.SMALL_SATELLITE_ROCKET.get(),FluidStack.EMPTY);
    }
    private static Recipe mediumRocket(){
        return space("  I   ILI LIPILdIGInFIYIF",ModItems.MEDIUM_SATELLITE_ROCKET.get(),FluidStack.EMPTY);
    }
    private static Recipe largeRocket(){
        // The only space recipe with a fluid cost: 1000 units of concentrated plasma juice,
        // checked by hasFluid.
        return space(" IYI LILILLIXILnIGIfFINIF",ModItems.LARGE_SATELLITE_ROCKET.get(),
            new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(),1000));
    }
    private static Recipe satelliteControl(){
        return space(" EYE IRLRIIMCMIIGPGIIIUII",ModItems.SATELLITE_CONTROL_DEVICE.get(),FluidStack.EMPTY);
    }

    /**
     * Item layout and fluid are checked by separate methods, so a caller needs both matchesItems
     * and hasFluid to pass before crafting.
     */
    public record Recipe(List<ItemStack> inputs, ItemStack output, FluidStack fluid) {
        public boolean matchesItems(Container grid) {
            // Only a full 5x5 container can match; any other size is rejected before any slot is
            // indexed.
            if (grid.getContainerSize() != 25) return false;
            for (int i = 0; i < 25; i++) {
                ItemStack expected = inputs.get(i), actual = grid.getItem(i);
                // Slots left empty in the pattern must also be empty in the grid, so a stray item
                // blocks the match.
                if (expected.isEmpty() ? !actual.isEmpty() : !matchesStack(expected, actual)) return false;
                // Every pattern stack has count 1, so this only requires a non-empty slot; a slot
                // holding 10 items still matches.
                if (!expected.isEmpty()&&actual.getCount()<expected.getCount()) return false;
            }
            return true;
        }

        /**
         * An empty requirement passes for any stored fluid. Otherwise the fluid type and
         * components must match and the amount must reach the cost: 1000 stored passes a 1000
         * cost, and 999 does not.
         */
        public boolean hasFluid(FluidStack stored) { return fluid.isEmpty() || (FluidStack.isSameFluidSameComponents(stored,fluid) && stored.getAmount()>=fluid.getAmount()); }
    }

    /**
     * Each builder below has its own letter table, so one letter can mean different items in
     * different recipes: 'C' is the AP steel casing here and the crystal steel casing elsewhere.
     */
    private static Recipe automaticStructureBuilder(){
        String p=" AAA APOPA RCR   U   AAA ";
        List<ItemStack> inputs=new ArrayList<>(25);
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'A' -> new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get());
            case 'P' -> new ItemStack(Items.PISTON);
            case 'O' -> new ItemStack(Items.OBSERVER);
            case 'R' -> new ItemStack(Items.REDSTONE);
            case 'C' -> new ItemStack(ModItems.AP_STEEL_CASING.get());
            case 'U' -> new ItemStack(ModItems.AUTOMATIC_COMPONENT.get());
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.STRUCTURE_BUILDER.get()),FluidStack.EMPTY);
    }

    private static Recipe superCompressor(){
        String p="AAAAAAPCPAACKCAAPCPAAAAAA";
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'A' -> new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get());
            case 'P' -> new ItemStack(Items.PISTON);
            case 'C' -> new ItemStack(ModItems.CRYSTAL_STEEL_DEVICE_CASING.get());
            case 'K' -> new ItemStack(ModItems.CROP_COMPRESSOR.get());
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.SUPER_COMPRESSOR.get()),FluidStack.EMPTY);
    }

    private static Recipe superCropCultivator(){
        String p="GGGGGGKPKGIFCFIIAMAIIIIII";
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'G' -> new ItemStack(Items.GLASS);
            case 'K' -> new ItemStack(ModItems.COMET_FRUIT.get());
            case 'P' -> new ItemStack(ModItems.PRISM_POD.get());
            case 'F' -> new ItemStack(ModItems.FERTILE_FARMLAND.get());
            case 'C' -> new ItemStack(ModItems.CRYSTAL_STEEL_DEVICE_CASING.get());
            case 'I' -> new ItemStack(ModItems.CRYSTAL_INGOT.get());
            case 'A' -> new ItemStack(ModItems.ENERGY_CRYSTAL.get());
            case 'M' -> new ItemStack(ModItems.MELON_MODIFICATION_DEVICE.get());
            default -> ItemStack.EMPTY;
        });
        // Costs 1000 plasma juice, like the wireless transmitter and the large rocket.
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.SUPER_CROP_CULTIVATOR.get()),
            new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(),1000));
    }

    private static Recipe omniBucket(){
        String p="  A   HFW  IBN  SGT   C  ";
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'A' -> new ItemStack(Items.BEACON);
            // Potion slots accept any plain potion carrying the named effect, because matchesStack
            // compares effect types only. A stronger or longer variant of the same potion also
            // fits, while a water bottle, which has no effects, does not.
            case 'H' -> PotionContents.createItemStack(Items.POTION,Potions.HEALING);
            case 'F' -> PotionContents.createItemStack(Items.POTION,Potions.FIRE_RESISTANCE);
            case 'W' -> PotionContents.createItemStack(Items.POTION,Potions.WATER_BREATHING);
            case 'I' -> PotionContents.createItemStack(Items.POTION,Potions.INVISIBILITY);
            case 'N' -> PotionContents.createItemStack(Items.POTION,Potions.NIGHT_VISION);
            case 'S' -> PotionContents.createItemStack(Items.POTION,Potions.SLOW_FALLING);
            case 'B' -> new ItemStack(Items.BUCKET);
            case 'T' -> saturationStew();
            case 'G' -> new ItemStack(Items.GOLDEN_APPLE);
            case 'C' -> new ItemStack(Items.CONDUIT);
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.OMNI_BUCKET.get()),FluidStack.EMPTY);
    }

    private static Recipe integratedSmeltingFurnace(){
        String p="AAAAAAFEFAACKCAAFEFAAAAAA";
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'A' -> new ItemStack(ModItems.TYCON_PRESSURIZED_INGOT.get());
            case 'F' -> new ItemStack(Items.BLAST_FURNACE);
            case 'E' -> new ItemStack(ModItems.ELECTRIC_FURNACE.get());
            case 'K' -> new ItemStack(Items.CHEST);
            case 'C' -> new ItemStack(ModItems.AP_STEEL_CASING.get());
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.INTEGRATED_SMELTING_FURNACE.get()),FluidStack.EMPTY);
    }

    private static Recipe ultraHighPressureInvForge(){
        String p="IIIIIITITIIIEIIITITIIIIII";
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'I' -> new ItemStack(ModItems.INV_INGOT.get());
            case 'T' -> new ItemStack(ModItems.TYCON_INGOT.get());
            case 'E' -> new ItemStack(ModItems.ELECTRIC_FURNACE.get());
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(inputs),new ItemStack(ModItems.ULTRA_HIGH_PRESSURE_INV_FORGE.get()),FluidStack.EMPTY);
    }

    /**
     * Builds the template stew with one saturation entry lasting 7 ticks. Matching ignores the
     * duration, so any suspicious stew carrying saturation fills the slot.
     */
    private static ItemStack saturationStew(){
        ItemStack stew=new ItemStack(Items.SUSPICIOUS_STEW);
        stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS,new SuspiciousStewEffects(List.of(
            new SuspiciousStewEffects.Entry(MobEffects.SATURATION,7))));
        return stew;
    }

    // 物品须一致；药水与谜之炖菜只按所需效果匹配，忽略其它组件
    public static boolean matchesStack(ItemStack expected,ItemStack actual){
        // When the expected stack has no potion or stew data, the check ends at item identity.
        // Enchanted or damaged tools such as pickaxes therefore still match, and assemble later
        // reads their wear.
        if(!actual.is(expected.getItem())) return false;
        var ep=expected.get(DataComponents.POTION_CONTENTS);
        if(ep!=null){
            var ap=actual.get(DataComponents.POTION_CONTENTS); if(ap==null) return false;
            // Each required effect must appear among the actual potion's effects. Extra effects
            // are allowed, and amplifier and duration are not compared.
            for(var need:ep.getAllEffects()){boolean f=false;
                for(var g:ap.getAllEffects()) if(g.getEffect().equals(need.getEffect())) f=true;
                if(!f) return false;}
        }
        var es=expected.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if(es!=null){
            var as=actual.get(DataComponents.SUSPICIOUS_STEW_EFFECTS); if(as==null) return false;
            // Suspicious stew follows the same rule: every required effect type must be present,
            // and extra effects pass.
            for(var need:es.effects()){boolean f=false;
                for(var g:as.effects()) if(g.effect().equals(need.effect())) f=true;
                if(!f) return false;}
        }
        return true;
    }

    private static Recipe wireless(){
        // In this table 'D' is the automatic component, not the diamond pickaxe it stands for in
        // dry's table.
        String p=" C C C E C C C  IBI IIDII";
        List<ItemStack> ingredients=new ArrayList<>();
        for(char key:p.toCharArray()) ingredients.add(switch(key){
            case 'C' -> new ItemStack(ModItems.COMET_FRUIT.get());
            case 'E' -> new ItemStack(Items.ENDER_PEARL);
            case 'B' -> new ItemStack(Items.BEACON);
            case 'D' -> new ItemStack(ModItems.AUTOMATIC_COMPONENT.get());
            case 'I' -> new ItemStack(ModItems.CRYSTAL_INGOT.get());
            default -> ItemStack.EMPTY;
        });
        return new Recipe(List.copyOf(ingredients),new ItemStack(ModItems.WIRELESS_ENERGY_TRANSMITTER.get()),
            new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(),1000));
    }

    private static Recipe logistics(){ return dry("      IEI  ECE  IEI IIKII",ModItems.CRYSTAL_LOGISTICS.get()); }
    private static Recipe breeder(){ return dry(" III ISSSIIKOKIIRGRI III ",ModItems.ANIMAL_BREEDER.get()); }
    private static Recipe terrain(){ return dry(" III ISDSIIRPRIIKCKI III ",ModItems.TERRAIN_PROCESSOR.get()); }
    private static Recipe processor(){ return dry("IIIIIIKWKIIKHKIIKCKIIRSRI",ModItems.CRAFTING_PROCESSOR.get()); }
    /**
     * Shared table for the four recipes above. Every result uses FluidStack.EMPTY, so hasFluid
     * always passes for them.
     */
    private static Recipe dry(String p,Item result){
        List<ItemStack> inputs=new ArrayList<>();
        for(char key:p.toCharArray()) inputs.add(switch(key){
            case 'I'->new ItemStack(ModItems.CRYSTAL_INGOT.get()); case 'K'->new ItemStack(ModItems.COMET_FRUIT.get());
            case 'S'->new ItemStack(Items.REDSTONE); case 'E'->new ItemStack(Items.ENDER_PEARL);
            case 'R'->new ItemStack(Items.COMPARATOR); case 'H'->new ItemStack(Items.HOPPER);
            case 'O'->new ItemStack(Items.DROPPER); case 'G'->new ItemStack(ModItems.GUIDANCE_COMPONENT.get());
            case 'C'->new ItemStack(ModItems.CRYSTAL_STEEL_DEVICE_CASING.get()); case 'D'->new ItemStack(Items.DIAMOND_PICKAXE);
            case 'W'->new ItemStack(Items.CRAFTER); case 'P'->new ItemStack(ModItems.COMPONENT_SUBSTRATE.get());
            default->ItemStack.EMPTY;});
        return new Recipe(List.copyOf(inputs),new ItemStack(result),FluidStack.EMPTY);
    }
    /**
     * Returns the shared list itself; it was built with List.of, so callers cannot add or remove
     * recipes.
     */
    public static List<Recipe> all(){return RECIPES;}
    /**
     * Returns null when no recipe's layout fits. Only items are tested here, so the caller must
     * still check hasFluid on the result.
     */
    public static Recipe find(Container grid){return RECIPES.stream().filter(r->r.matchesItems(grid)).findFirst().orElse(null);}
}
