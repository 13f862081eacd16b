package sg.cymeza.voicechat

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Hands a billing connection result to the listeners that waited for it; kind 2 is the finished setup. */
internal class BillingResultRunnable(
    private val kind: Int,
    private val listeners: List<BillingClientStateListener>,
    private val result: BillingResult
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> listeners.forEach { it.onBillingSetupFinished(result) }
        }
    }
}
