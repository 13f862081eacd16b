package sg.cymeza.voicechat;

import android.content.Intent;

/** Starts the given intent from the host activity for result code 2. */
public final class ActivityLauncher {

    public final LifecycleActivityHost activity;
    public final Intent intent;

    public ActivityLauncher(Intent intent, LifecycleActivityHost activity) {
        this.intent = intent;
        this.activity = activity;
    }

    public final void launch() {
        Intent i = this.intent;
        if (i != null) {
            // onActivityResult must match request code 2. A null intent makes launch a no-op.
            this.activity.startActivityForResult(i, 2);
        }
    }
}
