// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text's colour; other formatting is not kept. */
public final class Style {
    public static final Style EMPTY = new Style(null);
    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public TextColor getColor() {
        return color;
    }

    public Style applyFormat(ChatFormatting format) {
        TextColor formatColor = TextColor.fromLegacyFormat(format);
        return formatColor == null ? this : new Style(formatColor);
    }
}
