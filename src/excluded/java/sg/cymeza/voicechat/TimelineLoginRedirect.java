/*
 * When run, and only if the captured timeline activity is neither finishing nor destroyed, makes
 * sure the message SDK is initialized and then binds the activity as a closeable in its lifecycle
 * scope.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelineLoginRedirect implements Runnable {
    public final TimelineActivity activity;

    public TimelineLoginRedirect(TimelineActivity timelineActivity) {
        this.activity = timelineActivity;
    }

    @Override
    public final void run() {
        TimelineActivity timelineActivity = TimelineActivity.activeInstance;
        CompatBaseActivity host = this.activity;
        if (!host.isFinishingOrDestroyed()) {
            MessageSdk.ensureInitialized();
            LifecycleScopeKt.bindCloseable(host);
        }
    }
}
