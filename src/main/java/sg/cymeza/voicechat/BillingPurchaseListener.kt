/*
 * Once product details arrive, each purchase is matched to the details of its first product ID and
 * passed to PayContext.createAndVerifyOrder, tagged CHECK_IN_SUB_PURCHASE.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import sg.dalvadex.live.pay.common.PayClientSource

/** Verifies unfinished subscription purchases once their product details are known. */
public class BillingPurchaseListener(
    public val purchases: List<PurchaseInfo2>,
    public val purchaseHandler: PayContext
) : ProductDetailsCallback {
    override fun onQueryProducts(billingResult: BillingResult, productDetailList: ArrayList<ProductDetailsInfo>) {
        // Any billing response other than OK (which is 0), or an empty details list, skips every
        // purchase.
        if (billingResult.responseCode != 0 || productDetailList.isEmpty()) {
            return
        }
        purchases.forEach { purchaseInfo ->
            val pid = purchaseInfo.productIds[0] as String
            val details = PayContext.findProductDetails(pid, productDetailList)
            // A purchase whose product has no matching details is skipped silently.
            details?.let {
                val fromWhere = PayOrderSession(PayClientSource.CHECK_IN_SUB_PURCHASE)
                PayContext.createAndVerifyOrder(purchaseHandler, details, purchaseInfo, true, fromWhere)
            }
        }
    }
}
