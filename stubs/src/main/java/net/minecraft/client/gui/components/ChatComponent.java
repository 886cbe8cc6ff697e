// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The chat; it keeps the messages shown in it, and draws nothing. */
public class ChatComponent {
    private final List<Component> allMessages = new ArrayList<>();

    public void addMessage(Component message) {
        allMessages.add(message);
    }

    /** Stand-in only: the messages shown so far, so a run can read them. */
    public List<Component> getMessages() {
        return allMessages;
    }
}
