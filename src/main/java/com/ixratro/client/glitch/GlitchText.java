/*
 * Provides time-based, deterministic pseudo-random helpers for glitching item names. The wall
 * clock is cut into frames, and mix hashes frame, seed and position into a non-negative int that
 * picks bursts, colours and replacement glyphs. The same frame and seed always give the same
 * result, so a name changes only when the frame advances. corrupt rebuilds the name as styled
 * pieces, and clean runs keep the name's first colour.
 */
package com.ixratro.client.glitch;

import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

/** Clock-driven glitch primitives for carrote item names. */
public final class GlitchText {
    static final int RED = 0xFF3355;
    static final int CYAN = 0x33FFF0;
    private static final char[] GLYPHS =
            "\u2593\u2592\u2591\u2588\u258C\u2590\u2584\u2580#$%&@*\u00A4\u00A6?/\\<>".toCharArray();
    /**
     * The frame advances every 70 ms, about 14 times a second.
     */
    static final long FRAME_MS = 70L;

    private GlitchText() {
    }

    public static boolean isCarrote(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Checks only the namespace of the registry key, so every item from either namespace
        // counts.
        String namespace = BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace();
        return "carrote".equals(namespace) || "carrote_curios".equals(namespace);
    }

    static long frame() {
        return Util.getMillis() / FRAME_MS;
    }

    static int mix(long value) {
        long h = value * -7046029254386353131L;
        h ^= h >>> 31;
        h *= -4658895280553007687L;
        h ^= h >>> 29;
        // The sign bit is masked off so callers can use % n and get 0 to n-1.
        return (int) (h & 0x7FFFFFFFL);
    }

    /** Burst episodes are decided per three frames and hit about 15% of the time. */
    static boolean burst(long frame, int seed) {
        return mix((frame / 3) * 31L + seed) % 100 < 15;
    }

    /** First explicit text colour in the name, or light purple when none is set. */
    static int baseColor(Component name) {
        // A one-element array lets the visitor lambda record the first colour it finds.
        TextColor[] found = new TextColor[1];
        name.visit((style, text) -> {
            if (found[0] == null && style.getColor() != null) {
                found[0] = style.getColor();
            }
            // Returning empty keeps the visit going over all pieces, but only the first colour is
            // kept.
            return Optional.empty();
        }, Style.EMPTY);
        return found[0] != null ? found[0].getValue() : 0xFF55FF;
    }

    /**
     * Corrupts the name letter by letter for the current frame: a few glyphs turn into
     * red/cyan/white noise or obfuscated characters, more of them during a burst episode.
     */
    public static MutableComponent corrupt(Component name, int seed) {
        return corrupt(name, seed, frame());
    }

    static MutableComponent corrupt(Component name, int seed, long frame) {
        String text = name.getString();
        int base = baseColor(name);
        boolean burst = burst(frame, seed);
        Style baseStyle = name.getStyle().withColor(base);
        MutableComponent out = Component.empty();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The roll runs from 0 to 999, so a letter is corrupted about 2.5% of the time when
            // calm and 28% during a burst.
            int roll = mix(frame * 131L + i * 7919L + seed) % 1000;
            int chance = burst ? 280 : 25;
            // Spaces are never replaced, so the word breaks stay in place.
            if (c == ' ' || roll >= chance) {
                run.append(c);
                continue;
            }
            // Pending clean letters are flushed first, so the pieces stay in text order.
            if (run.length() > 0) {
                out.append(Component.literal(run.toString()).withStyle(baseStyle));
                run.setLength(0);
            }
            int pick = mix(roll * 31L + frame);
            int color = switch (pick % 3) {
                case 0 -> RED;
                case 1 -> CYAN;
                default -> 0xFFFFFF;
            };
            Style style = baseStyle.withColor(color);
            String shown;
            if (pick % 4 == 0) {
                // Shows the real character obfuscated.
                shown = String.valueOf(c);
                style = style.withObfuscated(true);
            } else {
                shown = String.valueOf(GLYPHS[pick % GLYPHS.length]);
            }
            out.append(Component.literal(shown).withStyle(style));
        }
        if (run.length() > 0) {
            out.append(Component.literal(run.toString()).withStyle(baseStyle));
        }
        return out;
    }

    public static int seed(ItemStack stack) {
        // Taken from the item's registry key, so all stacks of one item glitch in step.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode();
    }
}
