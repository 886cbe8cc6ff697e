package com.ixratro.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * World-wide satellite network: launch counters plus the individual satellites in orbit, each with its own tier and
 * durability. Mining draws wear from a satellite that reaches the area.
 */
public final class SatelliteNetworkData extends SavedData {
    private static final String NAME = "ixratro_satellites";

    /** Default durability by tier, used when rebuilding the fleet from a save without a satellite list. */
    public static final int[] DEFAULT_DURABILITY = {0, 1811, 3592, 10223};
    /** Furthest area that a satellite of a given tier can reach (1 Small, 2 Medium, 3 Large). */
    public static final int[] REACH = {0, 1, 2, 3};
    public static final int AREAS = 3;

    /** One satellite in orbit. */
    public static final class Satellite {
        public final int id;
        public final int tier;
        public int durability;
        public final int maxDurability;

        Satellite(int id, int tier, int durability, int maxDurability) {
            this.id = id;
            this.tier = tier;
            // Max is at least 1 and durability is clamped into [0, max], so a stored 5000 against
            // a max of 1811 loads as 1811.
            this.maxDurability = Math.max(1, maxDurability);
            this.durability = Math.max(0, Math.min(this.maxDurability, durability));
        }
    }

    private final int[] launched = new int[4];
    private final List<Satellite> satellites = new ArrayList<>();
    private int nextId = 1;
    private int destroyed;

    /**
     * Satellite data is kept on the overworld only, so every dimension sees the same single
     * instance.
     */
    private static final SavedData.Factory<SatelliteNetworkData> FACTORY =
            new SavedData.Factory<>(SatelliteNetworkData::new, SatelliteNetworkData::load, null);

    public static SatelliteNetworkData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        return overworld.getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public static int total(MinecraftServer server) {
        return get(server).total();
    }

    public static int defaultDurability(int tier) {
        return tier >= 1 && tier <= 3 ? DEFAULT_DURABILITY[tier] : 0;
    }

    public static int reach(int tier) {
        return tier >= 1 && tier <= 3 ? REACH[tier] : 0;
    }

    public void launch(int tier, int durability, int maxDurability) {
        if (tier >= 1 && tier <= 3) {
            launched[tier]++;
            // The launch counter grows even when no satellite enters orbit, and ids advance only
            // for satellites actually added.
            if (durability > 0) satellites.add(new Satellite(nextId++, tier, durability, maxDurability));
            setDirty();
        }
    }

    /** Read-only view of the satellites in orbit. */
    public List<Satellite> satellites() {
        return Collections.unmodifiableList(satellites);
    }

    public int launchedCount(int tier) {
        return tier >= 1 && tier <= 3 ? launched[tier] : 0;
    }

    /** Satellites of this tier still keeping orbit. */
    public int count(int tier) {
        int n = 0;
        for (Satellite s : satellites) if (s.tier == tier) n++;
        return n;
    }

    public int total() {
        return satellites.size();
    }

    public int destroyedCount() {
        return destroyed;
    }

    /** Total durability left across the tier's satellites. */
    public long durability(int tier) {
        long sum = 0;
        for (Satellite s : satellites) if (s.tier == tier) sum += s.durability;
        return sum;
    }

    /** Total max durability across the tier's satellites. */
    public long maxDurability(int tier) {
        long sum = 0;
        for (Satellite s : satellites) if (s.tier == tier) sum += s.maxDurability;
        return sum;
    }

    /** Furthest area any satellite in orbit can reach; 0 when nothing orbits. */
    public int maxReach() {
        int best = 0;
        for (Satellite s : satellites) best = Math.max(best, reach(s.tier));
        return best;
    }

    /** Satellite to work [area]: the smallest tier that reaches it, then the most worn; null if none can. */
    @Nullable
    public Satellite assign(int area) {
        Satellite best = null;
        for (Satellite s : satellites) {
            // Strict comparisons keep the earliest satellite in list order on a full tie. For area
            // 2, tier 1 (reach 1) is skipped and a tier 2 wins over any tier 3. An area of 0 or
            // below is reached by every satellite.
            if (reach(s.tier) >= area && s.durability > 0
                    && (best == null || s.tier < best.tier || (s.tier == best.tier && s.durability < best.durability))) {
                best = s;
            }
        }
        return best;
    }

    /** Apply wear; true when the satellite was worn out and removed from orbit. */
    public boolean wear(Satellite satellite, int amount) {
        // Durability never drops below 0, and any wear that reaches 0 takes the satellite out of
        // orbit and counts it as destroyed.
        satellite.durability = Math.max(0, satellite.durability - amount);
        boolean gone = satellite.durability <= 0;
        if (gone) {
            satellites.remove(satellite);
            destroyed++;
        }
        // Marked dirty on every call, since partial wear also changes saved state.
        setDirty();
        return gone;
    }

    private static SatelliteNetworkData load(CompoundTag tag, HolderLookup.Provider registries) {
        SatelliteNetworkData data = new SatelliteNetworkData();
        data.launched[1] = tag.getInt("Small");
        data.launched[2] = tag.getInt("Medium");
        data.launched[3] = tag.getInt("Large");
        data.destroyed = tag.getInt("Destroyed");
        // Ids start at 1 even when the save has no counter.
        data.nextId = Math.max(1, tag.getInt("NextId"));
        if (tag.contains("Satellites", Tag.TAG_LIST)) { // saved satellite list
            ListTag list = tag.getList("Satellites", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.getCompound(i);
                int tier = entry.getInt("Tier");
                // Entries with a tier outside 1 to 3 are dropped on load.
                if (tier < 1 || tier > 3) continue;
                data.satellites.add(new Satellite(entry.getInt("Id"), tier, entry.getInt("Durability"), entry.getInt("Max")));
            }
        } else { // no satellite list saved: rebuild it from the launch counts at default durability
            // Every counted launch becomes a satellite at full default durability, numbered from
            // nextId onward.
            for (int tier = 1; tier <= 3; tier++) {
                for (int j = 0; j < data.launched[tier]; j++) {
                    int full = defaultDurability(tier);
                    data.satellites.add(new Satellite(data.nextId++, tier, full, full));
                }
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("Small", launched[1]);
        tag.putInt("Medium", launched[2]);
        tag.putInt("Large", launched[3]);
        tag.putInt("Destroyed", destroyed);
        tag.putInt("NextId", nextId);
        ListTag list = new ListTag();
        for (Satellite s : satellites) {
            CompoundTag entry = new CompoundTag();
            entry.putInt("Id", s.id);
            entry.putInt("Tier", s.tier);
            entry.putInt("Durability", s.durability);
            entry.putInt("Max", s.maxDurability);
            list.add(entry);
        }
        // The list is always written, so the rebuild branch in load only runs for saves made
        // without it.
        tag.put("Satellites", list);
        return tag;
    }
}
