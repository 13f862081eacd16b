/*
 * Removes from the manager's sessionListeners every weak reference whose target has been collected
 * or is the given callback.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class WeakListCleaner2 implements Runnable {
    public final ListenerManager listenerManager;
    public final BaseCallback callback;

    public WeakListCleaner2(ListenerManager listenerManager, BaseCallback baseCallback) {
        this.listenerManager = listenerManager;
        this.callback = baseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Matches are gathered first and removed after the loop, so the list is not changed while
        // its iterator is in use; removeAll is skipped when nothing matched.
        ArrayList arrayList = new ArrayList();
        ListenerManager listenerManager = this.listenerManager;
        Iterator it = listenerManager.sessionListeners.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference.get() == null || weakReference.get() == this.callback) {
                arrayList.add(weakReference);
            }
        }
        if (!arrayList.isEmpty()) {
            listenerManager.sessionListeners.removeAll(arrayList);
        }
    }
}
