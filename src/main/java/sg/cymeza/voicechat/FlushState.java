/*
 * Mutable pair of a billing Purchase, held as Object, and a response code; the no-arg form leaves
 * null and 0.
 */
package sg.cymeza.voicechat;

public final class FlushState {
    public Object purchase;
    public int responseCode;

    public FlushState(com.android.billingclient.api.Purchase zVar, int i) {
        this.purchase = zVar;
        this.responseCode = i;
    }

    public FlushState() {
    }
}
