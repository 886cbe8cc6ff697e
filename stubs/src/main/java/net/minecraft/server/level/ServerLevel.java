// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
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
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    /** Forced chunks by key, with the number of tickets holding each. */
    private final Map<Long, Integer> chunkTickets = new HashMap<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final DifficultyInstance difficulty = new DifficultyInstance();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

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

    /** The block entity's update packet goes to the client. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            Minecraft.getInstance().handleBlockEntityData(packet);
        }
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return difficulty;
    }

    /** Particles are not shown in the stand-in; returns how many the players would have been sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset,
            double yOffset, double zOffset, double speed) {
        return count * server.getPlayerList().getPlayers().size();
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public void addNewPlayer(ServerPlayer player) {
        entities.add(player);
    }

    /**
     * One game tick: the clock advances, every block entity runs the ticker its block gives it,
     * then every entity ticks (players send their open menu's changes), mobs far from players
     * despawn, and removed entities leave the level.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (BlockEntity blockEntity : blockEntityList()) {
            if (!blockEntity.isRemoved()) {
                tickBlockEntity(blockEntity);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                if (entity instanceof Mob mob) {
                    mob.checkDespawn();
                }
                if (!entity.isRemoved()) {
                    entity.tick();
                }
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) blockEntity.getBlockState()
                .getTicker(this, blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
        }
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
