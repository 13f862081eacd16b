/*
 * Supplies a new RequestTracker on every call to get.
 */
package sg.cymeza.voicechat;

public final class RequestTrackerSupplier implements ValueSupplier<Object> {
    @Override
    public final Object get() {
        return new RequestTracker();
    }
}
