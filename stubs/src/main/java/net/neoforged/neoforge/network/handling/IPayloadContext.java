// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

/** Where a payload arrived; work on the game goes through enqueueWork, on the receiving side's main thread. */
public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);
}
