/*
 * Opens the field guide screen on the client, replacing whatever screen is shown now.
 */
package com.ixratro.client;

import com.ixratro.client.gui.FieldGuideScreen;

import net.minecraft.client.Minecraft;

public final class FieldGuideClient {
    private FieldGuideClient() {
    }

    public static void open() {
        Minecraft.getInstance().setScreen(new FieldGuideScreen());
    }
}
