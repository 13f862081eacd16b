/*
 * Registers a result listener in two maps of the dispatcher, keyed by JSON object in the pending
 * map and by string in the listener map, then triggers a flush when the dispatcher is initialized
 * and not paused.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import org.json.JSONObject;

public final class MapEntryPutTask implements Runnable {
    public final JsonEventDispatcher owner;
    public final JSONObject jsonKey;
    public final String stringKey;
    public final JsonResultListener value;

    public MapEntryPutTask(JsonEventDispatcher jsonEventDispatcher, JSONObject jSONObject, String stringKey, JsonResultListener resultHandler) {
        this.owner = jsonEventDispatcher;
        this.jsonKey = jSONObject;
        this.stringKey = stringKey;
        this.value = resultHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JsonEventDispatcher owner = this.owner;
        HashMap pendingListeners = owner.pendingListeners;
        JSONObject jsonKey = this.jsonKey;
        JsonResultListener value = this.value;
        pendingListeners.put(jsonKey, value);

        HashMap listeners = owner.listeners;
        listeners.put(this.stringKey, value);

        if (!owner.paused && owner.initialized && !listeners.isEmpty()) {
            // Setting paused before flushPending means later runs of this task skip the flush for
            // as long as paused stays true.
            owner.paused = true;
            owner.flushPending();
        }
    }
}
