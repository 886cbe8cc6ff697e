// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.serialization;

/** Stand-in for DataFixerUpper's map codec: the blocks name one, nothing here encodes with it. */
public class MapCodec<A> {
}
