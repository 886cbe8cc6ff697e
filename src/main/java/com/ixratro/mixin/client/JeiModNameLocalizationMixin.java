/*
 * Makes JEI show this mod's localized names in place of its raw mod ids when the client language
 * is Simplified Chinese. Because the target is pseudo and require is 0, the hook is skipped
 * without error when JEI or that method is absent.
 */
package com.ixratro.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.library.helpers.ModIdHelper", remap = false)
public abstract class JeiModNameLocalizationMixin {
   @Inject(
           method = "getModNameForModId(Ljava/lang/String;)Ljava/lang/String;",
           at = @At("HEAD"),
           cancellable = true,
           remap = false,
           require = 0
   )
   private void ixratro$localizeCarroteName(String modId, CallbackInfoReturnable<String> callback) {
      if (!"zh_cn".equals(Minecraft.getInstance().getLanguageManager().getSelected())) {
         return;
      }
      // Only these two ids are replaced, so any other id, and every language besides zh_cn, leaves
      // JEI's own lookup in place.
      if ("carrote".equals(modId)) {
         callback.setReturnValue(I18n.get("itemGroup.carrote.carrote"));
      } else if ("carrote_curios".equals(modId)) {
         callback.setReturnValue(I18n.get("itemGroup.carrote_curios.section"));
      }
   }
}
