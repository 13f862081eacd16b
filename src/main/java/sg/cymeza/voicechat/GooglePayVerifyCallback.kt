/*
 * Relays the result of verifying a Google Play order to the optional pay listener and then reports
 * a pay event. Success reports event "7" with "-1", and failure reports "8" with the error code.
 * Both reports pass "6", the retry flag, the order id and the purchase record's first product and
 * order id.
 */
package sg.cymeza.voicechat

class GooglePayVerifyCallback(
    private val orderId: String,
    private val listener: PayCallback?,
    private val source: PayOrderSession,
    private val productHolder: PurchaseRecord,
    private val isRetry: Boolean
) : ResultListener {

    override fun onSuccess() {
        val builder = StringBuilder("verifyOrder -->> onVerifyOrderSuccess: orderId=")
        LogUtil.appendAndLog(builder, orderId, "GooglePay_Pay")
        listener?.onMessage(orderId)


        PayStatReporter.reportPayEvent(
            "7",
            source,
            "-1",
            productHolder.products.firstOrNull(),
            "6",
            isRetry,
            orderId,
            productHolder.orderId
        )
    }

    override fun onError(errorCode: Int, msg: String) {
        listener?.onResult(errorCode, "verify order fail $msg", orderId)

        PayStatReporter.reportPayEvent(
            "8",
            source,
            "$errorCode",
            productHolder.products.firstOrNull(),
            "6",
            isRetry,
            orderId,
            productHolder.orderId
        )
        LogFacade.error("GooglePay_Pay", "verifyOrder -->> onVerifyOrderFailure: resCode=$errorCode msg=$msg")
    }
}
