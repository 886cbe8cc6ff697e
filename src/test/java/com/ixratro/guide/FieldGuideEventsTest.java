/*
 * Checks the first-join gift. A new TestWorld joins its player, who should then hold exactly one
 * field guide and see a gold chat line. Logging in again with the same profile must not add a
 * second guide. Writing the common config with giveOnFirstJoin set to false must suppress both the
 * guide and the message.
 */
package com.ixratro.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixratro.TestWorld;
import com.ixratro.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import org.junit.jupiter.api.Test;

/** A player joining for the first time gets one field guide and a gold chat line, once. */
class FieldGuideEventsTest {
    /**
     * The config file sits under the directory named by the fml.configDir system property, or
     * under "config" when that property is unset.
     */
    private static final Path CONFIG = Path.of(System.getProperty("fml.configDir", "config"), "ixratro-common.toml");

    /**
     * Adds up the counts of every slot holding a field guide, so two guides in one stack or in
     * separate slots both count as 2.
     */
    private static int guides(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        int count = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            count += inventory.getItem(slot).is(ModItems.FIELD_GUIDE.get()) ? inventory.getItem(slot).getCount() : 0;
        }
        return count;
    }

    @Test
    void aNewPlayerGetsOneGuideAndKeepsOneAfterLoggingInAgain() {
        TestWorld world = new TestWorld();
        assertEquals(1, guides(world.player));
        Component message = Minecraft.getInstance().gui.getChat().getMessages().getLast();
        assertEquals("You received the Industrial Crops Field Guide. Use it to open it.", message.getString());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GOLD), message.getStyle().getColor());

        world.server.getPlayerList().remove(world.player);
        // A fresh ServerPlayer with the same game profile stands in for the same player logging
        // back in.
        ServerPlayer again = new ServerPlayer(world.server, world.level, world.player.getGameProfile());
        world.server.getPlayerList().placeNewPlayer(again);
        assertEquals(1, guides(again));
    }

    @Test
    void configOffGivesNothing() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "[field_guide]\ngiveOnFirstJoin = false\n");
        try {
            // The chat size is taken before the world is created, so any line added by the join
            // would change it.
            int messages = Minecraft.getInstance().gui.getChat().getMessages().size();
            assertEquals(0, guides(new TestWorld().player));
            assertEquals(messages, Minecraft.getInstance().gui.getChat().getMessages().size());
        } finally {
            // Deleting the file in finally restores the default config for the tests that run
            // afterwards.
            Files.delete(CONFIG);
        }
    }
}
