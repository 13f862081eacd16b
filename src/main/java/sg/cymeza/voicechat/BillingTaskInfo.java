/*
 * Comparable interface for a billing entry, exposing its status, purchase data and a validity
 * check.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzfv;
import com.google.android.gms.internal.play_billing.zzfw;

public interface BillingTaskInfo extends Comparable {
    zzfw getStatus();

    zzfv getPurchaseInfo();

    boolean isValid();
}
