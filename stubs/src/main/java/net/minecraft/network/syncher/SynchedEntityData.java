// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

/** An entity's synced values, defined once when the entity is made; the server's copy is the one read. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Object[] values;

    private SynchedEntityData(Object[] values) {
        this.values = values;
    }

    /** A new key for [owner]: numbered after those of its superclasses. */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.merge(owner, 1, Integer::sum) - 1;
        for (Class<?> parent = owner.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
            id += NEXT_ID.getOrDefault(parent, 0);
        }
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) values[key.id()];
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        values[key.id()] = value;
    }

    public static class Builder {
        private final Map<Integer, Object> defined = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            defined.put(key.id(), value);
            return this;
        }

        public SynchedEntityData build() {
            Object[] values = new Object[defined.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1];
            defined.forEach((id, value) -> values[id] = value);
            return new SynchedEntityData(values);
        }
    }
}
