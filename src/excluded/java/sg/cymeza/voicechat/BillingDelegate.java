/*
 * Billing callback whose constructor hands the given delegate straight to BillingBaseTask.
 */
package sg.cymeza.voicechat;

public final class BillingDelegate extends BillingBaseTask implements BillingCallback {

  public BillingDelegate(com.google.android.gms.internal.play_billing.a delegate) {
    super(delegate);
  }
}
