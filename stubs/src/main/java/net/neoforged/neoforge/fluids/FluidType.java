// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The shared properties of a fluid's source and flowing forms, registered in NeoForge's fluid-type registry. */
public class FluidType {
    public FluidType(Properties properties) {
    }

    /** "fluid_type." and the type's registry id, dotted. */
    public String getDescriptionId() {
        ResourceLocation id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return "fluid_type." + id.getNamespace() + "." + id.getPath();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public static final class Properties {
        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }
    }
}
