// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** The players on the server; a player who leaves is saved, and loaded again when they rejoin. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    /** The saved player data, by player id (the host keeps it in the world's playerdata folder). */
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** A player joins: their saved data is loaded, then the logged-in event is fired. */
    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public Optional<CompoundTag> load(ServerPlayer player) {
        Optional<CompoundTag> saved = Optional.ofNullable(playerData.get(player.getGameProfile().getId()));
        saved.ifPresent(player::load);
        return saved;
    }

    protected void save(ServerPlayer player) {
        playerData.put(player.getGameProfile().getId(), player.saveWithoutId(new CompoundTag()));
    }

    /** A player leaves: they are saved and taken out of the level. */
    public void remove(ServerPlayer player) {
        save(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }
}
