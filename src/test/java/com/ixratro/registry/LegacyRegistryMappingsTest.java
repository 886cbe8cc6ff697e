/*
 * Checks that old saved ids still load. A block-entity tag is built by hand with the old logistics
 * device id and an Items list in the item-stack tag shape. BlockEntity.loadStatic reads it into
 * the current crystal logistics block entity, whose inventory is then inspected slot by slot. Only
 * ids in this mod's namespace are expected to be remapped.
 */
package com.ixratro.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.entity.CrystalLogisticsBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** A save made under the old ids still loads, as the current device and items. */
class LegacyRegistryMappingsTest {
    private final TestWorld world = new TestWorld();

    /**
     * Builds one entry of a saved item list: its slot, its id and a count of 1, using the
     * lower-case "count" key of the current item-stack format.
     */
    private static CompoundTag item(int slot, String id) {
        CompoundTag item = new CompoundTag();
        item.putInt("Slot", slot);
        item.putString("id", id);
        item.putInt("count", 1);
        return item;
    }

    @Test
    void anOldLogisticsDeviceHoldingAGourdDeviceLoadsAsTheCurrentOnes() {
        ListTag items = new ListTag();
        items.add(item(0, "ixratro:gourd_modification_device"));
        items.add(item(1, "othermod:gourd_modification_device"));
        CompoundTag inventory = new CompoundTag();
        inventory.put("Items", items);
        CompoundTag saved = new CompoundTag();
        // The saved tag uses the old block-entity id, so loading it as a crystal logistics device
        // only works if that id is mapped to the current type.
        saved.putString("id", "ixratro:infinite_logistics_transfer_device");
        saved.put("Inventory", inventory);

        // The position only has to be a valid BlockPos, and the state is the current device's
        // default state.
        BlockEntity loaded = BlockEntity.loadStatic(new BlockPos(0, 64, 3), ModBlocks.CRYSTAL_LOGISTICS.get().defaultBlockState(),
                saved, world.level.registryAccess());

        // The cast itself checks that the old id produced the current block-entity class.
        CrystalLogisticsBlockEntity device = (CrystalLogisticsBlockEntity) loaded;
        // The old gourd device id in this mod's namespace is expected to come back as the melon
        // modification device, with its count of 1 kept.
        assertSame(ModItems.MELON_MODIFICATION_DEVICE.get(), device.inventory().getStackInSlot(0).getItem());
        assertEquals(1, device.inventory().getStackInSlot(0).getCount());
        // Another namespace keeps the host's handling: an unknown item is not loaded.
        assertTrue(device.inventory().getStackInSlot(1).isEmpty());
    }
}
