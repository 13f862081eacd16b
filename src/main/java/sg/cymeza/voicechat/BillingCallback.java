/*
 * Callback that receives a Play Billing BillingResult together with an extra string.
 */
package sg.cymeza.voicechat;

public interface BillingCallback {
    void onBillingResult(com.android.billingclient.api.BillingResult result, String extra);
}
