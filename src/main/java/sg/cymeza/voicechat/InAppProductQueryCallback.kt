package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import org.json.JSONException
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.recharge.coupon.UserCouponPFInfo

/**
 * Gets the product details of in-app purchases found unfinished, and creates and verifies an
 * order for each purchase whose product came back.
 */
class InAppProductQueryCallback(
    private val purchases: List<PurchaseRecord>,
    private val payContext: PayContext,
    private val couponInfo: UserCouponPFInfo?
) : ProductDetailsCallback {
    override fun onQueryProducts(billingResult: BillingResult, productDetailList: ArrayList<ProductDetailsInfo>) {
        YYLog.info("GooglePay_Pay", "retry inapp query ${billingResult.responseCode}, products=${productDetailList.size}, coupon=${couponInfo != null}")
        if (billingResult.responseCode != 0) return
        for (purchase in purchases) {
            val productId = purchase.products.firstOrNull() ?: continue
            val product = GooglePayPurchaser.findProductDetails(productId, productDetailList) ?: continue
            val info = try {
                PurchaseInfo2(purchase.originalJson, purchase.signature)
            } catch (e: JSONException) {
                YYLog.error("GooglePay_Pay", "retry inapp: bad purchase json for $productId")
                continue
            }
            GooglePayPurchaser.createAndVerifyOrder(
                payContext, product, info, true, PayOrderSession(PayClientSource.CHECK_IN_APP_PURCHASE)
            )
        }
    }
}
