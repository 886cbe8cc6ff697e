// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's view of the server level: the same block states, and block entities of its own,
 * made from the server's block entity types and their update tags.
 */
public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Map<BlockPos, BlockEntity> sources = new HashMap<>();
    private final Map<BlockPos, BlockEntity> copies = new HashMap<>();

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** The server's clock, which the client follows. */
    @Override
    public long getGameTime() {
        return server.getGameTime();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return server.getBlockState(pos);
    }

    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity copy = getBlockEntity(packet.getPos());
        if (copy != null) {
            copy.onDataPacket(null, packet, registryAccess());
        }
    }

    /** One the client set itself, else its copy of the server's. */
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity own = super.getBlockEntity(pos);
        if (own != null) {
            return own;
        }
        BlockEntity source = server.getBlockEntity(pos);
        if (source == null) {
            return null;
        }
        if (sources.get(pos) != source) {
            BlockEntity copy = source.getType().create(pos, source.getBlockState());
            copy.setLevel(this);
            copy.handleUpdateTag(source.getUpdateTag(registryAccess()), registryAccess());
            sources.put(pos, source);
            copies.put(pos, copy);
        }
        BlockEntity copy = copies.get(pos);
        copy.setBlockState(source.getBlockState());
        return copy;
    }
}
