/*
 * Recognises the two dimension upgrade components and keeps a machine's remote chunk loaded
 * through a NeoForge ticket controller. The controller is registered on the mod bus when NeoForge
 * asks for ticket controllers. forceChunk then adds or removes tickets owned by the block entity's
 * position.
 */
package com.ixratro.machine;

import com.ixratro.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.common.world.chunk.TicketController;

/** Dimension upgrades and the forced-chunk tickets they hold for their machine. */
@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD)
public final class DimensionUpgradeHelper {
    private static final TicketController TICKETS =
            new TicketController(ResourceLocation.fromNamespaceAndPath("ixratro", "dimension_upgrade"));

    private DimensionUpgradeHelper() {
    }

    @SubscribeEvent
    public static void registerTickets(RegisterTicketControllersEvent event) {
        event.register(TICKETS);
    }

    public static boolean isDimensionUpgrade(ItemStack stack) {
        return stack.is(ModItems.DIMENSION_UPGRADE_COMPONENT.get())
                || stack.is(ModItems.INFINITE_DIMENSION_UPGRADE_COMPONENT.get());
    }

    /** Adds or removes the ticket the owner's position holds on the chunk; only on the server. */
    public static void forceChunk(BlockEntity owner, int chunkX, int chunkZ, boolean force) {
        // Client levels fall through, so a call on both sides acts only on the server.
        if (owner.getLevel() instanceof ServerLevel level) {
            // The final true asks for a ticking ticket, so the chunk runs its ticks rather than
            // only staying in memory; force false removes the ticket this owner added.
            TICKETS.forceChunk(level, owner.getBlockPos(), chunkX, chunkZ, force, true);
        }
    }
}
