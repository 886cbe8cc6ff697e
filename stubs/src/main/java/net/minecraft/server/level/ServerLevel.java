// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Forced chunks by key, with the number of tickets holding each. */
    private final Map<Long, Integer> chunkTickets = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** The chunks some ticket keeps loaded. */
    public Set<Long> getForcedChunks() {
        return Set.copyOf(chunkTickets.keySet());
    }

    /** A forced-chunk ticket taken ({@code add}) or given back. */
    public void updateChunkTicket(int chunkX, int chunkZ, boolean add) {
        chunkTickets.merge(ChunkPos.asLong(chunkX, chunkZ), add ? 1 : -1, (a, b) -> a + b == 0 ? null : a + b);
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xOffset, double yOffset, double zOffset, double speed) {
        return 0;
    }

    /** The block entity's update packet goes to the client. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            Minecraft.getInstance().handleBlockEntityData(packet);
        }
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    /**
     * One game tick: the clock advances, every block entity runs the ticker its block gives it,
     * then each player here sends its open menu's changes.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (BlockEntity blockEntity : blockEntityList()) {
            if (!blockEntity.isRemoved()) {
                tickBlockEntity(blockEntity);
            }
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level() == this) {
                player.tick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) blockEntity.getBlockState()
                .getTicker(this, blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
        }
    }
}
