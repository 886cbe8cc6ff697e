// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.GameRenderer;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

/** The client: its level, its player, the open screen, and the packets the server sends it. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The size of the scaled window screens are laid out in. */
    private static final int GUI_WIDTH = 480;
    private static final int GUI_HEIGHT = 270;

    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private ServerPlayer connectedPlayer;
    private final LanguageManager languageManager = new LanguageManager();
    private final SoundManager soundManager = new SoundManager();

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /** Reloads the resources; of them the stand-in has the text, in the selected language. */
    public CompletableFuture<Void> reloadResourcePacks() {
        // The returned future is already complete here, unlike Minecraft, whose reload runs over
        // later frames and completes the future only when it finishes.
        ModLoader.loadLanguage(languageManager.getSelected());
        return CompletableFuture.completedFuture(null);
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        // A null screen stays null here, unlike Minecraft, which opens the title screen when there
        // is no level.
        this.screen = screen;
        if (screen != null) {
            // Screens always get the fixed 480 by 270 size here, unlike Minecraft, which passes
            // the window's current GUI-scaled width and height.
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Joins the integrated server as its player. */
    public void joinServer(MinecraftServer server, ServerPlayer serverPlayer) {
        this.connectedPlayer = serverPlayer;
        this.screen = null;
        this.level = new ClientLevel(server.overworld());
        this.player = new LocalPlayer(level, serverPlayer.getGameProfile());
        this.player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        gameRenderer.getMainCamera().setup(player);
        this.gameMode = new MultiPlayerGameMode(serverPlayer);
    }

    /** The server player this client is connected as; null while no server accepted it. */
    public ServerPlayer getConnectedPlayer() {
        return connectedPlayer;
    }

    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        MenuScreens.create(type, this, containerId, title, extraData);
    }

    /** A slot (or, for slot -1, the carried stack) of the open menu changed on the server. */
    public void handleContainerChange(int containerId, int slot, ItemStack stack) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            if (slot == -1) {
                menu.setCarried(stack);
            } else {
                menu.setItem(slot, 0, stack);
            }
        }
    }

    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        if (level != null) {
            level.handleBlockEntityData(packet);
        }
    }

    public void handleContainerData(int containerId, int id, int value) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.setData(id, value);
        }
    }

    public void handleContainerClose(int containerId) {
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) {
            player.containerMenu = null;
            setScreen(null);
        }
    }
}
