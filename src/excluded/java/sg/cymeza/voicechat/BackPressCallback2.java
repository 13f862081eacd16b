/*
 * A task created with true in the BaseTask constructor. When its back press runs, it passes the
 * wrapped activity, the saved state and the timestamp to the owning client's service.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public final class BackPressCallback2 extends ServiceClient.BaseTask {
    public final ServiceClient.ActivityCallbacks owner;
    public final Activity activity;
    public final UserPropertyCallback state;

    public BackPressCallback2(ServiceClient.ActivityCallbacks owner, Activity activity, UserPropertyCallback state) {
        owner.outer.super(true);
        this.owner = owner;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void handleBackPressed() {
        UserPropertiesStore registry = owner.outer.service;
        // Throws if the owner's service has not been set yet, so nothing is forwarded.
        Preconditions.checkNotNull(registry);
        registry.onActivitySaveInstanceState(new ValueWrapper<>(activity), state, timestamp);
    }
}
