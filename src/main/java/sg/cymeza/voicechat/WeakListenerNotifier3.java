/*
 * Tells each registered chat listener that messages were cleared, passing kind and time, and
 * prunes weak references whose listener has been collected.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class WeakListenerNotifier3 implements Runnable {
    public final long time;
    public final int kind;
    public final ListenerManager registry;

    public WeakListenerNotifier3(ListenerManager registry, long time, int kind) {
        this.registry = registry;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Dead references are gathered first and removed only after the loop, so the list is not
        // changed while it is being iterated.
        ArrayList arrayList = new ArrayList();
        ListenerManager registry = this.registry;
        for (WeakReference<ChatMessageListener> reference : registry.messageListeners) {
            if (reference.get() == null) {
                arrayList.add(reference);
            } else {
                ChatMessageListener listener = reference.get();
                listener.onChatCleared(kind, this.time);
            }
        }

        // The removeAll call is skipped when no reference was found dead.
        if (!arrayList.isEmpty()) {
            registry.messageListeners.removeAll(arrayList);
        }
    }
}
