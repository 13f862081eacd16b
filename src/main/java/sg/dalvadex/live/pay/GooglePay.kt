/*
 * Connects the Play Billing library to the app's payment service interface. refreshAuth has to run
 * first: it keeps the activity, builds a BillingClient whose purchase listener is the holder,
 * wraps it in a GooglePayPurchaser and registers this object as a lifecycle observer, so that
 * onDestroy ends the connection and drops the activity. Until then billingClient is null, and the
 * query, purchase, ready, release and disconnect calls return without acting. purchase either asks
 * the server to create an order and passes the reply to a CreateBillingOrderListener, or launches
 * billing straight away with an order id the caller supplies.
 */
package sg.dalvadex.live.pay

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.BillingClientHolder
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
import sg.cymeza.voicechat.ProductInfo
import sg.cymeza.voicechat.PurchaseQueryCallback
import sg.cymeza.voicechat.ReadyStateListener
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.pay.billing.PCS_CreatePurchaseOrderReq
import sg.dalvadex.live.pay.billing.PCS_CreatePurchaseOrderRes
import sg.dalvadex.live.pay.common.PayStage
import sg.dalvadex.live.pay.common.SkuType

class GooglePay : PaymentService, EventMarker {
    /**
     * Null until refreshAuth runs. Every method that needs billing returns early while it is null,
     * usually without calling its callback.
     */
    var billingClient: GooglePayPurchaser? = null
    /**
     * Owner of the billing flow. refreshAuth sets it and onDestroy clears it, so purchase does
     * nothing after the activity is destroyed.
     */
    var activity: CompatBaseActivity<AlbumTabPresenter>? = null

    override fun disconnect() {
        val billingClient = billingClient ?: return
        // Only swaps the holder's listener for a fresh GooglePurchaseListener around the
        // purchaser. The connection stays open, and only onDestroy ends it.
        billingClient.billingClientHolder?.listener = GooglePurchaseListener(billingClient)
    }

    override fun queryProducts(
        productIdList: List<String>,
        skuType: SkuType,
        sf: PayOrderSession?,
        callback: (Int, List<ProductInfo>?) -> Unit
    ) {
        // This check runs before the billingClient check, so an empty id list reports -1 with no
        // products even before refreshAuth.
        if (productIdList.isEmpty()) {
            callback.invoke(-1, null)
            return
        }
        // With no client the callback is never invoked.
        val billingClient = billingClient ?: return
        // Any type other than SUBS is queried as "inapp".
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
        // The result passes through PayProductsCallback, with the constant 2 and the session, to
        // the PurchaseQueryCallback that holds the caller's callback. If the holder is null,
        // nothing is queried and the callback never fires.
        billingClient.billingClientHolder?.queryProductDetails(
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

        // When there is no activity, no ProductDetails or no client, this returns without ever
        // calling q.
        if (activity == null) return
        val mOwnerActivity = activity
        val callback = GooglePayCallback2(q)
        val details: ProductDetails = productInfo.skuDetail as? ProductDetails ?: return
        val billingClient = billingClient ?: return
        // Subscription handling follows the product type stored in the details, not anything the
        // caller passes in.
        val isSubs = BillingClient.ProductType.SUBS == details.productType
        payReportParams.extraInfo = LiveInfoUtils.titleOf(details)

        // An empty orderId means the server must create the order first. A non-empty one skips the
        // server and goes straight to launchBillingFlow.
        if (TextUtils.isEmpty(orderId)) {
            // server create
            PayStatReporter.reportPayEvent(
                "1",
                payReportParams,
                "-1",
                details.productId,
                "6",
                false,
                orderId,
                ""
            )

            // The create-order stage is reported before the request is sent.
            callback.onPayStage(PayStage.CREATE_ORDER)
            val productId = details.productId
            val productName = LiveInfoUtils.titleOf(details)
            // Integer division drops the remainder. For example, 49990000 / 10000 gives 4999, and
            // 15000 gives 1.
            val price = LiveInfoUtils.durationOf(details) / 10000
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
                            // Both 200 and 0 count as success, and a missing order id is passed on
                            // as an empty string. Any other code goes to onStatus unchanged.
                            if (res.getResCode() == 200 || res.getResCode() == 0) {
                                bq.onEvent(
                                    res.getOrderId() ?: "",
                                    res.getObfuscatedAccountId(),
                                    res.getObfuscatedProfileId()
                                )
                            } else {
                                bq.onStatus(res.getResCode())
                            }
                        }
                    }

                    override fun onUITimeout() {
                        YYLog.info("GooglePay_Pay", "Billing createOrderId timeout")
                        // A timeout is reported as status 13, the same code VerifyPurchaseCallback
                        // uses for its timeout.
                        bq?.onStatus(13)
                    }
                })
            YYLog.info("GooglePay_Pay", "Billing createOrderId req=$req")
            // This return keeps the direct-launch path below from also running after the server
            // request.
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
     * When the client is already connected, the listener gets a built OK result at once instead of
     * a new connection attempt. Otherwise startConnection delivers the result later. With no
     * holder or client the callback never runs.
     */
    override fun setReadyListener(callback: (Boolean) -> Unit) {
        val holder = billingClient?.billingClientHolder ?: return
        val client = holder.billingClient ?: return
        val readyListener = ReadyStateListener(callback)
        if (client.isReady) {
            readyListener.onBillingSetupFinished(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            )
            return
        }
        client.startConnection(readyListener)
    }

    /**
     * Each call builds a new purchaser, holder and client and replaces the references held before.
     */
    override fun refreshAuth(activity: CompatBaseActivity<AlbumTabPresenter>) {
        this.activity = activity

        val googlePay = GooglePayPurchaser()
        val holder = BillingClientHolder()
        // Throws if the application context is not available yet.
        val context = AppContext2.getContext()
            ?: throw IllegalArgumentException("Please provide a valid Context.")
        holder.billingClient = BillingClient.newBuilder(context)
            .setListener(holder)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        googlePay.billingClientHolder = holder
        billingClient = googlePay
        // Registering the observer is what makes onDestroy run when the activity is destroyed.
        activity.lifecycle.addObserver(this)
    }

    override fun getProductId2(): String {
        return "google_pay"
    }

    /**
     * Queries outstanding in-app purchases and hands them to InAppRetry. Subscriptions are not
     * queried, and visitors or a missing client or holder skip the call entirely.
     */
    override fun release() {
        val billingClient = billingClient ?: return
        val user = LoginStateManager.SingletonHolder.INSTANCE
        if (user.isVisitor) return

        val holder = billingClient.billingClientHolder ?: return
        val listener = InAppRetry(billingClient, null)
        holder.queryPurchases("inapp", listener)
    }

    /**
     * onDestroy ends the billing connection and drops the activity, but keeps billingClient set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onDestroy() {
        billingClient?.billingClientHolder?.billingClient?.endConnection()
        activity = null
    }
}
