// Stand-in for JEI's API (JEI for Minecraft 1.21), not the real class: only the members the mod calls.
package mezz.jei.api.gui.drawable;

/** Something JEI draws, such as a category's icon. */
public interface IDrawable {
}
