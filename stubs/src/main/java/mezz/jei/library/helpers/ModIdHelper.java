// Stand-in for JEI (JEI for Minecraft 1.21), not the real class: only the members the mod calls.
package mezz.jei.library.helpers;

/** JEI's names of mods, shown on the mod line of an ingredient's tooltip. */
public class ModIdHelper {
    /** The name JEI shows for a mod id: the id with its first letter capitalized, as for a mod it finds no container for. */
    public String getModNameForModId(String modId) {
        return modId.isEmpty() ? modId : Character.toUpperCase(modId.charAt(0)) + modId.substring(1);
    }
}
