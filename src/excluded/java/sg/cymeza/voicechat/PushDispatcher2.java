/*
 * Sends outgoing messages to their channels, passes acks to completion callbacks, and fans
 * incoming messages out to callbacks registered per CellKey. Messages sent before setInitialized
 * go into a MessageCache. That cache's 10-second timer fails whatever is still pending with code
 * 1001. setInitialized cancels the timer and resends the cached messages through sendUpstream. The
 * initialized flag, messageCache and keyCallbacks are read and written under this object's
 * monitor, and the cache's own lock orders the timer against the flush. Received messages are
 * posted to EventBus and offered in turn to the exact key, the scene-only key and CellKey.UNSET.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PushDispatcher2 implements PushReceiver2, PushAckHandler {

    /**
     * Registration and lookup happen under this object's monitor. Dispatch copies a key's set
     * before iterating, so callbacks run outside the lock.
     */
    public final HashMap<CellKey, Set<PushDownstreamManager>> keyCallbacks = new HashMap<>(4);
    /**
     * Each entry's onComplete runs once for every ack that is not reserved. The ack itself is not
     * passed to it.
     */
    public final ArrayList<Completion2> ackCallbacks = new ArrayList<>();

    /**
     * Created on the first message that arrives before initialization, and assigned under this
     * object's monitor.
     */
    public volatile MessageCache messageCache;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Returns true when ready. Throws IllegalStateException when AppContextHolder2 is not
     * initialized. Otherwise it caches the message and returns false. The check and the caching
     * share this object's monitor with the flag swap in setInitialized, so a cached message is
     * always in the cache that setInitialized later flushes.
     */
    public final boolean checkInitialized(ChatMetrics message) {
        if (!AppContextHolder2.isInitialized()) {
            AppContextHolder2.logError("#checkInitialized, upstream is not enabled.");
            throw new IllegalStateException("upstream is not enabled");
        }
        boolean ready;
        synchronized (this) {
            ready = initialized.get();
            if (!ready) {
                AppContextHolder2.logInfo("#checkInitialized not init, cache msg=" + message);
                if (messageCache == null) {
                    messageCache = new MessageCache(this);
                }
                MessageCache.cacheMessage(messageCache, message);
                return false;
            }
        }
        return true;
    }

    /**
     * Buffers messages sent before initialization. While cacheable is true it queues them. Once
     * the timeout fires or setInitialized flushes it, every further message is failed at once with
     * 1001.
     */
    public static final class MessageCache {

        /**
         * Orders the timeout task, cacheMessage and the flush in setInitialized against each other
         * over pendingMessages and cacheable.
         */
        public final Object lock = new Object();

        public volatile boolean cacheable = true;

        /**
         * Held weakly. If the dispatcher has been collected, pending messages are dropped without
         * failure acks.
         */
        public final WeakReference<PushDispatcher2> owner;
        public final ArrayList<ChatMetrics> pendingMessages;
        public volatile ScheduledFuture timeoutTask;

        public MessageCache(PushDispatcher2 owner) {
            this.owner = new WeakReference<>(owner);
            this.pendingMessages = new ArrayList<>();
            // One timer per cache, started when the first early message creates it. For example,
            // messages cached at 0 s and at 9 s both fail at 10 s.
            this.timeoutTask = EventBus.scheduleDelayed(10000L, new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // Turning cacheable off under the lock sends later messages down the
                        // immediate-failure path rather than into a list about to be cleared.
                        cacheable = false;
                        AppContextHolder2.logError("cache message not be send in 10s");
                        // Reports code 107 with the count of messages that were never sent.
                        AppContextHolder2.reportError(107, String.valueOf(pendingMessages.size()));
                        if (MessageCache.this.owner.get() != null) {
                            PushDispatcher2 dispatcher = MessageCache.this.owner.get();
                            for (ChatMetrics chatMetrics : pendingMessages) {
                                if (chatMetrics != null) {
                                    AppContextHolder2.logError("#sendUpstream not init, " + chatMetrics);
                                    Event2 failure = Event2.create(1001, chatMetrics);
                                    EventBus.post(new AckRunnable(dispatcher, failure));
                                }
                            }
                        }
                        // The list is cleared even when the owner is gone.
                        pendingMessages.clear();
                    }
                }
            });
        }

        public static void cacheMessage(MessageCache cache, ChatMetrics m) {
            synchronized (cache.lock) {
                // Not cacheable means the timeout has fired or the cache was already flushed. The
                // message then gets a 1001 failure ack posted through EventBus.
                if (!cache.cacheable) {
                    AppContextHolder2.logError("#sendUpstream can not cache, " + m);
                    PushDispatcher2 dispatcher = cache.owner.get();
                    if (dispatcher != null) {
                        Event2 failure = Event2.create(1001, m);
                        EventBus.post(new AckRunnable(dispatcher, failure));
                    }
                } else {
                    cache.pendingMessages.add(m);
                }
            }
        }

    }

    @Override
    public void setInitialized() {
        // The flag is reset and cached messages stay put. checkInitialized throws in this state
        // anyway.
        if (!AppContextHolder2.isInitialized()) {
            AppContextHolder2.logInfo("setInitialized: upstream is not enabled.");
            initialized.set(false);
            return;
        }
        boolean old;
        MessageCache cache;
        synchronized (this) {
            // Only the call that flips false to true goes on to flush. Later calls see old=true
            // and return.
            old = initialized.getAndSet(true);
            cache = messageCache;
        }
        AppContextHolder2.logInfo("setInitialized old=" + old);
        if (old || cache == null) {
            // 已经初始化了，或者没有缓存
            return;
        }
        // The timer is cancelled with interruption. If it had already started, it runs after this
        // block and finds the list empty.
        synchronized (cache.lock) {
            ScheduledFuture task = cache.timeoutTask;
            cache.timeoutTask = null;
            if (task != null) {
                task.cancel(true);
            }
            cache.cacheable = false;
            int size = cache.pendingMessages.size();
            AppContextHolder2.logInfo("#sendCacheMessage size=" + size);
            // More than 10 cached messages are reported. For example, 11 messages give
            // reportError(106, "11").
            if (size > 10) {
                AppContextHolder2.reportError(106, String.valueOf(size));
            }
            if (cache.owner.get() != null) {
                PushDispatcher2 dispatcher = cache.owner.get();
                for (ChatMetrics chatMetrics : cache.pendingMessages) {
                    if (chatMetrics != null) {
                        // The flag is now true, so each message passes checkInitialized and goes
                        // straight to its channel. This runs while cache.lock is held.
                        dispatcher.sendUpstream(chatMetrics);
                    }
                }
            }
            cache.pendingMessages.clear();
        }
    }

    @Override
    public void sendUpstream(final ChatMetrics message) {
        if (!checkInitialized(message)) {
            return;
        }
        AppContextHolder2 contextHolder = AppContextHolder2.getInstance();
        if (!AppContextHolder2.isInitialized()) {
            throw new IllegalStateException("upstream is not enabled.");
        }
        ChannelCache cache = contextHolder.channelCache;
        ChannelInfo channel = (ChannelInfo) cache.channels.get(message.getKind());
        if (channel == null) {
            AppContextHolder2.logError("#sendUpstream channel=null, " + message);
            Event2 failure = Event2.create(1003, message);
            EventBus.post(new ChannelAckRunnable(cache, failure));
            return;
        }
        EventBus.post(new SendRunnable(channel, message));
    }

    @Override
    public synchronized void onAck(final Event2 ack) {
        if (isReserved(ack)) {
            checkReservedAck(ack);
            return;
        }
        EventBus.post(new Runnable() {
            @Override
            public void run() {
                for (Completion2 completion : ackCallbacks) {
                    AppContextHolder2.logDebug("[ack] >> dispatchAck: callback=" + completion + ", ack=" + ack);
                    try {
                        completion.onComplete();
                    } catch (Throwable throwable) {
                        AppContextHolder2.logError("[ack] >> dispatchAck: callback exception." + throwable);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void registerCallback(CellKey key, PushDownstreamManager callback) {
        if (key == null) {
            throw new IllegalArgumentException("key should not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback should not be null");
        }
        Set<PushDownstreamManager> callbacks = keyCallbacks.get(key);
        if (callbacks == null) {
            callbacks = new HashSet<>();
        }
        callbacks.add(callback);
        keyCallbacks.put(key, callbacks);
    }

    @Override
    public void dispatchReceive(final TimedMessage message,
                                final boolean process,
                                boolean broadcast) {
        // With process false the message is dropped. Nothing is dispatched.
        if (!process) {
            return;
        }
        EventBus.post(new Runnable() {
            // Looks up callbacks under lookupKey, but always hands them the full key of the message.
            void dispatch(CellKey lookupKey, CellKey key) {
                Set<PushDownstreamManager> set;
                String allCallbacks;
                synchronized (PushDispatcher2.this) {
                    set = keyCallbacks.get(lookupKey);
                    if (set != null) {
                        set = new HashSet<>(set);
                    }
                    allCallbacks = String.valueOf(keyCallbacks);
                }
                if (set != null) {
                    for (PushDownstreamManager callback : set) {
                        if (callback != null) {
                            Log.d("hamo-push", "[receive] >> dispatch key=" + lookupKey + ", callbacks=" + allCallbacks);
                            TimedMessage.dispatch(callback, key, message, AppContextHolder2.isMainProcess());
                        }
                    }
                }
            }

            @Override
            public void run() {
                // Example: a key with scene 3 and subscene 5 is offered to its own callbacks, then
                // to CellKey(3), then to UNSET, and each receives the full key. With scene 3 and
                // subscene -1, only the exact key and UNSET are tried. With both -1, only the
                // exact key is tried.
                CellKey key = new CellKey(message.groupId, message.flagBits);
                dispatch(key, key);
                int subscene = key.subscene;
                int scene = key.scene;
                if (subscene != -1) {
                    CellKey big = (subscene == -1) ? key : new CellKey(scene);
                    dispatch(big, key);
                }
                if (scene != -1 || subscene != -1) {
                    dispatch(CellKey.UNSET, key);
                }
            }
        });
    }

    private synchronized void checkReservedAck(final Event2 ack) {
        Log.v("hamo-push", "#checkReservedAck " + ack);
    }

    /**
     * Reserved means leaderId 10000 or 10001 together with pointId 1.
     */
    private boolean isReserved(Event2 ack) {
        return (ack.leaderId == 10000 ||
                ack.leaderId == 10001) && ack.pointId == 1;
    }

}
