/*
 * An Iterable that also returns a Comparator through comparator().
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

public interface SortedIterable extends Iterable {
    Comparator comparator();
}
