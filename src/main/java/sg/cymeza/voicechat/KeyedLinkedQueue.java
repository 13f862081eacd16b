/*
 * Groups values by int key, where each key keeps a list of its values in arrival order, and links
 * the keys in a doubly linked chain ordered by last put. put appends to the key's list and moves
 * its entry to the newest end; unlink detaches an entry and repairs both ends. Both methods
 * synchronize on the queue instance.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.util.LinkedList;

public final class KeyedLinkedQueue<T> {
    /**
     * newest is the entry put most recently; following older links from it leads to oldest.
     */
    public Entry<T> newest;
    public Entry<T> oldest;
    public final SparseArray<Entry<T>> entriesByKey = new SparseArray<>();

    public final synchronized void put(int key, T value) {
        Entry<T> entry = entriesByKey.get(key);
        if (entry == null) {
            LinkedList list = new LinkedList<>();
            entry = new Entry<>(0);
            entry.newer = null;
            entry.key = key;
            entry.values = list;
            entry.older = null;
            entriesByKey.put(key, entry);
        }
        entry.values.addLast(value);
        // An entry already at the newest end stays where it is. Otherwise it is unlinked, which
        // does nothing for a new entry, and attached after the old newest; with chain A then B,
        // put to A gives B then A.
        if (newest != entry) {
            unlink(entry);
            Entry<T> previous = newest;
            if (previous == null) {
                newest = entry;
                oldest = entry;
            } else {
                entry.older = previous;
                previous.newer = entry;
                newest = entry;
            }
        }
    }

    public final synchronized void unlink(Entry<T> entry) {
        Entry<T> newer = entry.newer;
        Entry<T> older = entry.older;
        if (newer != null) {
            newer.older = older;
        }
        if (older != null) {
            older.newer = newer;
        }
        entry.newer = null;
        entry.older = null;
        // When the entry was at an end, that end moves to its neighbour; unlinking the only entry
        // leaves both ends null.
        if (entry == newest) {
            newest = older;
        }
        if (entry == oldest) {
            oldest = newer;
        }
    }

    public static final class Entry<I> {
        public Entry<I> older;
        public LinkedList<I> values;
        public int key;
        public Entry<I> newer;

        // Not meant to be called; entries are created through Entry(int).
        public Entry() {
            throw null;
        }

        @Override // java.lang.Object
        public final String toString() {
            return CrashReportCallbacks.appendAndJoin(new StringBuilder("LinkedEntry(key: "), this.key, ")");
        }

        public Entry(int i) {
        }
    }
}
