/*
 * Task run through MeasurementClient that asks the client's user-properties store for the
 * conditional user properties matching an origin and a name. The same callback gets the store's
 * answer, and onComplete reports a null result through it.
 */
package sg.cymeza.voicechat;

public final class ConditionalPropertyTask extends MeasurementClient.BaseTask {
    public final UserPropertyCallback callback;
    public final String name;
    public final String origin;
    public final MeasurementClient client;

    public ConditionalPropertyTask(MeasurementClient measurementClient, String str, String str2, UserPropertyCallback userPropertyCallback) {
        // A qualified superclass constructor call, because BaseTask is an inner class that needs
        // this client as its enclosing instance.
        measurementClient.super(true);
        this.client = measurementClient;
        this.origin = str;
        this.name = str2;
        this.callback = userPropertyCallback;
    }

    @Override
    public final void onComplete() {
        this.callback.onResult(null);
    }

    @Override
    public final void runAsync() {
        MeasurementClient measurementClient = this.client;
        UserPropertiesStore userPropertiesStore = measurementClient.store;
        // Fails fast if the client has no store yet, before any lookup is attempted.
        Preconditions.checkNotNull(userPropertiesStore);
        userPropertiesStore.getConditionalUserProperties(this.origin, this.name, this.callback);
    }
}
