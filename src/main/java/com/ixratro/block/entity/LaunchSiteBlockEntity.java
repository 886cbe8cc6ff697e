/*
 * Tracks a launch platform built around the block behind this site and turns a standing rocket
 * into a launched satellite. The server tick rescans the pad, the gantry corners and the rocket,
 * then sets status to the first unmet requirement. requestLaunch starts a countdown; during it
 * each tick rescans and rechecks, aborting on any failure. At zero, launch spends energy and
 * plasma, swaps the rocket block for a flying rocket entity and records the satellite in
 * SatelliteNetworkData. The menu reads all of this through a read-only ContainerData.
 */
package com.ixratro.block.entity;

import com.ixratro.block.LaunchSiteBlock;
import com.ixratro.block.SatelliteRocketBlock;
import com.ixratro.entity.SatelliteRocketEntity;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModFluids;
import com.ixratro.screen.LaunchSiteMenu;
import com.ixratro.world.SatelliteNetworkData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** 3x3 pad, four gantry towers and one ready rocket become a launch platform. */
public final class LaunchSiteBlockEntity extends BlockEntity implements MenuProvider {
    public static final int ENERGY_CAPACITY = 500_000;
    public static final int INPUT_RATE = 25_000;
    public static final int TANK_CAPACITY = 8_000;

    public static final int COUNTDOWN_TICKS = 100;
    public static final int DATA_COUNT = 9;

    /**
     * STATUS_COUNTDOWN, STATUS_LAUNCHED and STATUS_ABORTED come from the countdown logic; the
     * others are readiness() results.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_STRUCTURE = 1;
    public static final int STATUS_NO_ROCKET = 2;
    public static final int STATUS_BLOCKED = 3;
    public static final int STATUS_ENERGY = 4;
    public static final int STATUS_FUEL = 5;
    public static final int STATUS_COUNTDOWN = 6;
    public static final int STATUS_LAUNCHED = 7;
    public static final int STATUS_ABORTED = 8;

    /**
     * Indexed by rocket tier, with index 0 meaning no rocket; a tier 2 rocket needs 120,000 energy
     * and 2,000 mB of plasma.
     */
    public static final int[] ENERGY_COST = {0, 40_000, 120_000, 300_000};
    public static final int[] FUEL_COST = {0, 1_000, 2_000, 4_000};

