/*
 * FetchCallback for one remote fetch of a SyncFetchRequest. On either outcome it records stats,
 * then passes the request to fetchSingle: with plainFetcher when code2 is 301, and with
 * timedFetcher otherwise. onComplete first marks the remote fetch as failed, whatever success
 * says, and skips the follow-up fetch when code is 101. onResult first merges the returned map
 * through handleRemoteResult.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class RequestResultCallback implements RemoteFetchManager.FetchCallback {
    public final ResultCallback20 callback;
    public final int requestId;
    public final RequestOptions2 request;
    public final TagFilter source;
    public final CacheStats.LookupResult startSyncData;
    public final SyncFetchRequest owner;

    public RequestResultCallback(SyncFetchRequest syncFetchRequest, int requestId, RequestOptions2 request, TagFilter source, CacheStats.LookupResult startSyncData, ResultCallback20 callback) {
        this.owner = syncFetchRequest;
        this.requestId = requestId;
        this.request = request;
        this.source = source;
        this.startSyncData = startSyncData;
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean success) {
        this.owner.markRemoteFailed(Integer.valueOf(this.requestId), this.request);
        this.owner.recordStats(this.request, this.startSyncData);
        // For example, code 101 stops after the stats; code 200 with code2 301 uses plainFetcher;
        // code 200 with any other code2 uses timedFetcher.
        if (this.request.code != 101) {
            if (this.request.code2 != 301) {
                this.owner.fetchSingle(Integer.valueOf(this.requestId), this.request, this.source, this.owner.timedFetcher, this.callback);
                return;
            }
            this.owner.fetchSingle(Integer.valueOf(this.requestId), this.request, this.source, this.owner.plainFetcher, this.callback);
        }
    }

    @Override
    public final void onResult(HashMap hashMap) {
        SyncFetchRequest.handleRemoteResult(this.owner, Integer.valueOf(this.requestId), this.request, this.source, hashMap);
        this.owner.recordStats(this.request, this.startSyncData);
        // onResult has no code 101 check, so on this path a follow-up fetch always runs.
        if (this.request.code2 == 301) {
            this.owner.fetchSingle(Integer.valueOf(this.requestId), this.request, this.source, this.owner.plainFetcher, this.callback);
        } else {
            this.owner.fetchSingle(Integer.valueOf(this.requestId), this.request, this.source, this.owner.timedFetcher, this.callback);
        }
    }
}
