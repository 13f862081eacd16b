package sg.dalvadex.live.pay

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.play_billing.h
import com.google.android.gms.internal.play_billing.y
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.BillingClientConnection
import sg.cymeza.voicechat.BillingClientHolder
import sg.cymeza.voicechat.BillingClientOptions
import sg.cymeza.voicechat.BillingLogEvents
import sg.cymeza.voicechat.BillingServiceConnection
import sg.cymeza.voicechat.BillingSetupListener
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CreateBillingOrderListener
import sg.cymeza.voicechat.EventMarker
import sg.cymeza.voicechat.GooglePayCallback2
import sg.cymeza.voicechat.GooglePayPurchaser
import sg.cymeza.voicechat.GooglePurchaseListener
import sg.cymeza.voicechat.InAppRetry
import sg.cymeza.voicechat.LiveInfoUtils
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.PayOrderSession
import sg.cymeza.voicechat.PayProductsCallback
import sg.cymeza.voicechat.PayResultCallback
import sg.cymeza.voicechat.PayStatReporter
import sg.cymeza.voicechat.PaymentService
import sg.cymeza.voicechat.ProductDetails
import sg.cymeza.voicechat.ProductInfo
import sg.cymeza.voicechat.PurchaseQueryCallback
import sg.cymeza.voicechat.ReadyStateListener
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.UserInfo2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.pay.billing.PCS_CreatePurchaseOrderReq
import sg.dalvadex.live.pay.billing.PCS_CreatePurchaseOrderRes
import sg.dalvadex.live.pay.common.PayStage
import sg.dalvadex.live.pay.common.SkuType

/**
 * Payment channel backed by the Play Billing client. refreshAuth must run first; until then
 * billingClient is null and most methods return without acting or calling back.
 */
class GooglePay : PaymentService, EventMarker {
    var billingClient: GooglePayPurchaser? = null
    var activity: CompatBaseActivity<AlbumTabPresenter>? = null

    /**
     * Adapts a lambda to UserInfo2 so it can be wrapped in a ReadyStateListener.
     */
    class ResultCallback(private val callback: (Boolean) -> Unit) :
        UserInfo2 {
        override fun onValueChanged(value: Boolean) {
            callback.invoke(value)
        }
    }

    /**
     * Replaces whatever purchase listener the holder had with a fresh GooglePurchaseListener. Does
     * nothing before refreshAuth.
     */
    override fun disconnect() {
        val billingClient = billingClient ?: return
        billingClient.clientHolder?.purchaseListener = GooglePurchaseListener(billingClient)
    }

    override fun queryProducts(
        productIdList: List<String>,
        skuType: SkuType,
        sf: PayOrderSession?,
        callback: (Int, List<ProductInfo>?) -> Unit
    ) {
        // An empty id list is answered at once with -1 and null, without touching the billing
        // client.
        if (CollectionUtils.isEmpty(productIdList)) {
            callback.invoke(-1, null)
            return
        }
        // Without a client the callback is never invoked.
        val billingClient = billingClient ?: return
        // Only SUBS maps to the subs product type; every other SkuType is queried as inapp.
        val product = if (SkuType.SUBS == skuType) {
            "subs"
        } else {
            "inapp"
        }
        val listener = PurchaseQueryCallback(productIdList, this, skuType, callback)

        YYLog.info(
            "GooglePay_Pay",
            "queryProducts $productIdList - $product"
        )
        billingClient.clientHolder?.queryProductDetails(
            productIdList,
            product,
            PayProductsCallback(2, listener, sf)
        )
    }

