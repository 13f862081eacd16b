/*
 * Builds a comparator that orders values by the key from KeyExtractor, comparing those keys with
 * KeyComparator.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

public final class ComparatorFactory {
    public static Comparator create() {
        return Comparator.comparing(KeyExtractor.INSTANCE, KeyComparator.INSTANCE);
    }
}
