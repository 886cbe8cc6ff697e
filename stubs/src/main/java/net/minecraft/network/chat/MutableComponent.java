// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    /** This text with its style, then each sibling's with theirs, each laid over the given style. */
    @Override
    public <T> java.util.Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style parent) {
        Style own = style.applyTo(parent);
        java.util.Optional<T> result = consumer.accept(own, ownText());
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).visit(consumer, own);
        }
        return result;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /** This text, then each appended sibling's. */
    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(ownText());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String ownText() {
        StringBuilder text = new StringBuilder();
        if (key == null) {
            text.append(literal);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Component arguments become plain strings here and lose their style, which
                // Minecraft keeps.
                shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
            }
            String pattern = Language.getInstance().getOrDefault(key);
            try {
                // String.format accepts any Java conversion here, such as %d, while Minecraft's
                // translation parser accepts only %s, %n$s and %%.
                text.append(String.format(pattern, shown));
            } catch (java.util.IllegalFormatException e) {
                text.append(pattern);
            }
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
