// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

/** The client's text for a key in the language in force. */
public final class I18n {
    private I18n() {
    }

    public static String get(String key, Object... args) {
        return String.format(Language.getInstance().getOrDefault(key), args);
    }
}
