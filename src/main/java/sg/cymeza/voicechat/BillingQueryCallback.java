/*
 * Callback that receives a billing query's result together with the list of purchases it returned.
 */
package sg.cymeza.voicechat;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface BillingQueryCallback {
    void onQueryResult(BillingResult billingResult, List<com.android.billingclient.api.Purchase> list);
}
