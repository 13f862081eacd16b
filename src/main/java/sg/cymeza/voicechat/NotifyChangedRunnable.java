/*
 * A Runnable that asks the timeline fragment's adapter to schedule a change notification, and does
 * nothing when the fragment has no adapter at run time.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class NotifyChangedRunnable implements Runnable {

    public final TimeLineBaseFragment fragment;

    public NotifyChangedRunnable(TimeLineBaseFragment timeLineBaseFragment) {
        this.fragment = timeLineBaseFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimeLineBaseFragment fragment = this.fragment;
        TimelineAdapter adapter1 = fragment.adapter;
        if (adapter1 != null) {
            adapter1.scheduleNotifyChanged();
        }
    }
}
