/*
 * Hands the given Play Billing message to MessageBuilder and serves as a BillingCallback.
 */
package sg.cymeza.voicechat;

public final class PlayBillingDelegate extends MessageBuilder implements BillingCallback {

    public PlayBillingDelegate(com.google.android.gms.internal.play_billing.a message) {
        super(message);
    }
}
