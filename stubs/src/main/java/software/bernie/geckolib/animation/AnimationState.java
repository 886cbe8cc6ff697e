// Stand-in for GeckoLib 4 (not served by any registry here), not the real class: only the members the mod calls; it draws nothing.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** What a controller's handler sets for one frame. */
public class AnimationState<T extends GeoAnimatable> {
    public PlayState setAndContinue(RawAnimation animation) {
        return PlayState.CONTINUE;
    }
}
