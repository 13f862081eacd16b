/*
 * Forwards request and event statistics to an IStatisticManager obtained from a bound service.
 * With the IpcCache switch on, each report except reportHttpRequest becomes a FakeUriData with an
 * op code that UriStatTask later runs on a single background thread; with it off, the manager is
 * called on the caller's thread. getManager either looks the manager up on each call or, with the
 * switch on, keeps it in IpcCache under key 10003 until its binder dies. Each report method drops
 * RemoteException and returns quietly when no manager is available.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sg.dalvadex.live.manager.statistic.FakeUriData;
import sg.dalvadex.live.manager.statistic.IStatisticManager;

public final class StatisticReporter {
    public static final ArrayList pendingReports = new ArrayList<>();
    /**
     * One worker thread runs queued reports one at a time in submission order, so reports keep
     * their order and callers never wait on the remote call.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Switch on: queues op 6 with value 0; switch off: calls markTimeout now, or logs a warning
     * and stops if no manager is found.
     */
    public static void reportMarkTimeout(int uri) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, 0, 6));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkTimeout");
                return;
            }
            try {
                manager.markTimeout(uri);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Queued as op 7, the only op besides 1 that carries the value through to the manager.
     */
    public static void reportEvent(int uri, int value) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, value, 7));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticReportEvent");
                return;
            }
            try {
                manager.reportEvent(uri, value);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Queued as op 8 with value 0; the direct path calls reportEventFailed.
     */
    public static void reportEventFailed(int uri) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, 0, 8));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticReportEventFailed");
                return;
            }
            try {
                manager.reportEventFailed(uri);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Only queues the report; the manager lookup happens later on the executor thread inside
     * UriStatTask, where a null manager is just logged.
     */
    public static void submit(FakeUriData data) {
        executor.execute(new UriStatTask(data));
    }

    /**
     * Queued as op 1 with the value; the direct path calls markReqSucceed with the same pair.
     */
    public static void reportReqSucceed(int uri, int value) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, value, 1));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkReqSucceed");
                return;
            }
            try {
                manager.markReqSucceed(uri, value);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Queued as op 3 with value 0; the direct path calls markReqFailed.
     */
    public static void reportReqFailed(int uri) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, 0, 3));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkReqFailed");
                return;
            }
            try {
                manager.markReqFailed(uri);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Queued as op 2 with value 0; the direct path calls markReqCanceled.
     */
    public static void reportReqCanceled(int uri) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, 0, 2));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkReqCanceled");
                return;
            }
            try {
                manager.markReqCanceled(uri);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Queued as op 5 with value 0; the direct path calls markHttpResponse.
     */
    public static void reportHttpResponse(int uri) {
        if (IpcCache.isEnabled()) {
            submit(new FakeUriData(uri, 0, 5));
        } else {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkHttpResponse");
                return;
            }
            try {
                manager.markHttpResponse(uri);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * Always calls the manager directly, even with the switch on, since the caller needs the int
     * it returns; 0 comes back when no manager is found or the remote call fails.
     */
    public static int reportHttpRequest(int uri, long time) {
        IStatisticManager manager = getManager();
        if (manager == null) {
            Log.w("StatisticLet", "mgr is null in reportProtoStatisticMarkHttpRequest");
            return 0;
        }
        try {
            return manager.markHttpRequest(uri, time);
        } catch (RemoteException unused) {
            return 0;
        }
    }

    /**
     * Returns null whenever the service is not bound or the registry has no IStatisticManager;
     * callers must check for null.
     */
    public static IStatisticManager getManager() {
        if (IpcCache.isEnabled()) {
            Log.d("IPC_CACHE", "getCache, key=10003");
            CacheEntry entry = null;
            try {
                SparseArray<CacheEntry> cache = IpcCache.cache;
                synchronized (cache) {
                    // SparseArray is not thread-safe, and the death recipient removes entries from
                    // a binder thread, so every access locks on the cache.
                    entry = cache.get(10003);
                }
            } catch (Throwable th) {
                // A failed read leaves entry null, which leads to a fresh lookup below.
                Log.e("IPC_CACHE", "" + th.getMessage());
            }
            // A ttl of 0 means no expiry; otherwise an entry created at 1000 with ttl 500 expires
            // once the clock passes 1500. Entries stored by put use ttl 0, so here they leave only
            // through binderDied.
            if (entry != null && entry.ttlMillis > 0L && System.currentTimeMillis() > entry.ttlMillis + entry.createdAt) {
                Log.d("IPC_CACHE", "\u8fc7\u671fcache, " + entry);
                SparseArray<CacheEntry> cache = IpcCache.cache;
                synchronized (cache) {
                    cache.remove(10003);
                    entry = null;
                }
            }
            if (entry != null) {
                try {
                    return (IStatisticManager) entry.value;
                } catch (Throwable unused) {
                    // an unexpected cached value falls through to a fresh lookup
                }
            }
            IStatisticManager manager;
            try {
                // If the service field is still null after ensureBound, the thrown exception is
                // caught below and turned into a null result.
                ServiceGlobals.ensureBound();
                if (ServiceGlobals.yyService == null) {
                    throw new YYServiceUnboundException("statisticManager YYService is not bound yet");
                }
                manager = ServiceGlobals.serviceRegistry.getService(IStatisticManager.class);
                if (manager == null) {
                    return null;
                }
            } catch (YYServiceUnboundException unused) {
                return null;
            }
            try {
                // The death recipient drops the cached proxy when the remote process dies, so the
                // next call looks up a fresh manager instead of reusing a dead one.
                final IBinder asBinder = manager.asBinder();
                if (asBinder != null) {
                    asBinder.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public final void binderDied() {
                            try {
                                Log.e("StatisticLet", "IStatisticManager binderDied.");
                                // Unlinks itself so the dead binder no longer holds this
                                // recipient.
                                asBinder.unlinkToDeath(this, 0);
                                Log.d("IPC_CACHE", "removeCache, key= 10003");
                                SparseArray<CacheEntry> cache = IpcCache.cache;
                                synchronized (cache) {
                                    cache.remove(10003);
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }, 0);
                }
                // Cached only after the death link succeeded, with ttl 0, so it stays until the
                // binder dies.
                IpcCache.put(10003, manager);
                return manager;
            } catch (RemoteException unused) {
                // linkToDeath throws RemoteException when the binder is already dead; the manager
                // is then returned without being cached, so the next call looks it up again.
                return manager;
            }
        }
        // With the switch off, every call looks the manager up anew and nothing is cached.
        try {
            ServiceGlobals.ensureBound();
            if (ServiceGlobals.yyService == null) {
                throw new YYServiceUnboundException("statisticManager YYService is not bound yet");
            }
            return ServiceGlobals.serviceRegistry.getService(IStatisticManager.class);
        } catch (YYServiceUnboundException unused) {
            return null;
        }
    }

    /** Sends one queued FakeUriData report to the statistic manager, by its op code. */
    public static final class UriStatTask implements Runnable {
        public final FakeUriData data;

        public UriStatTask(FakeUriData data) {
            this.data = data;
        }

        @Override
        public final void run() {
            IStatisticManager manager = getManager();
            if (manager == null) {
                Log.w("StatisticLet", "mgr is null in report " + data);
                return;
            }
            try {
                // Ops 4 and any unknown value fall to default and are dropped; none of the report
                // methods here queue op 4. Remote failures are ignored like on the direct path.
                switch (data.op) {
                    case 1:
                        manager.markReqSucceed(data.uri, data.value);
                        break;
                    case 2:
                        manager.markReqCanceled(data.uri);
                        break;
                    case 3:
                        manager.markReqFailed(data.uri);
                        break;
                    case 5:
                        manager.markHttpResponse(data.uri);
                        break;
                    case 6:
                        manager.markTimeout(data.uri);
                        break;
                    case 7:
                        manager.reportEvent(data.uri, data.value);
                        break;
                    case 8:
                        manager.reportEventFailed(data.uri);
                        break;
                    default:
                        break;
                }
            } catch (RemoteException ignored) {
            }
        }
    }

    /** A cached binder proxy with the time it was stored and how long it stays valid (0: for ever). */
    public static final class CacheEntry {
        public final Object value;
        public final long createdAt;
        public final long ttlMillis;

        public CacheEntry(Object value, long createdAt, long ttlMillis) {
            this.value = value;
            this.createdAt = createdAt;
            this.ttlMillis = ttlMillis;
        }

        @Override
        public String toString() {
            return "CacheEntry{value=" + value + ", createdAt=" + createdAt + ", ttlMillis=" + ttlMillis + "}";
        }
    }

    /** Keeps service binder proxies of the service process by key, when the "ipc_cache_config" switch is on. */
    public static final class IpcCache {
        public static final SparseArray<CacheEntry> cache = new SparseArray<>();
        /**
         * Read from preferences on first use and reused afterwards; volatile so other threads see
         * the stored value. Two threads starting at once may both read the preference, and each
         * stores what it read.
         */
        private static volatile Boolean enabled;

        public static boolean isEnabled() {
            Boolean value = enabled;
            if (value == null) {
                // Boolean.TRUE.equals treats a null or non-Boolean stored value as off.
                value = Boolean.TRUE.equals(PrefsHelper.readPrefTyped("BinderHookConfig", "ipc_cache_config", false));
                enabled = value;
            }
            return value;
        }

        public static void put(int key, Object value) {
            Log.d("IPC_CACHE", "putCache, key=" + key);
            synchronized (cache) {
                // Stamps the entry with the current time and ttl 0, replacing any earlier entry
                // under the same key.
                cache.put(key, new CacheEntry(value, System.currentTimeMillis(), 0L));
            }
        }
    }
}
