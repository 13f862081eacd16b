/*
 * Callback that does nothing on false. On true it picks a black-list operation for one user based
 * on whether the user is already listed, and passes along a TimelineLoadTask for the activity.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelineRefreshCallback implements Function1<Boolean, Unit> {
    public final TimelineActivity activity;
    public final int uid;

    public TimelineRefreshCallback(TimelineActivity timelineActivity, int uid) {
        this.activity = timelineActivity;
        this.uid = uid;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        boolean booleanValue = obj.booleanValue();
        TimelineActivity timelineActivity = TimelineActivity.activeInstance;
        TimelineActivity timelineActivity2 = this.activity;
        // Throws NullPointerException at this point if the activity is null, before any black-list
        // call is made.
        timelineActivity2.getClass();
        if (booleanValue) {
            Handler handler = BlackListManager.mainHandler;
            int i = this.uid;
            // Operation 2 is used when the user is already black-listed and 1 otherwise; for
            // example, uid 42 already on the list gives operateBlackList(42, 2, task).
            BlackListManager.operateBlackList(i, BlackListManager.isBlack(i) ? 2 : 1, new TimelineLoadTask(timelineActivity2, i));
        }
        return Unit.INSTANCE;
    }
}
