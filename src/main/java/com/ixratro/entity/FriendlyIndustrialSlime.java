package com.ixratro.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

/** A tame industrial slime: the slimes a dead one splits into take after it. */
@EventBusSubscriber(modid = "ixratro")
public abstract class FriendlyIndustrialSlime extends Slime {
    protected FriendlyIndustrialSlime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    /** Takes on what the parent passes to its offspring. */
    protected void inheritFrom(FriendlyIndustrialSlime parent) {
    }

    @SubscribeEvent
    public static void onSplit(MobSplitEvent event) {
        if (event.getParent() instanceof FriendlyIndustrialSlime parent) {
            for (Mob child : event.getChildren()) {
                if (child instanceof FriendlyIndustrialSlime friendly) {
                    friendly.inheritFrom(parent);
                }
            }
        }
    }
}
