/*
 * Serves one fetch by ID. Unless the priority is 104, it first tries the timed fetcher. On a
 * non-null result it records stats, delivers through that fetcher and stops. Otherwise, at
 * priority 101 it also delivers through the plain fetcher. It then asks the remote fetch manager
 * for the key, and the reply goes to a RequestResultCallback that holds the same lookup result.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.Collections;

public final class RemoteFetchTask2 implements Runnable {
    public final SyncFetchRequest manager;
    public final int fetchId;
    public final TagFilter fields;
    public final RequestOptions2 request;
    public final ResultCallback20 listener;

    public RemoteFetchTask2(SyncFetchRequest manager, int fetchId, TagFilter fields, RequestOptions2 request, ResultCallback20 listener) {
        this.manager = manager;
        this.fetchId = fetchId;
        this.fields = fields;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        SyncFetchRequest manager = this.manager;
        // Calling getClass() forces a NullPointerException right here if the manager is null.
        manager.getClass();
        CacheStats.LookupResult result = new CacheStats.LookupResult();
        RequestOptions2 options = request;
        int priority = options.priority;
        Integer key = Integer.valueOf(fetchId);
        TagFilter filter = this.fields;
        ResultCallback20 listener = this.listener;
        // The lookup result object is passed only when caching is enabled. A null return from
        // fetch falls through to the remote path.
        if (priority != 104 && manager.timedFetcher.fetch(key, options, filter, manager.requestParams, manager.cacheEnabled ? result : (CacheStats.LookupResult) null) != null) {
            manager.recordStats(options, result);
            manager.fetchSingle(fetchId, options, filter, manager.timedFetcher, listener);
            return;
        }
        // Priority 101 does not return after this step. Both the plain-fetcher delivery and the
        // remote request run.
        if (options.priority == 101) {
            manager.fetchSingle(fetchId, options, filter, manager.plainFetcher, listener);
        }
        RequestResultCallback resultCallback = new RequestResultCallback(manager, fetchId, options, filter, result, listener);
        RemoteFetchManager fetchManager = manager.remoteFetchManager;
        fetchManager.getClass();
        // A null filter only logs a warning, and no remote request is sent.
        if (filter == null) {
            Log.w("RemoteFetchManager", "submit parameter error. fields = null");
        } else {
            fetchManager.request(Collections.singleton(key), filter, resultCallback);
        }
    }
}
