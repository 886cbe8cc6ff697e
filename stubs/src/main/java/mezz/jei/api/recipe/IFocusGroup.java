// Stand-in for JEI's API (JEI for Minecraft 1.21), not the real class: only the members the mod calls.
package mezz.jei.api.recipe;

/** The ingredients the player is looking up, if any. */
public interface IFocusGroup {
}
