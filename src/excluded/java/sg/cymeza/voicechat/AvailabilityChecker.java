/*
 * Resolves a result code for a request object and caches it in a sparse map keyed by the integer
 * the request's q() returns. If the request's p() check is false, the answer is 0 and the cache is
 * not touched. Otherwise the cache is checked first. Next, any larger cached key whose stored
 * result is 0 answers for the smaller key. Only then is the wrapped constants object asked.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.SparseIntArray;

public final class AvailabilityChecker {
    public final PlayServicesConstants availability;
    /**
     * Maps each integer key to its resolved code; lookups use -1 as the absent marker, so a stored
     * -1 is resolved again on each call.
     */
    public final SparseIntArray resultCache = new SparseIntArray();

    public AvailabilityChecker(PlayServicesConstants playServicesConstants) {
        Preconditions.checkNotNull(playServicesConstants);
        this.availability = playServicesConstants;
    }

    public final int checkAvailability(Context context, com.google.android.gms.common.api.z.v vVar) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(vVar);
        if (!vVar.p()) {
            return 0;
        }
        int q = vVar.q();
        int i = this.resultCache.get(q, -1);
        if (i == -1) {
            int i2 = 0;
            while (true) {
                // The scan found no larger key with result 0, so the wrapped object computes the
                // code. Example: cache {12: 0} and key 10 gives 0 at key 12 with no call to
                // getAvailability, while key 14 finds no larger key and calls it.
                if (i2 >= this.resultCache.size()) {
                    i = this.availability.getAvailability(context, q);
                    break;
                }
                int keyAt = this.resultCache.keyAt(i2);
                // a newer required version already known to be available covers this one
                if (keyAt > q && this.resultCache.get(keyAt) == 0) {
                    i = 0;
                    break;
                }
                i2++;
            }
            // The code is stored even when it was inferred from a larger key, so later calls for
            // this key skip the scan.
            this.resultCache.put(q, i);
        }
        return i;
    }
}
