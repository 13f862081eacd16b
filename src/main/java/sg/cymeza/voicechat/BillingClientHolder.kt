/*
 * Wraps a Play Billing client to verify purchases with the payment server, query purchases and
 * product details, consume purchases and pass on purchase updates. verifyPurchase sends the
 * purchase to the server; on success, unless the flow is manual, it calls consumePurchase and
 * reports a pay event. queryPurchases and queryProductDetails read the shared billingClient field
 * and check that it is ready before calling the async Play APIs, and report a client that is not
 * ready as an error result. onPurchasesUpdated hands each update to listener and then to
 * nextListener. billingClient must be set before the query and consume calls do anything.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.pay.billing.PCS_PayAcknowledgePurchaseTokenReq
import sg.dalvadex.live.pay.billing.VerifyPurchaseCallback

/**
 * Billing 客户端持有者
 */
internal class BillingClientHolder : PurchaseUpdateListener2 {
    var nextListener: PurchaseUpdateListener2? = null
    /**
     * Shared by every verifyPurchase call on this holder. While it is below 5, each error other
     * than 400 starts another verify and then adds one; once it reaches 5, errors go to the
     * caller's listener.
     */
    var retryCount = 0
    var billingClient: BillingClient? = null
    var listener: PurchaseUpdateListener2? = null

    /** Callers waiting for the client's connection; the setup result is handed to them once, then the list is cleared. */
    val pendingList = ArrayList<com.android.billingclient.api.BillingClientStateListener>()

    /** 向支付服务器二次校验购买凭证 */
    fun verifyPurchase(orderId: String?, purchase: PurchaseInfo2, isManual: Boolean,
                       useServerV3: Boolean, reportParams: PayOrderSession, listener: ResultListener?) {
        val extraJson = JSONObject()
        try {
            extraJson.put("GPA", purchase.orderId)
        } catch (e: JSONException) {}

        val productIds = purchase.productIds
        // Only purchases with exactly one product are verified; any other count returns without
        // sending a request or calling the listener.
        if (productIds.size != 1) return

        // The token is read from the parsed JSON, trying "token" first and falling back to
        // "purchaseToken".
        val productId = productIds[0] as String?
        val token = purchase.parsed.optString("token",
            purchase.parsed.optString("purchaseToken"))

        val resultWrapper = object : ResultListener {
            override fun onSuccess() {
                LogUtil.appendAndLog(StringBuilder("onVerifySuc orderId:"), orderId, "GooglePay#GPayBilling")
                if (listener != null) listener.onSuccess()
                // Manual verifications stop after notifying the listener; only automatic ones
                // consume the purchase and report the event.
                if (!isManual) {
                    consumePurchase(purchase)
                    PayAnalytics.reportPayEvent("10", reportParams, "0",
                        productId, "3", useServerV3, orderId, purchase.orderId)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Code 400 is not retried: a non-empty server message is shown as a toast and the
                // error goes straight to the listener.
                if (errorCode != 400) {
                    if (retryCount >= 5) {
                        if (listener != null) listener.onError(errorCode, errorMsg)
                    } else {
                        // The retry reuses the same arguments and listener, so a later success
                        // still reaches the original caller.
                        verifyPurchase(orderId, purchase, isManual, useServerV3, reportParams, listener)
                        retryCount++
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(0, errorMsg)
                    }
                    if (listener != null) listener.onError(errorCode, errorMsg)
                }
                YYLog.info("GooglePay#GPayBilling", "verify fail resCode: $errorCode msg: $errorMsg")
            }
        }

        val token2 = token
        resultWrapper.let {
            val req = PCS_PayAcknowledgePurchaseTokenReq()
            req.setOrderId(orderId)
            req.setToken(if (token2 == null) "" else token2)
            req.setProductId(productId)
            req.setExtraInfo(extraJson.toString())
            req.setOriginalReceipt(purchase.json)
            req.setSignature(purchase.signature)
            // VerifyPurchaseCallback wraps resultWrapper, so the server reply drives the onSuccess
            // and onError branches above.
            SessionManager2.getInstance().sendRequestDefault(req, VerifyPurchaseCallback(it))
            YYLog.info("GooglePay_Pay", "Billing verifyPurchase req seqid = $req")
        }
    }

    /** 查询指定类型的已购商品列表 */
    fun queryPurchases(productType: String?, listener: PurchaseCallback?) {
        // A null client returns without calling the listener.
        val billingClient = this.billingClient ?: return
        val callbackAdapter = CompleterAdapter(listener, 2)
        // Not ready or an empty type deliver an error result with an empty list right away.
        if (!billingClient.isReady) {
            callbackAdapter.onQueryResult(billingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), emptyList())
            return
        }
        if (TextUtils.isEmpty(productType)) {
            LogFacade.warn("BillingClient", "Please provide a valid product type.")
            callbackAdapter.onQueryResult(billingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Invalid product type."), emptyList())
            return
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType!!).build()
        ) { result, purchases -> callbackAdapter.onQueryResult(result, purchases) }
    }

    /** 查询指定商品的详细信息 */
    fun queryProductDetails(productIdList: List<String>, productType: String,
                            listener: ProductDetailsCallback) {
        // "first_party" products are always rejected, even when the client is null.
        if (productType == "first_party") {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        val products = productIdList.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        // With a null client the call returns without calling the listener.
        val billingClient = this.billingClient ?: return
        // This check runs after the null-client return, so an empty list with no client is ignored
        // rather than throwing.
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        if (!billingClient.isReady) {
            listener.onQueryProducts(billingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), ArrayList())
            return
        }
        // The returned details are copied into a new ArrayList before they reach the listener.
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, details -> listener.onQueryProducts(result, ArrayList(details)) }
    }

    private fun billingResult(code: Int, message: String): BillingResult =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    /** 购买列表回调：转发给真正的监听者 */
    override fun onPurchasesUpdated(billingResult: BillingResult, orders: MutableList<Purchase>?) {
        LogFacade.info("GooglePay#GPayBilling", "get onPurchasesUpdated run, responseCode = " + billingResult.responseCode +
            ", msg = " + billingResult.debugMessage +
            ", purchaseList = " + orders)
        // listener is called before nextListener; either one is skipped when null.
        this.listener?.onPurchasesUpdated(billingResult, orders)
        this.nextListener?.onPurchasesUpdated(billingResult, orders)
    }

    /** 消耗已购商品，使其可重新购买 */
    fun consumePurchase(purchase: PurchaseInfo2) {
        val productIds = purchase.productIds
        val orderId = purchase.orderId
        LogFacade.info("GooglePay#GPayBilling", "consumeAsync $productIds - $orderId")
        val billingClient = this.billingClient
        // With no client the purchase is only logged, not consumed.
        if (billingClient != null) {
            val token = purchase.parsed.optString("token",
                purchase.parsed.optString("purchaseToken"))
                ?: throw IllegalArgumentException("Purchase token must be set")

            // ConsumeCallback gets both the purchase and this holder to handle the consume result.
            billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(token).build(),
                ConsumeCallback(purchase, this)
            )
        }
    }
}
