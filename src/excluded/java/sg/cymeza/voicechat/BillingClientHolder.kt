package sg.cymeza.voicechat

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzai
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
     * Shared by every verifyPurchase call on this holder; this class only ever increments it.
     */
    var retryCount = 0
    var billingClient: BillingClientConnection? = null

    var queryCount = 0
    var pendingRetryItems: ArrayList<RetryItem>? = null
    var listener: PurchaseUpdateListener2? = null

    /** 向支付服务器二次校验购买凭证 */
    fun verifyPurchase(orderId: String?, purchase: PurchaseInfo2, isManual: Boolean,
                       useServerV3: Boolean, reportParams: PayOrderSession, listener: ResultListener?) {
        val extraJson = JSONObject()
        try {
            // If put fails, the request still goes out, with "{}" as its extra info.
            extraJson.put("GPA", purchase.orderId)
        } catch (e: JSONException) {}

        val productIds = purchase.productIds
        // A purchase with zero or several product ids is dropped: no request is sent and the
        // listener is never called.
        if (productIds.size != 1) return

        val productId = productIds[0]
        // Reads "token", falling back to "purchaseToken" when that key is absent.
        val token = purchase.parsed.optString("token",
            purchase.parsed.optString("purchaseToken"))

        val resultWrapper = object : ResultListener {
            override fun onSuccess() {
                LogUtil.appendAndLog(StringBuilder("onVerifySuc orderId:"), orderId, "GooglePay#GPayBilling")
                if (listener != null) listener.onSuccess()
                // Manual verification only notifies the listener; the automatic flow also consumes
                // the purchase and reports the pay event.
                if (!isManual) {
                    consumePurchase(purchase)
                    PayAnalytics.reportPayEvent("10", reportParams, "0",
                        productId, "3", useServerV3, orderId, purchase.orderId)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // Error 400 is final: it shows a toast and fails at once. Any other code sends the
                // same request again until retryCount reaches 5, so a fresh holder makes at most
                // five resends before it reports the error.
                if (errorCode != 400) {
                    if (retryCount >= 5) {
                        if (listener != null) listener.onError(errorCode, errorMsg)
                    } else {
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
            // A null token is sent as an empty string.
            req.setToken(if (token2 == null) "" else token2)
            req.setProductId(productId)
            req.setExtraInfo(extraJson.toString())
            req.setOriginalReceipt(purchase.json)
            req.setSignature(purchase.signature)
            SessionManager2.getInstance().sendRequestDefault(req, VerifyPurchaseCallback(it))
            YYLog.info("GooglePay_Pay", "Billing verifyPurchase req seqid = $req")
        }
    }

    /** 查询指定类型的已购商品列表 */
    fun queryPurchases(productType: String?, listener: PurchaseCallback?) {
        val billingClient = this.billingClient
        val callbackAdapter: CompleterAdapter
        // With no billingClient, nothing is called back at all, so the listener never gets a
        // result.
        if (billingClient != null) {
            callbackAdapter = CompleterAdapter(listener, 2)
            val response: com.android.billingclient.api.z
            val log: com.google.android.gms.internal.play_billing.h
            // Not ready, an empty type, or an executeAsync that returns null each deliver an error
            // result with an empty list right away. Once the task is scheduled, the method
            // returns, and either the task or the 30 s timeout answers.
            if (!billingClient.isReady()) {
                response = com.android.billingclient.api.y.b
                log = BillingLogHelper.buildLogPayloadWithResult(2, 9, response)
            } else if (!TextUtils.isEmpty(productType)) {
                if (billingClient.executeAsync(QueryPurchasesTask(billingClient, productType, callbackAdapter),
                        30000L, QueryPurchasesTimeout(billingClient, callbackAdapter),
                        billingClient.getHandler()) == null) {
                    response = billingClient.getDefaultResult()
                    log = BillingLogHelper.buildLogPayloadWithResult(25, 9, response)
                } else return
            } else {
                com.google.android.gms.internal.play_billing.y.u("BillingClient", "Please provide a valid product type.")
                response = com.android.billingclient.api.y.w
                log = BillingLogHelper.buildLogPayloadWithResult(50, 9, response)
            }
            billingClient.logResult(log)
            callbackAdapter.onQueryResult(response, zzai.zzk())
        }
    }

    /** 查询指定商品的详细信息 */
    fun queryProductDetails(productIdList: List<String>, productType: String,
                            listener: ProductDetailsCallback) {
        val result: com.android.billingclient.api.z
        val log: com.google.android.gms.internal.play_billing.h
        val items = ArrayList<TextList.TextItem?>()
        val iterator = productIdList.iterator()
        while (iterator.hasNext()) {
            val productId = iterator.next()
            val builder = TextList.TextItem.TextItemBuilder()
            builder.title = productId
            builder.subtitle = productType
            // Each item is checked before billingClient is, so bad input throws even when the
            // client is null; "first_party" products are always rejected.
            if (productType == "first_party") {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            }
            if (builder.title == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (builder.subtitle == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            items.add(TextList.TextItem(builder))
        }
        val billingClient = this.billingClient
        if (billingClient != null) {
            val builder = TextList.TextListBuilder()
            // An empty list throws only when a client is set; with a null client the call returns
            // without calling the listener.
            if (items.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val types = HashSet<String?>()
            // "play_pass_subs" items are left out of the same-type check. For example, ["subs",
            // "play_pass_subs"] passes, but ["inapp", "subs"] throws.
            for (item in items) {
                if ("play_pass_subs" != item!!.subtitle) {
                    types.add(item.subtitle)
                }
            }
            if (types.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            builder.items = zzai.zzj(items)
            val list = TextList(builder)
            if (!billingClient.isReady()) {
                result = com.android.billingclient.api.y.b
                log = BillingLogHelper.buildLogPayloadWithResult(2, 7, result)
            } else if (billingClient.supportsProductDetails) {
                if (billingClient.executeAsync(
                        QueryProductDetailsTask(billingClient, list, listener), 30000L,
                        QueryProductDetailsTimeout(billingClient, listener), billingClient.getHandler()) == null) {
                    result = billingClient.getDefaultResult()
                    log = BillingLogHelper.buildLogPayloadWithResult(25, 7, result)
                } else return
            } else {
                com.google.android.gms.internal.play_billing.y.u("BillingClient", "Querying product details is not supported.")
                result = com.android.billingclient.api.y.g
                log = BillingLogHelper.buildLogPayloadWithResult(20, 7, result)
            }
            billingClient.logResult(log)
            listener.onProductDetailsResult(result, ArrayList())
        }
    }

    /** 购买列表回调：转发给真正的监听者 */
    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.z, orders: MutableList<PurchaseInfo2>?) {
        LogFacade.info("GooglePay#GPayBilling", "get onPurchasesUpdated run, responseCode = " + billingResult.z +
            ", msg = " + billingResult.y_3 +
            ", purchaseList = " + orders)
        // Every update goes to listener first and then to nextListener; either of them may be
        // null.
        val orderListener = this.listener
        if (orderListener != null) {
            orderListener.onPurchasesUpdated(billingResult, orders)
        }
        val nextPurchases = this.nextListener
        if (nextPurchases != null) {
            nextPurchases.onPurchasesUpdated(billingResult, orders)
        }
    }

    /** 消耗已购商品，使其可重新购买 */
    fun consumePurchase(purchase: PurchaseInfo2) {
        val productIds = purchase.productIds
        val orderId = purchase.orderId
        LogFacade.info("GooglePay#GPayBilling", "consumeAsync $productIds - $orderId")
        val billingClient = this.billingClient
        // Without a client, the consume is skipped after logging and ConsumeCallback never runs.
        if (billingClient != null) {
            val token = purchase.parsed.optString("token",
                purchase.parsed.optString("purchaseToken"))
                ?: throw IllegalArgumentException("Purchase token must be set")

            billingClient.consumeAsync(
                ConsumeTokenParams().apply { this.purchaseToken = token },
                ConsumeCallback(purchase, this)
            )
        }
    }
}
