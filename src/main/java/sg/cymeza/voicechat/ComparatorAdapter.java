/*
 * Lets sorting take its order from a two-argument Kotlin function's numeric result.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

// Wraps a Function2 lambda as a Comparator.
public final class ComparatorAdapter implements Comparator {
    public final Function2 comparator;

    public ComparatorAdapter(Function2 comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // The result must be a Number or a ClassCastException is thrown; e.g. a returned Long -3
        // compares as -3.
        return ((Number) this.comparator.invoke(first, second)).intValue();
    }
}
