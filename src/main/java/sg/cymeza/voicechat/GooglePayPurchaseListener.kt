/*
 * Handles the result of a Google Play billing flow for one product. On an OK result with
 * purchases, it picks a matching purchase, hands it to billingClientHolder for verification and
 * sends attribution events built from the product's price. On any other result, it fails the
 * callback. For logged-in users it then queries existing purchases of the same kind, subscription
 * or in-app, with a retry handler. Each path reports its stage through PayAnalytics both before
 * and after the work.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.pay.common.PayStage
import sg.dalvadex.live.recharge.coupon.UserCouponPFInfo

internal class GooglePayPurchaseListener(
        private val payHelper: GooglePayPurchaser,
        private val reporter: PayOrderSession,
        private val product: ProductDetailsInfo,
        private val orderId: String?,
        private val callback: PayCallback,
        private val isSubscription: Boolean,
        private val couponInfo: UserCouponPFInfo?) : PurchaseUpdateListener2 {
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        // The holder's listener field is cleared first, before any reporting or branching,
        // whatever the result.
        payHelper.billingClientHolder?.listener = null
        PayAnalytics.reportPayEvent("4", reporter, result.responseCode.toString(), product.productId, "6", false, orderId, "")
        LogFacade.info("GooglePay_Pay", "launchBillingFlow result:" + result.responseCode + ", msg:" + result.debugMessage)
        // The list!! below relies on this check having ruled out a null list.
        if (result.responseCode == BillingResponseCode.OK && !FirebaseReporter.isEmptyCollection(list)) {
            var validPurchase: Purchase? = null
            // Only the first purchased, unacknowledged purchase that lists this product is
            // verified; the rest are ignored.
            for (p in list!!) {
                if (p.purchaseState != Purchase.PurchaseState.PURCHASED || p.isAcknowledged) continue
                if (p.products.contains(product.productId)) {
                    validPurchase = p
                    break
                }
            }
            // When no purchase matches, the report carries the response code with each purchase's
            // original JSON appended. The callback still receives the OK response code, paired
            // with a failure message.
            if (validPurchase == null) {
                var s = result.responseCode.toString()
                for (p in list) {
                    s = IntFieldAppender.append(s, " - ", p.originalJson)
                }
                PayAnalytics.reportPayEvent("9", reporter, s, product.productId, "6", false, orderId, "")
                callback.onResult(result.responseCode, "launchBillingFlow fail by invalid purchase,  $list", orderId)
            } else {
                if (callback != null) {
                    callback.onPayStage(PayStage.VERIFY_ORDER)
                }
                // A null orderId is passed on as "" to the verify callback. If billingClientHolder
                // is null, verification is skipped, but the events below are still sent.
                payHelper.billingClientHolder?.verifyPurchase(orderId, PurchaseInfo2(validPurchase.originalJson, validPurchase.signature), isSubscription, false, reporter, GooglePayVerifyCallback(orderId.orEmpty(), callback, reporter, validPurchase, false))
                val googleOrder = validPurchase.orderId ?: ""

                val values = HashMap<String, Any>()
                // For example, a value of 4,990,000 from durationOf gives 4.99, and halving it
                // gives 2.495.
                val priceDouble = LiveInfoUtils.durationOf(product) / (1000 * 1000.0) * 0.5
                // af_price and af_revenue hold the price as a string, while "value" further down
                // holds the same number as a Double.
                values["af_price"] = "" + priceDouble
                values["af_revenue"] = "" + priceDouble
                values["af_content_id"] = product.productId

                values["af_content_type"] = "diamond"
                values["af_currency"] = LiveInfoUtils.titleOf(product)
                values["af_quantity"] = 1
                values["af_receipt_id"] = googleOrder
                values["af_channel"] = AppInfo2.channel()
                //自己定义的字段
                values["value"] = priceDouble
                values["currency"] = LiveInfoUtils.titleOf(product)

                // Both events are sent with the same map instance.
                MeasurementReporter.ReportDispatcher.reportOnce("first_purchase", values)

                MeasurementReporter.ReportDispatcher.reportAlways("in_app_purchase", values)
            }
            // This report runs after either branch, so it fires even when no valid purchase was
            // found. In that case the purchase order id is "".
            PayAnalytics.reportPayEvent("6", reporter, result.responseCode.toString() + "",
                    product.productId, "6", false, orderId, validPurchase?.orderId ?: "")
            YYLog.info("GooglePay_Pay", "launchBillingFlow success, orderId:$orderId, result:${result.responseCode} msg:${result.debugMessage} purchase:${validPurchase}")
        } else {
            // On failure, the debug message is written into the reporter's orderId field.
            reporter.orderId = result.debugMessage
            callback.onResult(result.responseCode, "launchBillingFlow fail " + result.debugMessage, orderId)
            // Visitors get no purchase re-query. The query type, "subs" or "inapp", follows
            // isSubscription, and only the in-app retry receives the coupon info.
            if (isSubscription) {
                val isVisitor = LoginStateManager.SingletonHolder.INSTANCE.isVisitor
                if (!isVisitor) {
                    payHelper.billingClientHolder?.queryPurchases("subs", SubscriptionRetry(payHelper))
                }
            } else {
                val isVisitor = LoginStateManager.SingletonHolder.INSTANCE.isVisitor
                if (!isVisitor) {
                    payHelper.billingClientHolder?.queryPurchases("inapp", InAppRetry(payHelper, couponInfo))
                }
            }
            PayAnalytics.reportPayEvent("5", reporter, result.responseCode.toString() + "", product.productId,
                    "6", false, orderId, "")
            LogFacade.info("GooglePay_Pay", "launchBillingFlow  fail , orderId:$orderId, result:${result.responseCode} msg:${result.debugMessage}")
        }
    }

}