    override fun purchase(
        productInfo: ProductInfo,
        orderId: String,
        s: String?,
        s1: String?,
        payReportParams: PayOrderSession,
        q: PayResultCallback?
    ) {
        YYLog.info("GooglePay", "payProduct with order" + orderId + ", sku:" + productInfo.itemId)

        // Without an owner activity no billing flow can start, and q is never called.
        if (activity == null) return
        val mOwnerActivity = activity
        val callback = GooglePayCallback2(q)
        // A skuDetail that is not a ProductDetails also ends here, again without calling q.
        val details: ProductDetails = productInfo.skuDetail as? ProductDetails ?: return
        val billingClient = billingClient ?: return
        val isSubs = "subs" == details.mProductType
        payReportParams.extraInfo = LiveInfoUtils.titleOf(details)

        // An empty orderId means the server creates the order first. CreateBillingOrderListener
        // continues once the response arrives.
        if (TextUtils.isEmpty(orderId)) {
            // server create
            PayStatReporter.reportPayEvent(
                "1",
                payReportParams,
                "-1",
                details.mProductId,
                "6",
                false,
                orderId,
                ""
            )

            callback.onPayStage(PayStage.CREATE_ORDER)
            val productId = details.mProductId
            val productName = LiveInfoUtils.titleOf(details)
            val price = LiveInfoUtils.durationOf(details) / 10000
            payReportParams.sourceY.toString()
            payReportParams.sourceX.toString()
            val bq = CreateBillingOrderListener(
                payReportParams,
                details,
                billingClient,
                activity!!,
                callback,
                isSubs
            )
            val req = PCS_CreatePurchaseOrderReq()
            req.setCurrency(productName)
            req.setAmount(price.toString())
            req.setProductId(productId)
            SessionManager2.getInstance().sendRequestDefault(
                req,
                object : RequestUICallback<PCS_CreatePurchaseOrderRes>() {
                    override fun onUIResponse(res: PCS_CreatePurchaseOrderRes) {
                        YYLog.info("GooglePay_Pay", "Billing createOrderId res=$res")
                        if (null != bq) {
                            // Both 200 and 0 count as success. A missing orderId is passed on as
                            // an empty string.
                            if (res.getResCode() == 200 || res.getResCode() == 0) {
                                bq.onEvent(
                                    res.getOrderId() ?: "",
                                    res.getObfuscatedAccountId(),
                                    res.getObfuscatedProfileId()
                                )
                            } else {
                                // Any other result code goes to onStatus unchanged.
                                bq.onStatus(res.getResCode())
                            }
                        }
                    }

                    override fun onUITimeout() {
                        YYLog.info("GooglePay_Pay", "Billing createOrderId timeout")
                        // A timeout is reported as status 13, the same code VerifyPurchaseCallback
                        // uses.
                        bq?.onStatus(13)
                    }
                })
            YYLog.info("GooglePay_Pay", "Billing createOrderId req=$req")
            return
        }

        // it's created come from outside
        billingClient.launchBillingFlow(
            mOwnerActivity!!,
            details,
            orderId,
            s,
            s1,
            payReportParams,
            callback,
            null,
            isSubs
        )
    }

