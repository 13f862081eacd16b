/*
 * Unregisters one listener by key from a JsonEventDispatcher. It also drops every pending JSON
 * entry mapped to that same listener instance, then may resume the dispatcher.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class RemoveCallbackTask implements Runnable {
    public final JsonEventDispatcher owner;
    public final String key;

    public RemoveCallbackTask(JsonEventDispatcher jsonEventDispatcher, String str) {
        this.owner = jsonEventDispatcher;
        this.key = str;
    }

    @Override
    public final void run() {
        JsonEventDispatcher jsonEventDispatcher = this.owner;
        jsonEventDispatcher.getClass();
        HashMap listeners = jsonEventDispatcher.listeners;
        JsonResultListener jsonResultListener = (JsonResultListener) listeners.remove(this.key);
        // Matching keys are collected first and removed in a second loop, so the map is never
        // changed while its entry set is being iterated.
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) jsonEventDispatcher.pendingListeners.entrySet()) {
            // The comparison is by identity. If the key was not registered, the removed listener
            // is null, and any pending entries whose value is null are dropped instead.
            if (entry.getValue() == jsonResultListener) {
                arrayList.add((JSONObject) entry.getKey());
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            jsonEventDispatcher.pendingListeners.remove((JSONObject) it.next());
        }
        // Unpauses and flushes only when the dispatcher is paused and either not initialized or
        // left with no listeners. For example, a paused, initialized dispatcher with two other
        // listeners remaining stays paused.
        if (jsonEventDispatcher.paused && (!jsonEventDispatcher.initialized || listeners.isEmpty())) {
            jsonEventDispatcher.paused = false;
            jsonEventDispatcher.flush();
        }
    }
}
