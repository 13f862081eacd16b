package sg.cymeza.voicechat;

import android.util.LruCache;

/** An in-memory LRU of byte holders by key, bounded by the total number of bytes held. */
public final class ByteLruCache extends LruCache<String, BytesHolder> {
    public ByteLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, BytesHolder value) {
        return value.data == null ? 0 : value.data.length;
    }
}
