/*
 * Pairs a billing result with a list of items; the list is stored as passed, not copied.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseBatch {
    public final List items;
    public final com.android.billingclient.api.BillingResult result;

    public PurchaseBatch(com.android.billingclient.api.BillingResult result, ArrayList items) {
        this.items = items;
        this.result = result;
    }
}
