/*
 * Delivers a billing result with a null purchase list to the purchases listener held by the
 * connection's broadcast manager. If no listener is set, it only logs a BillingClient message.
 */
package sg.cymeza.voicechat;

public final class BillingResultNotifier implements Runnable {

    public final BillingClientConnection manager;

    public final com.android.billingclient.api.z result;

    public BillingResultNotifier(BillingClientConnection manager,
                                 com.android.billingclient.api.z result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        BillingClientConnection billingClientConnection = this.manager;
        com.android.billingclient.api.z billingResult = this.result;
        // The listener is read when run executes, so a listener set after this runnable was
        // created is still used.
        if (billingClientConnection.broadcastManager.purchasesListener != null) {
            billingClientConnection.broadcastManager.purchasesListener.onPurchasesUpdated(billingResult, null);
            return;
        }
        com.google.android.gms.internal.play_billing.y.u("BillingClient",
                "No valid listener is set in BroadcastManager");
    }
}
