package sg.cymeza.voicechat

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzai
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import sg.dalvadex.live.pay.billing.BillingLet
import sg.dalvadex.live.pay.common.PayStage
import sg.dalvadex.live.recharge.coupon.UserCouponPFInfo

class GooglePayPurchaser{
    var billingClientHolder: BillingClientHolder? = null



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
        // The stage is reported before any readiness check, so it is sent even when the launch
        // stops early below.
        callback.onPayStage(PayStage.PURCHASE)
        src.extraInfo = LiveInfoUtils.titleOf(productDetails)
        val listener = GooglePayPurchaseListener(
                this, src, productDetails, diamondPkg, callback, isNeedQueryCouponPf, couponPFInfo)
        val client = billingClientHolder
        if (client != null) {
            // The new listener replaces the old one before the readiness check, so it stays
            // attached even if this call returns without launching.
            client.listener = listener
            val billingClient = client.billingClient
            // A missing or unready client only logs and returns; the callback gets no result in
            // this case.
            if (billingClient == null || !billingClient.isReady()) {
                YYLog.info(TAG, "launchBillingFlow isReady = false")
                return
            }

            // 组装商品参数
            val detailsParamsBuilder = PurchaseBuilder.PurchaseHolder.HolderBuilder()
            detailsParamsBuilder.product = productDetails
            val oneTimeOffer = productDetails.oneTimeOffer()
            if (oneTimeOffer != null) {
                val offerToken = oneTimeOffer.offerToken
                if (offerToken != null) {
                    detailsParamsBuilder.label = offerToken
                }
            }
            // For subscriptions the label is overwritten with the first offer's token, and an
            // empty token throws IllegalArgumentException out of this method rather than going to
            // the callback.
            if (productDetails.productType == "subs") {
                val offerToken = when (productDetails.productType) {
                    "inapp" -> {
                        productDetails.oneTimeOffer()
                        ""
                    }
                    else ->
                        productDetails.offerDetails?.firstOrNull()?.offerToken.orEmpty()
                }
                require(!TextUtils.isEmpty(offerToken)) { "offerToken can not be empty" }
                detailsParamsBuilder.label = offerToken
            }
            val holderProduct = detailsParamsBuilder.product
                    ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            // Any product with offer details must carry a label, or the launch throws before
            // anything is sent.
            if (holderProduct.offerDetails != null && detailsParamsBuilder.label == null) {
                throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
            }
            val productParamsList = listOf(PurchaseBuilder.PurchaseHolder(detailsParamsBuilder))

            val flowParamsBuilder = PurchaseBuilder.Builder()
            val updateParamsBuilder = PurchaseBuilder.UpdateParams.Builder()
            // With no old purchase allowed, the update-params check further down passes without
            // any old purchase data.
            updateParamsBuilder.allowNoOldPurchase = true
            flowParamsBuilder.updateParamsBuilder = updateParamsBuilder
            flowParamsBuilder.productParamsList = ArrayList(productParamsList)
            // Only null is skipped: an empty id is still set, so it makes extra-params support
            // mandatory below even though an empty id never reaches the extras bundle.
            if (serverOrderId != null) {
                flowParamsBuilder.obfuscatedAccountId = serverOrderId
            }
            if (userId != null) {
                flowParamsBuilder.obfuscatedProfileId = userId
            }

            val launchClient = client.billingClient
            var result: BillingResult? = null
            if (launchClient != null) {
                // 校验商品参数并生成购买参数
                val paramsList = flowParamsBuilder.productParamsList
                // The list is non-empty from here on, which the firstHolder!! and the size - 1
                // capacities below rely on.
                require(!paramsList.isNullOrEmpty()) { "Details of the products must be provided." }
                val firstParams = paramsList[0]
                // Every product after the first must share its type, except that play_pass_subs
                // may be mixed with any type.
                for (i in 0 until paramsList.size) {
                    val params = paramsList[i] ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                    if (i != 0) {
                        val product = params.product
                        if (product.productType != firstParams.product.productType
                                && product.productType != "play_pass_subs") {
                            throw IllegalArgumentException("All products should have same ProductType.")
                        }
                    }
                }
                // The package-name match is skipped whenever either the first product or the
                // compared one is play_pass_subs.
                val packageName = firstParams.product.json.optString("packageName")
                for (params in paramsList) {
                    if (firstParams.product.productType != "play_pass_subs"
                            && params.product.productType != "play_pass_subs"
                            && packageName != params.product.json.optString("packageName")) {
                        throw IllegalArgumentException("All products must have the same package name.")
                    }
                }
                val flowParams = PurchaseBuilder()
                flowParams.hasSkuPackage = !paramsList[0].product.json.optString("packageName").isEmpty()
                flowParams.obfuscatedAccountId = flowParamsBuilder.obfuscatedAccountId
                flowParams.obfuscatedProfileId = flowParamsBuilder.obfuscatedProfileId
                val updateBuilder = flowParamsBuilder.updateParamsBuilder
                val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                val hasExternalTransactionId = !TextUtils.isEmpty(null)
                if (hasOldPurchase && hasExternalTransactionId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                if (!updateBuilder.allowNoOldPurchase && !hasOldPurchase && !hasExternalTransactionId) {
                    throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
                }
                val updateParams = PurchaseBuilder.UpdateParams()
                updateParams.oldPurchaseToken = null
                updateParams.replacementMode = 0
                updateParams.originalExternalTransactionId = null
                flowParams.updateParams = updateParams
                flowParams.skuDetailsParams = ArrayList()
                flowParams.isOfferPersonalized = false
                val holderList = flowParamsBuilder.productParamsList
                flowParams.productHolders = if (holderList != null) zzai.zzj(holderList) else zzai.zzk()

                val manager = launchClient.broadcastManager
                // Without a purchases listener nothing is launched; the result is logged under
                // code 12 and, if its code is non-zero, reported to the callback.
                if (manager != null && manager.purchasesListener != null) {
                    // Paths leaving through return@launch log and report their own result; paths
                    // leaving through return@purchase share the log and report after that block.
                    result = run launch@{
                        //检查初始状态
                        if (!launchClient.isReady()) {
                            val notReady = com.android.billingclient.api.y.b
                            launchClient.logEvent(BillingLogHelper.buildLogPayloadWithResult(2, 2, notReady))
                            launchClient.reportResult(notReady)
                            return@launch notReady
                        }
                        val skuDetailsList = ArrayList<Any?>()
                        skuDetailsList.addAll(flowParams.skuDetailsParams)
                        val productHolders = flowParams.productHolders
                        val skuIterator = skuDetailsList.iterator()
                        val firstSku = if (skuIterator.hasNext()) skuIterator.next() else null
                        val holderIterator = productHolders.iterator()
                        val firstHolder = if (holderIterator.hasNext()) holderIterator.next() else null
                        if (firstSku != null) {
                            throw NullPointerException()
                        }
                        // firstHolder is non-null because the holder list was checked to be
                        // non-empty above.
                        val firstProduct = firstHolder!!.product
                        val productId = firstProduct.productId
                        val productType = firstProduct.productType
                        var failure: BillingResult? = null
                        var failureCode = 0
                        run purchase@{
                            if (productType == "subs" && !launchClient.supportsSubscriptions) {
                                com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                        "Current client doesn't support subscriptions.")
                                failure = com.android.billingclient.api.y.d
                                failureCode = 9
                                return@purchase
                            }
                            // Setting any of these fields requires extra-params support; a client
                            // without it fails with log code 18 before any request is sent.
                            if ((flowParams.obfuscatedAccountId != null || flowParams.obfuscatedProfileId != null
                                            || flowParams.updateParams.originalExternalTransactionId != null
                                            || flowParams.updateParams.replacementMode != 0
                                            || flowParams.hasSkuPackage || flowParams.isOfferPersonalized)
                                    && !launchClient.supportsExtraParams) {
                                com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                        "Current client doesn't support extra params for buy intent.")
                                failure = com.android.billingclient.api.y.v
                                failureCode = 18
                                return@purchase
                            }
                            if (skuDetailsList.size > 1 && !launchClient.supportsMultiItem) {
                                com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                        "Current client doesn't support multi-item purchases.")
                                failure = com.android.billingclient.api.y.e
                                failureCode = 19
                                return@purchase
                            }
                            if (!productHolders.isEmpty() && !launchClient.supportsProductDetails) {
                                com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.")
                                failure = com.android.billingclient.api.y.g
                                failureCode = 20
                                return@purchase
                            }

                            val future: Future<*>?
                            val fallbackCode: Int
                            // The legacy task is reached only when none of the extra-param fields
                            // are set, since the check above would already have failed, so it
                            // needs only the id and type.
                            if (launchClient.supportsExtraParams) {
                                val enablePendingPurchases = launchClient.enablePendingPurchases
                                val enableAlternativeBilling = launchClient.enableAlternativeBilling
                                val libraryVersion = launchClient.libraryVersion
                                val extras = Bundle()
                                extras.putString("playBillingLibraryVersion", libraryVersion)
                                val replacementMode = flowParams.updateParams.replacementMode
                                if (replacementMode != 0) {
                                    extras.putInt("prorationMode", replacementMode)
                                }
                                if (!TextUtils.isEmpty(flowParams.obfuscatedAccountId)) {
                                    extras.putString("accountId", flowParams.obfuscatedAccountId)
                                }
                                if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                    extras.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId)
                                }
                                if (flowParams.isOfferPersonalized) {
                                    extras.putBoolean("isOfferPersonalizedByDeveloper", true)
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putStringArrayList("skusToReplace",
                                            ArrayList(Arrays.asList(*arrayOf<String?>(null))))
                                }
                                if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                    extras.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken)
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("oldSkuPurchaseId", null)
                                }
                                if (!TextUtils.isEmpty(flowParams.updateParams.originalExternalTransactionId)) {
                                    extras.putString("originalExternalTransactionId",
                                            flowParams.updateParams.originalExternalTransactionId)
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("paymentsPurchaseParams", null)
                                }
                                if (enablePendingPurchases) {
                                    extras.putBoolean("enablePendingPurchases", true)
                                }
                                if (enableAlternativeBilling) {
                                    extras.putBoolean("enableAlternativeBilling", true)
                                }
                                if (!skuDetailsList.isEmpty()) {
                                    val skuDetailsTokens = ArrayList<String>()
                                    ArrayList<String>()
                                    ArrayList<String>()
                                    ArrayList<String>()
                                    ArrayList<String>()
                                    val skuDetailsIterator = skuDetailsList.iterator()
                                    if (skuDetailsIterator.hasNext()) {
                                        skuDetailsIterator.next()
                                        throw NullPointerException()
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                    }
                                    if (skuDetailsList.size > 1) {
                                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                        if (1 < skuDetailsList.size) {
                                            skuDetailsList[1]
                                            throw NullPointerException()
                                        }
                                        extras.putStringArrayList("additionalSkus", additionalSkus)
                                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                    }
                                } else {
                                    // productHolders has at least one entry here, so size - 1 is
                                    // never negative; with 3 holders there are 3 offer tokens and
                                    // 2 additional skus.
                                    val additionalSkus = ArrayList<String>(productHolders.size - 1)
                                    val additionalSkuTypes = ArrayList<String>(productHolders.size - 1)
                                    val productSkuDetailsTokens = ArrayList<String>()
                                    val offerTokens = ArrayList<String>()
                                    val serializedDocIds = ArrayList<String>()
                                    for (i in 0 until productHolders.size) {
                                        val holder = productHolders[i]
                                        val details = holder.product
                                        if (!details.skuDetailsToken.isEmpty()) {
                                            productSkuDetailsTokens.add(details.skuDetailsToken)
                                        }
                                        // offerTokens holds one entry per holder, in holder order.
                                        // Tokens and doc ids that are empty are skipped, so those
                                        // two lists can be shorter and need not line up with the
                                        // holders.
                                        offerTokens.add(holder.label)
                                        if (!TextUtils.isEmpty(details.serializedDocId)) {
                                            serializedDocIds.add(details.serializedDocId)
                                        }
                                        if (i > 0) {
                                            additionalSkus.add(productHolders[i].product.productId)
                                            additionalSkuTypes.add(productHolders[i].product.productType)
                                        }
                                    }
                                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                    if (!productSkuDetailsTokens.isEmpty()) {
                                        extras.putStringArrayList("skuDetailsTokens", productSkuDetailsTokens)
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        extras.putStringArrayList("additionalSkus", additionalSkus)
                                        extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                    }
                                }
                                // SKU_OFFER_ID_TOKEN_LIST is always put when purchasing by product
                                // holders, so those purchases need offer-id token support or fail
                                // with log code 21.
                                if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !launchClient.supportsOfferIdTokens) {
                                    failure = com.android.billingclient.api.y.f
                                    failureCode = 21
                                    return@purchase
                                }
                                // This local value is worked out again from the first product's
                                // packageName and only picks the request code below; the field on
                                // flowParams was set earlier from the same product.
                                val hasSkuPackage = if (!TextUtils.isEmpty(firstProduct.json.optString("packageName"))) {
                                    extras.putString("skuPackageName", firstProduct.json.optString("packageName"))
                                    true
                                } else {
                                    false
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extras.putString("accountName", null)
                                }
                                val activityIntent = activity.intent
                                // A null activity intent is only logged; the purchase still goes
                                // ahead without proxy extras.
                                if (activityIntent == null) {
                                    com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                            "Activity's intent is null.")
                                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                                    extras.putString("proxyPackage", proxyPackage)
                                    // An uninstalled proxy package does not stop the launch; its
                                    // version is sent as the text "package not found".
                                    try {
                                        extras.putString("proxyPackageVersion",
                                                launchClient.context.packageManager
                                                        .getPackageInfo(proxyPackage!!, 0).versionName)
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        extras.putString("proxyPackageVersion", "package not found")
                                    }
                                }
                                // The first capability that matches picks the code, so
                                // product-details support takes priority over sku-package support,
                                // which takes priority over pending purchases.
                                val requestCode = if (launchClient.supportsProductDetails && !productHolders.isEmpty()) 17
                                else if (launchClient.supportsSkuPackage && hasSkuPackage) 15
                                else if (launchClient.enablePendingPurchases) 9
                                else 6
                                // The task is given 5000 ms here, and the get below waits at most
                                // another 5000 ms for its bundle.
                                future = launchClient.submitTask(
                                        BuyIntentTask(launchClient, requestCode, productId, productType, flowParams, extras),
                                        5000L, null, launchClient.handler)
                                // fallbackCode is logged instead of 23 when a non-zero response
                                // comes back with no bundle at all.
                                fallbackCode = 78
                            } else {
                                future = launchClient.submitTask(
                                        LegacyBuyIntentTask(launchClient, productId, productType),
                                        5000L, null, launchClient.handler)
                                fallbackCode = 80
                            }

                            // 请求购买 Intent 并拉起支付页
                            try {
                                // A task that could not be submitted is logged under code 25 and
                                // returned directly, bypassing the shared failure log.
                                if (future == null) {
                                    val noFuture = com.android.billingclient.api.y.b
                                    launchClient.logEvent(BillingLogHelper.buildLogPayloadWithResult(25, 2, noFuture))
                                    launchClient.reportResult(noFuture)
                                    return@launch noFuture
                                }
                                val buyBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                val responseCode = com.google.android.gms.internal.play_billing.y.z(buyBundle,
                                        "BillingClient")
                                val debugMessage = com.google.android.gms.internal.play_billing.y.x(buyBundle,
                                        "BillingClient")
                                if (responseCode != 0) {
                                    com.google.android.gms.internal.play_billing.y.u("BillingClient",
                                            "Unable to buy item, Error response code: $responseCode")
                                    val error = com.android.billingclient.api.y.z(responseCode, debugMessage)
                                    launchClient.logEvent(BillingLogHelper.buildLogPayloadWithResult(
                                            if (buyBundle != null) 23 else fallbackCode, 2, error))
                                    launchClient.reportResult(error)
                                    return@launch error
                                }
                                val buyIntent = Intent(activity, ProxyBillingActivity::class.java)
                                // Reached only with response code 0; if buyBundle is null here,
                                // the !! throws and the generic catch turns it into log code 5.
                                buyIntent.putExtra("BUY_INTENT", buyBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                                activity.startActivity(buyIntent)
                            } catch (e: TimeoutException) {
                                com.google.android.gms.internal.play_billing.y.a("BillingClient",
                                        "Time out while launching billing flow. Try to reconnect", e)
                                failure = com.android.billingclient.api.y.c
                                failureCode = 4
                                return@purchase
                            } catch (e: CancellationException) {
                                com.google.android.gms.internal.play_billing.y.a("BillingClient",
                                        "Time out while launching billing flow. Try to reconnect", e)
                                failure = com.android.billingclient.api.y.c
                                failureCode = 4
                                return@purchase
                            } catch (e: Exception) {
                                com.google.android.gms.internal.play_billing.y.a("BillingClient",
                                        "Exception while launching billing flow. Try to reconnect", e)
                                failure = com.android.billingclient.api.y.b
                                failureCode = 5
                                return@purchase
                            }
                            // Success returns straight out of launch, so it is neither logged nor
                            // reported like the failures.
                            return@launch com.android.billingclient.api.y.a
                        }
                        launchClient.logEvent(BillingLogHelper.buildLogPayloadWithResult(failureCode, 2, failure))
                        launchClient.reportResult(failure)
                        failure
                    }
                } else {
                    result = com.android.billingclient.api.y.i
                    launchClient.logEvent(BillingLogHelper.buildLogPayloadWithResult(12, 2, result))
                }
                // Only a non-zero code reaches the callback from here; a zero code makes no
                // callback in this method.
                if (result != null) {
                    val responseCode = result.responseCode
                    if (responseCode != 0) {
                        callback.onResult(responseCode, "launchBillingFlow fail ${result.debugMessage}", diamondPkg)
                    }
                }
            }
            // result is still null when the client had no billing client, so the log then shows
            // null for code and message.
            YYLog.info(TAG, "launchBillingFlow ${productDetails.productId} ${result?.responseCode} - ${result?.debugMessage}")
        }
    }

    companion object {
        private const val TAG = "GooglePay_Pay"

        @JvmStatic
        fun findProductDetails(
                productId: String,
                productDetailsList: ArrayList<ProductDetailsInfo>
        ): ProductDetailsInfo? {
            // Returns the first entry whose productId matches, or null for an empty list or no
            // match.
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
            // Purchases in any state other than 1 are only logged; no order is created for them.
            if (purchase.purchaseState != 1) {
                AppLog.error(TAG, "createAndVerifyOrder return by${purchase.purchaseState}, productId $productId")
                return
            }
            src.sourceW = 12
            src.extraInfo = LiveInfoUtils.titleOf(product)
            val currency: String = LiveInfoUtils.titleOf(product)
            // Integer division drops the remainder: a duration of 12345678 gives an amount of
            // 1234.
            val amount: Long = LiveInfoUtils.durationOf(product) / 10000L
            val listener = GooglePayPurchaseCallback(src, product, purchase, purchaser, needVerify)
            //获取订单id
            BillingLet.createOrderId(productId, currency, amount, listener)
        }
    }
}
