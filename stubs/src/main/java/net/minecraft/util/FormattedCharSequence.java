// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.util;

/** Text laid out for drawing; the stand-in keeps it as the plain string it shows. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    /** The shown text (a stand-in member, so that drawn lines can be recorded). */
    String plainText();
}