    private final Energy energy = new Energy();
    /**
     * Accepts only concentrated plasma juice; changes mark the block entity dirty so the tank is
     * saved.
     */
    private final FluidTank tank = new FluidTank(TANK_CAPACITY,
            stack -> stack.getFluid() == ModFluids.CONCENTRATED_PLASMA_JUICE.get()) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    /**
     * rocketTier is 0 when no rocket base stands on the pad; skyClear says nothing blocking sits
     * above the rocket.
     */
    private int pads;
    private int frames;
    private int rocketTier;
    private boolean skyClear;
    private int status = STATUS_STRUCTURE;
    /**
     * countdown is the number of remaining ticks, 0 when idle; messageTicks keeps a launched or
     * aborted status on screen before readiness is shown again.
     */
    private int countdown;
    private int messageTicks;
    private int satellites;

    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                // ContainerData values sync as 16-bit shorts, so energy is split into low and high
                // halves: 500,000 sends 41,248 (0xA120) and 7.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> tank.getFluidAmount();
                // Each count tops out at 8 and fits in four bits; a full structure packs to 8 | 8
                // << 4 = 136.
                case 3 -> pads | (frames << 4);
                case 4 -> rocketTier;
                case 5 -> status;
                case 6 -> countdown;
                case 7 -> Math.min(Short.MAX_VALUE, satellites);
                case 8 -> skyClear ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public LaunchSiteBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LAUNCH_SITE.get(), pos, state);
    }

    private Direction facing() {
        return getBlockState().getValue(LaunchSiteBlock.FACING);
    }

    /**
     * The block directly behind the site's front, so the site itself is the middle of one edge of
     * the 3x3 pad.
     */
    public BlockPos padCenter() {
        return worldPosition.relative(facing().getOpposite());
    }

    private void scan(Level level) {
        BlockPos center = padCenter();
        int padCount = 0;
        int frameCount = 0;
        // Every square of the 3x3 except the site's own may be a pad. Frames are checked one and
        // two blocks up only at the four corners, where dx and dz are both nonzero, so a complete
        // structure means 8 pads and 8 frames.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos base = center.offset(dx, 0, dz);
                if (!base.equals(worldPosition) && level.getBlockState(base).is(ModBlocks.LAUNCH_PAD.get())) {
                    padCount++;
                }
                if (dx == 0 || dz == 0) {
                    continue;
                }
                for (int dy = 1; dy <= 2; dy++) {
                    if (level.getBlockState(base.above(dy)).is(ModBlocks.LAUNCH_GANTRY_FRAME.get())) {
                        frameCount++;
                    }
                }
            }
        }
        pads = padCount;
        frames = frameCount;

        // Only the rocket's bottom part (PART 0), directly above the center, counts.
        BlockState rocket = level.getBlockState(center.above());
        if (rocket.getBlock() instanceof SatelliteRocketBlock block
                && rocket.getValue(SatelliteRocketBlock.PART) == 0) {
            rocketTier = block.tier();
            int top = center.getY() + block.height();
            // The motion-blocking heightmap is the first free y above the column's highest
            // blocking block. With center y 64 and height 3, the rocket fills 65 to 67 and the
            // value is 68 = top + 1; any blocking block higher up raises it and fails the check.
            skyClear = level.getHeight(Heightmap.Types.MOTION_BLOCKING, center.getX(), center.getZ()) <= top + 1;
        } else {
            rocketTier = 0;
            skyClear = false;
        }
    }

    public boolean structureComplete() {
        return pads == 8 && frames == 8;
    }

    /**
     * The first unmet requirement wins, so a site short of both energy and fuel reports
     * STATUS_ENERGY.
     */
    private int readiness() {
        if (!structureComplete()) {
            return STATUS_STRUCTURE;
        }
        if (rocketTier == 0) {
            return STATUS_NO_ROCKET;
        }
        if (!skyClear) {
            return STATUS_BLOCKED;
        }
        if (energy.getEnergyStored() < ENERGY_COST[rocketTier]) {
            return STATUS_ENERGY;
        }
        return tank.getFluidAmount() < FUEL_COST[rocketTier] ? STATUS_FUEL : STATUS_READY;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LaunchSiteBlockEntity site) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }

        // A running countdown rescans every tick so a broken structure or lost resources abort it
        // at once; otherwise scans run every 10 ticks.
        if (site.countdown > 0 || level.getGameTime() % 10L == 0L) {
            site.scan(level);
        }
        if (level.getGameTime() % 40L == 0L) {
            site.satellites = SatelliteNetworkData.total(server.getServer());
        }

        if (site.countdown > 0) {
            // Checked against this same tick's scan, so the energy and fuel that launch() spends
            // are known to be there.
            int ready = site.readiness();
            if (ready != STATUS_READY) {
                site.countdown = 0;
                site.status = STATUS_ABORTED;
                // The aborted status stays visible for 60 ticks.
                site.messageTicks = 60;
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 1.0F, 0.5F);
            } else {
                site.countdown--;
                site.status = STATUS_COUNTDOWN;
                BlockPos base = site.padCenter().above();
                // Beeps sound at 80, 60, 40 and 20 remaining; at zero the launch sounds take over.
                if (site.countdown % 20 == 0 && site.countdown > 0) {
                    level.playSound(null, base, SoundEvents.NOTE_BLOCK_BIT.value(), SoundSource.BLOCKS, 1.0F, 1.4F);
                }
                // Smoke covers the last 40 ticks, remaining values 39 down to 0.
                if (site.countdown < 40) {
                    server.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, base.getX() + 0.5, base.getY() + 0.1,
                            base.getZ() + 0.5, 3, 0.6, 0.05, 0.6, 0.01);
                }
                if (site.countdown == 0) {
                    site.launch(server);
                }
            }
        } else if (site.messageTicks > 0) {
            site.messageTicks--;
        } else {
            site.status = site.readiness();
        }
    }

    /**
     * Ignored on the client or while a countdown is running. The fresh scan avoids acting on
     * results up to 10 ticks old; when the site is not ready, only status changes, to the failing
     * reason.
     */
    public void requestLaunch(Player player) {
        if (level == null || level.isClientSide() || countdown > 0) {
            return;
        }
        scan(level);
        int ready = readiness();
        if (ready != STATUS_READY) {
            status = ready;
            return;
        }
        countdown = COUNTDOWN_TICKS;
        status = STATUS_COUNTDOWN;
        messageTicks = 0;
        level.playSound(null, worldPosition, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 1.2F);
        setChanged();
    }

    /**
     * The tier is copied first because rocketTier is cleared at the end.
     */
    private void launch(ServerLevel server) {
        int tier = rocketTier;
        energy.extractInternal(ENERGY_COST[tier]);
        tank.drain(FUEL_COST[tier], IFluidHandler.FluidAction.EXECUTE);

        BlockPos base = padCenter().above();
        // Durability starts from the tier default, with a maximum of at least 1; a standing rocket
        // block entity's own values replace both.
        int durability = SatelliteNetworkData.defaultDurability(tier);
        int maxDurability = Math.max(1, durability);
        if (server.getBlockEntity(base) instanceof SatelliteRocketBlockEntity standing) {
            durability = standing.durability();
            maxDurability = standing.maxDurability();
        }
        // The block is removed without drops so the rocket isn't both dropped and launched.
        SatelliteRocketBlock.removeWithoutDrops(server, base);
        SatelliteRocketEntity rocket = new SatelliteRocketEntity(server, base.getX() + 0.5,
                base.getY(), base.getZ() + 0.5, tier);
        server.addFreshEntity(rocket);

        server.playSound(null, base, SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.BLOCKS, 4.0F, 0.5F);
        server.playSound(null, base, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 1.5F, 1.6F);
        server.sendParticles(ParticleTypes.EXPLOSION, base.getX() + 0.5, base.getY(), base.getZ() + 0.5,
                4, 0.6, 0.1, 0.6, 0.0);
        server.sendParticles(ParticleTypes.CLOUD, base.getX() + 0.5, base.getY(), base.getZ() + 0.5,
                40, 1.0, 0.1, 1.0, 0.05);

        SatelliteNetworkData network = SatelliteNetworkData.get(server.getServer());
        network.launch(tier, durability, maxDurability);
        satellites = network.total();

        // Until a later scan finds a new rocket, readiness reports no rocket.
        rocketTier = 0;
        status = STATUS_LAUNCHED;
        messageTicks = 80;
        setChanged();
    }

    public IEnergyStorage energy() {
        return energy;
    }

    public FluidTank tank() {
        return tank;
    }

    public ContainerData getData() {
        return data;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.rocket_launch_site");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new LaunchSiteMenu(id, inventory, this);
    }

    /**
     * Only energy and plasma persist; a running countdown, the status and the scan results start
     * over after a reload.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Energy", energy.getEnergyStored());
        tag.put("Plasma", tank.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, and set clamps the value into 0..ENERGY_CAPACITY.
        energy.set(tag.getInt("Energy"));
        if (tag.contains("Plasma")) {
            tank.readFromNBT(registries, tag.getCompound("Plasma"));
        }
    }

    /**
     * The zero extract limit means outside callers can only insert, at most INPUT_RATE per call;
     * extractInternal removes energy directly.
     */
    private final class Energy extends EnergyStorage {
        Energy() {
            super(ENERGY_CAPACITY, INPUT_RATE, 0);
        }

        void set(int value) {
            energy = Math.max(0, Math.min(capacity, value));
        }

        void extractInternal(int amount) {
            energy = Math.max(0, energy - amount);
            setChanged();
        }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            int accepted = super.receiveEnergy(amount, simulate);
            // Marks dirty only when a real, non-simulated transfer stored something.
            if (!simulate && accepted > 0) {
                setChanged();
            }
            return accepted;
        }
    }
}
