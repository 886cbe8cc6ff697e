/*
 * Draws and drives a client-side guide book screen: a fixed 340 by 230 panel holding a scrollable
 * rail of chapter tabs, a clipped scrolling text area for the current page body, a recipe column
 * and page navigation. init computes the layout rectangles from the window size, and loadPage then
 * wraps the page text and resolves its recipe and related items. render redraws everything each
 * frame from that state, while the mouse and key handlers change chapter, page or scroll through
 * goTo and the clamped scroll fields. Hover tooltips are collected into two fields during drawing
 * and shown once at the end of render. Chapter, page and tab scroll persist in static fields
 * between openings, and RecipeView looks the page's item up in vanilla crafting recipes first and
 * then in the mod's machine recipe tables.
 */
package com.ixratro.client.gui;

import com.ixratro.recipe.CrystalWorkbenchRecipes;
import com.ixratro.recipe.GourdModificationRecipeDisplay;
import com.ixratro.recipe.GourdModificationRecipes;
import com.ixratro.recipe.ManipulatorIngredient;
import com.ixratro.recipe.ManipulatorRecipeDisplay;
import com.ixratro.recipe.ManipulatorRecipes;
import com.ixratro.recipe.MixerRecipeDisplay;
import com.ixratro.recipe.MixerRecipes;
import com.ixratro.recipe.ProcessorProgrammingRecipes;
import com.ixratro.recipe.RootOreExtractorRecipeDisplay;
import com.ixratro.recipe.RootOreExtractorRecipes;
import com.ixratro.recipe.SuperCultivationRecipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import org.lwjgl.glfw.GLFW;

/**
 * The field guide: a dark-steel panel with a vertical tab rail of chapters
 * (labels appear on hover), a scrolling text screen for the explanation, and
 * a recipe column for the current page.
 */
public final class FieldGuideScreen extends Screen {
    /**
     * Outer panel size in GUI pixels; init centres it by splitting the spare window width and
     * height evenly on both sides.
     */
    private static final int WIDTH = 340;
    private static final int HEIGHT = 230;
    private static final int TAB_WIDTH = 24;
    /**
     * Vertical distance between tab tops. Each tab is drawn and hit-tested one pixel shorter
     * (TAB_STEP - 1), so neighbouring tabs are separated by a one-pixel gap.
     */
    private static final int TAB_STEP = 19;
    /**
     * Number of tab slots in the rail. With more chapters than this, the rail scrolls and two
     * arrow buttons appear below the last slot at tabButtonsY.
     */
    private static final int VISIBLE_TABS = 10;
    private static final int TABS_TOP = 22;
    private static final int TAB_BUTTON_SIZE = 12;
    /**
     * Static, so it survives between screen instances; it is written in removed and clamped again
     * in the constructor.
     */
    private static int rememberedTabScroll;

    /**
     * Index of the first chapter shown in the rail, kept within 0..maxTabScroll(); tabY offsets
     * every tab by it.
     */
    private int tabScroll;

    /**
     * Width of the recipe column. screenW is what remains of the content width after this column,
     * the margins and a 4-pixel gap.
     */
    private static final int RIGHT_WIDTH = 68;
    private static final int LINE_HEIGHT = 9;

    /**
     * Colours here are opaque ARGB values, as the top byte 0xFF shows.
     */
    private static final int SCREEN_EDGE = 0xFF2A2F31;
    private static final int SCREEN_FILL = 0xFF4B5357;
    private static final int SCREEN_SHADE = 0xFF41494C;
    private static final int SCREEN_TEXT = 0xFFE6ECEE;
    private static final int TAB_FILL = 0xFF9EA3A4;
    private static final int TAB_HOVER = 0xFFAEB3B3;
    private static final int COLUMN_FILL = 0xFFB4B8B8;

    // Reopening the guide resumes where it was left.
    private static int rememberedChapter;
    private static int rememberedPage;

    /**
     * Top-left corner of the whole panel. init recomputes it, so the panel stays centred after a
     * resize.
     */
    private int left;
    private int top;
    /**
     * Current chapter index into FieldGuideContent.CHAPTERS and page index into that chapter's
     * pages; goTo clamps both before storing them.
     */
    private int chapter;
    private int page;

    /**
     * Rectangle of the inner work panel holding the title, text screen and recipe column; the tab
     * rail to its left takes the first 34 pixels of the panel.
     */
    private int contentX;
    private int contentY;
    private int contentW;
    private int contentH;

    /**
     * Dark text screen rectangle. Its right 12 pixels hold the scrollbar track, which is why textW
     * is narrower than screenW.
     */
    private int screenX;
    private int screenY;
    private int screenW;
    private int screenH;

    /**
     * Area the wrapped lines occupy. textW is the wrap width passed to font.split, and textH is
     * the visible height that maxScroll is measured against.
     */
    private int textX;
    private int textY;
    private int textW;
    private int textH;

    /**
     * Recipe column rectangle, placed 4 pixels right of the text screen and sharing its top and
     * height.
     */
    private int columnX;
    private int columnY;
    private int columnW;
    private int columnH;
    /**
     * Top of the prev/next buttons and the page dashes, 25 pixels above the panel's bottom edge.
     */
    private int navY;

    /**
     * Body text of the current page, already wrapped to textW, with one entry per drawn line of
     * LINE_HEIGHT pixels.
     */
    private List<FormattedCharSequence> lines = List.of();
    /**
     * Scroll offset of the text in pixels. It is a double so wheel and drag can set fractional
     * values; render rounds it, and every writer clamps it to 0..maxScroll.
     */
    private double scroll;
    private int maxScroll;
    /**
     * Set when a left click lands on the scrollbar strip and cleared on any mouse release. While
     * it is set, every drag event repositions the text.
     */
    private boolean draggingScrollbar;

    /**
     * Recipe for the current page's item, or null when the page names no recipe or its id resolves
     * to no item.
     */
    private RecipeView recipe;
    /** True when the page promised a recipe even if this client could not resolve one. */
    private boolean recipeRequested;
    /**
     * Extra item stacks shown for the page. loadPage caps them at 9 without a recipe and at 6 with
     * one.
     */
    private List<ItemStack> related = List.of();
    /**
     * Tooltip state rebuilt every frame: render clears both fields before drawing, the draw
     * methods overwrite them when the mouse is over something, and an item tooltip wins over a
     * text tooltip.
     */
    private ItemStack hoveredStack = ItemStack.EMPTY;
    private List<Component> hoveredText = List.of();

    public FieldGuideScreen() {
        super(Component.translatable("item.ixratro.field_guide"));
        // The remembered indices are clamped against the current content so they address an
        // existing chapter and page, and the tab window is then moved to show that chapter. Page
        // loading waits for init, because the font and the layout sizes are only set there.
        this.chapter = Mth.clamp(rememberedChapter, 0, FieldGuideContent.CHAPTERS.size() - 1);
        this.page = Mth.clamp(rememberedPage, 0, currentChapter().pages().size() - 1);
        this.tabScroll = Mth.clamp(rememberedTabScroll, 0, maxTabScroll());
        ensureChapterVisible();
    }

