package sg.cymeza.voicechat

import com.android.billingclient.api.BillingResult

class PurchaseUpdateListener(val holder: BillingClientHolder) : BillingCallback {
    override fun onDisconnected() {
    }

    override fun onSetupFinished(billingResult: BillingResult) {
        val pending = holder.pendingList
        // Snapshot the list, then clear it, so each pending entry is delivered once. Only the copy
        // goes to the main thread.
        val list = ArrayList(pending)
        pending.clear()
        ThreadUtils2.runOnMain(BillingResultRunnable(2, list, billingResult))
    }
}
