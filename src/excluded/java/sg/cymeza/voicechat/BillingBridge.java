/*
 * Connects MessageBuilder to the BillingCallback interface, passing the lifecycle-callbacks object
 * it receives straight to the superclass constructor.
 */
package sg.cymeza.voicechat;

public final class BillingBridge extends MessageBuilder implements BillingCallback {
    public BillingBridge(com.google.android.gms.internal.play_billing.a lifecycleCallbacks) {
        super(lifecycleCallbacks);
    }

    public BillingBridge() {
        super((com.google.android.gms.internal.play_billing.a) null);
        throw null;
    }


}
