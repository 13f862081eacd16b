package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Loads a set of user infos: fresh cached ones are used, the rest are requested remotely, then the listener gets all. */
public final class BatchFetchTask implements Runnable {
    private final SyncFetchRequest request;
    private final Set<Integer> uids;
    private final TagFilter filter;
    private final RequestOptions2 options;
    private final CacheDataListener listener;

    public BatchFetchTask(SyncFetchRequest request, Set<Integer> uids, TagFilter filter, RequestOptions2 options, CacheDataListener listener) {
        this.request = request;
        this.uids = uids;
        this.filter = filter;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Set<Integer> missing = new HashSet<>();
        if (options.priority != 104) {
            for (Integer uid : uids) {
                if (request.timedFetcher.fetch(uid, options, filter, request.requestParams, null) == null) {
                    missing.add(uid);
                }
            }
        } else {
            missing.addAll(uids);
        }
        if (missing.isEmpty()) {
            request.fetchMultiple(uids, options, filter, request.timedFetcher, listener);
            return;
        }
        request.remoteFetchManager.request(missing, filter, new RemoteFetchManager.FetchCallback() {
            @Override
            public void onResult(HashMap<Integer, Map<String, String>> results) {
                for (Integer uid : missing) {
                    SyncFetchRequest.handleRemoteResult(request, uid, options, filter, results);
                }
                request.fetchMultiple(uids, options, filter, request.plainFetcher, listener);
            }

            @Override
            public void onComplete(boolean timedOut) {
                for (Integer uid : missing) {
                    request.markRemoteFailed(uid, options);
                }
                request.fetchMultiple(uids, options, filter, request.plainFetcher, listener);
            }
        });
    }
}
