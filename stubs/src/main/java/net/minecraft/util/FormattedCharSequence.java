// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.util;

/** Text laid out for drawing; the stand-in draws none of it. */
public interface FormattedCharSequence {
}
