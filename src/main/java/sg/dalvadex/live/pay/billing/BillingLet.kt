package sg.dalvadex.live.pay.billing

import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestUICallback

/** Server side of Play Billing: asks the pay server to create the order of a purchase. */
object BillingLet {

    /** Told the created order id, or the server's result code when creation fails (13 on timeout). */
    interface CreateOrderListener {
        fun onEvent(orderId: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?)
        fun onStatus(resCode: Int)
    }

    @JvmStatic
    fun createOrderId(productId: String, currency: String, amount: Long, listener: CreateOrderListener?) {
        val req = PCS_CreatePurchaseOrderReq()
        req.setCurrency(currency)
        req.setAmount(amount.toString())
        req.setProductId(productId)
        SessionManager2.getInstance().sendRequestDefault(req, object : RequestUICallback<PCS_CreatePurchaseOrderRes>() {
            override fun onUIResponse(res: PCS_CreatePurchaseOrderRes) {
                YYLog.info("GooglePay_Pay", "Billing createOrderId res=$res")
                if (res.getResCode() == 200 || res.getResCode() == 0) {
                    listener?.onEvent(res.getOrderId() ?: "", res.getObfuscatedAccountId(), res.getObfuscatedProfileId())
                } else {
                    listener?.onStatus(res.getResCode())
                }
            }

            override fun onUITimeout() {
                YYLog.info("GooglePay_Pay", "Billing createOrderId timeout")
                listener?.onStatus(13)
            }
        })
        YYLog.info("GooglePay_Pay", "Billing createOrderId req=$req")
    }
}
