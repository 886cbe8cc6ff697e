// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text's colour and whether it is obfuscated; other formatting is not kept. */
public final class Style {
    public static final Style EMPTY = new Style(null, null);
    private final TextColor color;
    private final Boolean obfuscated;

    private Style(TextColor color, Boolean obfuscated) {
        this.color = color;
        this.obfuscated = obfuscated;
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isObfuscated() {
        return obfuscated == Boolean.TRUE;
    }

    public Style withColor(TextColor color) {
        return new Style(color, obfuscated);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withObfuscated(Boolean obfuscated) {
        return new Style(color, obfuscated);
    }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.OBFUSCATED) {
            return withObfuscated(true);
        }
        TextColor formatColor = TextColor.fromLegacyFormat(format);
        return formatColor == null ? this : withColor(formatColor);
    }

    /** This style, with what it leaves unset taken from the given one. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, obfuscated != null ? obfuscated : parent.obfuscated);
    }
}
