/*
 * Runs on the server once every 20 game ticks. It counts the living animals in a box around the
 * block, then either breeds one pair, using feed from the input slots, or kills one adult,
 * depending on how the count compares with the limit. When harvest is on, item entities in the
 * same box are first moved into the output slots. The settings are plain fields. A ContainerData
 * reads and writes them as a limit, a bit set and the last count, and the save code reuses that
 * same bit packing. Automation reaches the slots through a wrapper that lets items go into the
 * inputs and come out of the outputs.
 */
package com.ixratro.block.entity;

import com.ixratro.block.DeviceBlock;
import com.ixratro.registry.ModBlockEntities;
import com.ixratro.screen.AnimalBreederMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Breeds the animals around it with the feed in its 9 input slots until their number reaches the
 * limit; with harvest on it gathers the items lying in its area into its 9 output slots, with
 * slaughter on it kills adults above the limit.
 */
public final class AnimalBreederBlockEntity extends BlockEntity implements MenuProvider, DeviceBlock.Contents {
    private static final int INPUT_SLOTS = 9;
    /**
     * Slots 0 to 8 hold feed and slots 9 to 17 hold harvested items; every routing check below
     * splits on INPUT_SLOTS.
     */
    private static final int SLOT_COUNT = 18;
    /** One breeding, harvest or slaughter step a second. */
    private static final int CYCLE_TICKS = 20;

    /**
     * Backs both the menu and the automation wrapper; marking the entity changed on each slot
     * change makes the level save the new contents.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /** What automation sees: inserts reach the inputs only, extracts take from the outputs only. */
    private final IItemHandler itemCapability = new IItemHandler() {
        @Override
        public int getSlots() {
            return SLOT_COUNT;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return inventory.getStackInSlot(slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // A rejected stack is returned whole, which tells the caller nothing was inserted.
            return slot < INPUT_SLOTS ? inventory.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Returning EMPTY for input slots means automation can never pull feed back out.
            return slot >= INPUT_SLOTS ? inventory.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return inventory.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Decides only by slot index; any item counts as valid for an input slot.
            return slot < INPUT_SLOTS;
        }
    };
    private final StoredEnergy energy = new StoredEnergy();
    private final FluidTank tank = new FluidTank(8_000) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };

    /**
     * The breeder breeds below this count and slaughters above it; the count includes babies and
     * every species in the box.
     */
    private int limit = 16;
    private boolean wide;
    private boolean enabled = true;
    private boolean harvest;
    private boolean slaughter;
    /**
     * Only refreshed by tick, so the menu shows the count from the last cycle that ran.
     */
    private int population;

    /** Synced to the menu: the limit, the four switches as bits, and the animals counted last. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> limit;
                // Example: wide off, enabled on, harvest on, slaughter off gives 2 | 4 = 6.
                case 1 -> (wide ? 1 : 0) | (enabled ? 2 : 0) | (harvest ? 4 : 0) | (slaughter ? 8 : 0);
                default -> population;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                // No range check here; the value is stored as it arrives.
                case 0 -> limit = value;
                case 1 -> {
                    wide = (value & 1) != 0;
                    enabled = (value & 2) != 0;
                    harvest = (value & 4) != 0;
                    slaughter = (value & 8) != 0;
                }
                // Index 2 and any other index fall through to the population.
                default -> population = value;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public AnimalBreederBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANIMAL_BREEDER.get(), pos, state);
    }

    /** The breeder's slots. */
    @Override
    public List<ItemStack> collectDrops() {
        return DeviceBlock.Contents.of(inventory);
    }

