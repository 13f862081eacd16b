/*
 * Runnable that marks the JsonEventDispatcher initialized. Then, unless the dispatcher is already
 * paused or has no listeners, it sets paused and flushes its pending events.
 */
package sg.cymeza.voicechat;

public final class PendingFlushTask implements Runnable {
    public final JsonEventDispatcher owner;

    public PendingFlushTask(JsonEventDispatcher jsonEventDispatcher) {
        this.owner = jsonEventDispatcher;
    }

    @Override
    public final void run() {
        JsonEventDispatcher jsonEventDispatcher = this.owner;
        jsonEventDispatcher.initialized = true;
        if (jsonEventDispatcher.paused || jsonEventDispatcher.listeners.isEmpty()) {
            return;
        }
        // paused is set before flushPending(), so another run during or after the flush returns
        // early.
        jsonEventDispatcher.paused = true;
        jsonEventDispatcher.flushPending();
    }
}
