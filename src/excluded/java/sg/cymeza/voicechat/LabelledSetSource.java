/*
 * Produces a label made of fixed text, built once from a set of named values, followed by the
 * current entries of an InstanceHolder when it has any.
 */
package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LabelledSetSource implements LabelSource {
    public final String label;
    public final InstanceHolder source;

    public LabelledSetSource(Set<NamedValue> set, InstanceHolder internalQuicSessionStatsManager) {
        this.label = joinEntries(set);
        this.source = internalQuicSessionStatsManager;
    }

    /**
     * Formats each entry as name/value, with single spaces between entries. For example, entries
     * a=1 and b=2 give "a/1 b/2", an empty set gives an empty string, and the order follows the
     * set's iterator.
     */
    public static String joinEntries(Set<NamedValue> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<NamedValue> it = set.iterator();
        while (it.hasNext()) {
            NamedValue entry = it.next();
            sb.append(entry.getName());
            sb.append('/');
            sb.append(entry.getValue());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getLabel() {
        InstanceHolder internalQuicSessionStatsManager = this.source;
        Set entries;
        // Takes a read-only view of the holder's entries while holding their lock, and uses it
        // only for the emptiness test. The appended text comes from getEntries.
        synchronized (internalQuicSessionStatsManager.entries) {
            entries = Collections.unmodifiableSet(internalQuicSessionStatsManager.entries);
        }
        if (!entries.isEmpty()) {
            return this.label + ' ' + joinEntries(internalQuicSessionStatsManager.getEntries());
        }
        // With no current entries, the label is the constructor's text alone, with no trailing
        // space.
        return this.label;
    }
}
