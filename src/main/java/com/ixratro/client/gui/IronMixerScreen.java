package com.ixratro.client.gui;

import com.ixratro.screen.IronMixerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class IronMixerScreen extends AbstractContainerScreen<IronMixerMenu> {
    private static final Component INGREDIENTS = Component.m_237115_("screen.ixratro.iron_mixer.ingredients");
    private static final Component BAG = Component.m_237115_("item.ixratro.empty_bag");
    private static final Component OUTPUT = Component.m_237115_("screen.ixratro.iron_mixer.output");
    private static final int ARROW_X = 74;
    private static final int ARROW_Y = 71;
    private static final int ARROW_WIDTH = 28;

    public IronMixerScreen(IronMixerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The label y of 93 sits 12 pixels above the player inventory drawn at y 105.
        this.f_97727_ = 187;
        this.f_97731_ = 93;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The title is centred on the frame: with a width of 176 and a 60-pixel title, x = 58.
        f_97728_ = (f_97726_ - f_96547_.m_92852_(f_96539_)) / 2;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawContainer(graphics, f_97735_, f_97736_, f_97726_, f_97727_);
        IndustrialGuiStyle.drawWorkPanel(graphics, f_97735_ + 17, f_97736_ + 19, 142, 68);
        // Slots 0 to 8 get wells. Slot 7 is labelled as the bag and slot 8 as the output.
        for (int index = 0; index < 9; index++) {
            Slot slot = f_97732_.m_38853_(index);
            IndustrialGuiStyle.drawMachineWell(
                graphics,
                f_97735_ + slot.f_40220_ - 1,
                f_97736_ + slot.f_40221_ - 1
            );
        }
        // The fill is scaled to the 28-pixel arrow width.
        IndustrialGuiStyle.drawMekanismSmallRight(
            graphics,
            f_97735_ + ARROW_X,
            f_97736_ + ARROW_Y,
            f_97732_.getScaledProgress(ARROW_WIDTH)
        );
        IndustrialGuiStyle.drawPlayerInventory(graphics, f_97735_, f_97736_, 8, 105, 163);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        drawLabel(graphics, INGREDIENTS, f_97726_ / 2, 23);
        Slot bag = f_97732_.m_38853_(7);
        Slot output = f_97732_.m_38853_(8);
        // The +8 centres on a 16-pixel slot, and the label sits 11 pixels above it.
        drawLabel(graphics, BAG, bag.f_40220_ + 8, bag.f_40221_ - 11);
        drawLabel(graphics, OUTPUT, output.f_40220_ + 8, output.f_40221_ - 11);
    }

    private void drawLabel(GuiGraphics graphics, Component label, int center, int y) {
        // Integer division can shift odd-width labels left by one pixel.
        graphics.m_280614_(f_96547_, label, center - f_96547_.m_92852_(label) / 2,
            y, 0xff404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        // The hover box matches the arrow, 28 by 8, and the tooltip shows progress on a 0 to 100
        // scale.
        if (m_6774_(ARROW_X, ARROW_Y, ARROW_WIDTH, 8, mouseX, mouseY)) {
            graphics.m_280557_(f_96547_, Component.m_237110_(
                "screen.ixratro.iron_mixer.progress",
                f_97732_.getScaledProgress(100)
            ), mouseX, mouseY);
        }
    }
}
