/*
 * Makes block entities of any type count as valid on the replication device block by answering
 * true before the normal check runs.
 */
package com.ixratro.mixin;

import com.ixratro.registry.CarroteBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityType.class)
public abstract class BlockEntityTypeReplicaMixin {
   @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
   private void ixratro$allowReplicaShell(BlockState state, CallbackInfoReturnable<Boolean> cir) {
      // isBound is tested first so that get is only called once the registry entry exists; every
      // other block state falls through to the unchanged check.
      if (CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.isBound() && state.is(CarroteBlocks.UNIVERSAL_REPLICATION_DEVICE.get())) {
         cir.setReturnValue(true);
      }
   }
}
