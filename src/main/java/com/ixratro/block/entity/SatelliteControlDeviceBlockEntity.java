/*
 * Runs a satellite mining controller. On the server, every 20 ticks it finds the best satellite
 * receiver and the nearest item network terminal within 8 blocks on each axis, and copies tier
 * counts and durability from the shared network data. Every tick it picks a status; while mining
 * it spends 200 energy per tick, advances progress and, at the end of each area's cycle, rolls an
 * item into the terminal and wears the assigned satellite. A ContainerData view feeds these values
 * to the menu in 16-bit pieces, and only energy, run settings, progress and the mined total are
 * saved.
 */
package com.ixratro.block.entity;

import com.ixratro.block.SatelliteControlDeviceBlock;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.SatelliteControlMenu;
import com.ixratro.world.SatelliteNetworkData;
import com.ixratro.world.SpaceMiningAreas;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public final class SatelliteControlDeviceBlockEntity extends BlockEntity implements MenuProvider {
    public static final int ENERGY_CAPACITY = 1_000_000;
    public static final int INPUT_RATE = 50_000;
    public static final int ENERGY_PER_TICK = 200;
    public static final int RANGE = 8;
    public static final int DATA_COUNT = 24;
    /**
     * Status codes are returned by evaluate and exposed at container data index 6.
     */
    public static final int STATUS_MINING = 0;
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_NO_RECEIVER = 2;
    public static final int STATUS_RECEIVER_OFFLINE = 3;
    public static final int STATUS_NO_TERMINAL = 4;
    public static final int STATUS_NO_SATELLITE = 5;
    public static final int STATUS_NO_ENERGY = 6;
    /**
     * Bit flags combined by flags() into data index 2; a found and linked receiver with running
     * set gives 1 | 2 | 8 = 11.
     */
    public static final int FLAG_RECEIVER = 1;
    public static final int FLAG_LINKED = 2;
    public static final int FLAG_TERMINAL = 4;
    public static final int FLAG_RUNNING = 8;
    public static final int FLAG_LOST = 16;

    private final Energy energy = new Energy();
    /**
     * Mining area 1 to 3, kept in that range by selectArea and loadAdditional; it selects the
     * cycle length and the item roll.
     */
    private int area = 1;
    private boolean running;
    /**
     * Ticks toward the current area's cycle; reset whenever mining stops for any reason other than
     * lack of energy.
     */
    private int progress;
    private long mined;
    private int status = STATUS_IDLE;
    /**
     * Set to 100 after a wear call reports true and decremented each tick, raising FLAG_LOST while
     * above zero.
     */
    private int lostTicks;
    /**
     * Set only by scan, and terminalPos is also cleared by mineOnce; neither is saved, so they are
     * rebuilt by the first scan after loading.
     */
    @Nullable private BlockPos receiverPos;
    @Nullable private BlockPos terminalPos;
    private boolean receiverLinked;
    /**
     * Indexed directly by tier 1 to 3 as filled by snapshot; slot 0 is not written.
     */
    private final int[] counts = new int[4];
    private final long[] durability = new long[4];
    private final long[] maxDurability = new long[4];
    private int maxReach;

    /**
     * Read-only view for the menu: 0-1 energy halves, 2 flags, 3 area, 4 reach, 5 progress, 6
     * status, 7-9 tier counts, 10-15 durability halves, 16-21 max durability halves, 22-23 mined
     * halves; writes are ignored.
     */
    private final ContainerData data = new ContainerData() {
        @Override public int get(int index) {
            return switch (index) {
                case 0 -> split(energy.getEnergyStored(), 0);
                case 1 -> split(energy.getEnergyStored(), 1);
                case 2 -> flags();
                case 3 -> area;
                case 4 -> maxReach;
                case 5 -> progress;
                case 6 -> status;
                case 22 -> split(clampInt(mined), 0);
                case 23 -> split(clampInt(mined), 1);
                default -> {
                    if (index >= 7 && index <= 9) yield Math.min(Short.MAX_VALUE, counts[index - 6]);
                    // Two slots per tier: index 13 gives tier (13 - 10) / 2 + 1 = 2 and half (13 -
                    // 10) % 2 = 1, the high half of tier 2 durability.
                    if (index >= 10 && index <= 15)
                        yield split(clampInt(durability[(index - 10) / 2 + 1]), (index - 10) % 2);
                    if (index >= 16 && index <= 21)
                        yield split(clampInt(maxDurability[(index - 16) / 2 + 1]), (index - 16) % 2);
                    yield 0;
                }
            };
        }

        @Override public void set(int index, int value) {
        }

        @Override public int getCount() {
            return DATA_COUNT;
        }
    };

    /**
     * Clamps a long into 0..Integer.MAX_VALUE before splitting, so a mined total above that limit
     * shows as Integer.MAX_VALUE.
     */
    private static int clampInt(long value) {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, value));
    }

    // Container data syncs 16-bit values, so larger ints are sent as low and high halves.
    private static int split(int value, int half) {
        // For 1,000,000 (0xF4240) the low half is 16,960 and the high half 15, and 15 * 65,536 +
        // 16,960 rebuilds it; the unsigned shift keeps the high half non-negative.
        return half == 0 ? value & 0xFFFF : value >>> 16;
    }

    public SatelliteControlDeviceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SATELLITE_CONTROL_DEVICE.get(), pos, state);
    }

    private int flags() {
        int result = 0;
        if (receiverPos != null) result |= FLAG_RECEIVER;
        if (receiverLinked) result |= FLAG_LINKED;
        if (terminalPos != null) result |= FLAG_TERMINAL;
        if (running) result |= FLAG_RUNNING;
        if (lostTicks > 0) result |= FLAG_LOST;
        return result;
    }

    /**
     * Chooses at most one receiver and one terminal and overwrites the cached positions, so a
     * block removed since the last scan drops out here.
     */
    private void scan(Level level) {
        SatelliteReceiverBlockEntity receiver = null;
        ItemNetworkTerminalBlockEntity terminal = null;
        double receiverDistance = Double.MAX_VALUE;
        double terminalDistance = Double.MAX_VALUE;
        // The arithmetic shift floors toward negative infinity, so x = 5 covers chunks (5 - 8) >>
        // 4 = -1 through (5 + 8) >> 4 = 0.
        int minChunkX = (worldPosition.getX() - RANGE) >> 4;
        int maxChunkX = (worldPosition.getX() + RANGE) >> 4;
        int minChunkZ = (worldPosition.getZ() - RANGE) >> 4;
        int maxChunkZ = (worldPosition.getZ() + RANGE) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Chunks that are not loaded are skipped rather than loaded, so blocks inside them
                // are not found.
                if (!level.hasChunk(cx, cz)) continue;
                LevelChunk chunk = level.getChunk(cx, cz);
                for (BlockEntity entity : chunk.getBlockEntities().values()) {
                    BlockPos pos = entity.getBlockPos();
                    // The range test is a cube of 8 blocks per axis, while ranking uses squared
                    // straight-line distance.
                    if (entity.isRemoved() || !inRange(pos)) continue;
                    double distance = pos.distSqr(worldPosition);
                    if (entity instanceof SatelliteReceiverBlockEntity found) {
                        // Powered receivers win over unpowered ones; ties go to the nearest.
                        boolean powered = found.getEnergyStorage(null).getEnergyStored() > 0;
                        boolean currentPowered = receiver != null && receiver.getEnergyStorage(null).getEnergyStored() > 0;
                        if (receiver == null || powered && !currentPowered
                                || powered == currentPowered && distance < receiverDistance) {
                            receiver = found;
                            receiverDistance = distance;
                        }
                    } else if (entity instanceof ItemNetworkTerminalBlockEntity found && distance < terminalDistance) {
                        terminal = found;
                        terminalDistance = distance;
                    }
                }
            }
        }
        receiverPos = receiver == null ? null : receiver.getBlockPos();
        // Linked reflects the chosen receiver's energy at scan time and stays unchanged until the
        // next scan.
        receiverLinked = receiver != null && receiver.getEnergyStorage(null).getEnergyStored() > 0;
        terminalPos = terminal == null ? null : terminal.getBlockPos();
    }

    private boolean inRange(BlockPos pos) {
        return Math.abs(pos.getX() - worldPosition.getX()) <= RANGE
                && Math.abs(pos.getY() - worldPosition.getY()) <= RANGE
                && Math.abs(pos.getZ() - worldPosition.getZ()) <= RANGE;
    }

    /**
     * Caches per-tier network figures locally so the container data can serve them without
     * querying the network on every read.
     */
    private void snapshot(SatelliteNetworkData network) {
        for (int tier = 1; tier <= 3; tier++) {
            counts[tier] = network.count(tier);
            durability[tier] = network.durability(tier);
            maxDurability[tier] = network.maxDurability(tier);
        }
        maxReach = network.maxReach();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SatelliteControlDeviceBlockEntity device) {
        if (!(level instanceof ServerLevel server)) return;
        SatelliteNetworkData network = SatelliteNetworkData.get(server.getServer());
        // Adding pos.asLong() spreads devices over different ticks, and floorMod keeps the result
        // in 0..19 even when the sum is negative.
        if (Math.floorMod(level.getGameTime() + pos.asLong(), 20) == 0) {
            device.scan(level);
            device.snapshot(network);
        }
        if (device.lostTicks > 0) device.lostTicks--;
        int next = device.evaluate(network);
        device.status = next;
        if (next == STATUS_MINING) {
            // evaluate has already required at least 200 stored energy, so this never hits the
            // zero floor in consume.
            device.energy.consume(ENERGY_PER_TICK);
            device.progress++;
            // When progress reaches cycleTicks(area) it restarts at 0 before mineOnce, giving one
            // item roll per cycle.
            if (device.progress >= SpaceMiningAreas.cycleTicks(device.area)) {
                device.progress = 0;
                device.mineOnce(server, network);
            }
            device.setChanged();
        } else if (next != STATUS_NO_ENERGY) {
            device.progress = 0;
        }
        boolean active = next == STATUS_MINING;
        // The block state is written only when it changes, avoiding a block update every tick.
        if (state.getValue(SatelliteControlDeviceBlock.ACTIVE) != active) {
            level.setBlock(pos, state.setValue(SatelliteControlDeviceBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    /**
     * Checks run in a fixed order and the first failure decides the status, so a device lacking
     * both a receiver and energy reports NO_RECEIVER.
     */
    private int evaluate(SatelliteNetworkData network) {
        if (!running) return STATUS_IDLE;
        if (receiverPos == null) return STATUS_NO_RECEIVER;
        if (!receiverLinked) return STATUS_RECEIVER_OFFLINE;
        if (terminalPos == null) return STATUS_NO_TERMINAL;
        // assign is asked again in mineOnce, so if no satellite is available at the end of the
        // cycle, that cycle yields nothing.
        if (network.assign(area) == null) return STATUS_NO_SATELLITE;
        if (energy.getEnergyStored() < ENERGY_PER_TICK) return STATUS_NO_ENERGY;
        return STATUS_MINING;
    }

    private void mineOnce(ServerLevel level, SatelliteNetworkData network) {
        SatelliteNetworkData.Satellite satellite = network.assign(area);
        if (satellite == null || terminalPos == null) return;
        // If the block at terminalPos is no longer a terminal, the position is cleared, so
        // evaluate reports NO_TERMINAL until a scan finds another.
        if (level.getBlockEntity(terminalPos) instanceof ItemNetworkTerminalBlockEntity terminal) {
            ItemStack stack = SpaceMiningAreas.roll(area, level.getRandom());
            terminal.uploadFromOrbit(stack);
            mined += stack.getCount();
            level.playSound(null, terminalPos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.6F, 1.3F);
            // When wear reports true, FLAG_LOST shows for 100 ticks and a deactivate sound plays
            // at the device.
            if (network.wear(satellite, 1)) {
                lostTicks = 100;
                level.playSound(null, worldPosition, SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 1.0F, 0.8F);
            }
            // Refreshes the menu figures at once instead of waiting for the next 20-tick scan.
            snapshot(network);
        } else {
            terminalPos = null;
        }
    }

    /**
     * Every toggle, on or off, restarts the current cycle from zero.
     */
    public void toggleRunning() {
        running = !running;
        progress = 0;
        setChanged();
    }

    public void selectArea(int requested) {
        // Requests outside 1..3, or equal to the current area, are ignored, so reselecting the
        // same area does not reset progress.
        if (requested < 1 || requested > 3 || requested == area) return;
        // Areas beyond the network's max reach are refused; when no server is available, this
        // check is skipped.
        if (level != null && level.getServer() != null && requested > SatelliteNetworkData.get(level.getServer()).maxReach()) return;
        area = requested;
        progress = 0;
        setChanged();
    }

    public IEnergyStorage energy() {
        return energy;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.satellite_control_device");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // On the server, refreshes caches before opening, so the menu starts with current figures
        // rather than ones up to 20 ticks old.
        if (level != null && !level.isClientSide()) {
            scan(level);
            if (level.getServer() != null) snapshot(SatelliteNetworkData.get(level.getServer()));
        }
        return new SatelliteControlMenu(id, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Area", area);
        tag.putBoolean("Running", running);
        tag.putInt("Progress", progress);
        tag.putLong("Mined", mined);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        energy.set(tag.getInt("Energy"));
        // An out-of-range Area is clamped into 1..3, so an absent tag, read as 0, becomes area 1.
        area = Math.max(1, Math.min(3, tag.getInt("Area")));
        running = tag.getBoolean("Running");
        progress = tag.getInt("Progress");
        mined = tag.getLong("Mined");
    }

    /**
     * As a non-static inner class, its setChanged calls mark the outer block entity dirty; with an
     * extract rate of 0, other blocks can only insert.
     */
    private final class Energy extends EnergyStorage {
        Energy() {
            super(ENERGY_CAPACITY, INPUT_RATE, 0);
        }

        void set(int value) {
            // Clamps a loaded value into 0..capacity, so a corrupt or oversized tag cannot
            // overfill the buffer.
            energy = Math.max(0, Math.min(capacity, value));
        }

        void consume(int amount) {
            energy = Math.max(0, energy - amount);
        }

        /**
         * Marks the entity dirty only when energy actually went in, not on simulated or refused
         * transfers.
         */
        @Override public int receiveEnergy(int amount, boolean simulate) {
            int accepted = super.receiveEnergy(amount, simulate);
            if (!simulate && accepted > 0) setChanged();
            return accepted;
        }
    }
}
