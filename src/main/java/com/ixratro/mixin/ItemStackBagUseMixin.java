/*
 * Makes crop and fertilizer bags return empty bags for each bag used up when the item is used on a
 * block. It wraps the placement call inside ItemStack.useOn, reads the stack count before and
 * after, and passes the difference to BagItemHelper.
 */
package com.ixratro.mixin;

import com.ixratro.item.BagItemHelper;
import com.ixratro.item.BaggedCropItem;
import com.ixratro.item.FertilizerBagItem;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ItemStack.class)
public abstract class ItemStackBagUseMixin {
   @WrapOperation(
           method = "useOn",
           at = @At(
                   value = "INVOKE",
                   target = "Lnet/neoforged/neoforge/common/CommonHooks;onPlaceItemIntoWorld(Lnet/minecraft/world/item/context/UseOnContext;)Lnet/minecraft/world/InteractionResult;",
                   remap = false
           )
   )
   private InteractionResult ixratro$returnConsumedBags(UseOnContext context, Operation<InteractionResult> original) {
      ItemStack stack = context.getItemInHand();
      // The item type and count are read before the call because the placement shrinks this same
      // stack.
      boolean bag = stack.getItem() instanceof BaggedCropItem || stack.getItem() instanceof FertilizerBagItem;
      int before = stack.getCount();
      InteractionResult result = original.call(context);
      Player player = context.getPlayer();
      // Empty bags are given only on the server, only when the use consumed the action, only when
      // there is a player, and never in instabuild mode.
      if (bag && result.consumesAction() && !context.getLevel().isClientSide() && player != null && !player.getAbilities().instabuild) {
         // Example: 16 bags before and 13 after gives 3 empty bags, while Math.max turns a stack
         // that grew into zero rather than a negative count.
         BagItemHelper.giveEmptyBags(player, Math.max(0, before - stack.getCount()));
      }
      return result;
   }
}
