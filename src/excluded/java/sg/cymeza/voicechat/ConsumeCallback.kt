package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult

class ConsumeCallback(
    host: BillingHost, val purchase: PurchaseInfo2, val retryHandler: PurchaseConsumer
) : ConsumeResultListener {
    override fun onBillingResult(billingResult: BillingResult, token: String) {
        val productIds = purchase.getProductIds()
        val orderId: String? = purchase.getOrderId()
        LogFacade.info(
            "GooglePay#GPayBilling",
            "consumeAsync result  " + productIds + " - " + orderId + "  " + billingResult.responseCode + "  " + billingResult.debugMessage
        )
        // Any code other than 0 (OK) is a failure. The count lives on the retry handler and is
        // never reset here, so at most five retries happen.
        if (billingResult.responseCode != 0) {
            if (retryHandler.retryCount < 5) {
                retryHandler.retryCount += 1
                retryHandler.consumePurchase(purchase)
            }
        }
    }

}
