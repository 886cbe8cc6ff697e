/*
 * Exercises the satellite fleet read from a test world's server. The tests cover launching
 * satellites by tier with a durability, assigning a satellite that reaches a needed tier, wearing
 * a satellite until it is gone, and the launch, destroyed and reach counters.
 */
package com.ixratro.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixratro.TestWorld;

import org.junit.jupiter.api.Test;

/** The world-wide satellite fleet kept on the overworld. */
class SatelliteNetworkDataTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts from a new TestWorld and
     * an empty fleet read from its server.
     */
    private final TestWorld world = new TestWorld();
    private final SatelliteNetworkData fleet = SatelliteNetworkData.get(world.server);

    @Test
    void launchAssignAndWearOut() {
        fleet.launch(1, 10, 10);
        assertEquals(1, SatelliteNetworkData.total(world.server));
        SatelliteNetworkData.Satellite satellite = fleet.assign(1);
        assertSame(fleet.satellites().get(0), satellite);
        // Ten wears of 1 take durability 10 down to 0, which removes the satellite from the total
        // and adds one to the destroyed count.
        for (int i = 0; i < 10; i++) {
            fleet.wear(satellite, 1);
        }
        assertEquals(0, fleet.total());
        assertEquals(1, fleet.destroyedCount());
    }

    @Test
    void badTierIgnoredAndEmptyLaunchCountedWithoutSatellite() {
        // Tier 4 is refused with no launch counted. A zero-durability launch still counts for tier
        // 2 but adds no satellite.
        fleet.launch(4, 10, 10);
        fleet.launch(2, 0, 10);
        assertEquals(0, fleet.total());
        assertEquals(1, fleet.launchedCount(2));
        assertEquals(0, fleet.launchedCount(4));
    }

    @Test
    void assignTakesTheSmallestReachingTierThenTheMostWorn() {
        fleet.launch(3, 50, 50);
        fleet.launch(2, 40, 40);
        fleet.launch(2, 30, 40);
        fleet.launch(1, 5, 5);
        // For need 2, tiers 2 and 3 reach it but tier 1 doesn't. Among the smallest reaching tier,
        // 2, durability 30 is more worn than 40, so it is chosen.
        SatelliteNetworkData.Satellite chosen = fleet.assign(2);
        assertEquals(2, chosen.tier);
        assertEquals(30, chosen.durability);
        assertEquals(3, fleet.assign(3).tier);
        // Wearing the only tier-3 satellite by its full 50 destroys it, so nothing reaches tier 3
        // and the highest reach left is 2.
        fleet.wear(fleet.assign(3), 50);
        assertNull(fleet.assign(3));
        assertEquals(2, fleet.maxReach());
    }
}
