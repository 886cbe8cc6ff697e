package com.ixratro.registry;

import com.ixratro.screen.CraftingProcessorMenu;
import com.ixratro.screen.IntegratedSmeltingFurnaceMenu;
import com.ixratro.screen.IronMixerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "ixratro");

    public static final DeferredHolder<MenuType<?>, MenuType<IntegratedSmeltingFurnaceMenu>> INTEGRATED_SMELTING_FURNACE =
            MENUS.register("integrated_smelting_furnace", () -> IMenuTypeExtension.create(IntegratedSmeltingFurnaceMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<IronMixerMenu>> IRON_MIXER =
            MENUS.register("iron_mixer", () -> new MenuType<>(IronMixerMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<CraftingProcessorMenu>> CRAFTING_PROCESSOR =
            MENUS.register("crafting_processor", () -> IMenuTypeExtension.create(CraftingProcessorMenu::new));

    private ModMenus() {
    }
}
