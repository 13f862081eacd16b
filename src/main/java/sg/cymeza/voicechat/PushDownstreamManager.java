/*
 * Receives downstream push events and routes them. Decodable messages go to the
 * PushCommandListener registered for their CellKey, with a row-only key as fallback; ack and
 * finish events reach only an AckPushListener on the exact key. While processing is true, onEvent
 * caches messages, and processCachedMessages later replays them and cancels cancelTask. Otherwise
 * each message is posted under a wake lock to another handler as a MessageHandlerTask.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushDownstreamManager implements EventListener3, PkEventListener {
    /**
     * Must be set before processCachedMessages runs, since that method cancels it without a null
     * check.
     */
    public ScheduledFuture cancelTask;
    /**
     * True while incoming messages are cached rather than handled; CacheFlushTask switches it to
     * false.
     */
    public AtomicBoolean processing;
    public ArrayList cachedMessages;
    /**
     * A key whose col is -1 acts as the catch-all for its row in onDecodableMessage.
     */
    public ConcurrentHashMap<CellKey, PushCommandListener> callbacks;

    @Override
    public final void onEventAck(CellKey channelKey, MessageCollection messageCollection) {
        // Only AckPushListener registrations receive acks, and no row fallback applies here.
        PushCommandListener registeredListener = this.callbacks.get(channelKey);
        if (registeredListener instanceof AckPushListener) {
            ((AckPushListener) registeredListener).onAck(CameraUtils2.getUidWrapper(AppContextHolder2.appContext), messageCollection);
        }
    }

    @Override
    public final void onDecodableMessage(CellKey channelKey, DecodableMessage message) {
        String keyString = String.valueOf(channelKey);
        ConcurrentHashMap<CellKey, PushCommandListener> listeners = this.callbacks;
        Log.v("hamo-push", "key=" + keyString + ", callbacks=" + listeners);
        PushCommandListener registeredListener = listeners.get(channelKey);

        if (registeredListener != null) {
            registeredListener.onMessage(CameraUtils2.getUidWrapper(AppContextHolder2.appContext), message);
        } else {
            CellKey fallbackKey = channelKey;
            // Example: key row 3, col 5 with no listener retries new CellKey(3); a key already at
            // col -1 just repeats the lookup.
            if (channelKey.col != -1) {
                fallbackKey = new CellKey(channelKey.row);
            }
            registeredListener = listeners.get(fallbackKey);
            if (registeredListener != null) {
                registeredListener.onMessage(CameraUtils2.getUidWrapper(AppContextHolder2.appContext), message);
            }
        }
    }

    /**
     * A later registration for the same key replaces the earlier listener.
     */
    public final synchronized void registerCallback(CellKey channelKey, PushCommandListener listener) {
        AppLog.debug("hamo-push", "registerMessageCallback: key=" + channelKey);
        this.callbacks.put(channelKey, listener);
    }

    public final synchronized void processCachedMessages() {
        String str;
        // Each cached message goes back through onEvent in arrival order, so processing must
        // already be false here, as CacheFlushTask ensures; the list is then dropped.
        if (this.cachedMessages != null && this.cachedMessages.size() > 0) {
            Iterator it = this.cachedMessages.iterator();
            while (it.hasNext()) {
                onEvent((DecodableMessage) it.next());
            }
            this.cachedMessages.clear();
            this.cachedMessages = null;
        }
        // cancel(true) returns false if the task already ran or was cancelled; the outcome is only
        // logged.
        boolean cancelled = this.cancelTask.cancel(true);
        if (cancelled) {
            str = "true";
        } else {
            str = "false";
        }
        AppLog.info("[receive] >> PushDownstreamManager", "process cached message done. cancel=" + str);
    }

    @Override
    public final void onEvent(DecodableMessage message) {
        // Null messages are dropped before any locking.
        if (message == null) {
            return;
        }
        synchronized (this) {
            // Messages that arrive before initialization are cached and replayed later
            if (this.processing.get()) {
                // The error report fires only for the first cached message, when the list is
                // created.
                if (this.cachedMessages == null) {
                    this.cachedMessages = new ArrayList(4);
                    PushStatHelper.reportError(125, "receive msg before init. msg=" + message);
                }
                this.cachedMessages.add(message);
                return;
            }
        }

        // The steps below run outside the lock, so posting one message does not block other
        // events.
        Context context = AppContextHolder2.appContext;
        long now = SystemClock.elapsedRealtime();
        Handler handler = MainHandlerProvider.getOtherHandler();
        StringBuilder sb = new StringBuilder();
        sb.append("V1_");
        sb.append(message.msgId);
        // Example: msgId 42 gives the tag "V1_42" for the posted work.
        String tag = sb.toString();
        MessageHandlerTask runnable = new MessageHandlerTask(now, message, context);
        PushStatHelper.postWithWakeLock(context, handler, runnable, tag);
    }

    @Override
    public final void onFinishMessage(CellKey channelKey, FinishMessage message) {
        PushCommandListener registeredListener = this.callbacks.get(channelKey);
        if (registeredListener instanceof AckPushListener) {
            ((AckPushListener) registeredListener).onFinish(CameraUtils2.getUidWrapper(AppContextHolder2.appContext), message);
        }
    }
}
