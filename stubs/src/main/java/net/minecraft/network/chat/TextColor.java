// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class TextColor {
    /** The RGB values of the sixteen colour formats, in their order. */
    private static final int[] LEGACY_RGB = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final Map<ChatFormatting, TextColor> LEGACY_FORMAT_TO_COLOR = new EnumMap<>(ChatFormatting.class);
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The colour of a colour format, the same object each time; null for the other formats. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        if (format.ordinal() > ChatFormatting.WHITE.ordinal()) {
            return null;
        }
        return LEGACY_FORMAT_TO_COLOR.computeIfAbsent(format,
                key -> new TextColor(LEGACY_RGB[key.ordinal()], key.name().toLowerCase(java.util.Locale.ROOT)));
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF, String.format("#%06X", rgb & 0xFFFFFF));
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
