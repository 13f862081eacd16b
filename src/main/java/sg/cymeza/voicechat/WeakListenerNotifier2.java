/*
 * Delivers one counter event, with type, flags and timestamp, to every listener still reachable
 * through the owner's weak references, and drops references whose listeners have been collected.
 * The owner's list does not keep listeners alive.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeakListenerNotifier2 implements Runnable {
    public final GroupChatListenerManager owner;
    public final int eventFlags;
    public final int eventType;
    public final long timestamp;

    public WeakListenerNotifier2(GroupChatListenerManager owner, long timestamp, int eventType, int eventFlags) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.eventFlags = eventFlags;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stale references are gathered here and removed after the loop, so the collection is not
        // changed while it is iterated.
        ArrayList staleReferences = new ArrayList();
        Iterator<WeakReference<MediaEventListener2>> iterator = this.owner.memberListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = iterator.next();
            if (reference.get() != null) {
                ((MediaEventListener2) reference.get()).onCounter(this.eventType, this.eventFlags, this.timestamp);
            } else {
                staleReferences.add(reference);
            }
        }
        if (!staleReferences.isEmpty()) {
            // WeakReference keeps Object's identity equality, so removeAll drops exactly the
            // collected references and no live one.
            this.owner.memberListeners.removeAll(staleReferences);
        }
    }
}