    /**
     * Largest first-tab index that still fills the rail. With 14 chapters it is 4; with 10 or
     * fewer it is 0 and the rail does not scroll.
     */
    private static int maxTabScroll() {
        return Math.max(0, FieldGuideContent.CHAPTERS.size() - VISIBLE_TABS);
    }

    /** Keeps the selected chapter's tab inside the visible window. */
    private void ensureChapterVisible() {
        // Moves the window by the least amount: a chapter above it becomes the first visible tab,
        // and a chapter below it becomes the last. For chapter 12 with tabScroll 0, the window
        // shifts to start at 3, so tabs 3..12 show.
        if (chapter < tabScroll) {
            tabScroll = chapter;
        } else if (chapter >= tabScroll + VISIBLE_TABS) {
            tabScroll = chapter - VISIBLE_TABS + 1;
        }
        tabScroll = Mth.clamp(tabScroll, 0, maxTabScroll());
    }

    /**
     * Screen y of a chapter's tab relative to the scrolled window. Indices before tabScroll give y
     * values above the rail, so callers loop only over the visible range.
     */
    private int tabY(int index) {
        return this.top + TABS_TOP + (index - this.tabScroll) * TAB_STEP;
    }

    /**
     * Scroll buttons sit one pixel under the last slot. With TABS_TOP 22 and 10 steps of 19 that
     * is top + 213, and a 12-pixel button ends at top + 225, inside the 230-pixel panel.
     */
    private int tabButtonsY() {
        return this.top + TABS_TOP + VISIBLE_TABS * TAB_STEP + 1;
    }

    private boolean canScrollTabsUp() {
        return this.tabScroll > 0;
    }

    private boolean canScrollTabsDown() {
        return this.tabScroll < maxTabScroll();
    }

    /**
     * Clamps the new window start and plays a click only when it actually moved, so pressing at
     * either end stays silent. The buttons pass a whole window as delta, so with 14 chapters a
     * press from 0 jumps to 4, the clamped maximum.
     */
    private void scrollTabs(int delta) {
        int next = Mth.clamp(this.tabScroll + delta, 0, maxTabScroll());
        if (next != this.tabScroll) {
            this.tabScroll = next;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
    }

    @Override
    protected void init() {
        // Fixed-size layout, centred in the window.
        this.left = (this.width - WIDTH) / 2;
        this.top = (this.height - HEIGHT) / 2;
        // Worked sizes: contentW is 300 and contentH 178. That gives a text screen of 218 by 152,
        // a text area of 199 by 140, and a 68-pixel recipe column starting 222 pixels right of
        // screenX.
        this.contentX = this.left + 34;
        this.contentY = this.top + 24;
        this.contentW = WIDTH - 34 - 6;
        this.contentH = 178;
        this.screenX = this.contentX + 5;
        this.screenY = this.contentY + 21;
        this.screenW = this.contentW - 10 - RIGHT_WIDTH - 4;
        this.screenH = this.contentH - 21 - 5;
        this.textX = this.screenX + 7;
        this.textY = this.screenY + 6;
        this.textW = this.screenW - 7 - 12;
        this.textH = this.screenH - 12;
        this.columnX = this.screenX + this.screenW + 4;
        this.columnY = this.screenY;
        this.columnW = RIGHT_WIDTH;
        this.columnH = this.screenH;
        this.navY = this.top + HEIGHT - 25;
        // init also runs after each window resize, so reloading here rewraps the body to textW and
        // resets the scroll to the top.
        loadPage();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the world running while the guide is open in single player.
        return false;
    }

    @Override
    public void removed() {
        // Stores the position in the static fields the constructor reads, so the next guide
        // resumes on this chapter, page and tab window.
        rememberedChapter = this.chapter;
        rememberedPage = this.page;
        rememberedTabScroll = this.tabScroll;
        super.removed();
    }

    private FieldGuideContent.Chapter currentChapter() {
        return FieldGuideContent.CHAPTERS.get(this.chapter);
    }

    private FieldGuideContent.Page currentPage() {
        return currentChapter().pages().get(this.page);
    }

    private void loadPage() {
        FieldGuideContent.Page current = currentPage();

        List<FormattedCharSequence> wrapped = new ArrayList<>();
        // The body comes from a translation key. Each explicit newline starts a new paragraph, and
        // long paragraphs are then wrapped by width.
        String body = Component.translatable(current.bodyKey()).getString();
        // The -1 limit keeps trailing empty strings, so blank lines at the end of the text still
        // count toward the line total and maxScroll.
        for (String raw : body.split("\n", -1)) {
            if (raw.isEmpty()) {
                // An empty paragraph still takes one LINE_HEIGHT row, so a double newline shows as
                // a blank line.
                wrapped.add(FormattedCharSequence.EMPTY);
            } else {
                wrapped.addAll(this.font.split(Component.literal(raw), this.textW));
            }
        }
        this.lines = wrapped;
        // Overflow in pixels: 20 lines take 180 pixels, and minus a textH of 140 that leaves
        // maxScroll 40. Text that fits gives 0, which hides the scrollbar and turns scrolling into
        // a no-op.
        this.maxScroll = Math.max(0, this.lines.size() * LINE_HEIGHT - this.textH);
        // Every page starts at the top of its text.
        this.scroll = 0;

        // There are three outcomes. A page with no recipe id leaves recipe null and
        // recipeRequested false. An id that names no registered item leaves recipe null but still
        // uses the recipe layout. A known item with no matching recipe gets a worldOnly view that
        // shows just the result.
        this.recipeRequested = current.recipe() != null;
        ItemStack target = this.recipeRequested
                ? stackOf(current.recipe()) : ItemStack.EMPTY;
        this.recipe = target.isEmpty() ? null : RecipeView.find(target.getItem());
        if (this.recipeRequested && this.recipe == null && !target.isEmpty()) {
            this.recipe = RecipeView.worldOnly(target);
        }

        List<ItemStack> stacks = new ArrayList<>();
        for (String id : current.items()) {
            ItemStack extra = stackOf(id);
            // Ids that resolve to no item are dropped. The cap leaves room for the layout: two
            // rows of three under the result well when a recipe is shown, or a full 3 by 3 grid
            // otherwise.
            if (!extra.isEmpty() && stacks.size() < (this.recipeRequested ? 6 : 9)) {
                stacks.add(extra);
            }
        }
        this.related = stacks;
    }

    private static ItemStack stackOf(String id) {
        // Malformed ids and unregistered items both yield EMPTY, and callers check isEmpty to draw
        // nothing for them.
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) {
            return ItemStack.EMPTY;
        }
        return BuiltInRegistries.ITEM.getOptional(location)
                .map(ItemStack::new)
                .orElse(ItemStack.EMPTY);
    }

