package sg.cymeza.voicechat;

import androidx.collection.ArrayMap;

/** A map kept in two compact arrays, for small maps where a HashMap would waste memory. */
public class CompactMap<K, V> extends ArrayMap<K, V> {
    public CompactMap() {
    }

    public CompactMap(int capacity) {
        super(capacity);
    }
}
