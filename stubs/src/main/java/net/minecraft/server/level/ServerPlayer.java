// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    /** Ticks as a living entity, then closes a menu that is no longer valid, else sends its changes to the client. */
    @Override
    public void tick() {
        // The game broadcasts the menu's changes before it checks the menu is still valid, so a
        // menu that just became invalid gets one last update there but none here.
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        } else if (containerMenu != null) {
            containerMenu.broadcastChanges();
        }
    }

    /** The message goes to the client's player. */
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // This goes straight to the client's player in the same process, where the game sends a
        // system chat packet over the connection.
        Minecraft.getInstance().player.displayClientMessage(message, overlay);
    }

    /** A system message in the player's chat. */
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    /** Builds the server menu, then has the client build its menu from the same buffer and open the screen. */
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buffer -> {
        });
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            // The game also shows spectators a red message that they can't open the container;
            // this stub just returns empty.
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraData.accept(buffer);
        Minecraft.getInstance().handleOpenScreen(menu.getType(), containerCounter, provider.getDisplayName(), buffer);
        containerMenu = menu;
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu changed, int slot, ItemStack stack) {
                Minecraft.getInstance().handleContainerChange(changed.containerId, slot, stack);
            }

            @Override
            public void sendCarriedChange(AbstractContainerMenu changed, ItemStack stack) {
                Minecraft.getInstance().handleContainerChange(changed.containerId, -1, stack);
            }

            @Override
            public void sendDataChange(AbstractContainerMenu changed, int id, int value) {
                Minecraft.getInstance().handleContainerData(changed.containerId, id, value);
            }
        });
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            Minecraft.getInstance().handleContainerClose(containerMenu.containerId);
        }
        super.closeContainer();
    }
}
