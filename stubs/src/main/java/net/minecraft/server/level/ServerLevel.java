// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    /** Particles are not drawn; the answer is how many would have been sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        return count;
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
