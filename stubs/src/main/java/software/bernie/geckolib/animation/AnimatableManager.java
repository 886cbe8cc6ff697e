// Stand-in for GeckoLib 4 (not served by any registry here), not the real class: only the members the mod calls; it draws nothing.
package software.bernie.geckolib.animation;

import java.util.List;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** The controllers of an animatable. */
public class AnimatableManager<T extends GeoAnimatable> {
    /** Collects the controllers an animatable registers. */
    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            this.controllers.addAll(List.of(controllers));
            return this;
        }
    }
}
