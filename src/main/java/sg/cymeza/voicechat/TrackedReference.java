/*
 * Weak reference that carries a key, a label and its creation time. It registers with the given
 * queue, which receives it once the referent is collected.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class TrackedReference extends WeakReference<Object> {
    public final String key;
    public final String label;
    public final long createTime;

    // always throws
    public TrackedReference() {
        super(null);
        throw null;
    }

    public TrackedReference(Object referent, String key, String label, ReferenceQueue referenceQueue) {
        super(referent, referenceQueue);
        this.key = key;
        this.label = label;
        // uptimeMillis stops during deep sleep, so ages measured from createTime leave out time
        // the device slept.
        this.createTime = SystemClock.uptimeMillis();
    }
}
