/*
 * Switches the game language and checks the mod names JEI's ModIdHelper returns for the carrote
 * ids and for minecraft, before and after restoring English.
 */
package com.ixratro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;

import mezz.jei.library.helpers.ModIdHelper;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** In zh_cn, JEI names the carrote mods by their translated group names; other cases keep JEI's own names. */
class JeiModNameLocalizationTest {
    private static void select(String language) {
        Minecraft.getInstance().getLanguageManager().setSelected(language);
        // Reloading resource packs loads the selected language's translations, which the name
        // lookup reads.
        Minecraft.getInstance().reloadResourcePacks();
    }

    @Test
    void zhCnNamesTheCarroteModsByTheirGroups() {
        // Creating a TestWorld sets up the game before the language manager is used; the object
        // itself is not kept.
        new TestWorld();
        ModIdHelper jei = new ModIdHelper();
        try {
            select("zh_cn");
            // In zh_cn the two carrote ids get the translated group names, while minecraft keeps
            // its own name.
            assertEquals("胡萝卜特", jei.getModNameForModId("carrote"));
            assertEquals("胡萝卜特饰品", jei.getModNameForModId("carrote_curios"));
            assertEquals("Minecraft", jei.getModNameForModId("minecraft"));
        } finally {
            // Restores en_us in a finally block so later tests see English even when an assertion
            // here fails.
            select("en_us");
        }
        // Back in en_us, carrote_curios gets JEI's own capitalized form of the id rather than a
        // translated name.
        assertEquals("Carrote_curios", jei.getModNameForModId("carrote_curios"));
    }
}
