// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

/** A piece of chat or screen text; getString resolves translation keys through the language. */
public interface Component extends FormattedText {
    String getString();

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }
    Style getStyle();

    /** Each run of text with its style laid over the given one, until the consumer returns a result. */
    default <T> java.util.Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return consumer.accept(getStyle().applyTo(style), getString());
    }

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
