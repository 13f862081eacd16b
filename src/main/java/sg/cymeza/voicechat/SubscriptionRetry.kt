package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONObject

/**
 * Retries unacknowledged subscriptions after a failed billing flow: their product details are
 * queried again and each matching purchase is verified as an order.
 */
class SubscriptionRetry(private val payHelper: PayContext) : PurchaseCallback {

    override fun onPurchases(purchases: List<PurchaseRecord>?) {
        if (purchases == null) {
            return
        }

        val result = ArrayList<String>()
        val purchaseInfos = ArrayList<PurchaseRecord>()
        for (purchase in purchases) {
            // Raw JSON without an "acknowledged" key counts as unacknowledged. A parse failure
            // counts as acknowledged, so that purchase is skipped.
            val acknowledged = try {
                JSONObject(purchase.originalJson).has("acknowledged")
            } catch (e: Exception) {
                AppLogger.logError("purchase#acknowledged parse fail ", e, "GooglePay_Pay")
                true
            }

            if (!acknowledged || !purchase.isAcknowledged) {
                // The account id set when the billing flow was launched marks this app's purchases.
                val passThrough = purchase.accountIdentifiers?.obfuscatedAccountId
                // Only purchases with a non-empty account id and exactly one product are retried.
                if (!TextUtils.isEmpty(passThrough) && purchase.products.size == 1) {
                    purchaseInfos.add(purchase)
                }
            }
        }

        for (purchaseInfo in purchaseInfos) {
            result.addAll(purchaseInfo.products)
        }

        // With no product ids, no billing query is made.
        if (ArrayUtils.isEmptyCollection(result)) {
            return
        }

        // Without a billing client, the retry is dropped.
        payHelper.billingClientHolder?.queryProductDetails(
            result,
            "subs",
            BillingPurchaseListener(purchaseInfos.map { PurchaseInfo2(it.originalJson, it.signature) }, payHelper)
        )
    }
}
