/*
 * Deferred task that sets one user property through the owner's analytics API. The constructor
 * captures the origin, name, value and overwrite flag, and runTask later forwards them to
 * setUserProperty with the value wrapped and the inherited timestamp.
 */
package sg.cymeza.voicechat;

public final class UserPropertySetTask extends AnalyticsClient.AsyncTaskBase {
    public final AnalyticsClient owner;
    public final String origin;
    public final String propertyName;
    public final Object propertyValue;
    public final boolean overwrite;

    public UserPropertySetTask(AnalyticsClient owner, String origin, String propertyName, Object propertyValue, boolean overwrite) {
        // The qualified owner.super call is required because AsyncTaskBase is an inner class of
        // AnalyticsClient, so every task is bound to that client instance.
        owner.super(true);
        this.owner = owner;
        this.origin = origin;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.overwrite = overwrite;
    }

    @Override
    public final void runTask() {
        AnalyticsApi api = owner.api;
        LogUtil2.checkNotNull(api);
        String origin = this.origin;
        String propertyName = this.propertyName;
        Object propertyValue = this.propertyValue;
        // timestamp is not set in this class; it comes from AsyncTaskBase.
        api.setUserProperty(origin, propertyName, new ValueWrapper<>(propertyValue), overwrite, timestamp);
    }
}
