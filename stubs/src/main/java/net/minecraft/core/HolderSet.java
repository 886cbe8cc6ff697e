// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

/** A set of holders, such as the features of one generation step. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        List<Holder<T>> contents = List.of(holders);
        return new HolderSet<>() {
            @Override
            public Iterator<Holder<T>> iterator() {
                return contents.iterator();
            }
        };
    }
}
