// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.core.component;

/** A kind of value an item stack can carry. */
public interface DataComponentType<T> {
    static <T> DataComponentType<T> simple(String name) {
        return new DataComponentType<>() {
            @Override
            public String toString() {
                return "minecraft:" + name;
            }
        };
    }
}
