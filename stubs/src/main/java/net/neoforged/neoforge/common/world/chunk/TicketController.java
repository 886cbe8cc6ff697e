// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.common.world.chunk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/**
 * Forces chunks on behalf of owners (block positions); a chunk stays forced while any owner of any
 * controller holds a ticket on it. Usable once registered through {@link RegisterTicketControllersEvent}.
 */
public final class TicketController {
    private final ResourceLocation id;
    private final Map<ServerLevel, Map<Long, Set<BlockPos>>> tickets = new HashMap<>();
    boolean registered;

    public TicketController(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }

    public boolean forceChunk(ServerLevel level, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        if (!registered) {
            throw new IllegalStateException("Ticket controller " + id + " is not registered");
        }
        Map<Long, Set<BlockPos>> byChunk = tickets.computeIfAbsent(level, unused -> new HashMap<>());
        long chunk = ChunkPos.asLong(chunkX, chunkZ);
        Set<BlockPos> owners = byChunk.computeIfAbsent(chunk, unused -> new HashSet<>());
        boolean changed = add ? owners.add(owner.immutable()) : owners.remove(owner);
        if (owners.isEmpty()) {
            byChunk.remove(chunk);
        }
        if (changed) {
            level.updateChunkTicket(chunkX, chunkZ, add);
        }
        return changed;
    }
}
