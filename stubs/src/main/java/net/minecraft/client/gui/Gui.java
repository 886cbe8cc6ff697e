// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/** The in-game overlay: the message above the hotbar and the chat. Nothing is drawn. */
public class Gui {
    private final ChatComponent chat = new ChatComponent();
    private Component overlayMessageString;

    public void setOverlayMessage(Component component, boolean animateColor) {
        this.overlayMessageString = component;
    }

    /** Stand-in only: the message last shown above the hotbar, so a run can read it. */
    public Component getOverlayMessage() {
        return overlayMessageString;
    }

    public ChatComponent getChat() {
        return chat;
    }
}