    private void goTo(int newChapter, int newPage) {
        int chapters = FieldGuideContent.CHAPTERS.size();
        // Both indices are clamped, so callers can pass out-of-range values such as chapter - 1 on
        // the first chapter. The page is clamped against the target chapter's own page count.
        newChapter = Mth.clamp(newChapter, 0, chapters - 1);
        newPage = Mth.clamp(newPage, 0, FieldGuideContent.CHAPTERS.get(newChapter).pages().size() - 1);
        // When the clamped target equals the current page nothing happens, not even a sound, so
        // repeated presses at either end are silent.
        if (newChapter != this.chapter || newPage != this.page) {
            this.chapter = newChapter;
            this.page = newPage;
            // The tab window follows the selection before the page loads, so keyboard or wheel
            // jumps to an off-screen chapter bring its tab into view.
            ensureChapterVisible();
            loadPage();
            playPageSound();
        }
    }

    /**
     * Previous exists everywhere except chapter 0, page 0, and next exists everywhere except the
     * last page of the last chapter, because navigation crosses chapter boundaries.
     */
    private boolean hasPrevious() {
        return this.chapter > 0 || this.page > 0;
    }

    private boolean hasNext() {
        return this.chapter < FieldGuideContent.CHAPTERS.size() - 1
                || this.page < currentChapter().pages().size() - 1;
    }

    private void previousPage() {
        if (this.page > 0) {
            goTo(this.chapter, this.page - 1);
        } else if (this.chapter > 0) {
            // Stepping back from a chapter's first page lands on the previous chapter's last page,
            // not its first.
            goTo(this.chapter - 1, FieldGuideContent.CHAPTERS.get(this.chapter - 1).pages().size() - 1);
        }
    }

    private void nextPage() {
        if (this.page < currentChapter().pages().size() - 1) {
            goTo(this.chapter, this.page + 1);
        } else if (this.chapter < FieldGuideContent.CHAPTERS.size() - 1) {
            // Stepping forward from a chapter's last page opens the next chapter at page 0.
            goTo(this.chapter + 1, 0);
        }
    }

