package sg.cymeza.voicechat;

import android.app.Activity;

/** The activity currently in front, as tracked by AppContext2. */
public final class ActivityTracker2 {
    private ActivityTracker2() {
    }

    public static Activity currentActivity() {
        return AppContext2.getCurrentActivity();
    }

    public static Activity getCurrentActivity() {
        return AppContext2.getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return AppContext2.getCurrentActivity();
    }
}
