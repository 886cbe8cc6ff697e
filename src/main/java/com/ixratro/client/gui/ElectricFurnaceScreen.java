package com.ixratro.client.gui;

import com.ixratro.screen.ElectricFurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ElectricFurnaceScreen
        extends UpgradeableMachineScreen<ElectricFurnaceMenu>
{
    public ElectricFurnaceScreen(final ElectricFurnaceMenu menu,
            final Inventory playerInventory, final Component title)
    {
        super(menu, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 192;
        // With a height of 192, the label row sits at 192 - 94 = 98, which is the y used for the
        // second string in m_280003_.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(final GuiGraphics graphics, final float partialTick,
            final int mouseX, final int mouseY)
    {
        IndustrialGuiStyle.drawContainer(graphics, this.f_97735_, this.f_97736_,
                this.f_97726_, this.f_97727_);
        // Three lanes spaced 24 pixels apart, each with a slot at x 28, a slot at x 128 and a
        // progress arrow between them.
        for (int row = 0; row < 3; row++) {
            IndustrialGuiStyle.drawSlot(graphics, this.f_97735_ + 28,
                    this.f_97736_ + 23 + row * 24);
            IndustrialGuiStyle.drawSlot(graphics, this.f_97735_ + 128,
                    this.f_97736_ + 23 + row * 24);
            final int track = 28;
            // Multiplying before dividing keeps integer precision: 50 of 200 gives 50 * 28 / 200 =
            // 7 pixels. Math.max keeps a zero max from dividing by zero, and Math.min caps the
            // arrow at the 28-pixel track.
            final int progress = Math.min(track,
                    this.f_97732_.progress(row) * track
                            / Math.max(1, this.f_97732_.maxProgress()));
            IndustrialGuiStyle.drawMekanismSmallRight(graphics,
                    this.f_97735_ + 72, this.f_97736_ + 28 + row * 24, progress);
        }
        IndustrialGuiStyle.drawPlayerInventory(graphics, this.f_97735_,
                this.f_97736_, 8, 110, 168);
        // The 250000 cap here must match the one in the hover tooltip.
        IndustrialGuiStyle.drawVerticalMeter(graphics,
                this.f_97735_ + this.f_97726_ + 2, this.f_97736_ + 20, 58,
                this.f_97732_.energy(), 250000, 0xFFC63D36, false);
        this.drawUpgradeDrawer(graphics, -58, 24);
    }

    @Override
    protected void m_280003_(final GuiGraphics graphics, final int mouseX,
            final int mouseY)
    {
        IndustrialGuiStyle.drawFittedString(graphics, this.f_96547_,
                this.f_96539_.getString(), 8, 6, this.f_97726_ - 16, 0xFF404040,
                true);
        graphics.m_280614_(this.f_96547_, this.f_169604_, 8,
                this.f_97731_, 0xFF606060, false);
    }

    @Override
    public void m_88315_(final GuiGraphics graphics, final int mouseX,
            final int mouseY, final float partialTick)
    {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.renderUpgradeTab(graphics, mouseX, mouseY);
        // Energy meter hover area
        if (mouseX >= this.f_97735_ + 178 && mouseX < this.f_97735_ + 196
                && mouseY >= this.f_97736_ + 20 && mouseY < this.f_97736_ + 78) {
            graphics.m_280557_(this.f_96547_,
                    Component.m_237110_("gui.ixratro.energy",
                            this.f_97732_.energy(), 250000),
                    mouseX, mouseY);
        }
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
