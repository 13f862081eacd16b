/*
 * Task on a MeasurementClient that passes callback to the client's service to fetch the cached app
 * instance id; onSuccess delivers null to that same callback.
 */
package sg.cymeza.voicechat;

public final class AppInstanceIdTask2 extends MeasurementClient.Task {
    public final MeasurementClient client;
    public final BundleReceiver callback;

    public AppInstanceIdTask2(MeasurementClient client, BundleReceiver callback) {
        // client.super creates this inner Task on the given client instance.
        client.super(true);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        final MeasurementService service = this.client.service;
        NullChecks.checkNotNull(service);
        service.getCachedAppInstanceId(callback);
    }

    @Override
    public final void onSuccess() {
        callback.deliver(null);
    }
}
