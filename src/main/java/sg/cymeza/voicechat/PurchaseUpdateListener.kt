/*
 * When the billing client finishes setup, this drains the holder's pending list into a snapshot.
 * It then posts the snapshot and the billing result to the main thread. Disconnects are ignored.
 */
package sg.cymeza.voicechat

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

internal class PurchaseUpdateListener(val holder: BillingClientHolder) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val pending = holder.pendingList
        val list = ArrayList(pending)
        // Clearing right after copying hands each queued item over once, even if setup finishes
        // again later.
        pending.clear()
        ThreadUtils2.runOnMain(BillingResultRunnable(2, list, billingResult))
    }
}
