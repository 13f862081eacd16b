/*
 * Handles a purchase list by keeping the purchases that hold exactly one product and gathering
 * their product ids. It then asks the billing client for "inapp" details of those ids, handing the
 * kept purchases, the pay context and the coupon to the query callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.recharge.coupon.UserCouponPFInfo

class InAppRetry(
    val payContext: PayContext,
    val couponInfo: UserCouponPFInfo?
) : PurchaseCallback {
    override fun onPurchases(purchases: List<PurchaseRecord>?) {
        if (purchases == null) {
            return
        }
        val productInstructions = ArrayList<String>()
        val retryPurchases = ArrayList<PurchaseRecord>()
        // Only purchases holding a single product are retried
        for (purchase in purchases) {
            if (purchase.products.size == 1) {
                retryPurchases.add(purchase)
            }
        }
        for (purchase in retryPurchases) {
            productInstructions.addAll(purchase.products)
        }
        // Nothing is queried when no single-product purchase remains. Nothing is queried either
        // when the billing client holder is null.
        if (ArrayUtils.isEmptyCollection(productInstructions)) {
            return
        }
        payContext.billingClientHolder?.queryProductDetails(
            productInstructions,
            "inapp",
            InAppProductQueryCallback(retryPurchases, payContext, this.couponInfo)
        )
    }
}
