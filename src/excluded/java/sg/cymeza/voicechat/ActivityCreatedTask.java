/*
 * Task that, when run, copies the nested bundle stored under one fixed key of the saved instance
 * state into a fresh bundle. It then hands that bundle, the activity wrapped in an ActivityRef and
 * the task's elapsedTimestamp to the dispatcher's UserPropertiesStore.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedTask extends EventDispatcher.BaseTask {
    public final EventDispatcher.DispatcherHolder holder;
    public final Bundle savedState;
    public final Activity activity;

    public ActivityCreatedTask(
            EventDispatcher.DispatcherHolder holder, Bundle savedInstanceState,
            Activity activity) {
        // BaseTask is an inner class of EventDispatcher, so the enclosing dispatcher taken from
        // the holder must be supplied to the superclass constructor.
        holder.dispatcher.super(true);
        this.holder = holder;
        this.savedState = savedInstanceState;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // Stays null only when there is no saved state. Otherwise the store gets a bundle even
        // when the key is absent or its value is not a Bundle, in which case the bundle is empty.
        Bundle customExtras = null;
        if (savedState != null) {
            customExtras = new Bundle();
            if (savedState.containsKey(
                    "com.google.app_measurement.screen_service")) {
                Object value = savedState.get("com.google.app_measurement.screen_service");
                if (value instanceof Bundle) {
                    customExtras.putBundle("com.google.app_measurement.screen_service", (Bundle) value);
                }
            }
        }
        UserPropertiesStore userPropertiesStore = holder.dispatcher.store;
        NullChecks.checkNotNull(userPropertiesStore);

        userPropertiesStore.onActivityCreated(new ActivityRef(this.activity), customExtras,
                this.elapsedTimestamp);
    }
}
