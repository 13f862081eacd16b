/*
 * Logs each consume result for a purchase and asks the billing holder to consume it again on
 * failure.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

/** Result of consuming [purchase]; a failed consume is retried through [retryHandler]. */
internal class ConsumeCallback(
    val purchase: PurchaseInfo2, val retryHandler: BillingClientHolder
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, token: String) {
        val productIds = purchase.productIds
        val orderId: String? = purchase.orderId
        LogFacade.info(
            "GooglePay#GPayBilling",
            "consumeAsync result  " + productIds + " - " + orderId + "  " + billingResult.responseCode + "  " + billingResult.debugMessage
        )
        // Response code 0 is the billing library's OK code, so only failures are retried.
        if (billingResult.responseCode != 0) {
            // The count is kept on retryHandler, not on this callback, so once it reaches five,
            // further failures are only logged.
            if (retryHandler.retryCount < 5) {
                retryHandler.retryCount += 1
                retryHandler.consumePurchase(purchase)
            }
        }
    }
}
