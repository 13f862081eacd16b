/*
 * When onResult receives a list, either shows the block dialog or schedules a timeline refresh;
 * nothing happens when both the list and PluginRegistry.plugins are empty.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import java.util.List;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelineResultCallback implements ResultCallback5 {
    public final TimelineActivity activity;

    public TimelineResultCallback(TimelineActivity context) {
        super();
        this.activity = context;
    }

    @Override
    public final void onResult(Object obj) {
        List list2 = (List) obj;
        TimelineActivity current = TimelineActivity.activeInstance;
        TimelineActivity activity = this.activity;
        if (!list2.isEmpty() || !PluginRegistry.plugins.isEmpty()) {
            Handler mainHandler = BlackListManager.mainHandler;
            // A blacklisted chat opens the block dialog and clears the shared plugin list instead
            // of refreshing.
            if (BlackListManager.isBlack((int) activity.chatId)) {
                activity.openBlockDialog();
                PluginRegistry.plugins.clear();
            }
            else {
                TimelineRefreshRunnable timelineRunnable = new TimelineRefreshRunnable(activity, list2);
                // Posted 100 ms later on the activity's uiHandler rather than run inline.
                activity.uiHandler.postDelayed(timelineRunnable, 100L);
            }
        }
    }
}
