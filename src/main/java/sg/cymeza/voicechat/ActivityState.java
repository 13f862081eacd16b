package sg.cymeza.voicechat;

import android.app.Activity;

/** State handed to the debug tool's settings rows: the activity in front and the row's checked state. */
public final class ActivityState {
    private ActivityState() {
    }

    public static final class Target {
        public Activity activity;
        public boolean checked;
    }
}
