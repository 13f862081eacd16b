/*
 * Queued analytics task that records an activity's screen name and page title with the client's
 * service. The constructor binds the task to its client and keeps the values. Execute later reads
 * the service and forwards the values with the task's creation time.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

// Client task that sends an activity's current screen to the client's service.
public final class BackPressCallback3 extends AnalyticsClient.Task {
    public final AnalyticsClient owner;
    public final Activity activity;
    public final String screenName;
    public final String pageTitle;

    public BackPressCallback3(AnalyticsClient client, Activity activity, String screenName, String pageTitle) {
        // Task is an inner class of the client, so its super constructor is called through the
        // client instance.
        client.super(true);
        this.owner = client;
        this.activity = activity;
        this.screenName = screenName;
        this.pageTitle = pageTitle;
    }

    @Override
    public final void execute() {
        UserPropertiesStore userPropertiesStore = this.owner.service;
        // The service is read when the task runs, not when it is built, so it must be set by then.
        NullChecks.checkNotNull(userPropertiesStore);
        userPropertiesStore.setCurrentScreen(new ObjectHandle<>(this.activity), this.screenName, this.pageTitle, createdAt);
    }
}
