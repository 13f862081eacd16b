package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONObject

class SubscriptionRetry(private val payHelper: PayContext) : PurchaseCallback {

    override fun onPurchasesUpdated(purchases: List<PurchaseRecord?>?) {
        if (purchases == null) {
            return
        }

        val result = ArrayList<String>()
        val purchaseInfos = ArrayList<PurchaseRecord>()
        for (purchaseContainer in purchases) {
            // Entries must be non-null; a null entry throws here.
            purchaseContainer!!
            // Raw JSON without an "acknowledged" key counts as unacknowledged. A parse failure
            // counts as acknowledged, so that purchase is skipped.
            val acknowledged = try {
                JSONObject(purchaseContainer.json).has("acknowledged")
            } catch (e: Exception) {
                AppLogger.logError("purchase#acknowledged parse fail ", e, "GooglePay_Pay")
                true
            }

            // The purchase is also picked when the parsed flag is false. A missing parsed flag
            // defaults to acknowledged.
            if (!acknowledged || !purchaseContainer.parsed.optBoolean("acknowledged", true)) {
                val parsed = purchaseContainer.parsed
                val obfuscatedAccountId = parsed.optString("obfuscatedAccountId")
                val obfuscatedProfileId = parsed.optString("obfuscatedProfileId")
                var passThrough: String? = null

                if (obfuscatedAccountId != null || obfuscatedProfileId != null) {
                    val pair = TextValue2()
                    pair.text = obfuscatedAccountId
                    pair.secondText = obfuscatedProfileId
                    passThrough = pair.text
                }

                // Only purchases with a non-empty account id and exactly one product are retried.
                if (!TextUtils.isEmpty(passThrough) && purchaseContainer.getProductIds().size == 1) {
                    purchaseInfos.add(purchaseContainer)
                }
            }
        }

        for (purchaseInfo in purchaseInfos) {
            result.addAll(purchaseInfo.getProductIds())
        }

        // With no product ids, no billing query is made.
        if (ArrayUtils.isEmptyCollection(result)) {
            return
        }

        val client = payHelper.flowController
        // Without a flow controller, the retry is dropped.
        if (client != null) {
            client.queryProductDetails(
                result,
                "subs",
                BillingPurchaseListener(purchaseInfos, payHelper)
            )
        }
    }

}
