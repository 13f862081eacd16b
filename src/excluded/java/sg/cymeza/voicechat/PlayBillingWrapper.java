/*
 * Wraps a Play Billing result by handing it to BillingBaseTask.
 */
package sg.cymeza.voicechat;

public final class PlayBillingWrapper extends BillingBaseTask implements BillingCallback {
    public PlayBillingWrapper(com.google.android.gms.internal.play_billing.a result) {
        super(result);
    }
}
