/*
 * A MeasurementClient task that asks the client's UserPropertiesStore for the max user properties
 * of one name and sends the answer to the given callback. On failure the callback gets null
 * instead.
 */
package sg.cymeza.voicechat;

public final class UserPropertiesCallback extends MeasurementClient.Task {

    public final MeasurementClient client;
    public final String name;
    public final UserPropertyCallback callback;

    public UserPropertiesCallback(final MeasurementClient client, final String name, final UserPropertyCallback callback) {
        // The qualified super call is needed because Task is an inner class of MeasurementClient
        // and must be bound to an enclosing client instance.
        client.super(true);
        this.client = client;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void onFailure() {
        this.callback.onResult(null);
    }

    @Override
    public final void run() {
        final UserPropertiesStore store = this.client.store;
        // run throws at once if the client has no store, instead of calling a method on null.
        Preconditions.checkNotNull(store);
        store.getMaxUserProperties(this.name, this.callback);
    }
}
