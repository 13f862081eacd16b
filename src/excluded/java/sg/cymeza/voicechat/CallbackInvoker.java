package sg.cymeza.voicechat;

public final class CallbackInvoker implements Runnable {
    public final LocationSession target;

    public CallbackInvoker(LocationSession target) {
        this.target = target;
    }

    /**
     * Calls the target's address callback with null; it must be a GeoAddressTransform.
     */
    public final void run() {
        ((GeoAddressTransform) this.target.addressCallback).invoke(null);
    }
}
