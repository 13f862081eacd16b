/*
 * Compares two map entries by their numeric values. It negates each int value before calling
 * compareInts, so an ascending compareInts puts larger values first.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator2<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return StringCompare.compareInts(-((Number) ((Map.Entry) first).getValue()).intValue(), -((Number) ((Map.Entry) second).getValue()).intValue());
    }
}
