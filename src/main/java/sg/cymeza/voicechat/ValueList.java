package sg.cymeza.voicechat;

import com.facebook.common.memory.Pool;

/** A pool of values (Fresco's Pool): get(size) hands one out, release takes it back, trim shrinks it under memory pressure. */
public interface ValueList<V> extends CloseableReleaser<V>, Pool<V> {
    @Override
    V get(int index);
}
