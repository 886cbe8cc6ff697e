// Stand-in for JEI's API (JEI for Minecraft 1.21), not the real class: only the members the mod calls.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

import net.minecraft.network.chat.Component;

public interface IRecipeExtrasBuilder {
    void addRecipePlusSign(int x, int y);

    IPlaceable<?> addAnimatedRecipeArrow(int ticksPerCycle);

    void addText(Component text, int x, int y, int maxWidth, int maxHeight);
}
