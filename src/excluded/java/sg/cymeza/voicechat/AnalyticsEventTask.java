/*
 * Carries one analytics event and, when run, passes it to the client's service with a timestamp.
 * The only constructor sets enabled to true and timestampOverride to null, so execute passes the
 * timestamp kept by the base task. The service must be non-null when execute runs, which is
 * checked right before logEvent.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class AnalyticsEventTask extends AnalyticsClient.AsyncTaskBase {
    public final AnalyticsClient client;
    public final String eventName;
    public final boolean realtime;
    public final boolean enabled;
    public final String origin;
    public final Bundle params;
    public final Long timestampOverride;

    public AnalyticsEventTask(AnalyticsClient analyticsClient, String eventName, String origin, Bundle params, boolean realtime) {
        analyticsClient.super(true);
        this.client = analyticsClient;
        this.timestampOverride = null;
        this.eventName = eventName;
        this.origin = origin;
        this.params = params;
        this.realtime = realtime;
        this.enabled = true;
    }

    @Override
    public final void execute() {
        long l;
        // A non-null override would take precedence over the base task's timestamp.
        if (this.timestampOverride == null) {
            l = this.timestamp;
        } else {
            l = this.timestampOverride.longValue();
        }
        LogUtil2.checkNotNull(this.client.service);
        this.client.service.logEvent(this.eventName, this.origin, this.params, this.realtime, this.enabled, l);
    }
}
