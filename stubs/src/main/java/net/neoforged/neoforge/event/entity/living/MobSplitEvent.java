// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.event.entity.living;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired on the game bus when a mob splits into children on death (slimes); cancelling keeps the children out of the level. */
public class MobSplitEvent extends Event implements ICancellableEvent {
    private final Mob parent;
    private final List<Mob> children;

    public MobSplitEvent(Mob parent, List<Mob> children) {
        this.parent = parent;
        this.children = children;
    }

    public Mob getParent() {
        return parent;
    }

    public List<Mob> getChildren() {
        return children;
    }
}
