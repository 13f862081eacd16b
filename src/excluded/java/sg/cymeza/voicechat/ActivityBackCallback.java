/*
 * Back-press handler that reports its activity as stopped to the analytics store of the dispatcher
 * reached through its owner.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class ActivityBackCallback extends AnalyticsDispatcher.BaseTask {
    public final AnalyticsDispatcher.DispatcherOwner owner;
    public final Activity activity;

    public ActivityBackCallback(AnalyticsDispatcher.DispatcherOwner owner, Activity activity) {
        // BaseTask is an inner class of AnalyticsDispatcher, so its constructor must be invoked on
        // the owner's enclosing dispatcher instance.
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        UserPropertiesStore store = this.owner.this$0.analyticsApi;
        Preconditions.checkNotNull(store);
        store.onActivityStopped(new ActivityRef<>(this.activity), timestamp);
    }
}
