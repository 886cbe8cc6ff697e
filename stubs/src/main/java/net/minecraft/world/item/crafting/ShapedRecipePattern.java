// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.item.crafting;

import java.util.Map;

import net.minecraft.core.NonNullList;

/** The shape of a shaped recipe: its width, height and ingredients in row order (empty for a gap). */
public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;

    private ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
    }

    /** Rows of key characters; a space is a gap. */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... pattern) {
        int width = pattern[0].length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * pattern.length, Ingredient.EMPTY);
        for (int row = 0; row < pattern.length; row++) {
            for (int column = 0; column < width; column++) {
                char symbol = pattern[row].charAt(column);
                ingredients.set(row * width + column, symbol == ' ' ? Ingredient.EMPTY : key.get(symbol));
            }
        }
        return new ShapedRecipePattern(width, pattern.length, ingredients);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }

    /** The shape lies somewhere in the grid, as written or mirrored, and the rest of the grid is empty. */
    public boolean matches(CraftingInput input) {
        for (int x = 0; x + width <= input.width(); x++) {
            for (int y = 0; y + height <= input.height(); y++) {
                if (matches(input, x, y, false) || matches(input, x, y, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(CraftingInput input, int left, int top, boolean mirrored) {
        for (int column = 0; column < input.width(); column++) {
            for (int row = 0; row < input.height(); row++) {
                int x = column - left;
                int y = row - top;
                Ingredient wanted = x >= 0 && y >= 0 && x < width && y < height
                        ? ingredients.get(y * width + (mirrored ? width - 1 - x : x)) : Ingredient.EMPTY;
                if (!wanted.test(input.getItem(column, row)) && !(wanted.isEmpty() && input.getItem(column, row).isEmpty())) {
                    return false;
                }
            }
        }
        return true;
    }
}
