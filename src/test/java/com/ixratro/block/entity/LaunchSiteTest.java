/*
 * Builds a launch site in the test world, places a small rocket on it and charges energy and
 * plasma, then follows the status the menu reports. The site is a controller, a 3 x 3 pad and
 * corner gantry frames. The tests cover a full launch from the screen button, the order in which
 * missing requirements are reported, and an abort that costs nothing. placeController must run
 * before charge, which reads the site field it sets.
 */
package com.ixratro.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixratro.TestWorld;
import com.ixratro.block.LaunchSiteBlock;
import com.ixratro.client.gui.LaunchSiteScreen;
import com.ixratro.entity.SatelliteRocketEntity;
import com.ixratro.registry.ModBlocks;
import com.ixratro.registry.ModFluids;
import com.ixratro.registry.ModItems;
import com.ixratro.screen.LaunchSiteMenu;
import com.ixratro.world.SatelliteNetworkData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

/** The Rocket Launch Site checks its pad, counts down and sends the rocket into orbit. */
class LaunchSiteTest {
    private static final BlockPos SITE = new BlockPos(0, 64, 6);
    /** The controller faces south (toward the player at the origin), so the pad centre lies north of it. */
    private static final BlockPos CENTER = SITE.relative(Direction.NORTH);
    private final TestWorld world = new TestWorld();
    private LaunchSiteBlockEntity site;

    private void placeController() {
        // Facing south puts the controller on the south edge of the pad, where CENTER expects it.
        world.level.setBlock(SITE, ModBlocks.LAUNCH_SITE.get().defaultBlockState().setValue(LaunchSiteBlock.FACING, Direction.SOUTH), 3);
        site = (LaunchSiteBlockEntity) world.level.getBlockEntity(SITE);
    }

