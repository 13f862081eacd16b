package sg.cymeza.voicechat;

/** A compact map, by the other name its callers use. */
public class CompactArrayMap<K, V> extends CompactMap<K, V> {
    public CompactArrayMap() {
    }

    public CompactArrayMap(int capacity) {
        super(capacity);
    }
}
