package sg.cymeza.voicechat;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Process-wide singleton holding an initialized flag, a foreground tracking flag and a list of activities.
 */
public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    public boolean initialized;
    public boolean tracking;
    public LinkedList<Activity> activities = new LinkedList<>();
}