    /**
     * Reports readiness through callback. Returns without calling it when refreshAuth has not run
     * or the holder has no client.
     */
    override fun setReadyListener(callback: (Boolean) -> Unit) {
        val billingClient = billingClient ?: return

        val listener = ResultCallback(callback)
        val holder = billingClient.clientHolder ?: return
        val readyListener = ReadyStateListener(listener)
        val client = holder.client ?: return
        // When the client is already ready, the last branch below reports a code 0 result straight
        // away.
        if (!client.isReady()) {
            // Not connected yet: queue the listener and start the billing service connection
            holder.pendingListeners.add(readyListener)
            val setupListener = BillingSetupListener(holder)
            val result: BillingResult
            if (client.isReady()) {
                y.v("BillingClient", "Service connection is valid. No need to re-initialize.")
                client.logApiCall(BillingLogEvents.apiCall(6))
                result = com.android.billingclient.api.y.a
            } else {
                // Failure code for logApiFailure: 41 when no service matches, 40 when it is not
                // from the expected package, 39 when the bind is refused. It stays 1 if
                // serviceInfo is null.
                var reason = 1
                val failure: h
                // As the log messages show, state 1 means connecting and 3 means closed. Any other
                // state starts a new bind.
                if (client.connectionState == 1) {
                    y.u(
                        "BillingClient",
                        "Client is already in the process of connecting to billing service."
                    )
                    result = com.android.billingclient.api.y.x
                    failure = BillingLogEvents.apiFailure(37, 6, result)
                } else if (client.connectionState != 3) {
                    client.connectionState = 1
                    y.v("BillingClient", "Starting in-app billing setup.")
                    client.serviceConnection = BillingServiceConnection(client, setupListener)
                    val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                    intent.setPackage("com.android.vending")
                    val list = client.context.packageManager.queryIntentServices(intent, 0)
                    if (list != null && !list.isEmpty()) {
                        val serviceInfo = list[0].serviceInfo
                        if (serviceInfo != null) {
                            val packageName = serviceInfo.packageName
                            val name = serviceInfo.name
                            if ("com.android.vending" == packageName && name != null) {
                                val componentName = ComponentName(packageName, name)
                                val bindIntent = Intent(intent)
                                bindIntent.component = componentName
                                bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion)
                                // After a successful bind the method returns without calling the
                                // setup listener, so no result is reported here.
                                if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {
                                    y.v("BillingClient", "Service was bonded successfully.")
                                    return
                                }
                                y.u("BillingClient", "Connection to Billing service is blocked.")
                                reason = 39
                            } else {
                                y.u("BillingClient", "The device doesn't have valid Play Store.")
                                reason = 40
                            }
                        }
                    } else {
                        reason = 41
                    }
                    // Every bind failure ends here and resets the state from 1 to 0, so a later
                    // call can try again.
                    client.connectionState = 0
                    y.v("BillingClient", "Billing service unavailable on device.")
                    result = com.android.billingclient.api.y.y
                    failure = BillingLogEvents.apiFailure(reason, 6, result)
                } else {
                    y.u(
                        "BillingClient",
                        "Client was already closed and can't be reused. Please create another instance."
                    )
                    result = com.android.billingclient.api.y.b
                    failure = BillingLogEvents.apiFailure(38, 6, result)
                }
                client.logApiFailure(failure)
            }
            // Failure results reach setupListener synchronously, before this method returns.
            setupListener.onBillingSetupFinished(result)
            return
        }
        // Already connected: the listener gets an OK (code 0) result without contacting the
        // service.
        val builder = BillingResult.newBuilder()
        builder.setResponseCode(0)
        readyListener.onBillingSetupFinished(builder.build())
    }

    /**
     * Builds a new client on the application context and ties its teardown to this activity's
     * ON_DESTROY. The activity is stored even if the throw below follows.
     */
    override fun refreshAuth(activity: CompatBaseActivity<AlbumTabPresenter>) {
        this.activity = activity

        val googlePay = GooglePayPurchaser()
        val mBue = BillingClientHolder()
        mBue.pendingListeners = ArrayList()
        val context = AppContext2.getContext()
        val options = BillingClientOptions()
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        mBue.client = BillingClientConnection(options, context, mBue)
        googlePay.clientHolder = mBue
        billingClient = googlePay
        activity.lifecycleRegistry.addObserver(this)
    }

    override fun getProductId2(): String {
        return "google_pay"
    }

    /**
     * Visitors are skipped. Otherwise in-app purchases are queried and handed to InAppRetry.
     */
    override fun release() {
        val billingClient = billingClient ?: return
        val user = LoginStateManager.SingletonHolder.INSTANCE
        if (user.isVisitor) return

        val holder = billingClient.clientHolder ?: return
        val listener = InAppRetry(billingClient, null)
        holder.queryPurchases("inapp", listener)
    }

    /**
     * Called on the activity's ON_DESTROY because refreshAuth registered this object as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onDestroy() {
        val client = billingClient?.clientHolder?.client
        if (client != null) {
            // End the billing service connection
            client.logApiCall(BillingLogEvents.apiCall(12))
            try {
                if (client.broadcastManager != null) {
                    val manager = client.broadcastManager
                    val receiver = manager.primaryReceiver
                    val context = manager.context
                    receiver.unregister(context)
                    manager.secondaryReceiver.unregister(context)
                }
                if (client.serviceConnection != null) {
                    val connection = client.serviceConnection
                    // The lock makes both fields change together for code that reads them under
                    // connection.lock.
                    synchronized(connection.lock) {
                        connection.listener = null
                        connection.disconnected = true
                    }
                }
                // Unbinds only when a service was actually obtained.
                if (client.serviceConnection != null && client.service != null) {
                    y.v("BillingClient", "Unbinding from service.")
                    client.context.unbindService(client.serviceConnection)
                    client.serviceConnection = null
                }
                client.service = null
                val service = client.executorService
                if (service != null) {
                    service.shutdownNow()
                    client.executorService = null
                }
            } catch (e: Exception) {
                y.a("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // State 3 is set even if teardown throws. setReadyListener then treats the client
                // as closed, and only refreshAuth can build a usable one.
                client.connectionState = 3
            }
        }
        // Dropping the activity makes purchase return early after destroy.
        activity = null
    }

}
