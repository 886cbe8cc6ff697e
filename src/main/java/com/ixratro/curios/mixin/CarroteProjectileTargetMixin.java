/*
 * Widens which entities a projectile may hit. After canHitEntity has returned false, the result is
 * flipped to true when the projectile has an owner, CarroteCombat.breaches(owner, target) holds,
 * and the target is alive, not a spectator and not riding with the owner.
 */
package com.ixratro.curios.mixin;

import com.ixratro.curios.CarroteCombat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class CarroteProjectileTargetMixin {
    @Inject(method = "canHitEntity", at = @At("RETURN"), cancellable = true)
    private void carrote$hitProtectedEntities(Entity target, CallbackInfoReturnable<Boolean> cir) {
        Entity owner = ((Projectile) (Object) this).getOwner();
        // A true result is left untouched, so this hook can only add hits and never remove one;
        // the alive, spectator and same-vehicle checks still screen every target it lets through.
        if (cir.getReturnValue() || owner == null || !CarroteCombat.breaches(owner, target)
                || !target.isAlive() || target.isSpectator() || target.isPassengerOfSameVehicle(owner)) {
            return;
        }
        cir.setReturnValue(true);
    }
}
