// Stand-in for GeckoLib 4 (not served by any registry here), not the real class: only the members the mod calls; it draws nothing.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Picks, each frame, the animation its handler asks for; the stand-in plays nothing, so it never asks. */
public class AnimationController<T extends GeoAnimatable> {
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
