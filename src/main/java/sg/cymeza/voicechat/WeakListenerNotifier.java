/*
 * Delivers one event (code, time, params) to every live listener in the manager's memberListeners
 * list of weak references. It then prunes references whose listeners have been collected. Dead
 * references are gathered in a separate list and removed after the loop, not during it. Cleared
 * entries therefore never receive the event, and the list shrinks only when at least one was
 * found.
 */
package sg.cymeza.voicechat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class WeakListenerNotifier implements Runnable {
    public final long time;
    public final int code;
    public final Map params;
    public final GroupChatListenerManager registry;

    public WeakListenerNotifier(GroupChatListenerManager registry, long time, int code, Map params) {
        this.registry = registry;
        this.time = time;
        this.code = code;
        this.params = params;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        GroupChatListenerManager registry = this.registry;
        Iterator<WeakReference<MediaEventListener2>> it = registry.memberListeners.iterator();
        while (it.hasNext()) {
            Reference weakReference = it.next();
            if (weakReference.get() == null) {
                arrayList.add(weakReference);
            } else {
                ((MediaEventListener2) weakReference.get()).onEvent(this.code, this.time, this.params);
            }
        }
        if (!arrayList.isEmpty()) {
            registry.memberListeners.removeAll(arrayList);
        }
    }
}
