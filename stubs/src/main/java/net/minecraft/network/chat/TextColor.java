// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private static final Map<ChatFormatting, TextColor> LEGACY_FORMAT_TO_COLOR = new EnumMap<>(ChatFormatting.class);
    private final String name;

    private TextColor(String name) {
        this.name = name;
    }

    /** The colour of a colour format, the same object each time; null for the other formats. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        if (format.ordinal() > ChatFormatting.WHITE.ordinal()) {
            return null;
        }
        return LEGACY_FORMAT_TO_COLOR.computeIfAbsent(format, key -> new TextColor(key.name().toLowerCase(java.util.Locale.ROOT)));
    }

    @Override
    public String toString() {
        return name;
    }
}
