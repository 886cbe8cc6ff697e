/*
 * Runs a multiblock ranch that, once its structure is formed, finds unnamed and untamed animals
 * inside its work bounds and breeds, culls, shears and grows them. It pays for each of these with
 * stored energy, and breeding also uses feed from nine input slots, while dropped items are
 * gathered into nine output slots. The static tick pulls energy and runs the shared controller
 * tick. On staggered 60-tick inspections it turns elapsed time into growth cycles and calls work,
 * which runs drop collection, breeding and culling, shearing, growth and a second breeding pass in
 * that order. Toggles, status and counters reach the menu through read-only ContainerData and are
 * kept in NBT.
 */
package com.ixratro.block.entity;

import com.ixratro.block.ApControllerBlock;
import com.ixratro.machine.ApStructure;
import com.ixratro.machine.MachineItemPort;
import com.ixratro.machine.PoweredMachineSupport;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.ApLivestockMenu;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class ApLivestockBlockEntity extends ApControllerBlockEntity {
    public static final int FEED_SLOTS = 9;
    public static final int OUTPUT_SLOTS = 9;
    public static final int SLOTS = FEED_SLOTS + OUTPUT_SLOTS;
    /**
     * Used both as the storage capacity and as the most energy accepted per receive call.
     */
    public static final int ENERGY_CAPACITY = 500_000;
    public static final int INPUT_RATE = 25_000;
    /**
     * Per-type population caps selected by capIndex; the default index 1 gives 16 animals of each
     * type.
     */
    public static final int[] CAPS = {8, 16, 32, 64};

    /**
     * Base costs; each is passed through upgrades.cost before it is checked or spent.
     */
    public static final int ENERGY_PER_BIRTH = 80;
    public static final int ENERGY_PER_SHEAR = 20;
    public static final int ENERGY_PER_CULL = 60;
    public static final int ENERGY_PER_GROWTH = 8;
    /**
     * One growth cycle advances a baby by 600 ticks of age, which grow passes to ageUp as 600 / 20
     * = 30 seconds.
     */
    public static final int GROWTH_STEP = 20 * 30;

    /**
     * Bits combined in flags and flipped by toggle.
     */
    public static final int FLAG_BREED = 1;
    public static final int FLAG_SHEAR = 2;
    public static final int FLAG_CULL = 4;
    public static final int FLAG_GROW = 8;
    /**
     * Ticks per growth cycle, indexed by upgrade speed tier, so higher tiers fit more cycles into
     * each 60-tick inspection.
     */
    public static final int[] CYCLE_TICKS = {20, 15, 10, 7, 5};
    public static final int CHECK_INTERVAL_TICKS = 60;

    /**
     * Must match the highest index handled by data.get plus one (indices 0 to 10).
     */
    public static final int DATA_COUNT = 11;
    /**
     * Status codes exposed through data index 5.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_STRUCTURE = 1;
    public static final int STATUS_ENERGY = 2;
    public static final int STATUS_NO_ANIMALS = 3;
    public static final int STATUS_FULL = 4;
    public static final int STATUS_IDLE = 5;

    /**
     * Fixed profile so every cull is made by the same fake player identity.
     */
    private static final GameProfile PROFILE = new GameProfile(
        UUID.fromString("5f0d3d36-8f1d-4bd8-9d7b-4ad0a3f2c0a1"), "[AP Livestock Ranch]");

    /**
     * Slots 0 to 8 are feed and slots 9 to 17 are output; every slot accepts any item, and each
     * change marks the block entity dirty.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return true; }
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
    };
    private final Energy energy = new Energy();
    /**
     * Ticks carried between inspections that did not make a full growth cycle; it is not saved, so
     * it restarts at zero after loading.
     */
    private int growthCycleRemainder;
    /**
     * Culling is off by default.
     */
    private int flags = FLAG_BREED | FLAG_SHEAR | FLAG_GROW;
    private int capIndex = 1;
    private int status = STATUS_STRUCTURE;
    /**
     * Recomputed by work and reset when the structure changes.
     */
    private int animalCount;
    private int births;
    private int shorn;
    private int culled;
    private final ContainerData data = new ContainerData() {
        @Override public int get(int index) {
            return switch (index) {
                // Stored energy is split into low and high 16-bit halves, so values up to 500,000
                // fit in two data fields.
                case 0 -> energy.getEnergyStored() & 0xFFFF;
                case 1 -> energy.getEnergyStored() >>> 16;
                case 2 -> structure.pack();
                case 3 -> flags;
                case 4 -> capIndex;
                case 5 -> status;
                // Counters are clamped to Short.MAX_VALUE.
                case 6 -> Math.min(Short.MAX_VALUE, animalCount);
                case 7 -> Math.min(Short.MAX_VALUE, births);
                case 8 -> Math.min(Short.MAX_VALUE, shorn);
                case 9 -> Math.min(Short.MAX_VALUE, culled);
                case 10 -> projection() ? 1 : 0;
                default -> 0;
            };
        }
        // Writes are ignored, so the menu cannot change machine state through this data.
        @Override public void set(int index, int value) {}
        @Override public int getCount() { return DATA_COUNT; }
    };

    public ApLivestockBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AP_LIVESTOCK.get(), pos, state);
    }

    @Override public Block coreBlock() { return ModBlocks.ANIMAL_BREEDER.get(); }
    @Override public ApStructure.Type structureType() { return ApStructure.Type.RANCH; }
    @Override protected void onStructureChanged() { animalCount = 0; }

    /**
     * An entity counts only if its position lies in the work bounds and its block position passes
     * workPosLoaded.
     */
    private boolean inside(Entity entity) {
        return layout().workBounds().contains(entity.position()) && workPosLoaded(entity.blockPosition());
    }

    private AABB area() { return layout().workBounds(); }

    // Offset by block position so that ranches don't all run their checks on the same tick.
    private boolean inspectionDue(long now) {
        // Example: if the position hash mod 60 is 15, this fires when game time mod 60 is 45.
        // floorMod keeps negative hashes and times in 0 to 59.
        return Math.floorMod(now + Math.floorMod(worldPosition.asLong(), CHECK_INTERVAL_TICKS), CHECK_INTERVAL_TICKS) == 0;
    }

    @Override protected boolean shouldCheckStructure(long now) { return inspectionDue(now); }

    /**
     * Excludes dead animals, named animals, tamed tamables and tamed horses.
     */
    private static boolean livestock(Animal animal) {
        return animal.isAlive()
            && !animal.hasCustomName()
            && !(animal instanceof TamableAnimal tame && tame.isTame())
            && !(animal instanceof AbstractHorse horse && horse.isTamed());
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ApLivestockBlockEntity entity) {
        // Only the server simulates the ranch.
        if (!(level instanceof ServerLevel server)) return;
        PoweredMachineSupport.pullEnergy(level, pos, entity.energy, INPUT_RATE);
        long now = level.getGameTime();
        entity.tickCommon(server, now);
        if (!entity.structure.formed()) entity.status = STATUS_STRUCTURE;
        else if (entity.inspectionDue(now)) {
            int interval = CYCLE_TICKS[entity.upgrades.speedTier()];
            // Example: speed tier 4 has an interval of 7, so 60 ticks give 8 cycles with 4 carried
            // over; the next inspection has 64, giving 9 cycles with 1 left.
            entity.growthCycleRemainder += CHECK_INTERVAL_TICKS;
            int cycles = entity.growthCycleRemainder / interval;
            entity.growthCycleRemainder %= interval;
            entity.work(server, cycles);
        }
        // Exports only the output slots, once per second at tick offset 10, and only with the
        // automatic upgrade.
        if (entity.structure.formed() && now % 20L == 10L && entity.upgrades.automatic()) {
            entity.exportToNeighbours(entity.inventory, FEED_SLOTS, OUTPUT_SLOTS);
        }
        boolean active = entity.structure.formed() && entity.status == STATUS_RUNNING;
        // The block state is written only when the active flag actually differs, which avoids a
        // block update every tick.
        if (state.getValue(ApControllerBlock.ACTIVE) != active) {
            // UPDATE_ALL updates neighbours and sends the change to clients.
            level.setBlock(pos, state.setValue(ApControllerBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    /**
     * Drops are collected first, so output space freed this pass counts toward the status and
     * toward the culling check.
     */
    private void work(ServerLevel level, int growthCycles) {
        AABB area = area();
        var animals = level.getEntitiesOfClass(Animal.class, area, animal -> livestock(animal) && inside(animal));
        boolean acted = collectDrops(level, area);
        if (animals.isEmpty()) {
            animalCount = 0;
            // With no animals, the pass still counts as running if any drop was collected.
            status = acted ? STATUS_RUNNING : STATUS_NO_ANIMALS;
            return;
        }
        acted |= breedAndCull(level, animals);
        if ((flags & FLAG_SHEAR) != 0) acted |= shear(level, animals);
        // Growth can turn babies into adults, so the population is queried again and bred or
        // culled a second time.
        if ((flags & FLAG_GROW) != 0 && grow(level, animals, growthCycles)) {
            acted = true;
            acted |= breedAndCull(level,
                level.getEntitiesOfClass(Animal.class, area, animal -> livestock(animal) && inside(animal)));
        }
        animalCount = level.getEntitiesOfClass(Animal.class, area, animal -> livestock(animal) && inside(animal)).size();
        // When nothing happened, a shortage of energy for one growth step is reported first, then
        // full output, otherwise idle.
        status = acted ? STATUS_RUNNING
            : (energy.getEnergyStored() < upgrades.cost(ENERGY_PER_GROWTH) ? STATUS_ENERGY
                : (outputFull() ? STATUS_FULL : STATUS_IDLE));
        if (acted) setChanged();
    }

    /**
     * Animals are grouped by entity type. Each group over the cap is culled first if culling is
     * on, dead members are removed, and then breeding fills the remaining space up to the cap.
     */
    private boolean breedAndCull(ServerLevel level, List<Animal> animals) {
        HashMap<EntityType<?>, List<Animal>> groups = new HashMap<>();
        for (Animal animal : animals) if (livestock(animal) && inside(animal))
            groups.computeIfAbsent(animal.getType(), key -> new ArrayList<>()).add(animal);
        boolean acted = false;
        int cap = CAPS[capIndex];
        for (List<Animal> group : groups.values()) {
            if ((flags & FLAG_CULL) != 0 && group.size() > cap) acted |= cull(level, group, group.size() - cap);
            group.removeIf(animal -> !animal.isAlive());
            if ((flags & FLAG_BREED) != 0) {
                int spaces = cap - group.size();
                // Each successful breed call makes one child, and the loop stops at the first
                // failure. Children are not added to the group, so the free space is counted only
                // once per pass.
                for (int i = 0; i < spaces && breed(level, group); i++) acted = true;
            }
        }
        return acted;
    }

    private boolean isFeedBag(ItemStack stack) {
        return stack.is(ModItems.FEED_BAG_BASIC.get()) || stack.is(ModItems.FEED_BAG_FAST_BREEDING.get());
    }

    /**
     * A slot passed as avoid is skipped when it holds fewer than two items, so two parents never
     * count on the same single item. Animals still on breeding cooldown (age not 0) can only use
     * the fast-breeding bag.
     */
    private int feedSlotFor(Animal animal, int avoid) {
        for (int slot = 0; slot < FEED_SLOTS; slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.isEmpty() || (slot == avoid && stack.getCount() < 2)) continue;
            if ((animal.isFood(stack) || isFeedBag(stack))
                    && (animal.getAge() == 0 || stack.is(ModItems.FEED_BAG_FAST_BREEDING.get()))) return slot;
        }
        return -1;
    }

    /**
     * A feed bag leaves an empty bag in the output; other feed leaves its crafting remainder, if
     * it has one.
     */
    private void consumeFeed(int slot) {
        ItemStack fed = inventory.extractItem(slot, 1, false);
        if (isFeedBag(fed)) output(new ItemStack(ModItems.EMPTY_BAG.get()));
        else if (fed.hasCraftingRemainingItem()) output(fed.getCraftingRemainingItem());
    }

    /**
     * Each adult is tried against every later adult in the list. Age and love time are taken as a
     * snapshot before pairing and restored on every failed attempt, so failed pairings leave the
     * animals unchanged.
     */
    private boolean breed(ServerLevel level, List<Animal> animals) {
        if (energy.getEnergyStored() < upgrades.cost(ENERGY_PER_BIRTH)) return false;
        for (int i = 0; i < animals.size(); i++) {
            Animal first = animals.get(i);
            if (!livestock(first) || !inside(first) || first.isBaby()) continue;
            // An animal already in love needs no feed, shown by slot -1.
            int firstSlot = first.isInLove() ? -1 : feedSlotFor(first, -1);
            if (!first.isInLove() && firstSlot < 0) continue;

            for (int j = i + 1; j < animals.size(); j++) {
                Animal second = animals.get(j);
                if (!livestock(second) || !inside(second) || second.isBaby()) continue;
                int secondSlot = second.isInLove() ? -1 : feedSlotFor(second, firstSlot);
                if (!second.isInLove() && secondSlot < 0) continue;

                int firstAge = first.getAge();
                int secondAge = second.getAge();
                int firstLove = first.getInLoveTime();
                int secondLove = second.getInLoveTime();
                prepareForBreeding(first, firstSlot);
                prepareForBreeding(second, secondSlot);

                if (!first.canMate(second)) {
                    restoreBreedingState(first, firstAge, firstLove);
                    restoreBreedingState(second, secondAge, secondLove);
                    continue;
                }

                // Posting the spawn event lets listeners cancel the birth or replace the child.
                BabyEntitySpawnEvent spawn = new BabyEntitySpawnEvent(first, second,
                    first.getBreedOffspring(level, second));
                NeoForge.EVENT_BUS.post(spawn);
                AgeableMob child = spawn.getChild();
                if (spawn.isCanceled() || child == null) {
                    restoreBreedingState(first, firstAge, firstLove);
                    restoreBreedingState(second, secondAge, secondLove);
                    continue;
                }
                child.setBaby(true);
                child.moveTo(first.getX(), first.getY(), first.getZ(), 0, 0);
                // Feed and energy are spent only once the child is inside the work area and was
                // added to the world.
                if (inside(child) && level.addFreshEntity(child)) {
                    if (firstSlot >= 0) consumeFeed(firstSlot);
                    if (secondSlot >= 0) consumeFeed(secondSlot);
                    // Completes vanilla breeding handling for both parents before the energy is
                    // charged.
                    first.finalizeSpawnChildFromBreeding(level, second, child);
                    energy.consume(upgrades.cost(ENERGY_PER_BIRTH));
                    births++;
                    return true;
                }
                restoreBreedingState(first, firstAge, firstLove);
                restoreBreedingState(second, secondAge, secondLove);
            }
        }
        return false;
    }

    /**
     * Does nothing when no feed slot was chosen. The fast-breeding bag also resets age to 0 so an
     * animal on cooldown can mate, and no player is credited with the love state.
     */
    private void prepareForBreeding(Animal animal, int feedSlot) {
        if (feedSlot < 0) return;
        if (inventory.getStackInSlot(feedSlot).is(ModItems.FEED_BAG_FAST_BREEDING.get())) animal.setAge(0);
        animal.setInLove(null);
    }

    private static void restoreBreedingState(Animal animal, int age, int loveTicks) {
        animal.setAge(age);
        animal.setInLoveTime(loveTicks);
    }

    /**
     * Stops at the first sheep the remaining energy cannot pay for.
     */
    private boolean shear(ServerLevel level, List<Animal> animals) {
        boolean acted = false;
        for (Animal animal : animals) {
            if (!livestock(animal) || !inside(animal) || !(animal instanceof Sheep sheep) || !sheep.readyForShearing()) continue;
            if (energy.getEnergyStored() < upgrades.cost(ENERGY_PER_SHEAR)) break;
            sheep.shear(SoundSource.BLOCKS);
            energy.consume(upgrades.cost(ENERGY_PER_SHEAR));
            shorn++;
            acted = true;
        }
        return acted;
    }

    /**
     * Skipped while the output is full. The fake player is placed just above the structure centre,
     * and the kill uses a player-attack damage source.
     */
    private boolean cull(ServerLevel level, List<Animal> animals, int excess) {
        if (outputFull()) return false;
        FakePlayer killer = FakePlayerFactory.get(level, PROFILE);
        BlockPos at = center();
        killer.setPos(at.getX() + 0.5D, at.getY() + 1D, at.getZ() + 0.5D);
        boolean acted = false;
        for (Animal animal : animals) {
            // Stops once the excess is removed or energy runs short; babies are never culled.
            if (excess <= 0 || energy.getEnergyStored() < upgrades.cost(ENERGY_PER_CULL)) break;
            if (!livestock(animal) || !inside(animal) || animal.isBaby()) continue;
            animal.hurt(level.damageSources().playerAttack(killer), Float.MAX_VALUE);
            // Energy and the counter change only if the hit actually killed the animal.
            if (!animal.isAlive()) {
                energy.consume(upgrades.cost(ENERGY_PER_CULL));
                culled++;
                excess--;
                acted = true;
            }
        }
        return acted;
    }

    private boolean grow(ServerLevel level, List<Animal> animals, int steps) {
        boolean acted = false;
        for (Animal animal : animals) {
            if (!livestock(animal) || !inside(animal) || !animal.isBaby()) continue;
            if (energy.getEnergyStored() < upgrades.cost(ENERGY_PER_GROWTH)) break;
            int cost = upgrades.cost(ENERGY_PER_GROWTH);
            // Baby age is negative, so this is the ceiling of steps left to adulthood; for
            // example, age -1000 gives (1000 + 599) / 600 = 2.
            long remaining = (-(long) animal.getAge() + GROWTH_STEP - 1L) / GROWTH_STEP;
            // Steps used are limited by the cycles available, the steps needed to grow up and the
            // steps the stored energy can pay for.
            int used = (int) Math.min(steps, Math.min(remaining, energy.getEnergyStored() / cost));
            if (used <= 0) continue;
            animal.ageUp(used * (GROWTH_STEP / 20), false);
            energy.consume(cost * used);
            acted = true;
            // Particles appear on about one grown animal in six.
            if (level.random.nextInt(6) == 0) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, animal.getX(), animal.getY()
                    + animal.getBbHeight(), animal.getZ(), 2, 0.2D, 0.2D, 0.2D, 0D);
            }
        }
        return acted;
    }

    private boolean collectDrops(ServerLevel level, AABB area) {
        boolean collected = false;
        // Items younger than 11 ticks are left alone for now.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, area,
                entity -> entity.isAlive() && entity.getAge() > 10 && inside(entity))) {
            // A copy is inserted, so the world item is changed only by the setItem or discard
            // below; a change in count means something was collected.
            ItemStack remaining = insertOutput(item.getItem().copy());
            if (remaining.getCount() != item.getItem().getCount()) collected = true;
            if (remaining.isEmpty()) item.discard(); else item.setItem(remaining);
        }
        return collected;
    }

    /**
     * Tries the output slots in order and returns whatever did not fit.
     */
    private ItemStack insertOutput(ItemStack stack) {
        ItemStack remaining = stack;
        for (int slot = FEED_SLOTS; slot < SLOTS && !remaining.isEmpty(); slot++) {
            remaining = inventory.insertItem(slot, remaining, false);
        }
        return remaining;
    }

    /**
     * Anything that does not fit is dropped into the world at the structure centre.
     */
    private void output(ItemStack stack) {
        ItemStack remaining = insertOutput(stack);
        if (!remaining.isEmpty() && level != null) {
            BlockPos at = center();
            Containers.dropItemStack(level, at.getX() + 0.5D, at.getY() + 0.5D, at.getZ() + 0.5D, remaining);
        }
    }

    /**
     * The output counts as full only when every output slot holds a full stack.
     */
    private boolean outputFull() {
        for (int slot = FEED_SLOTS; slot < SLOTS; slot++) {
            ItemStack current = inventory.getStackInSlot(slot);
            if (current.isEmpty() || current.getCount() < current.getMaxStackSize()) return false;
        }
        return true;
    }

    /**
     * XOR flips just the given bit, so calling it twice restores the setting.
     */
    public void toggle(int flag) {
        flags ^= flag;
        setChanged();
    }

    public void cycleCap() {
        // Cycles the cap through 8, 16, 32 and 64, then wraps back to 8.
        capIndex = (capIndex + 1) % CAPS.length;
        setChanged();
    }

    public ItemStackHandler getInventory() { return inventory; }
    /**
     * Built on the same inventory handler, with the feed and output slot counts as the two ranges.
     */
    private final IItemHandler itemPort = MachineItemPort.processing(
        inventory, FEED_SLOTS, OUTPUT_SLOTS);
    public IItemHandler automation() { return itemPort; }
    public EnergyStorage getEnergyStorage(@Nullable Direction side) { return energy; }
    public ContainerData getData() { return data; }
    public Component getDisplayName() { return Component.translatable("block.ixratro.ap_livestock_ranch"); }
    public AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        // The structure is checked again before the menu opens.
        checkStructure();
        return new ApLivestockMenu(id, playerInventory, this);
    }

    /**
     * Status, animalCount and the growth remainder are not saved; the next work pass or structure
     * check sets them again.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.putInt("Flags", flags);
        tag.putInt("Cap", capIndex);
        tag.putInt("Births", births);
        tag.putInt("Shorn", shorn);
        tag.putInt("Culled", culled);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        // Loaded energy is clamped to the range 0 to capacity.
        energy.set(tag.getInt("Energy"));
        // Old saves without flags get the default setting, with culling off.
        flags = tag.contains("Flags") ? tag.getInt("Flags") : FLAG_BREED | FLAG_SHEAR | FLAG_GROW;
        // floorMod maps any stored cap value onto a valid index.
        capIndex = Math.floorMod(tag.getInt("Cap"), CAPS.length);
        births = tag.getInt("Births");
        shorn = tag.getInt("Shorn");
        culled = tag.getInt("Culled");
    }

    /**
     * Accepts energy at up to INPUT_RATE per call and allows no extraction. Internal spending goes
     * through consume, which never drops below zero, and every real receive marks the block entity
     * dirty.
     */
    private final class Energy extends EnergyStorage {
        Energy() { super(ENERGY_CAPACITY, INPUT_RATE, 0); }
        void set(int amount) { energy = Math.max(0, Math.min(capacity, amount)); }
        void consume(int amount) { energy = Math.max(0, energy - amount); }
        @Override public int receiveEnergy(int amount, boolean simulate) {
            int received = super.receiveEnergy(amount, simulate);
            if (!simulate && received > 0) setChanged();
            return received;
        }
    }
}
