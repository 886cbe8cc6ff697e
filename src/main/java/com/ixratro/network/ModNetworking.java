/*
 * Registers each client-to-server packet the mod uses when NeoForge collects payload handlers on
 * the mod event bus. Each payload is bound to its type id, to the stream codec that encodes and
 * decodes it, and to the handle method that runs when the server receives it. All of them sit in
 * the ixratro namespace under protocol version 2.
 */
package com.ixratro.network;

import com.ixratro.network.payload.BreederConfigPayload;
import com.ixratro.network.payload.GoldenSiloCommandPayload;
import com.ixratro.network.payload.LogisticsConfigPayload;
import com.ixratro.network.payload.MatterMachineSelectionPayload;
import com.ixratro.network.payload.ResizeStorageMenuPayload;
import com.ixratro.network.payload.StorageCraftingTransferPayload;
import com.ixratro.network.payload.StorageSearchPayload;
import com.ixratro.network.payload.TerrainConfigPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "ixratro", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {
   /**
    * Holds only a static event handler, so it is never instantiated.
    */
   private ModNetworking() {
   }

   @SubscribeEvent
   public static void registerPayloads(RegisterPayloadHandlersEvent event) {
      // Peers whose version string for this namespace differs cannot exchange these payloads, so
      // the string should change whenever any payload's encoding changes.
      PayloadRegistrar registrar = event.registrar("ixratro").versioned("2");
      // Every registration here is play-phase and client-to-server only, so none of these payloads
      // can be sent from the server to a client.
      registrar.playToServer(GoldenSiloCommandPayload.TYPE, GoldenSiloCommandPayload.STREAM_CODEC, GoldenSiloCommandPayload::handle);
      registrar.playToServer(ResizeStorageMenuPayload.TYPE, ResizeStorageMenuPayload.STREAM_CODEC, ResizeStorageMenuPayload::handle);
      registrar.playToServer(BreederConfigPayload.TYPE, BreederConfigPayload.STREAM_CODEC, BreederConfigPayload::handle);
      registrar.playToServer(TerrainConfigPayload.TYPE, TerrainConfigPayload.STREAM_CODEC, TerrainConfigPayload::handle);
      registrar.playToServer(LogisticsConfigPayload.TYPE, LogisticsConfigPayload.STREAM_CODEC, LogisticsConfigPayload::handle);
      registrar.playToServer(StorageSearchPayload.TYPE, StorageSearchPayload.STREAM_CODEC, StorageSearchPayload::handle);
      registrar.playToServer(StorageCraftingTransferPayload.TYPE, StorageCraftingTransferPayload.STREAM_CODEC, StorageCraftingTransferPayload::handle);
      registrar.playToServer(MatterMachineSelectionPayload.TYPE, MatterMachineSelectionPayload.STREAM_CODEC, MatterMachineSelectionPayload::handle);
   }
}
