// Stand-in for JEI's API (JEI for Minecraft 1.21), not the real class: only the members the mod calls.
package mezz.jei.api.gui.placement;

/** A widget that can be moved to a position in the recipe's area. */
public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);
}
