// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package com.mojang.datafixers.types;

/** Stand-in for DataFixerUpper's type: block-entity types are built without one. */
public abstract class Type<A> {
}
