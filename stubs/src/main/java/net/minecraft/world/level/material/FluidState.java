// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isSource() {
        return type instanceof FlowingFluid flowing && flowing.getSource() == type;
    }

    /** The block that stands for this fluid in the level. */
    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(TagKey<Fluid> tag) {
        for (Holder<Fluid> member : BuiltInRegistries.FLUID.getTagOrEmpty(tag)) {
            if (member.value() == type) {
                return true;
            }
        }
        return false;
    }
}
