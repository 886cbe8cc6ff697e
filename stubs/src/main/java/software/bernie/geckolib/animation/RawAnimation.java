// Stand-in for GeckoLib 4 (not served by any registry here), not the real class: only the members the mod calls; it draws nothing.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** A chain of named animations, each played once or looped. */
public final class RawAnimation {
    private final List<String> loops = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        loops.add(animationName);
        return this;
    }
}
