// Stand-in for GeckoLib 4 (not served by any registry here), not the real class: only the members the mod calls; it draws nothing.
package software.bernie.geckolib.animation;

/** A chain of named animations, each played once or looped; the stand-in plays none. */
public final class RawAnimation {
    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        return this;
    }
}
