package sg.cymeza.voicechat

import android.app.Activity
import com.android.billingclient.api.ProductDetails

/** Waits for the server to create the order of a purchase, then starts the Play billing flow for it. */
class CreateBillingOrderListener(
    private val session: PayOrderSession,
    private val details: ProductDetails,
    private val purchaser: GooglePayPurchaser,
    private val activity: Activity,
    private val callback: PayCallback,
    private val isSubs: Boolean,
) {
    fun onEvent(orderId: String, obfuscatedAccountId: String?, obfuscatedProfileId: String?) {
        YYLog.info("GooglePay_Pay", "createOrder success orderId=$orderId")
        purchaser.launchBillingFlow(
            activity, details, orderId, obfuscatedAccountId, obfuscatedProfileId,
            session, callback, null, isSubs
        )
    }

    fun onStatus(resCode: Int) {
        YYLog.info("GooglePay_Pay", "createOrder fail resCode=$resCode")
        PayStatReporter.reportPayEvent("1", session, resCode.toString(), details.productId, "6", false, "", "")
        callback.onResult(resCode, "createOrder fail $resCode", "")
    }
}
