/*
 * Coalesces remote lookups keyed by integer id. A request either starts its own fetch batch, or
 * waits and takes results from compatible batches already fetching its keys. request registers a
 * PendingRequest and, when it makes a batch, runs UserInfoFetchAction on the shared scheduler.
 * Each batch's result or error goes to finishRequest, which merges data into matching pending
 * requests and completes those that are done. The lists and set below change only under the static
 * LOCK, and callbacks run after it is released.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import rx.AsyncEmitter;
import rx.internal.operators.OnSubscribeFromAsync;

public final class RemoteFetchManager<T extends DataSource2> {

    private static final String TAG = "RemoteFetchManager";

    /**
     * Static, so a single lock guards the collections of every manager instance.
     */
    public static final Object LOCK = new Object();

    public final ComponentHolder5<T> source;
    /**
     * Every unanswered request, whether it owns a batch or waits on other batches.
     */
    public final ArrayList<PendingRequest> pendingRequests;
    public final ArrayList<FetchBatch> inFlight;
    /**
     * Keys of started batches. A finishing batch removes all of its keys, even those another
     * in-flight batch also asked for.
     */
    public final HashSet<Integer> fetchingKeys;
    /**
     * Maximum age of a pending request; it is checked only when some batch finishes, not by a
     * timer.
     */
    public final long windowMs;

    public RemoteFetchManager(ComponentHolder5<T> source, long windowMs) {
        this.source = source;
        this.pendingRequests = new ArrayList<>();
        this.inFlight = new ArrayList<>();
        this.fetchingKeys = new HashSet<>();
        this.windowMs = windowMs;
    }

    public static final class PendingRequest<T extends DataSource2> {
        public final Set<Integer> keys;
        public final TagFilter fields;
        public final long timestampMs;
        public final FetchCallback callback;

        /**
         * True when this request created its own FetchBatch; toString prints it as "new".
         */
        public boolean dispatched;
        public HashMap<Integer, Map<String, String>> results;

        public PendingRequest() {
            throw null;
        }

        public PendingRequest(Set<Integer> keys, TagFilter fields, FetchCallback callback) {
            this.keys = keys;
            this.fields = fields;
            this.callback = callback;
            this.timestampMs = SystemClock.uptimeMillis();
        }

        /**
         * Walks indices and items in pairs up to the shorter length, skips null data and id 0, and
         * keeps only requested ids not yet filled, so the first value wins. The map is created
         * even when r has no arrays. With keys {1,2} and indices [1,3,2], ids 1 and 2 are stored
         * and 3 is ignored.
         */
        public static void mergeResults(PendingRequest pendingRequest, IndexedArrayPair r) {
            if (pendingRequest.results == null) {
                pendingRequest.results = new HashMap<>();
            }

            int[] indices = r.indices;
            if (indices == null) {
                return;
            }

            DataSource2[] datas = r.items;
            if (datas == null) {
                return;
            }

            for (int index = 0; index < indices.length && index < datas.length; index++) {
                int id = indices[index];
                DataSource2 dataSource = datas[index];
                Map<String, String> data = dataSource.getData();
                if (data==null || id == 0)
                {
                    continue;
                }
                if (pendingRequest.keys.contains(id) &&
                        !pendingRequest.results.containsKey(id)) {
                    pendingRequest.results.put(id, data);
                }
            }
        }

        /**
         * Makes a batch for all the request's keys when any key is not being fetched, or when at
         * least one in-flight batch has incompatible fields. It returns null only if every key is
         * already fetching and every in-flight batch is compatible.
         */
        public static FetchBatch createBatch(PendingRequest pendingRequest, HashSet<Integer> fetchingKeys, ArrayList<FetchBatch> inFlight) {
            Set<Integer> newKeys = pendingRequest.keys;
            TagFilter newFields = pendingRequest.fields;
            if (!fetchingKeys.containsAll(newKeys)) {
                pendingRequest.dispatched = true;
                return new FetchBatch<>(newKeys, newFields, pendingRequest);
            }

            for (FetchBatch batch : inFlight) {
                if (!batch.fields.isCompatibleWith(newFields)) {
                    pendingRequest.dispatched = true;
                    return new FetchBatch<>(newKeys, newFields, pendingRequest);
                }
            }

            return null;
        }

        @NonNull
        @Override
        public String toString() {
            return "[new:" + dispatched + "], " +
                    "keys:" + keys + ", fields(" + fields + ")";
        }
    }

    public static final class FetchBatch<T extends DataSource2> {

        public final Set<Integer> keys;
        public final TagFilter fields;
        public final PendingRequest request;

        public FetchBatch() {
            throw null;
        }

        public FetchBatch(Set<Integer> keys, TagFilter fields, PendingRequest request) {
            this.keys = keys;
            this.fields = fields;
            this.request = request;
        }

        @NonNull
        @Override
        public String toString() {
            return "keys:" + keys + ", fields(" + fields + ")";
        }
    }

    /**
     * Called per batch with its result, or with null on error. Under the lock it retires the
     * batch, then for each pending request it merges r. An owning request merges only its own
     * batch; a waiting request merges any batch with compatible fields. A request completes when
     * it owns this batch, when no batch is left in flight, when it is older than windowMs, or when
     * its results cover all its keys.
     */
    public static void finishRequest(RemoteFetchManager manager, FetchBatch batch, @Nullable IndexedArrayPair r) {

        ArrayList<PendingRequest> finished = null;
        synchronized (LOCK) {
            manager.inFlight.remove(batch);
            manager.fetchingKeys.removeAll(batch.keys);
            for (Iterator<PendingRequest> iterator = manager.pendingRequests.iterator(); iterator.hasNext(); ) {
                PendingRequest pendingRequest = iterator.next();
                if (r != null) {
                    if (pendingRequest.dispatched ? batch.request == pendingRequest : batch.fields.isCompatibleWith(pendingRequest.fields)) {
                        PendingRequest.mergeResults(pendingRequest, r);
                    }
                }

                if (pendingRequest.dispatched && batch.request == pendingRequest ||
                        manager.inFlight.size() == 0 ||
                        (SystemClock.uptimeMillis() > pendingRequest.timestampMs + manager.windowMs) ||
                        (pendingRequest.results != null && pendingRequest.results.keySet().containsAll(pendingRequest.keys)))
                {
                    if (finished == null) {
                        finished = new ArrayList<>();
                    }
                    finished.add(pendingRequest);
                    iterator.remove();
                }
            }
        }

        // A request with an empty or absent result map gets onComplete, with true only if its
        // window has passed by now.
        if (finished != null) {
            for (PendingRequest pendingRequest : finished) {
                if (pendingRequest.results != null && pendingRequest.results.size() != 0) {
                    pendingRequest.callback.onResult(pendingRequest.results);
                } else {
                    pendingRequest.callback.onComplete(SystemClock.uptimeMillis() > pendingRequest.timestampMs + manager.windowMs);
                }
            }
        }
    }

    public final void request(Set<Integer> keys, TagFilter fields, FetchCallback callback) {

        PendingRequest pendingRequest = new PendingRequest<>(keys, fields, callback);
        FetchBatch batch;
        synchronized (LOCK) {
            batch = PendingRequest.createBatch(pendingRequest, fetchingKeys, inFlight);
            // Added before any fetch starts, so every later finishRequest can see it.
            pendingRequests.add(pendingRequest);
            if (batch != null) {
                fetchingKeys.addAll(keys);
                inFlight.add(batch);
            }
        }

        if (batch != null) {
            // Exceptions thrown from finishRequest, including those from the callbacks, are logged
            // here and not passed on.
            Set<String> fields2Set = batch.fields.getTags();
            UserInfoFetchAction action = new UserInfoFetchAction(batch.keys, fields2Set);
            AsyncEmitter.BackpressureMode mode = AsyncEmitter.BackpressureMode.NONE;
            rx.Observable.create(new OnSubscribeFromAsync<Object>(action::call, mode)).subscribeOn(SchedulerProvider.getInstance().scheduler).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    IndexedArrayPair value = (IndexedArrayPair) o;
                    try {
                        finishRequest(RemoteFetchManager.this, batch, value);
                    }catch (Throwable t) {
                        Log.w(TAG, "catch any throwable from callback.", t);
                    }
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    Log.e(TAG, "remote execute failed.", (Throwable) o);
                    try {
                        // On a fetch error the batch is still retired, with no data merged.
                        finishRequest(RemoteFetchManager.this, batch, null);
                    }catch (Throwable t) {
                        Log.w(TAG, "catch any throwable from callback.", t);
                    }
                }
            });
        }
    }

    public interface FetchCallback {
        void onResult(HashMap<Integer, Map<String, String>> results);

        void onComplete(boolean timeout);
    }
}
