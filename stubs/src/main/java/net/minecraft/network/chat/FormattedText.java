// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

/** Text that may be styled; here its plain string. */
public interface FormattedText {
    String getString();

    /** Receives each run of text with its style; a present result ends the visit. */
    interface StyledContentConsumer<T> {
        java.util.Optional<T> accept(Style style, String text);
    }
}