    private void playPageSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.BOOK_PAGE_TURN, 1.0F));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The parent call runs first, so everything below is painted over what it draws.
        super.render(graphics, mouseX, mouseY, partialTick);
        // Hover state is cleared every frame and refilled by the draw calls below. Because
        // drawNavigation runs last, its tooltips replace ones set earlier in the same frame.
        hoveredStack = ItemStack.EMPTY;
        hoveredText = List.of();
        // Chapter colour used for the title bar and rule, the scrollbar thumb, the more-text
        // chevron and the current page dash.
        int accent = currentChapter().accent();

        IndustrialGuiStyle.drawContainer(graphics, this.left, this.top, WIDTH, HEIGHT);
        drawRivet(graphics, this.left + 9, this.top + 9);
        drawRivet(graphics, this.left + WIDTH - 11, this.top + 9);
        // The heading reads guide title, a middle dot, then chapter title. drawFittedComponent
        // gets 32 pixels less than the panel width to clear the rivets and margins.
        Component heading = Component.translatable("gui.ixratro.guide.title")
                .append(" \u00b7 ")
                .append(Component.translatable(currentChapter().titleKey()));
        IndustrialGuiStyle.drawFittedComponent(graphics, this.font, heading,
                this.left + 16, this.top + 8, WIDTH - 32, 0xFF404040, true);

        drawTabs(graphics, mouseX, mouseY);
        drawContentFrame(graphics, accent);
        drawTextScreen(graphics, accent);
        drawRecipeColumn(graphics, mouseX, mouseY);
        drawNavigation(graphics, mouseX, mouseY, accent);

        // An item under the cursor takes precedence over any text tooltip set during the same
        // frame.
        if (!this.hoveredStack.isEmpty()) {
            graphics.renderTooltip(this.font, this.hoveredStack, mouseX, mouseY);
        } else if (!this.hoveredText.isEmpty()) {
            graphics.renderComponentTooltip(this.font, this.hoveredText, mouseX, mouseY);
        }
    }

    private static void drawRivet(GuiGraphics graphics, int x, int y) {
        // A two-pixel dark square with a light top-left pixel.
        graphics.fill(x, y, x + 2, y + 2, 0xFF454747);
        graphics.fill(x, y, x + 1, y + 1, 0xFFF3F1EB);
    }

    private void drawTabs(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.left + 6;
        // Only tabs from tabScroll up to VISIBLE_TABS later are drawn; min stops at the last
        // chapter when fewer remain.
        int lastTab = Math.min(FieldGuideContent.CHAPTERS.size(), this.tabScroll + VISIBLE_TABS);
        for (int i = this.tabScroll; i < lastTab; i++) {
            FieldGuideContent.Chapter entry = FieldGuideContent.CHAPTERS.get(i);
            int y = tabY(i);
            boolean selected = i == this.chapter;
            boolean hovered = inside(mouseX, mouseY, x, y, TAB_WIDTH, TAB_STEP - 1);
            int width = selected ? TAB_WIDTH + 3 : TAB_WIDTH;

            // The selected tab is wider; its stripe carries the chapter color,
            // dimmed on the other tabs.
            int fill = selected ? 0xFFC6C6C6 : hovered ? TAB_HOVER : TAB_FILL;
            IndustrialGuiStyle.drawPanel(graphics, x, y, width, TAB_STEP - 1, fill);
            // Unselected tabs use the accent scaled to 55 percent per channel by darken.
            int stripe = selected ? entry.accent() : darken(entry.accent(), 0.55F);
            graphics.fill(x + 1, y + 1, x + 3, y + TAB_STEP - 1 - 1, stripe);
            if (selected) {
                // Marks the selected tab's right edge in copper. Runs three pixels wide at rows 6
                // and 11 narrow to one pixel at rows 8 and 9.
                for (int row = 0; row < 3; row++) {
                    graphics.fill(x + width - 1, y + 6 + row, x + width + 2 - row, y + 7 + row, 0xFFA66A45);
                    graphics.fill(x + width - 1, y + 11 - row, x + width + 2 - row, y + 12 - row, 0xFFA66A45);
                }
            }

            // Icons are resolved from the chapter's id every frame; an unknown id draws no icon.
            ItemStack icon = stackOf(entry.icon());
            if (!icon.isEmpty()) {
                graphics.renderItem(icon, x + 5, y + 1);
            }
            if (hovered) {
                // The chapter tooltip numbers tabs from 1, above the chapter title.
                this.hoveredText = List.of(
                        Component.translatable("gui.ixratro.guide.chapter", i + 1)
                                .withStyle(ChatFormatting.GRAY),
                        Component.translatable(entry.titleKey()));
            }
        }

        // Arrow buttons exist only when there are more chapters than slots. Each is half the rail
        // width, with the up arrow on the left.
        if (maxTabScroll() > 0) {
            int by = tabButtonsY();
            drawVerticalArrowButton(graphics, x, by, TAB_WIDTH / 2, TAB_BUTTON_SIZE,
                    true, canScrollTabsUp(), mouseX, mouseY);
            drawVerticalArrowButton(graphics, x + TAB_WIDTH / 2, by, TAB_WIDTH / 2, TAB_BUTTON_SIZE,
                    false, canScrollTabsDown(), mouseX, mouseY);
            // The tooltip names the hovered half and the range of chapters currently shown; with
            // 14 chapters and tabScroll 4, that is 5 to 14 of 14.
            if (inside(mouseX, mouseY, x, by, TAB_WIDTH, TAB_BUTTON_SIZE)) {
                int first = this.tabScroll + 1;
                int last = Math.min(FieldGuideContent.CHAPTERS.size(), this.tabScroll + VISIBLE_TABS);
                this.hoveredText = List.of(
                        Component.translatable(inside(mouseX, mouseY, x, by, TAB_WIDTH / 2, TAB_BUTTON_SIZE)
                                ? "gui.ixratro.guide.tabs_up"
                                : "gui.ixratro.guide.tabs_down"),
                        Component.translatable("gui.ixratro.guide.tabs_range",
                                first, last, FieldGuideContent.CHAPTERS.size())
                                .withStyle(ChatFormatting.GRAY));
            }
        }
    }

    private static void drawVerticalArrowButton(GuiGraphics graphics, int x, int y, int w, int h,
            boolean up, boolean enabled, int mouseX, int mouseY) {
        // A disabled button never reports hover, so it keeps the grey arrow and the unhovered
        // look.
        boolean hovered = enabled && inside(mouseX, mouseY, x, y, w, h);
        IndustrialGuiStyle.drawSmallButton(graphics, x, y, w, h, hovered);
        int color = !enabled ? 0xFF6E6E6E
                : hovered ? 0xFFA66A45 : 0xFFF3F1EB;
        int centerX = x + w / 2;
        int centerY = y + h / 2;
        // Three rows widening from 2 to 6 pixels form the arrowhead. For up the narrow row is on
        // top at centerY - 2; for down it is at the bottom at centerY + 1.
        for (int i = 0; i < 3; i++) {
            int row = up ? centerY - 2 + i : centerY + 1 - i;
            graphics.fill(centerX - i - 1, row, centerX + i + 1, row + 1, color);
        }
    }

    private void drawContentFrame(GuiGraphics graphics, int accent) {
        IndustrialGuiStyle.drawWorkPanel(graphics, this.contentX, this.contentY, this.contentW, this.contentH);
        // A short vertical accent bar left of the page title.
        graphics.fill(this.contentX + 6, this.contentY + 6, this.contentX + 9, this.contentY + 16, accent);

        // The page counter is measured first so it can be right-aligned, and its width also
        // shrinks the space the title may use.
        Component counter = Component.translatable("gui.ixratro.guide.page",
                this.page + 1, currentChapter().pages().size());
        int counterWidth = this.font.width(counter);
        graphics.drawString(this.font, counter,
                this.contentX + this.contentW - 7 - counterWidth, this.contentY + 7, 0xFF606060, false);

        Component title = Component.translatable(currentPage().titleKey()).withStyle(ChatFormatting.BOLD);
        // The title's width budget leaves out the counter plus 14 pixels of padding, and the bold
        // title is fitted into what remains.
        IndustrialGuiStyle.drawFittedComponent(graphics, this.font, title,
                this.contentX + 13, this.contentY + 7,
                this.contentW - 13 - counterWidth - 14, 0xFF404040, false);
        graphics.fill(this.contentX + 6, this.contentY + 18,
                this.contentX + this.contentW - 6, this.contentY + 19, accent);
    }

    private void drawTextScreen(GuiGraphics graphics, int accent) {
        int x = this.screenX;
        int y = this.screenY;
        int w = this.screenW;
        int h = this.screenH;

        // The frame is built from layered fills: dark edge, body, then one-pixel shade lines along
        // the top and left inner edges for an inset look.
        graphics.fill(x, y, x + w, y + h, SCREEN_EDGE);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, SCREEN_FILL);
        graphics.fill(x + 1, y + 1, x + w - 1, y + 2, SCREEN_SHADE);
        graphics.fill(x + 1, y + 1, x + 2, y + h - 1, SCREEN_SHADE);
        drawBrackets(graphics, x + 3, y + 3, w - 6, h - 6, 0xFFA66A45);

        // Clipping keeps partly scrolled lines from drawing over the frame. The clip starts one
        // pixel left of the text and stops 4 pixels inside the top and bottom edges.
        graphics.enableScissor(this.textX - 1, y + 4, this.textX + this.textW + 2, y + h - 4);
        int offset = (int) Math.round(this.scroll);
        for (int i = 0; i < this.lines.size(); i++) {
            int lineY = this.textY + i * LINE_HEIGHT - offset;
            // Lines well outside the screen are skipped before drawing; the scissor trims the ones
            // that overlap the edges.
            if (lineY >= y - LINE_HEIGHT && lineY <= y + h) {
                graphics.drawString(this.font, this.lines.get(i), this.textX, lineY, SCREEN_TEXT, false);
            }
        }
        graphics.disableScissor();

        if (this.maxScroll > 0) {
            int trackX = x + w - 7;
            int trackTop = y + 6;
            int trackHeight = h - 12;
            graphics.fill(trackX, trackTop, trackX + 3, trackTop + trackHeight, SCREEN_EDGE);
            // Thumb length is the visible share of the text, at least 12 pixels. A track of 140,
            // textH 140 and maxScroll 40 give 140 * 140 / 180 = 108.
            int thumbHeight = Math.max(12, trackHeight * this.textH / (this.textH + this.maxScroll));
            // The thumb travels over the track length minus its own height, in proportion to
            // scroll. Halfway (scroll 20 of 40) puts it (140 - 108) / 2 = 16 pixels below
            // trackTop.
            int thumbY = trackTop + (int) ((trackHeight - thumbHeight) * (this.scroll / this.maxScroll));
            graphics.fill(trackX, thumbY, trackX + 3, thumbY + thumbHeight, accent);
            // A downward chevron at the bottom centre hints at more text. It disappears within
            // half a pixel of the end, tolerating fractional scroll values.
            if (this.scroll < this.maxScroll - 0.5) {
                int cx = x + w / 2;
                for (int row = 0; row < 3; row++) {
                    graphics.fill(cx - 3 + row, y + h - 7 + row, cx + 3 - row, y + h - 6 + row, accent);
                }
            }
        }
    }

    private static void drawBrackets(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        // Each corner gets a horizontal and a vertical one-pixel arm, six pixels long.
        int arm = 6;
        graphics.fill(x, y, x + arm, y + 1, color);
        graphics.fill(x, y, x + 1, y + arm, color);
        graphics.fill(x + w - arm, y, x + w, y + 1, color);
        graphics.fill(x + w - 1, y, x + w, y + arm, color);
        graphics.fill(x, y + h - 1, x + arm, y + h, color);
        graphics.fill(x, y + h - arm, x + 1, y + h, color);
        graphics.fill(x + w - arm, y + h - 1, x + w, y + h, color);
        graphics.fill(x + w - 1, y + h - arm, x + w, y + h, color);
    }

    private void drawRecipeColumn(GuiGraphics graphics, int mouseX, int mouseY) {
        IndustrialGuiStyle.drawPanel(graphics, this.columnX, this.columnY, this.columnW, this.columnH, COLUMN_FILL);
        // The 54-pixel, 3 by 3 slot grid is centred in the column: (68 - 54) / 2 = 7 pixels in.
        int gridX = this.columnX + (this.columnW - 54) / 2;

        // Pages without a recipe show related items and a decorative vent
        // below them.
        if (!this.recipeRequested) {
            drawColumnLabel(graphics, Component.translatable("gui.ixratro.guide.related"),
                    this.columnW - 8);
            drawItemGrid(graphics, this.related, gridX, this.columnY + 14, mouseX, mouseY);
            // Rows of related items, rounded up: 4 items make (4 + 2) / 3 = 2 rows. At least one
            // row is reserved even when the list is empty.
            int rows = (this.related.size() + 2) / 3;
            int ventTop = this.columnY + 14 + Math.max(1, rows) * 18 + 8;
            // With two rows the vent starts 58 pixels below the column top and is 152 - 8 - 58 =
            // 86 pixels tall. drawVent draws nothing when too little height remains.
            drawVent(graphics, this.columnX + 9, ventTop, this.columnW - 18,
                    this.columnY + this.columnH - 8 - ventTop);
            return;
        }

        // The label gets 22 pixels less than the column width, leaving room for the station icon
        // in the top-right corner.
        drawColumnLabel(graphics, Component.translatable("gui.ixratro.guide.recipe"),
                this.columnW - 22);
        int gridY = this.columnY + 13;

        // The station item is drawn at three-quarter size, so 16 pixels become 12, matching the 12
        // by 12 hover box below.
        if (this.recipe != null && !this.recipe.station().isEmpty()) {
            int iconX = this.columnX + this.columnW - 15;
            int iconY = this.columnY + 2;
            graphics.pose().pushPose();
            graphics.pose().translate(iconX, iconY, 0);
            graphics.pose().scale(0.75F, 0.75F, 1.0F);
            graphics.renderItem(this.recipe.station(), 0, 0);
            graphics.pose().popPose();
            if (inside(mouseX, mouseY, iconX, iconY, 12, 12)) {
                List<Component> tip = new ArrayList<>();
                tip.add(Component.translatable("gui.ixratro.guide.made_in",
                        this.recipe.station().getHoverName()));
                // Only crystal workbench views carry a fluid line, and it is added in aqua under
                // the station name.
                if (this.recipe.fluid() != null) {
                    tip.add(this.recipe.fluid().copy().withStyle(ChatFormatting.AQUA));
                }
                this.hoveredText = tip;
            }
        }

        // The empty 3 by 3 grid is drawn whenever a recipe was requested, even for recipes with
        // fewer inputs or none.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                IndustrialGuiStyle.drawSlot(graphics, gridX + column * 18, gridY + row * 18);
            }
        }

        if (this.recipe != null && !this.recipe.entries().isEmpty()) {
            // Shaped crafting recipes keep their layout and are centred: a 1 by 2 recipe gets
            // offsetX 1 and offsetY 0, so its two entries fill the top two slots of the middle
            // column. Every other recipe flows left to right in three columns.
            int offsetX = this.recipe.grid() ? (3 - this.recipe.width()) / 2 : 0;
            int offsetY = this.recipe.grid() ? (3 - this.recipe.height()) / 2 : 0;
            int columns = this.recipe.grid() ? this.recipe.width() : 3;
            // At most nine entries fit the grid; further inputs are not shown.
            for (int i = 0; i < this.recipe.entries().size() && i < 9; i++) {
                Entry entry = this.recipe.entries().get(i);
                ItemStack shown = entry.current();
                // An empty option list, such as a blank cell of a shaped recipe, leaves its slot
                // empty. It still uses up its index, so later entries keep their positions.
                if (shown.isEmpty()) {
                    continue;
                }
                int slotX = gridX + (i % columns + offsetX) * 18 + 1;
                int slotY = gridY + (i / columns + offsetY) * 18 + 1;
                drawStack(graphics, shown, slotX, slotY, entry.count(), mouseX, mouseY);
            }
        } else if (this.recipe != null) {
            // A recipe without ingredients shows a note instead of an empty grid.
            List<FormattedCharSequence> note = this.font.split(
                    Component.translatable("gui.ixratro.guide.no_recipe"), 50);
            // The note is wrapped to 50 pixels to fit inside the grid width, centred line by line,
            // and limited to four lines.
            for (int i = 0; i < note.size() && i < 4; i++) {
                graphics.drawString(this.font, note.get(i),
                        gridX + (54 - this.font.width(note.get(i))) / 2,
                        gridY + 10 + i * 10, 0xFF606060, false);
            }
        }

        // A downward arrow below the grid: a 2-pixel stem, then four rows narrowing from 8 to 2
        // pixels.
        int centerX = this.columnX + this.columnW / 2;
        int arrowY = gridY + 55;
        graphics.fill(centerX - 1, arrowY, centerX + 1, arrowY + 4, 0xFF606060);
        for (int row = 0; row < 4; row++) {
            graphics.fill(centerX - 4 + row, arrowY + 4 + row, centerX + 4 - row, arrowY + 5 + row, 0xFF606060);
        }

        // The result well is centred 66 pixels under the grid top and shows the result with its
        // full stack count.
        int wellX = this.columnX + (this.columnW - 18) / 2;
        int wellY = gridY + 66;
        IndustrialGuiStyle.drawMachineWell(graphics, wellX, wellY);
        if (this.recipe != null) {
            drawStack(graphics, this.recipe.result(), wellX + 1, wellY + 1,
                    this.recipe.result().getCount(), mouseX, mouseY);
        }

        // With a recipe, the related items go under the result well, which is why loadPage caps
        // them at six (two rows).
        int relatedY = wellY + 24;
        if (!this.related.isEmpty()) {
            IndustrialGuiStyle.drawFittedComponent(graphics, this.font,
                    Component.translatable("gui.ixratro.guide.related"),
                    this.columnX + 4, relatedY, this.columnW - 8, 0xFF606060, false);
            drawItemGrid(graphics, this.related, gridX, relatedY + 9, mouseX, mouseY);
        }
    }

    private void drawColumnLabel(GuiGraphics graphics, Component label, int maxWidth) {
        IndustrialGuiStyle.drawFittedComponent(graphics, this.font, label,
                this.columnX + 4, this.columnY + 4, maxWidth, 0xFF606060, false);
    }

    /**
     * Lays stacks out three per row in 18-pixel slots, with as many rows as needed; loadPage's
     * caps keep the list within the column.
     */
    private void drawItemGrid(GuiGraphics graphics, List<ItemStack> stacks, int x, int y, int mouseX, int mouseY) {
        for (int i = 0; i < stacks.size(); i++) {
            int slotX = x + (i % 3) * 18;
            int slotY = y + (i / 3) * 18;
            IndustrialGuiStyle.drawSlot(graphics, slotX, slotY);
            drawStack(graphics, stacks.get(i), slotX + 1, slotY + 1, 1, mouseX, mouseY);
        }
    }

    private void drawStack(GuiGraphics graphics, ItemStack stack, int x, int y, int count,
            int mouseX, int mouseY) {
        if (stack.isEmpty()) {
            return;
        }
        graphics.renderItem(stack, x, y);
        // An entry's required count is passed as label text when it is above 1, because the
        // displayed stacks hold a single item.
        graphics.renderItemDecorations(this.font, stack, x, y,
                count > 1 ? Integer.toString(count) : null);
        // The hover box covers the whole 18-pixel slot around the 16-pixel item, and a translucent
        // white overlay marks the hovered stack.
        if (inside(mouseX, mouseY, x - 1, y - 1, 18, 18)) {
            this.hoveredStack = stack;
            graphics.fill(x, y, x + 16, y + 16, 0x60FFFFFF);
        }
    }

    /** A small decorative instrument vent filling the empty right column. */
    private static void drawVent(GuiGraphics graphics, int x, int y, int w, int h) {
        // Too short a space draws nothing, not even the panel.
        if (h < 14) {
            return;
        }
        IndustrialGuiStyle.drawPanel(graphics, x, y, w, h, 0xFFA8ADAE);
        // Grille lines repeat every 3 pixels, each a dark row above a light row, until the next
        // pair would cross the 3-pixel bottom margin.
        for (int lineY = y + 4; lineY + 2 <= y + h - 3; lineY += 3) {
            graphics.fill(x + 4, lineY, x + w - 4, lineY + 1, 0xFF6F7678);
            graphics.fill(x + 4, lineY + 1, x + w - 4, lineY + 2, 0xFFCDD0D0);
        }
        // A short copper stripe sits 3 pixels below the vent panel.
        graphics.fill(x + w / 2 - 8, y + h + 3, x + w / 2 + 8, y + h + 4, 0xFFA66A45);
    }

    private void drawNavigation(GuiGraphics graphics, int mouseX, int mouseY, int accent) {
        int buttonWidth = 22;
        int buttonHeight = 18;
        int prevX = this.contentX;
        int nextX = this.contentX + this.contentW - buttonWidth;
        // Buttons are drawn even at the ends; hasPrevious and hasNext only grey them out and
        // suppress their tooltips.
        drawArrowButton(graphics, prevX, this.navY, buttonWidth, buttonHeight, true, hasPrevious(), mouseX, mouseY);
        drawArrowButton(graphics, nextX, this.navY, buttonWidth, buttonHeight, false, hasNext(), mouseX, mouseY);
        if (hasPrevious() && inside(mouseX, mouseY, prevX, this.navY, buttonWidth, buttonHeight)) {
            this.hoveredText = List.of(Component.translatable("gui.ixratro.guide.prev"));
        }
        if (hasNext() && inside(mouseX, mouseY, nextX, this.navY, buttonWidth, buttonHeight)) {
            this.hoveredText = List.of(Component.translatable("gui.ixratro.guide.next"));
        }

        // A dash per page of the chapter: the current one lit in the chapter
        // color, read pages dimmed.
        int pages = currentChapter().pages().size();
        int dashWidth = 8;
        int gap = 4;
        // The dashes are centred as a group: 5 pages give 5 * 12 - 4 = 56 pixels, so they start
        // (300 - 56) / 2 = 122 pixels into the content area.
        int total = pages * (dashWidth + gap) - gap;
        int startX = this.contentX + (this.contentW - total) / 2;
        int dashY = this.navY + 8;
        for (int i = 0; i < pages; i++) {
            int dashX = startX + i * (dashWidth + gap);
            // Pages before the current one count as read and use the accent at 60 percent; later
            // pages are plain grey. The current dash is one pixel thicker.
            int color = i == this.page ? accent : i < this.page ? darken(accent, 0.6F) : 0xFF8B8B8B;
            int thickness = i == this.page ? 3 : 2;
            graphics.fill(dashX, dashY, dashX + dashWidth, dashY + thickness, color);
            // Each dash has a 10 by 10 hover box starting 4 pixels above it. mouseClicked repeats
            // this box with literal numbers, so the two must change together.
            if (inside(mouseX, mouseY, dashX - 1, dashY - 4, dashWidth + 2, 10)) {
                this.hoveredText = List.of(Component.translatable(currentChapter().pages().get(i).titleKey()));
            }
        }
    }

    private static void drawArrowButton(GuiGraphics graphics, int x, int y, int w, int h,
            boolean left, boolean enabled, int mouseX, int mouseY) {
        boolean hovered = enabled && inside(mouseX, mouseY, x, y, w, h);
        IndustrialGuiStyle.drawSmallButton(graphics, x, y, w, h, hovered);
        int color = !enabled ? 0xFF6E6E6E
                : hovered ? 0xFFA66A45 : 0xFFF3F1EB;
        int centerX = x + w / 2;
        int centerY = y + h / 2;
        // Four one-pixel columns of heights 2, 4, 6 and 8 form a horizontal arrowhead, with the
        // short column at the arrow's point.
        for (int i = 0; i < 4; i++) {
            int column = left ? centerX - 2 + i : centerX + 1 - i;
            graphics.fill(column, centerY - i - 1, column + 1, centerY + i + 1, color);
        }
    }

    private static int darken(int color, float factor) {
        // Scales each colour channel and forces full alpha: 0xFF80C040 at 0.5 becomes 0xFF406020.
        int r = (int) (((color >> 16) & 0xFF) * factor);
        int g = (int) (((color >> 8) & 0xFF) * factor);
        int b = (int) ((color & 0xFF) * factor);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int w, int h) {
        // A half-open rectangle test: x and y themselves are inside, but x + w and y + h are not,
        // so adjacent boxes never both match.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here. The checks run in order, and the first hit
        // consumes the click.
        if (button == 0) {
            int lastTab = Math.min(FieldGuideContent.CHAPTERS.size(), this.tabScroll + VISIBLE_TABS);
            for (int i = this.tabScroll; i < lastTab; i++) {
                // Clicking a tab opens that chapter at page 0. Clicking the selected chapter goes
                // back to its first page, or does nothing if that page is already open.
                if (inside(mouseX, mouseY, this.left + 6, tabY(i), TAB_WIDTH, TAB_STEP - 1)) {
                    goTo(i, 0);
                    return true;
                }
            }
            if (maxTabScroll() > 0) {
                int by = tabButtonsY();
                // The left half pages the rail up by a whole window and the right half pages it
                // down; scrollTabs clamps, so a partial last window stops at maxTabScroll.
                if (inside(mouseX, mouseY, this.left + 6, by, TAB_WIDTH / 2, TAB_BUTTON_SIZE)) {
                    scrollTabs(-VISIBLE_TABS);
                    return true;
                }
                if (inside(mouseX, mouseY, this.left + 6 + TAB_WIDTH / 2, by, TAB_WIDTH / 2, TAB_BUTTON_SIZE)) {
                    scrollTabs(VISIBLE_TABS);
                    return true;
                }
            }
            // These 22 by 18 boxes repeat drawNavigation's button sizes, and a greyed-out button
            // does not take the click.
            if (hasPrevious() && inside(mouseX, mouseY, this.contentX, this.navY, 22, 18)) {
                previousPage();
                return true;
            }
            if (hasNext() && inside(mouseX, mouseY, this.contentX + this.contentW - 22, this.navY, 22, 18)) {
                nextPage();
                return true;
            }
            int pages = currentChapter().pages().size();
            // Same geometry as the drawn dashes: 12 is dashWidth plus gap, and 4 is the gap.
            int total = pages * 12 - 4;
            int startX = this.contentX + (this.contentW - total) / 2;
            for (int i = 0; i < pages; i++) {
                if (inside(mouseX, mouseY, startX + i * 12 - 1, this.navY + 4, 10, 10)) {
                    goTo(this.chapter, i);
                    return true;
                }
            }
            // The clickable strip is 7 pixels wide, wider than the 3-pixel drawn track, and starts
            // 2 pixels left of it. A click jumps the text straight to the matching position and
            // starts a drag.
            if (this.maxScroll > 0 && inside(mouseX, mouseY, this.screenX + this.screenW - 9,
                    this.screenY + 6, 7, this.screenH - 12)) {
                this.draggingScrollbar = true;
                scrollToMouse(mouseY);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.draggingScrollbar) {
            scrollToMouse(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared on every release, whichever button, so a drag never outlives the press that
        // started it.
        this.draggingScrollbar = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private void scrollToMouse(double mouseY) {
        int trackTop = this.screenY + 6;
        int trackHeight = this.screenH - 12;
        // Maps the cursor's position in the track to a scroll value: halfway down a 140-pixel
        // track with maxScroll 40 gives 20. Positions above or below the track clamp to 0 or
        // maxScroll, and max(1, ...) guards a zero-height track.
        double fraction = (mouseY - trackTop) / Math.max(1, trackHeight);
        this.scroll = Mth.clamp(fraction * this.maxScroll, 0, this.maxScroll);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel over the text screen scrolls two lines (18 pixels) per notch. A positive
        // scrollY, which is wheel up, moves toward the top.
        if (this.maxScroll > 0 && inside(mouseX, mouseY, this.screenX, this.screenY, this.screenW, this.screenH)) {
            this.scroll = Mth.clamp(this.scroll - scrollY * LINE_HEIGHT * 2, 0, this.maxScroll);
            return true;
        }
        // The tab rail including its scroll buttons.
        if (inside(mouseX, mouseY, this.left + 6, this.top + TABS_TOP, TAB_WIDTH,
                VISIBLE_TABS * TAB_STEP + 1 + TAB_BUTTON_SIZE)) {
            // Over the rail the wheel changes chapter instead of scrolling the rail: one chapter
            // per event regardless of wheel speed, with up going to the earlier chapter. goTo
            // clamps at both ends and keeps the tab visible.
            goTo(this.chapter - (int) Math.signum(scrollY), 0);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            // Left/Page Up and Right/Page Down turn pages across chapter boundaries. Up and Down
            // scroll the text by one line and are clamped, so they do nothing when the text fits.
            case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_PAGE_UP -> {
                previousPage();
                return true;
            }
            case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_PAGE_DOWN -> {
                nextPage();
                return true;
            }
            case GLFW.GLFW_KEY_DOWN -> {
                this.scroll = Mth.clamp(this.scroll + LINE_HEIGHT, 0, this.maxScroll);
                return true;
            }
            case GLFW.GLFW_KEY_UP -> {
                this.scroll = Mth.clamp(this.scroll - LINE_HEIGHT, 0, this.maxScroll);
                return true;
            }
            case GLFW.GLFW_KEY_HOME -> {
                // Home returns to the guide's first page.
                goTo(0, 0);
                return true;
            }
            default -> {
            }
        }
        // The inventory key closes the guide. It is checked after the switch, so a key bound to
        // both the inventory and one of the keys above acts as the navigation key.
        if (this.minecraft != null && this.minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * One slot of a recipe. {@code options} holds the stacks that satisfy it,
     * cycled once per second.
     */
    private record Entry(List<ItemStack> options, int count) {
        /**
         * Picks the option from wall-clock seconds, so every slot switches at the same moment:
         * with three options at 7,500 ms, 7 % 3 = 1 selects the second. An empty list shows
         * nothing.
         */
        ItemStack current() {
            return this.options.isEmpty() ? ItemStack.EMPTY
                    : this.options.get((int) ((Util.getMillis() / 1000L) % this.options.size()));
        }
    }

    /**
     * The recipe shown for a page's item: the first matching crafting or
     * machine recipe. Crafting recipes are only found while a world is loaded.
     */
    private record RecipeView(
            boolean grid,
            int width,
            int height,
            List<Entry> entries,
            ItemStack result,
            ItemStack station,
            Component fluid) {
        /**
         * Used when the page's item has no recipe this client can find. The view has no entries,
         * which drawRecipeColumn shows as a note, plus a one-item result and no station icon.
         */
        static RecipeView worldOnly(ItemStack result) {
            return new RecipeView(false, 3, 3, List.of(), result.copyWithCount(1), ItemStack.EMPTY, null);
        }

        /**
         * Search order decides which recipe is shown when an item has several: crafting first,
         * then the iron device casing, manipulator, processor programming, mixer, root ore
         * extractor, crystal workbench, super cultivation and gourd tables. The first match is
         * returned, and null means none matched.
         */
        static RecipeView find(Item item) {
            RecipeView crafting = fromCrafting(item);
            if (crafting != null) {
                return crafting;
            }
            // The iron casing display is checked on its own before the general list and is shown
            // with the basic manipulation device.
            ManipulatorRecipeDisplay iron = ManipulatorRecipes.ironDeviceCasing();
            if (iron.output().is(item)) {
                return fromManipulator(iron, station("basic_manipulation_device"));
            }
            // A manipulator recipe counts as basic when it is in forAdvanced(false); any other
            // recipe from all() is shown with the advanced device.
            List<ManipulatorRecipeDisplay> basic = ManipulatorRecipes.forAdvanced(false);
            for (ManipulatorRecipeDisplay display : ManipulatorRecipes.all()) {
                if (display.output().is(item)) {
                    return fromManipulator(display, station(basic.contains(display)
                            ? "basic_manipulation_device" : "advanced_manipulation_device"));
                }
            }
            for (ManipulatorRecipeDisplay display : ProcessorProgrammingRecipes.all()) {
                if (display.output().is(item)) {
                    return fromManipulator(display, station("component_programming_device"));
                }
            }
            for (MixerRecipeDisplay display : MixerRecipes.all()) {
                if (display.output().is(item)) {
                    List<Entry> entries = new ArrayList<>();
                    // Mixer inputs come first and the bag last, each displayed as one item with
                    // its amount carried in the Entry.
                    display.inputs().forEach(input -> entries.add(single(input)));
                    entries.add(single(display.bag()));
                    return new RecipeView(false, 3, 3, entries, display.output().copy(),
                            station("mixer"), null);
                }
            }
            for (RootOreExtractorRecipeDisplay display : RootOreExtractorRecipes.all()) {
                if (display.output().is(item)) {
                    List<Entry> entries = new ArrayList<>();
                    entries.add(single(display.input()));
                    entries.add(single(display.catalyst()));
                    // The bag slot is included only when the recipe has one.
                    if (!display.bag().isEmpty()) {
                        entries.add(single(display.bag()));
                    }
                    return new RecipeView(false, 3, 3, entries, display.output().copy(),
                            station("basic_crop_conversion_device"), null);
                }
            }
            for (CrystalWorkbenchRecipes.Recipe display : CrystalWorkbenchRecipes.all()) {
                if (display.output().is(item)) {
                    // Inputs of the same item and components merge into one entry with summed
                    // counts: [2 iron, empty, 3 iron, 1 gold] becomes iron x5 then gold x1, in
                    // first-seen order.
                    List<ItemStack> kinds = new ArrayList<>();
                    List<Integer> counts = new ArrayList<>();
                    for (ItemStack input : display.inputs()) {
                        if (input.isEmpty()) {
                            continue;
                        }
                        int at = -1;
                        for (int k = 0; k < kinds.size(); k++) {
                            if (ItemStack.isSameItemSameComponents(kinds.get(k), input)) {
                                at = k;
                            }
                        }
                        if (at < 0) {
                            kinds.add(input.copyWithCount(1));
                            counts.add(input.getCount());
                        } else {
                            counts.set(at, counts.get(at) + input.getCount());
                        }
                    }
                    List<Entry> entries = new ArrayList<>();
                    for (int k = 0; k < kinds.size(); k++) {
                        entries.add(new Entry(List.of(kinds.get(k)), counts.get(k)));
                    }
                    // A recipe with a fluid gets a tooltip line with its amount and name; an empty
                    // fluid leaves the field null.
                    Component fluid = display.fluid().isEmpty() ? null
                            : Component.translatable("gui.ixratro.guide.fluid",
                                    display.fluid().getAmount(), display.fluid().getHoverName());
                    return new RecipeView(false, 3, 3, entries, display.output().copy(),
                            station("crystal_steel_workbench"), fluid);
                }
            }
            for (SuperCultivationRecipes.Recipe display : SuperCultivationRecipes.all()) {
                if (display.resultStack().is(item)) {
                    // The displayed crop leads, followed by every material stack in order.
                    return new RecipeView(false, 3, 3,
                            Stream.concat(Stream.of(single(display.displayCrop())),
                                    display.materialStacks().stream().map(RecipeView::single)).toList(),
                            display.resultStack(), station("super_crop_cultivator"), null);
                }
            }
            for (GourdModificationRecipeDisplay display : GourdModificationRecipes.all()) {
                if (display.output().is(item)) {
                    // Gourd modification shows exactly two inputs: the melon, then the pumpkin.
                    return new RecipeView(false, 3, 3,
                            List.of(single(display.melon()), single(display.pumpkin())),
                            display.output().copy(), station("melon_modification_device"), null);
                }
            }
            return null;
        }

        private static RecipeView fromCrafting(Item item) {
            // Crafting recipes come from the loaded level's recipe manager. Without a level this
            // returns null, and find falls through to the machine tables.
            Level level = Minecraft.getInstance().level;
            if (level == null) {
                return null;
            }
            // An item can be the result of several recipes: prefer the one
            // whose recipe id matches the item's own id, else the first found.
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
            RecipeHolder<CraftingRecipe> best = null;
            for (RecipeHolder<CraftingRecipe> holder
                    : level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING)) {
                ItemStack result = holder.value().getResultItem(level.registryAccess());
                // Recipes are skipped when their result is empty or a different item or they list
                // no ingredients. Shaped recipes larger than 3 by 3 and any recipe with more than
                // nine ingredients are skipped too, since those cannot fit the grid.
                if (result.isEmpty() || !result.is(item) || holder.value().getIngredients().isEmpty()) {
                    continue;
                }
                if (holder.value() instanceof ShapedRecipe shaped
                        && (shaped.getWidth() > 3 || shaped.getHeight() > 3)) {
                    continue;
                }
                if (holder.value().getIngredients().size() > 9) {
                    continue;
                }
                // The first candidate is kept until one whose id equals the item's id appears,
                // which then replaces it.
                if (best == null || holder.id().equals(itemId)) {
                    best = holder;
                }
            }
            if (best == null) {
                return null;
            }
            CraftingRecipe value = best.value();
            List<Entry> entries = new ArrayList<>();
            for (Ingredient ingredient : value.getIngredients()) {
                // Each ingredient becomes one entry with count 1 that cycles through all its
                // matching items; an empty ingredient gives an empty list and a blank slot.
                entries.add(new Entry(Arrays.asList(ingredient.getItems()), 1));
            }
            ItemStack result = value.getResultItem(level.registryAccess()).copy();
            // Only shaped recipes keep their width and height for the centred grid layout;
            // shapeless ones flow into the 3 by 3 grid in ingredient order.
            return value instanceof ShapedRecipe shaped
                    ? new RecipeView(true, shaped.getWidth(), shaped.getHeight(), entries,
                            result, new ItemStack(Items.CRAFTING_TABLE), null)
                    : new RecipeView(false, 3, 3, entries, result,
                            new ItemStack(Items.CRAFTING_TABLE), null);
        }

        private static RecipeView fromManipulator(ManipulatorRecipeDisplay display, ItemStack station) {
            List<Entry> entries = new ArrayList<>();
            for (ManipulatorIngredient ingredient : display.ingredients()) {
                // An ingredient with no accepted-stack list falls back to its display stack at
                // count 1, so the entry still has something to show.
                List<ItemStack> options = ingredient.acceptedStacks().isEmpty()
                        ? List.of(ingredient.displayStack().copyWithCount(1))
                        : ingredient.acceptedStacks();
                entries.add(new Entry(options, ingredient.count()));
            }
            return new RecipeView(false, 3, 3, entries, display.output().copy(), station, null);
        }

        /**
         * The stack is shown as a single item, while its real count moves into the Entry, where
         * drawStack prints it.
         */
        private static Entry single(ItemStack stack) {
            return new Entry(List.of(stack.copyWithCount(1)), stack.getCount());
        }

        private static ItemStack station(String path) {
            // Station ids live in the ixratro namespace; an id with no registered item gives
            // EMPTY, which hides the station icon.
            return stackOf("ixratro:" + path);
        }
    }
}
