/*
 * Cache-backed repository that answers item requests from a SyncDataCache through pluggable
 * DataFetcher strategies. One fetcher accepts any entry ever updated, and the other also enforces
 * a time to live. fetchSingle and fetchMultiple run the chosen fetcher, post results or misses to
 * the caller's callback on the main-thread handler through rx, and push the found items to
 * updateNotifier. Remote replies are written into the cache by handleRemoteResult, and a missing
 * reply is recorded by markRemoteFailed.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;


import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class SyncFetchRequest<T extends AbsSyncData, R extends DataSource2>
    extends SyncDataRepository<T> {

    public final CacheOnlyFetcher<T> plainFetcher;
    public final RemoteDataFactory<T> dataFactory;
    public final TimedFetcher<T> timedFetcher;
    public final SyncParams requestParams;
    public final RemoteFetchManager<R> remoteFetchManager;


    /**
     * Accepts any cached entry that has been updated at least once and whose last successful sync
     * fields satisfy the tag filter, whatever its age.
     */
    public static final class CacheOnlyFetcher<T extends AbsSyncData> implements DataFetcher<T> {

        public final SyncDataCache<T> cache;

        public CacheOnlyFetcher(SyncDataCache<T> cache) {
            this.cache = cache;
        }

        @Override
        public final AbsSyncData fetch(Integer item, RequestOptions2 request, TagFilter tags,
                                 SyncParams syncParams,
                                 CacheStats.LookupResult diagnostics) {
            final AbsSyncData cacheData = cache.find(request.code, item, null);
            if (cacheData != null && cacheData.getLastUpdateTime() > 0 && tags.isValid(
                cacheData.getLastSuccessSyncFields())) {
                return cacheData;
            }
            return null;
        }

    }

    /**
     * Accepts a cached entry only while it is within its time to live, and it passes diagnostics
     * on to the cache lookup.
     */
    public static final class TimedFetcher<T extends AbsSyncData> implements DataFetcher<T> {

        public final SyncDataCache<T> cache;

        public TimedFetcher(SyncDataCache<T> cache) {
            this.cache = cache;
        }

        @Override
        public final AbsSyncData fetch(Integer item, RequestOptions2 request, TagFilter tags,
                                 SyncParams syncParams,
                                 CacheStats.LookupResult diagnostics) {
            // Entries in a request with priority 103 or above must meet lastUpdateTime +
            // highPriorityTtl >= now; others use normalTtl. For example, an update at 1000 with a
            // TTL of 500 is fresh at 1400 (1500 >= 1400) and stale at 1600.
            final AbsSyncData cacheData = cache.find(request.code, item, diagnostics);
            // requests at priority 103 and above use their own expiry time
            if (cacheData != null && ((
                request.priority >=
                    103 ?
                    cacheData.getLastUpdateTime() + syncParams.highPriorityTtl :
                    cacheData.getLastUpdateTime() + syncParams.normalTtl) >= System.currentTimeMillis()) && tags.isValid(cacheData.getLastSuccessSyncFields())) {
                return cacheData;
            } else {
                // A stale or absent entry is reported to diagnostics as needing a remote request.
                if (diagnostics != null) {
                    diagnostics.remoteRequest = true;
                }
                return null;
            }
        }
    }

    /**
     * Both fetchers wrap the same inherited cache, so they see the same entries that
     * handleRemoteResult and markRemoteFailed write.
     */
    public SyncFetchRequest(ComponentHolder5<R> access,
                            RemoteDataFactory dataFactory,
                            BoundedTypeHolder reference, String id,
                            SyncParams params) {
        super(reference, id, params);
        this.requestParams = params;
        this.dataFactory = dataFactory;
        this.remoteFetchManager = new RemoteFetchManager<>(access, params.remoteConfig);
        this.timedFetcher = new TimedFetcher<>(cache);
        this.plainFetcher = new CacheOnlyFetcher<>(cache);
    }

    /**
     * Looks up the item in the remote results. On a hit, it builds the data object from the
     * returned fields and the filter's requested tags and caches it under the request code; on a
     * miss, it marks the item as remotely failed.
     */
    public static void handleRemoteResult(SyncFetchRequest request, Integer item,
                                          RequestOptions2 syncRequest, TagFilter tags,
                                          HashMap results) {
        Map fields = (Map) results.get(item);
        if (fields != null) {
            int id = item;
            Set<String> fieldNames = tags.getTags();
            // The created object is cast to UserInfoStruct, so the factory must produce that type
            // here.
            UserInfoStruct userInfoStruct = (UserInfoStruct) request.dataFactory.createFromAttrs(id, fieldNames, fields);
            request.cache.put(syncRequest.code, item, userInfoStruct);
            return;
        }
        request.markRemoteFailed(item, syncRequest);
    }


    /**
     * Sorts each item into found or missing and then picks one callback: onItemsAdded when all
     * were found, onItemsUpdated with both halves when some were found, and onItemsRemoved with
     * the full request set when none were. Only a non-empty found map goes to updateNotifier, and
     * it goes read-only.
     */
    public final void fetchMultiple(Set<Integer> items, RequestOptions2 request,
                               TagFilter tags,
                               DataFetcher<T> nestedRequestCallback,
                               CacheDataListener<T> rawDataCallback) {
        Map<Integer, T> resultMap = null;
        Set<Integer> missingItems = null;
        boolean hasResult = false;
        // allMissing turns true as soon as any single item misses, so it marks a partial result
        // rather than a total miss.
        boolean allMissing = false;

        for (Integer item : items) {
            AbsSyncData result =
                nestedRequestCallback.fetch(item, request, tags, requestParams, null);
            if (result != null) {
                if (resultMap == null) {
                    resultMap = new HashMap<>();
                }
                resultMap.put(item, (T) result);
                hasResult = true;
            } else {
                if (missingItems == null) {
                    missingItems = new HashSet<>();
                }
                missingItems.add(item);
                allMissing = true;
            }
        }
        final DataUpdateNotifier<T> notifier = this.updateNotifier;
        if (hasResult) {
            if (!allMissing) {
                if (rawDataCallback != null) {
                    // observeOn the main-thread handler makes the callback run on that thread, not
                    // on the calling one.
                    rx.Observable.just(resultMap).observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(new MapResultCallback(rawDataCallback)::call);
                }
            } else {
                if (rawDataCallback != null) {
                    final Pair<Map<Integer, T>, Set<Integer>> result = new Pair<>(resultMap, missingItems);
                    rx.Observable.just(result).observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(new PairResultCallback(rawDataCallback)::call);
                }
            }

            notifier.notifyUpdated(Collections.unmodifiableMap(resultMap));
        } else if (rawDataCallback != null) {
            // An empty items set also ends here, so the listener receives an empty set.
            rx.Observable.just(items).observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(new SetResultCallback(rawDataCallback)::call);
        }

    }

    /**
     * Runs the fetcher for one item. A hit goes to onResult and to updateNotifier as a singleton
     * map; a miss passes the item key to onError.
     */
    public final void fetchSingle(Integer item, RequestOptions2 request,
                                TagFilter tags,
                                DataFetcher<T> nestedRequestCallback,
                                ResultCallback20<T> requestCallback) {
        T result =
            (T) nestedRequestCallback.fetch(item, request, tags, requestParams, null);
        if (result != null) {
            if (requestCallback != null) {
                rx.Observable.just(result).observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(new DataSuccessCallback(requestCallback)::call);
            }
            Map<Integer, T> resultMap = Collections.singletonMap(item,
                    result);
            updateNotifier.notifyUpdated(resultMap);
        } else if (requestCallback != null) {
            rx.Observable.just(item).observeOn(MainThreadHandlerHolder.getHandler())
                    .subscribe(new KeyFailureCallback(requestCallback)::call);
        }
    }

    /**
     * Records a failed remote sync. An existing entry is flagged by setRemoteSyncFail, and a
     * missing one is replaced by an empty placeholder from the data factory, so the item then has
     * a cache entry either way.
     */
    public final void markRemoteFailed(Integer item, RequestOptions2 request) {
        int cacheType = request.code;
        SyncDataCache<T> dataCache = this.cache;
        AbsSyncData data = dataCache.get(cacheType, item);
        if (data != null) {
            data.setRemoteSyncFail();
        } else {
            int id = item;
            data = dataFactory.createEmpty(id);
        }
        dataCache.put(request.code, item, data);
    }

    /**
     * Strategy that returns a usable cached entry for one item, or null when the caller must treat
     * the item as missing.
     */
    public interface DataFetcher<T extends AbsCacheData> {
        AbsSyncData fetch(Integer item, RequestOptions2 request,
                          TagFilter tags, SyncParams syncParams,
                          CacheStats.LookupResult diagnostics);
    }
}
