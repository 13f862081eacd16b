package sg.cymeza.voicechat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Tells [callback] once whether the billing service connection is ready: the setup's result; a later lost connection is only logged. */
class ReadyStateListener(private val callback: (Boolean) -> Unit) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        YYLog.info("GooglePay", "onBillingSetupFinished ${result.responseCode} ${result.debugMessage}")
        callback.invoke(result.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onBillingServiceDisconnected() {
        YYLog.info("GooglePay", "onBillingServiceDisconnected")
    }
}
