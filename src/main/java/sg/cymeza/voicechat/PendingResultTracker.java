/*
 * Tracks outstanding BasePendingResult and TaskCompletionSource objects, each mapped to a Boolean,
 * in synchronized weakly keyed maps, so an entry drops out once nothing else references its key.
 * failAll fails the tracked items with one Status: every item when all is true, otherwise only
 * those mapped to true.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    public final Map pendingResults = Collections.synchronizedMap(new WeakHashMap<>());
    public final Map pendingClientCallbacks = Collections.synchronizedMap(new WeakHashMap<>());

    public final void failAll(boolean all, Status status) {
        HashMap resultsCopy;
        // Copying each map under its own lock and iterating the copy lets failure callbacks change
        // the maps without causing a ConcurrentModificationException.
        synchronized (this.pendingResults) {
            resultsCopy = new HashMap<>(this.pendingResults);
        }
        HashMap callbacksCopy;
        synchronized (this.pendingClientCallbacks) {
            callbacksCopy = new HashMap<>(this.pendingClientCallbacks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) callbacksCopy.entrySet()) {
            if (all || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
