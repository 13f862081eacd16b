/*
 * Starts a Google Play purchase and hands a completed purchase on to server-side order creation.
 * launchBillingFlow reports the purchase stage, attaches a GooglePayPurchaseListener to the shared
 * billingClientHolder and launches the Play flow; the purchase outcome comes back through that
 * listener. createAndVerifyOrder takes a purchase, fills the session and asks BillingLet for an
 * order id, handing the reply to GooglePayPurchaseCallback.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import sg.dalvadex.live.pay.billing.BillingLet
import sg.dalvadex.live.pay.common.PayStage
import sg.dalvadex.live.recharge.coupon.UserCouponPFInfo

class GooglePayPurchaser{
    /**
     * Must be set before launchBillingFlow; while it is null that method reports the stage and
     * returns without launching or reporting a result.
     */
    internal var billingClientHolder: BillingClientHolder? = null



    fun launchBillingFlow(
            activity: Activity,
            productDetails: ProductDetailsInfo,
            diamondPkg: String?,
            serverOrderId: String?,
            userId: String?,
            src: PayOrderSession,
            callback: PayCallback,
            couponPFInfo: UserCouponPFInfo?,
            isNeedQueryCouponPf: Boolean
    ) {
        callback.onPayStage(PayStage.PURCHASE)
        src.extraInfo = LiveInfoUtils.titleOf(productDetails)
        val listener = GooglePayPurchaseListener(
                this, src, productDetails, diamondPkg, callback, isNeedQueryCouponPf, couponPFInfo)
        // A null holder ends the call with no log and no onResult, even though the stage was
        // already reported.
        val holder = billingClientHolder ?: return
        holder.listener = listener
        val billingClient = holder.billingClient
        // The new listener is already attached to the holder here, so an unready client leaves it
        // in place and returns with only a log, never calling onResult.
        if (billingClient == null || !billingClient.isReady) {
            YYLog.info(TAG, "launchBillingFlow isReady = false")
            return
        }

        // 组装商品参数: a subscription needs its first offer's token; an in-app product has none.
        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken.orEmpty()
            // require throws IllegalArgumentException when a subscription has no offers or an
            // empty first token, so the flow is not launched.
            require(!TextUtils.isEmpty(offerToken)) { "offerToken can not be empty" }
            detailsParams.setOfferToken(offerToken)
        }
        val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(detailsParams.build()))
        // Each id is set only when non-null; a null one is simply left off the params.
        if (serverOrderId != null) {
            flowParams.setObfuscatedAccountId(serverOrderId)
        }
        if (userId != null) {
            flowParams.setObfuscatedProfileId(userId)
        }
        val result: BillingResult = billingClient.launchBillingFlow(activity, flowParams.build())
        // Only a failed launch reaches the callback here; the purchase itself comes back through
        // the listener.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            callback.onResult(result.responseCode, "launchBillingFlow fail ${result.debugMessage}", diamondPkg)
        }
        YYLog.info(TAG, "launchBillingFlow ${productDetails.productId} ${result.responseCode} - ${result.debugMessage}")
    }

    companion object {
        private const val TAG = "GooglePay_Pay"

        @JvmStatic
        fun findProductDetails(
                productId: String,
                productDetailsList: ArrayList<ProductDetailsInfo>
        ): ProductDetailsInfo? {
            // Linear scan that returns the first product with a matching id; an empty list or no
            // match gives null.
            for (pd in productDetailsList) {
                if (pd.productId == productId) {
                    return pd
                }
            }
            return null
        }

        /**
         * 生成订单并校验购买结果
         */
        @JvmStatic
        fun createAndVerifyOrder(
                purchaser: GooglePayPurchaser,
                product: ProductDetailsInfo,
                purchase: PurchaseInfo2,
                needVerify: Boolean,
                src: PayOrderSession
        ) {
            val productId = product.productId
            // Any state other than 1 is logged and dropped before the session is touched or an
            // order is requested.
            if (purchase.purchaseState != 1) {
                AppLog.error(TAG, "createAndVerifyOrder return by${purchase.purchaseState}, productId $productId")
                return
            }
            src.payType = 12
            src.extraInfo = LiveInfoUtils.titleOf(product)
            val currency: String = LiveInfoUtils.titleOf(product)
            // Integer division truncates: 1990000 gives 199, and any value under 10000 gives 0.
            val amount: Long = LiveInfoUtils.durationOf(product) / 10000L
            // The callback receives the session, product, purchase, purchaser and needVerify, and
            // continues the flow once BillingLet answers.
            val listener = GooglePayPurchaseCallback(src, product, purchase, purchaser, needVerify)
            //获取订单id
            BillingLet.createOrderId(productId, currency, amount, listener)
        }
    }
}
