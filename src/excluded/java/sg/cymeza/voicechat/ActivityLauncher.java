package sg.cymeza.voicechat;

import android.content.Intent;

public final class ActivityLauncher extends BaseLaunchAction {

    public final LifecycleActivityHost activity;
    public final Intent intent;

    public ActivityLauncher(Intent intent, LifecycleActivityHost activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        Intent i = this.intent;
        if (i != null) {
            // onActivityResult must match request code 2. A null intent makes launch a no-op.
            this.activity.startActivityForResult(i, 2);
        }
    }
}
