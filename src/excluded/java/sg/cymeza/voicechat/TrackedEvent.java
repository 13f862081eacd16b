/*
 * Pairs a required t0 event with a mutable type, payload and timestamp.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.t0;

public final class TrackedEvent {

    public final t0 event;
    public int eventType;
    public Object payload;
    public long timestamp;

    public TrackedEvent(t0 event) {
        // Throws NullPointerException when the event is null.
        event.getClass();
        this.event = event;
    }
}
