/*
 * Task built on an AnalyticsClient. When invoked, it asks the client's service, which must be
 * non-null, for the current screen class and hands it to the callback. When cancelled, it passes
 * null to the callback instead.
 */
package sg.cymeza.voicechat;

public final class OnBackCallback extends AnalyticsClient.BaseTask {

    public final UserPropertyCallback callback;
    public final AnalyticsClient owner;

    public OnBackCallback(AnalyticsClient client, UserPropertyCallback cb) {
        client.super(true);
        owner = client;
        callback = cb;
    }

    @Override
    public void onBackInvoked() {
        UserPropertiesStore instance = owner.service;
        Checks.checkNotNull(instance);
        instance.getCurrentScreenClass(callback);
    }

    @Override
    public void onBackCancelled() {
        callback.onResult(null);
    }
}
