/*
 * Offers payment operations to other components: attaching registers it under PayComponentApi and
 * detaching removes it. When it is built, it picks the PaymentService for the current store
 * channel and refreshes its authorization with the host activity. queryProducts, purchase and
 * releaseWhenReady hand a listener to registerListener, and the service's ready signal then
 * decides whether the work runs or an error is reported. With no wrapper or service, these calls
 * do nothing and their callbacks are never invoked.
 */
package sg.dalvadex.live.pay.common

import android.util.SparseArray
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.PayComponentApi
import sg.cymeza.voicechat.PayOrderSession
import sg.cymeza.voicechat.PayResultCallback
import sg.cymeza.voicechat.PayWrapper
import sg.cymeza.voicechat.ProductInfo
import sg.cymeza.voicechat.SequenceUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.StaticServiceIterator
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.BooleanListener2
import sg.cymeza.voicechat.PaymentService
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.cymeza.voicechat.AlbumTabPresenter

class PayComponent(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(help), PayComponentApi {

    /**
     * Stays null when the host activity is not a CompatBaseActivity, and every operation below
     * then does nothing.
     */
    @JvmField
    var payWrapper: PayWrapper? = null

    override fun attachParams(componentManager: ServiceRegistry) {
        componentManager.register(PayComponentApi::class.java, this)
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(PayComponentApi::class.java)
    }

    override fun onCreate(lifecycleProvider: LifecycleProvider?) {
        super.onCreate(lifecycleProvider)
    }

    override fun onDestroy(lifecycleProvider: LifecycleProvider?) {
        super.onDestroy(lifecycleProvider)
    }

    override fun setUpListeners() {

    }

    override fun getEvents(): Array<Marker11>? {
        return null
    }

    override fun onEvent(event: Marker11?, params: SparseArray<Any>?) {
        val busEvent:ComponentBusEvent? = event as ComponentBusEvent?

    }

    override fun initViews() {

    }

    /**
     * release and disconnect forward straight to the service and do nothing when none was picked.
     */
    override fun release() {
        payWrapper?.paymentService?.release()
    }

    override fun disconnect() {
        payWrapper?.paymentService?.disconnect()
    }

    override fun queryProducts(
        productItemIdList: List<String>,
        skuType: SkuType,
        session: PayOrderSession?,
        callback: (resultCode: Int, productDetailsList: List<ProductInfo>?) -> Unit
    ) {
        // The query runs only after readiness is reported true. A false or null readiness answers
        // -479 with no product list.
        registerListener(
            object : BooleanListener2 {
                override fun onValueChanged(value: Boolean) {
                    if (value) {
                        payWrapper?.let { wrapper ->
                            wrapper.paymentService?.queryProducts(
                                productItemIdList,
                                skuType,
                                session
                            ) { code, products ->
                                LogFacade.info(TAG, "queryProducts: ids=$productItemIdList, code=$code, size=${products?.size}")
                                // The service's code and list reach the caller unchanged, after
                                // the ids, code and count are logged.
                                callback.invoke(code, products)
                                Unit
                            }
                        }
                    } else {
                        callback.invoke(-479, null)
                    }
                }
            }
        )

    }

    override fun purchase(
        productInfo: ProductInfo,
        orderId: String,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String,
        payReportParams: PayOrderSession,
        iPayCallBack: PayResultCallback
    ) {
        // When ready, the purchase runs with the caller's callback wrapped in a
        // PayCallbackForwarder. When not ready, the callback gets only onPayResult(-479, null).
        registerListener(
            object : BooleanListener2 {
                override fun onValueChanged(value: Boolean) {
                    if (value) {
                        payWrapper?.let { wrapper ->
                            val forwarder = PayCallbackForwarder(iPayCallBack)
                            wrapper.paymentService?.purchase(
                                productInfo,
                                orderId,
                                obfuscatedAccountId,
                                obfuscatedProfileId,
                                payReportParams,
                                forwarder
                            )
                        }
                    } else {
                        iPayCallBack.onPayResult(-479, null)
                    }
                }
            }
        )
    }

    override fun releaseWhenReady() {
        // Calls disconnect, not release, once the service reports ready; a not-ready signal
        // changes nothing.
        registerListener(
            object : BooleanListener2 {
                override fun onValueChanged(value: Boolean) {
                    if (value) {
                        payWrapper?.paymentService?.disconnect()
                    }
                }
            }
        )
    }

    init {
        if (view.getActivity() is CompatBaseActivity<*>) {
            @Suppress("UNCHECKED_CAST")
            val activity = view.getActivity() as CompatBaseActivity<AlbumTabPresenter>
            // The wrapper is created even if no service matches, and refreshAuth runs only when
            // one was picked.
            payWrapper = PayWrapper().apply {
                val serviceCache = ServiceRegistry2.staticCache
                // pick the payment service that matches the current store channel
                for (found in SequenceUtils.asIterable(StaticServiceIterator(PaymentService::class.java, false))) {
                    val service = found as? PaymentService ?: continue
                    // The checks run in order and the first true one wins. For example, a Huawei
                    // pay build whose channel also contains "onestore" looks for "huawei_pay".
                    // "google_pay" is used only when none of the four checks hold.
                    if (service.getProductId2() == when {
                            PayChannelUtils.isSamsungPay() -> "samsung_pay"
                            PayChannelUtils.isHuaweiPay() -> "huawei_pay"
                            StringUtils2.contains(AppInfo2.getChannel().toString(), "onestore", false) -> "one_store"
                            PayChannelUtils.isXiaomiPay() -> "xiaomi_pay"
                            else -> "google_pay"
                        }
                    ) {
                        (this).paymentService = service
                    }
                }
                (this).paymentService?.refreshAuth(activity)
            }
        }
        LogFacade.debug(TAG, "init: payWrapper=$payWrapper")
    }

    /**
     * Each call hands a new ready listener to setReadyListener. Nothing happens while payWrapper
     * or its paymentService is null.
     */
    fun registerListener(listener: BooleanListener2) {
        // ready == true turns a null readiness into false, so the listener only ever sees true or
        // false.
        payWrapper?.paymentService?.setReadyListener { ready ->
            listener.onValueChanged(ready == true)
            Unit
        }
    }

    companion object {
        private const val TAG = "PayComponent"
    }
}
