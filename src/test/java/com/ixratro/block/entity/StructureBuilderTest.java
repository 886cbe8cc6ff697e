/*
 * Builds an AP farm with the Structure Builder inside a TestWorld that has a stone floor under the
 * farm site. Each test places the builder and sometimes a controller, stocks the slots from the
 * menu's ledger, and presses the console buttons through screen clicks. It then ticks until the
 * builder stops working and checks the status value, the placed blocks and any dropped items. A
 * static break listener can refuse one position, and its target is shared state that every test
 * must leave null.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.ApControllerBlock;
import com.ixratro.block.StructureBuilderBlock;
import com.ixratro.client.gui.StructureBuilderScreen;
import com.ixratro.registry.ModBlocks;
import com.ixratro.screen.StructureBuilderMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** The Automatic Structure Builder puts up an AP farm from the materials in its slots. */
class StructureBuilderTest {
    /**
     * Position of the farm's controller; the floor below and the creative test both depend on it.
     */
    static final BlockPos CORE = new BlockPos(20, 64, 20);
    /** In front of the controller, touching it. */
    static final BlockPos BESIDE = new BlockPos(20, 64, 19);
    /** A block the tests' break listener refuses to let anyone break; null for none. */
    static BlockPos protectedPos;

    static {
        // Registered once when the class loads, on the global event bus, so it stays active for
        // every test in the run; while protectedPos is null, equals never matches and nothing is
        // cancelled.
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            if (event.getPos().equals(protectedPos)) {
                event.setCanceled(true);
            }
        });
    }

    private final TestWorld world = new TestWorld();

    /** The player stands north of the site, with two layers of stone under the footprint of a NORTH-facing core at CORE. */
    StructureBuilderTest() {
        // The player stands at z 15.5, north of CORE at z 20, outside the area the floor covers.
        world.player.setPos(20.5D, 64.0D, 15.5D);
        // Covers x 12 to 29 and z 17 to 36, an 18 × 20 area, two blocks deep at y 62 and 63.
        for (int x = 12; x <= 29; x++) {
            for (int z = 17; z <= 36; z++) {
                world.level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
                world.level.setBlock(new BlockPos(x, 62, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    /**
     * Faces the builder NORTH and returns the block entity that setBlock created at pos.
     */
    private StructureBuilderBlockEntity builder(BlockPos pos) {
        world.level.setBlock(pos, ModBlocks.STRUCTURE_BUILDER.get().defaultBlockState().setValue(StructureBuilderBlock.FACING, Direction.NORTH), 3);
        return (StructureBuilderBlockEntity) world.level.getBlockEntity(pos);
    }

    /**
     * Places the controller at CORE facing NORTH, the same layout the creative test expects the
     * builder to make on its own.
     */
    private ApAgricultureBlockEntity controller() {
        world.level.setBlock(CORE, ModBlocks.AP_AGRICULTURE_CONTROLLER.get().defaultBlockState().setValue(ApControllerBlock.FACING, Direction.NORTH), 3);
        return (ApAgricultureBlockEntity) world.level.getBlockEntity(CORE);
    }

    /** Opens the builder's screen and fills its slots with what the ledger asks for, less short of the first row. */
    private StructureBuilderMenu openAndStock(BlockPos pos, StructureBuilderBlockEntity builder, int short0) {
        world.use(pos);
        StructureBuilderMenu menu = (StructureBuilderMenu) world.player.containerMenu;
        int slot = 0;
        // Reads at most ten ledger rows and stops at the first row with an empty material. Slots
        // are filled in order and are never reused across rows.
        for (int row = 0; row < 10 && !menu.material(row).isEmpty(); row++) {
            // Each row takes full stacks until its need is met: 130 of an item that stacks to 64
            // fills three slots with 64, 64 and 2. Row 0 is stocked short0 fewer.
            for (int left = menu.needed(row) - (row == 0 ? short0 : 0); left > 0; slot++) {
                ItemStack stack = new ItemStack(menu.material(row).getItem(), Math.min(left, menu.material(row).getMaxStackSize()));
                builder.getInventory().setStackInSlot(slot, stack);
                left -= stack.getCount();
            }
        }
        // Pushes the slot contents to the client menu so the screen's ledger sees the stock.
        menu.broadcastChanges();
        return menu;
    }

    /** After a client tick, clicks the console button whose top-left corner is at (x, y) of the 312 x 236 window. */
    private static void click(int x, int y) {
        StructureBuilderScreen screen = assertInstanceOf(StructureBuilderScreen.class, Minecraft.getInstance().screen);
        // The screen is ticked first so it shows the latest server state before the click.
        screen.tick();
        // Centres the 312 × 236 window on the screen, then clicks 2 px inside the button's corner.
        // On a 480-wide screen, x 184 becomes 84 + 184 + 2 = 270.
        screen.mouseClicked((screen.width - 312) / 2 + x + 2, (screen.height - 236) / 2 + y + 2, 0);
    }

    private static void start() {
        click(184, 196);
    }

    private void tickUntilDone(StructureBuilderBlockEntity builder) {
        // The 20,000-tick cap ends the loop even if the builder never stops, so the assertions
        // that follow fail instead of the test hanging.
        for (int i = 0; i < 20_000 && builder.working(); i++) {
            world.tick(1);
        }
    }

    @Test
    void startOnTheScreenBuildsTheFarmAroundTheControllerBesideIt() {
        ApAgricultureBlockEntity farm = controller();
        BlockPos pos = BESIDE;
        StructureBuilderBlockEntity builder = builder(pos);
        openAndStock(pos, builder, 0);

        start();
        // value(3) holds the builder's status and is compared with the block entity's status
        // constants.
        assertEquals(StructureBuilderBlockEntity.RUNNING, builder.value(3));
        tickUntilDone(builder);

        assertEquals(StructureBuilderBlockEntity.COMPLETE, builder.value(3));
        assertTrue(farm.layout().check(world.level).formed());
        // Layout offset (8, 1, 0) must hold an oak door once the farm is formed.
        assertTrue(world.level.getBlockState(farm.layout().pos(8, 1, 0)).is(Blocks.OAK_DOOR));
        assertTrue(TestWorld.screenText(0, 0).contains("Complete"));
        // every material went into the structure; the water bucket came back empty
        for (int slot = 0; slot < StructureBuilderBlockEntity.MATERIAL_SLOTS; slot++) {
            ItemStack left = builder.getInventory().getStackInSlot(slot);
            // Each slot ends empty, except for the empty bucket left after the water is placed.
            assertTrue(left.isEmpty() || left.is(Items.BUCKET), left.toString());
        }
    }

    @Test
    void tooFewMaterialsStopTheStartAndTheLedgerShowsTheShortage() {
        controller();
        BlockPos pos = BESIDE;
        StructureBuilderBlockEntity builder = builder(pos);
        // Row 0 is stocked two short, so the start should be refused.
        StructureBuilderMenu menu = openAndStock(pos, builder, 2);

        start();
        world.tick(40);

        assertEquals(StructureBuilderBlockEntity.MISSING, builder.value(3));
        // value(4) counts the steps done; it stays 0 because the build never begins.
        assertEquals(0, builder.value(4));
        List<String> text = TestWorld.screenText(0, 0);
        assertTrue(text.contains("Missing materials"));
        String name = menu.material(0).getHoverName().getString();
        // In the ledger, the shortage follows the material's name, so the next line reads 2.
        assertEquals("2", text.get(text.indexOf(name) + 1));
    }

    @Test
    void whatIsInTheWayIsBrokenAsTheOwnerUnlessProtected() {
        ApAgricultureBlockEntity farm = controller();
        BlockPos pos = BESIDE;
        StructureBuilderBlockEntity builder = builder(pos);
        // Iron ore at layout offset (5, 1, 5) blocks the build.
        BlockPos inTheWay = farm.layout().pos(5, 1, 5);
        world.level.setBlock(inTheWay, Blocks.IRON_ORE.defaultBlockState(), 3);
        openAndStock(pos, builder, 0);
        protectedPos = inTheWay;
        // The finally block clears the static target even when an assertion fails, so the listener
        // cannot refuse breaks in later tests.
        try {
            start();
            tickUntilDone(builder);
            // The cancelled break ends the run with PROTECTED and leaves the ore where it was.
            assertEquals(StructureBuilderBlockEntity.PROTECTED, builder.value(3));
            assertTrue(world.level.getBlockState(inTheWay).is(Blocks.IRON_ORE));
        } finally {
            protectedPos = null;
        }

        // With the protection lifted, a second start breaks the ore, drops it as an item and
        // finishes the farm.
        start();
        tickUntilDone(builder);

        assertEquals(StructureBuilderBlockEntity.COMPLETE, builder.value(3));
        assertTrue(world.level.getBlockState(inTheWay).isAir());
        assertTrue(world.all(ItemEntity.class).stream().anyMatch(item -> item.getItem().is(Items.IRON_ORE)));
    }

    @Test
    void stopHaltsTheBuild() {
        controller();
        BlockPos pos = BESIDE;
        StructureBuilderBlockEntity builder = builder(pos);
        openAndStock(pos, builder, 0);
        start();
        // no speed component: one step every 10 ticks
        world.tick(25);
        // At one step per 10 ticks, 25 ticks give 3 steps.
        assertEquals(3, builder.value(4));

        // The button at (237, 196) on the same row as Start stops the build.
        click(237, 196);
        world.tick(100);

        assertEquals(StructureBuilderBlockEntity.STOPPED, builder.value(3));
        // The step count stays at 3 after 100 more ticks, so no step ran after the stop.
        assertEquals(3, builder.value(4));
        // The simulated extract checks that slot 0 still holds material without taking any.
        assertTrue(!builder.working() && !builder.getInventory().extractItem(0, 1, true).isEmpty());
        // broken, the builder drops what its slots still hold
        world.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(world.all(ItemEntity.class).stream().anyMatch(item -> item.getItem().is(Items.GLASS)));
    }

    @Test
    void aCreativePlayerWithNoControllerGetsOneBuiltThreeBlocksBehindTheBuilder() {
        world.player.getAbilities().instabuild = true;
        // The builder sits at z 17, three blocks north of CORE at z 20.
        BlockPos pos = new BlockPos(20, 64, 17);
        StructureBuilderBlockEntity builder = builder(pos);
        // The slots are not stocked; the instabuild ability set above is the only difference from
        // the other tests.
        world.use(pos);

        start();
        tickUntilDone(builder);

        assertEquals(StructureBuilderBlockEntity.COMPLETE, builder.value(3));
        assertTrue(TestWorld.screenText(0, 0).contains("Complete"));
        // The controller created at CORE must face NORTH, like the builder, and its farm must
        // check as formed.
        ApAgricultureBlockEntity farm = assertInstanceOf(ApAgricultureBlockEntity.class, world.level.getBlockEntity(CORE));
        assertEquals(Direction.NORTH, farm.facing());
        assertTrue(farm.layout().check(world.level).formed());
    }
}
