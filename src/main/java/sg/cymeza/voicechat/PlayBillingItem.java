/*
 * Implements the BillingTaskInfo methods for ordering, purchase info, status and validity, and
 * keeps no fields of its own.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzfv;
import com.google.android.gms.internal.play_billing.zzfw;

public final class PlayBillingItem implements BillingTaskInfo {
    @Override
    public final int compareTo(Object obj) {
        throw null;
    }

    @Override
    public final zzfv getPurchaseInfo() {
        throw null;
    }

    @Override
    public final zzfw getStatus() {
        throw null;
    }

    @Override
    public final boolean isValid() {
        throw null;
    }
}
