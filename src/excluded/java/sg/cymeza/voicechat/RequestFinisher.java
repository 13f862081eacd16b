/*
 * Callback that finishes a remote fetch for a set of ids and then continues with a follow-up
 * multi-fetch for the listeners. onResult passes each id, with the results map, to fetchIntoMap;
 * onComplete marks each id as sync-failed instead. Both then record the lookup with the stored
 * LookupResult and call fetchMultiple. They use plainFetcher when request.code2 is 301 and
 * timedFetcher otherwise.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RequestFinisher implements RemoteFetchManager.FetchCallback {

    public final SyncFetchRequest dispatcher;
    public final Set ids;
    public final RequestOptions2 request;
    public final TagFilter config;
    public final Set listeners;
    public final CacheStats.LookupResult callback;
    public final CacheDataListener options;

    public RequestFinisher(SyncFetchRequest dispatcher, HashSet ids, RequestOptions2 request,
                             TagFilter config, Set listeners, CacheStats.LookupResult callback,
                             CacheDataListener options) {
        this.dispatcher = dispatcher;
        this.ids = ids;
        this.request = request;
        this.config = config;
        this.listeners = listeners;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void onResult(HashMap results) {
        SyncFetchRequest fetcher = this.dispatcher;
        for (Object id : this.ids) {
            SyncFetchRequest.fetchIntoMap(fetcher, (Integer) id, this.request, this.config, results);
        }

        CacheStats.LookupResult lookupResult = this.callback;
        fetcher.recordLookup(this.request, lookupResult);

        DataFetcher dataFetcher = (this.request.code2 == 301) ? fetcher.plainFetcher : fetcher.timedFetcher;
        fetcher.fetchMultiple(this.listeners, this.request, this.config, dataFetcher, this.options);
    }

    @Override
    public final void onComplete(boolean success) {
        SyncFetchRequest fetcher = this.dispatcher;
        for (Object id : this.ids) {
            fetcher.markSyncFailed((Integer) id, this.request);
        }

        CacheStats.LookupResult lookupResult = this.callback;
        fetcher.recordLookup(this.request, lookupResult);

        // After a failure the follow-up fetch is skipped when priority is 101; onResult has no
        // such check.
        if (this.request.priority != 101) {
            DataFetcher dataFetcher = (this.request.code2 == 301) ? fetcher.plainFetcher : fetcher.timedFetcher;
            fetcher.fetchMultiple(this.listeners, this.request, this.config, dataFetcher, this.options);
        }
    }
}
