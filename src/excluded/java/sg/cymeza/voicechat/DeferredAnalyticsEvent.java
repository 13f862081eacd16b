/*
 * Holds the arguments of one analytics event, captured when it is constructed, and forwards them
 * unchanged to the stored analytics object's D method when run is called, so the call can be made
 * later on whichever thread or executor runs it.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class DeferredAnalyticsEvent implements Runnable {

    public final long timestampMillis;
    public final Bundle params;
    public final boolean immediate;
    public final boolean forceUpload;
    public final boolean requireConsent;
    public final String eventName;
    public final String eventOrigin;
    public final String extraKey;
    public final com.google.android.gms.measurement.internal.u analytics;

    public DeferredAnalyticsEvent(
            com.google.android.gms.measurement.internal.u analytics,
            String eventName,
            String eventOrigin,
            long timestampMillis,
            Bundle params,
            boolean immediate,
            boolean forceUpload,
            boolean requireConsent) {
        this.analytics = analytics;
        this.eventName = eventName;
        this.eventOrigin = eventOrigin;
        this.timestampMillis = timestampMillis;
        this.params = params;
        this.immediate = immediate;
        this.forceUpload = forceUpload;
        this.requireConsent = requireConsent;
        // The only constructor sets this to null, so run always passes null as the last argument
        // of D.
        this.extraKey = null;
    }

    @Override
    public void run() {
        boolean requireConsent = this.requireConsent;
        String extraKey = this.extraKey;

        // Arguments keep the constructor's order, with extraKey appended last.
        analytics.D(
                eventName,
                eventOrigin,
                timestampMillis,
                params,
                immediate,
                forceUpload,
                requireConsent,
                extraKey);
    }
}
