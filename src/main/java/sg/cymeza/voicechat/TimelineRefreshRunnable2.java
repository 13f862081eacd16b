package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class TimelineRefreshRunnable2 implements Runnable {
    public final TimeLineBaseFragment fragment;

    public TimelineRefreshRunnable2(TimeLineBaseFragment timelineRefreshRunnable) {
        fragment = timelineRefreshRunnable;
    }

    @Override
    public final void run() {
        TimelineAdapter adapter = fragment.adapter;
        // If the fragment has no adapter yet, the run does nothing.
        if (adapter != null) {
            adapter.scheduleNotifyChanged();
        }
    }
}
