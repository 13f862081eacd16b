/*
 * Runnable that, when run, takes the fetcher's address callback, casts it to GeoAddressTransform
 * and invokes it with null.
 */
package sg.cymeza.voicechat;

public final class CallbackInvoker implements Runnable {
    public final LocationFetcher target;

    public CallbackInvoker(LocationFetcher target) {
        this.target = target;
    }

    public final void run() {
        ((GeoAddressTransform) (Object) this.target.getAddressCallback()).invoke(null);
    }
}
