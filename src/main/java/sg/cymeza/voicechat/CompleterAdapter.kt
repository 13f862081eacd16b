package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * The billing query's callback: field holds the PurchaseCallback that gets the query's purchases.
 * (Kinds 0 and 1 were CameraX's own uses of this adapter; they run inside the library.)
 */
class CompleterAdapter(
    private val field: Any?,
    private val kind: Int
) : BillingQueryCallback {
    override fun onQueryResult(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val callback = field as? PurchaseCallback ?: return
        // A response code of 0 passes the list on. Any other code gives null, so a failure is not
        // mistaken for an empty result.
        if (billingResult.responseCode == 0) {
            callback.onPurchases(purchaseList)
        } else {
            callback.onPurchases(null)
        }
    }
}