    public void tick() {
        // Disabled breeders and the client side stop here; otherwise work runs only when game time
        // is a multiple of 20, e.g. at 40 but not at 41.
        if (!enabled || !(level instanceof ServerLevel serverLevel) || serverLevel.getGameTime() % CYCLE_TICKS != 0) {
            return;
        }
        BlockPos pos = worldPosition;
        // The one-block box grows by 4 (or 8 when wide) on each horizontal side and 2 vertically,
        // giving 9x5x9 blocks, or 17x5x17.
        AABB area = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1)
                .inflate(wide ? 8 : 4, 2, wide ? 8 : 4);
        if (harvest) {
            for (ItemEntity item : serverLevel.getEntitiesOfClass(ItemEntity.class, area, ItemEntity::isAlive)) {
                // The item entity keeps whatever did not fit into the outputs.
                item.setItem(insertOutput(item.getItem()));
            }
        }
        List<Animal> animals = serverLevel.getEntitiesOfClass(Animal.class, area, Animal::isAlive);
        population = animals.size();
        // At most one adult dies per cycle: with a limit of 16 and 18 animals, one dies now and
        // another a second later. If every animal is a baby, nothing dies. When slaughter is off
        // and the count is above the limit, nothing happens.
        if (slaughter && population > limit) {
            for (Animal animal : animals) {
                if (!animal.isBaby()) {
                    // Maximum float damage from a generic source is meant to take the animal down
                    // in one hit.
                    animal.hurt(serverLevel.damageSources().generic(), Float.MAX_VALUE);
                    break;
                }
            }
        } else if (population < limit) {
            breedOnePair(serverLevel, animals);
        }
    }

    /** The first two adults of one kind that can be fed from the inputs fall in love and have a baby. */
    private void breedOnePair(ServerLevel level, List<Animal> animals) {
        // Tries every pairing in list order, which is quadratic in the number of animals; the
        // first pair found is the only one bred this cycle.
        for (Animal first : animals) {
            int firstFeed = feedSlot(first, -1);
            if (firstFeed < 0) {
                continue;
            }
            for (Animal second : animals) {
                // Partners must be another animal of the exact same class, fed from a slot other
                // than the first one's slot unless that slot holds two or more items.
                int secondFeed = second == first || second.getClass() != first.getClass() ? -1 : feedSlot(second, firstFeed);
                if (secondFeed < 0) {
                    continue;
                }
                // A null offspring skips only this partner; the search continues with the next
                // candidate.
                AgeableMob child = first.getBreedOffspring(level, second);
                if (child == null) {
                    continue;
                }
                first.setInLove(null);
                second.setInLove(null);
                // When both feeds share one slot, two items come out of it; feedSlot made sure it
                // held at least two.
                inventory.extractItem(firstFeed, 1, false);
                inventory.extractItem(secondFeed, 1, false);
                child.setBaby(true);
                child.moveTo(first.getX(), first.getY(), first.getZ(), 0.0F, 0.0F);
                level.addFreshEntity(child);
                // Vanilla bookkeeping here gives both parents a breeding cooldown, so their age is
                // no longer 0 and feedSlot skips them in later cycles.
                first.finalizeSpawnChildFromBreeding(level, second, child);
                return;
            }
        }
    }

    /**
     * An input slot holding food the adult takes and can breed with now, or -1; a slot holding a
     * single item is not given out twice (avoid).
     */
    private int feedSlot(Animal animal, int avoid) {
        // Age 0 is an adult without a breeding cooldown.
        if (animal.getAge() != 0) {
            return -1;
        }
        for (int slot = 0; slot < INPUT_SLOTS; slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            // Example: the first animal took slot 3 and slot 3 holds one wheat, so the partner
            // must find food elsewhere; if slot 3 holds two, the partner may use it too.
            if (animal.isFood(stack) && (slot != avoid || stack.getCount() > 1)) {
                return slot;
            }
        }
        return -1;
    }

    /** Puts a stack into the output slots; what does not fit is returned. */
    private ItemStack insertOutput(ItemStack stack) {
        // Fills output slots in order and stops as soon as nothing is left.
        for (int slot = INPUT_SLOTS; slot < SLOT_COUNT && !stack.isEmpty(); slot++) {
            stack = inventory.insertItem(slot, stack, false);
        }
        return stack;
    }

    /** Settings from the menu; the menu has checked the limit against 2..4096. */
    public void configure(int limit, boolean wide, boolean enabled, boolean harvest, boolean slaughter) {
        this.limit = limit;
        this.wide = wide;
        this.enabled = enabled;
        this.harvest = harvest;
        this.slaughter = slaughter;
        setChanged();
    }

    public ContainerData data() {
        return data;
    }

    public IItemHandler inventory() {
        return inventory;
    }

    public IItemHandler itemCapability() {
        return itemCapability;
    }

    public IEnergyStorage energy() {
        return energy;
    }

    public IFluidHandler tank() {
        return tank;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("Energy", energy.getEnergyStored());
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("Limit", limit);
        // Stores the same bit packing the menu sees, so loading can unpack it through data.set.
        tag.putInt("Flags", data.get(1));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        energy.set(tag.getInt("Energy"));
        tank.readFromNBT(registries, tag.getCompound("Tank"));
        // A missing tag reads as 0.
        limit = tag.getInt("Limit");
        data.set(1, tag.getInt("Flags"));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.ixratro.automatic_animal_breeder");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AnimalBreederMenu(containerId, playerInventory, this);
    }

    /** The breeder's energy buffer, which takes energy in and can be restored on load. */
    private static final class StoredEnergy extends EnergyStorage {
        private StoredEnergy() {
            // Capacity 100,000, up to 1,000 received per transfer, and 0 extract, so nothing can
            // pull energy out.
            super(100_000, 1_000, 0);
        }

        private void set(int value) {
            // Clamps a saved value into range, e.g. 150,000 becomes 100,000 and -5 becomes 0.
            energy = Math.max(0, Math.min(capacity, value));
        }
    }
}
