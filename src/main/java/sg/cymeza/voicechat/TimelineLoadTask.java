package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * Result of a blacklist change made from the timeline menu: a success reloads the timeline, so the
 * chat shows the peer's new blacklist state; a failure is only logged.
 */
public final class TimelineLoadTask implements BlackListManager.BlackListOpListener {
    public final TimelineActivity activity;
    public final int uid;

    public TimelineLoadTask(TimelineActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onSuccess(int op) {
        if (activity.timelineFragment != null) {
            activity.timelineFragment.onReload();
        }
    }

    @Override
    public void onFailure(int op, int reason) {
        AppLog.info("TimelineLoadTask", "blacklist op failed, uid:" + (uid & 0xFFFFFFFFL) + " op:" + op + " reason:" + reason);
    }
}
