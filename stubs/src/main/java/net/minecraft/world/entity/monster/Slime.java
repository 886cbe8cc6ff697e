// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

/** A slime of size 1 to 127: health is the size squared, and one bigger than 1 splits into 2-4 halves when it dies. */
public class Slime extends Mob {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        setSize(1, true);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size, boolean resetHealth) {
        this.size = Math.min(Math.max(size, 1), 127);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.size * this.size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2F + 0.1F * this.size);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(this.size);
        if (resetHealth) {
            setHealth(getMaxHealth());
        }
    }

    /** Size 1, 2 or 4 at random. */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData spawnGroupData) {
        // Difficulty is ignored here, while Minecraft may raise the size one step with a chance of
        // half the difficulty's special multiplier, so 1 can become 2 and 2 can become 4.
        setSize(1 << random.nextInt(3), true);
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    /** A dead slime bigger than 1 leaves 2-4 of half its size, named as it was, unless a MobSplitEvent listener cancels. */
    @Override
    public void remove(RemovalReason reason) {
        if (!level().isClientSide() && size > 1 && isDeadOrDying()) {
            List<Mob> children = new ArrayList<>();
            int count = 2 + random.nextInt(3);
            for (int i = 0; i < count; i++) {
                Slime child = (Slime) getType().create(level());
                if (child != null) {
                    if (isPersistenceRequired()) {
                        child.setPersistenceRequired();
                    }
                    // Children here take only the name and persistence, while Minecraft's split
                    // also copies the no-AI flag and invulnerability.
                    child.setCustomName(getCustomName());
                    child.setSize(size / 2, true);
                    child.moveTo(getX() + ((i % 2) - 0.5F) * size / 4.0F, getY() + 0.5D,
                            getZ() + ((i / 2) - 0.5F) * size / 4.0F, random.nextInt(360), 0.0F);
                    children.add(child);
                }
            }
            if (!NeoForge.EVENT_BUS.post(new MobSplitEvent(this, children)).isCanceled()) {
                children.forEach(level()::addFreshEntity);
            }
        }
        super.remove(reason);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Size", size - 1);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        setSize(tag.getInt("Size") + 1, false);
    }
}
