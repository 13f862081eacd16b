package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Weak reference to a destroyed object watched for leaks: its key, its class name and when watching began (uptime ms). */
public final class LeakReference extends WeakReference<Object> {
    public final String tag;
    public final String name;
    public final long createdAt;

    public LeakReference(Object referent, String tag, String name, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.tag = tag;
        this.name = name;
        this.createdAt = SystemClock.uptimeMillis();
    }
}
