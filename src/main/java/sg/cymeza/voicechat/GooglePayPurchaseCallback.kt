package sg.cymeza.voicechat

import sg.dalvadex.live.pay.billing.BillingLet

/** Once the server has created the order of a finished purchase, verifies the purchase under it. */
class GooglePayPurchaseCallback(
    private val session: PayOrderSession,
    private val product: ProductDetailsInfo,
    private val purchase: PurchaseInfo2,
    private val purchaser: GooglePayPurchaser,
    private val needVerify: Boolean,
) : BillingLet.CreateOrderListener {

    override fun onEvent(orderId: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        YYLog.info("GooglePay_Pay", "createOrder success orderId=$orderId needVerify=$needVerify")
        if (needVerify) {
            purchaser.billingClientHolder?.verifyPurchase(orderId, purchase, false, false, session, null)
        }
    }

    override fun onStatus(resCode: Int) {
        YYLog.info("GooglePay_Pay", "createOrder fail resCode=$resCode")
        PayStatReporter.reportPayEvent("1", session, resCode.toString(), product.productId, "6", false, "", purchase.orderId)
    }
}
