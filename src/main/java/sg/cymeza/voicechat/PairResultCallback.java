/*
 * Unpacks a Pair of found items and missing keys and passes both halves to
 * CacheDataListener.onItemsUpdated. SyncFetchRequest.fetchMultiple emits this Pair when a batch is
 * only partly found.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.Map;
import java.util.Set;

public final class PairResultCallback implements Action1 {

    public final CacheDataListener listener;

    public PairResultCallback(CacheDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Object pairObject) {
        final Pair result = (Pair) pairObject;
        // first must be a Map and second a Set, or the casts fail.
        Map first = (Map) result.first;
        Set second = (Set) result.second;
        listener.onItemsUpdated(first, second);
    }
}
