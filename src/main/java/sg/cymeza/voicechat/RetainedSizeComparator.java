/*
 * Orders FilteredHeapInstance elements by retained size, passing o2's value before o1's to
 * StringCompare.compare and so reversing its order.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import sg.cymeza.voicechat.apm.hprof.stat.FilteredHeapInstance;

public final class RetainedSizeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        // Every element must be a FilteredHeapInstance, or the casts throw ClassCastException.
        return StringCompare.compare(((FilteredHeapInstance) o2).getRetainedSize(), ((FilteredHeapInstance) o1).getRetainedSize());
    }
}
