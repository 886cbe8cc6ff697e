// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

/** Text that may be styled; here its plain string. */
public interface FormattedText {
    String getString();
}