    private void buildPad() {
        // A 3 x 3 square around CENTER; the cell at offset (0, 0, 1) is the controller itself, so
        // no pad goes there.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos cell = CENTER.offset(dx, 0, dz);
                if (!cell.equals(SITE)) world.level.setBlock(cell, ModBlocks.LAUNCH_PAD.get().defaultBlockState(), 3);
                // Only the four corners, where both offsets are nonzero, get a gantry frame column
                // two blocks high.
                if (dx != 0 && dz != 0) {
                    world.level.setBlock(cell.above(), ModBlocks.LAUNCH_GANTRY_FRAME.get().defaultBlockState(), 3);
                    world.level.setBlock(cell.above(2), ModBlocks.LAUNCH_GANTRY_FRAME.get().defaultBlockState(), 3);
                }
            }
        }
    }

    private void placeSmallRocket() {
        world.useItemOn(new ItemStack(ModItems.SMALL_SATELLITE_ROCKET.get()), CENTER);
    }

    /**
     * The energy loop runs until the target is reached, since one call may accept less than asked;
     * the tank is filled once, and 0 leaves it empty.
     */
    private void charge(int energy, int plasma) {
        while (site.energy().getEnergyStored() < energy) site.energy().receiveEnergy(energy - site.energy().getEnergyStored(), false);
        site.tank().fill(new FluidStack(ModFluids.CONCENTRATED_PLASMA_JUICE.get(), plasma), FluidAction.EXECUTE);
    }

    private LaunchSiteMenu openMenu() {
        world.use(SITE);
        return assertInstanceOf(LaunchSiteMenu.class, world.player.containerMenu);
    }

    private List<SatelliteRocketEntity> rockets() {
        List<SatelliteRocketEntity> found = new ArrayList<>();
        for (Entity entity : world.level.getAllEntities()) if (entity instanceof SatelliteRocketEntity rocket) found.add(rocket);
        return found;
    }

    @Test
    void launchFromTheMenuSendsTheRocketIntoOrbit() {
        placeController();
        buildPad();
        placeSmallRocket();
        charge(40_000, 1_000);
        LaunchSiteMenu menu = openMenu();
        // Ten ticks let the site refresh its status before the screen is used.
        world.tick(10);
        assertEquals(RenderShape.MODEL, world.level.getBlockState(SITE).getRenderShape());
        LaunchSiteScreen screen = assertInstanceOf(LaunchSiteScreen.class, Minecraft.getInstance().screen);
        // The click below lands 296 - 12 - 36 = 248 across from the window's left and 190 down.
        screen.tick();
        // The Launch button sits at the bottom right of the 296 x 210 window.
        screen.mouseClicked((screen.width - 296) / 2 + 296 - 12 - 36, (screen.height - 210) / 2 + 190, 0);

        // The countdown runs 100 ticks: after 99 it is still counting, and the 100th launches.
        world.tick(99);
        assertEquals(LaunchSiteBlockEntity.STATUS_COUNTDOWN, menu.status());
        world.tick(1);

        // The launch clears the two blocks above CENTER and spawns one rocket entity, which climbs
        // during the next 20 ticks.
        assertTrue(world.level.getBlockState(CENTER.above()).isAir());
        assertTrue(world.level.getBlockState(CENTER.above(2)).isAir());
        assertEquals(1, rockets().size());
        double start = rockets().get(0).getY();
        world.tick(20);
        assertTrue(rockets().get(0).getY() > start);
        assertEquals(1, SatelliteNetworkData.total(world.server));
        // A launch uses up all 40,000 FE and all 1,000 of plasma.
        assertEquals(0, site.energy().getEnergyStored());
        assertEquals(0, site.tank().getFluidAmount());
        assertEquals(LaunchSiteBlockEntity.STATUS_LAUNCHED, menu.status());
    }

    @Test
    void statusesComeInOrderAndTheTankTakesOnlyPlasma() {
        placeController();
        LaunchSiteMenu menu = openMenu();
        world.tick(10);
        // With no pad, the structure is reported first; each requirement met moves the status to
        // the next one.
        assertEquals(LaunchSiteBlockEntity.STATUS_STRUCTURE, menu.status());
        buildPad();
        world.tick(10);
        assertEquals(LaunchSiteBlockEntity.STATUS_NO_ROCKET, menu.status());
        placeSmallRocket();
        // A stone five blocks above CENTER blocks the path.
        world.level.setBlock(CENTER.above(5), Blocks.STONE.defaultBlockState(), 3);
        world.tick(10);
        assertEquals(LaunchSiteBlockEntity.STATUS_BLOCKED, menu.status());
        world.level.setBlock(CENTER.above(5), Blocks.AIR.defaultBlockState(), 3);
        world.tick(10);
        assertEquals(LaunchSiteBlockEntity.STATUS_ENERGY, menu.status());
        charge(40_000, 0);
        world.tick(10);
        assertEquals(LaunchSiteBlockEntity.STATUS_FUEL, menu.status());

        // The flowing form of the plasma is refused, so fill reports 0 accepted.
        assertEquals(0, site.tank().fill(new FluidStack(ModFluids.FLOWING_CONCENTRATED_PLASMA_JUICE.get(), 1_000), FluidAction.EXECUTE));
        charge(40_000, 1_000);
        world.tick(10);
        assertEquals(LaunchSiteBlockEntity.STATUS_READY, menu.status());
    }

    @Test
    void aFailureDuringTheCountdownAbortsAtNoCost() {
        placeController();
        buildPad();
        placeSmallRocket();
        charge(40_000, 1_000);
        LaunchSiteMenu menu = openMenu();
        menu.clickMenuButton(world.player, LaunchSiteMenu.BUTTON_LAUNCH);
        world.tick(50);
        // At tick 50 of the 100-tick countdown a corner pad becomes stone; 60 more ticks take it
        // past the launch point.
        world.level.setBlock(CENTER.offset(1, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        world.tick(60);

        assertEquals(LaunchSiteBlockEntity.STATUS_ABORTED, menu.status());
        // Nothing is spent: energy, plasma, rockets and the satellite count stay as they were.
        assertEquals(40_000, site.energy().getEnergyStored());
        assertEquals(1_000, site.tank().getFluidAmount());
        assertTrue(rockets().isEmpty());
        assertEquals(0, SatelliteNetworkData.total(world.server));
    }
}
