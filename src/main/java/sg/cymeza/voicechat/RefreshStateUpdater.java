/*
 * Resets the timeline fragment's swipe-refresh layout: it turns refresh back on and sets load-more
 * to the value captured at construction.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.common.refresh.CommonSwipeRefreshLayout;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class RefreshStateUpdater implements Runnable {
    public final boolean loadMoreEnabled;
    public final TimeLineBaseFragment fragment;

    public RefreshStateUpdater(TimeLineBaseFragment timeLineBaseFragment, boolean z) {
        this.fragment = timeLineBaseFragment;
        this.loadMoreEnabled = z;
    }

    @Override
    public final void run() {
        TimeLineBaseFragment timeLineBaseFragment = this.fragment;
        CommonSwipeRefreshLayout commonSwipeRefreshLayout = timeLineBaseFragment.refreshLayout;
        if (commonSwipeRefreshLayout != null) {
            commonSwipeRefreshLayout.setRefreshEnable(true);
        }

        // The layout field is read again and null-checked before each call, so a missing layout
        // turns both steps into no-ops.
        CommonSwipeRefreshLayout commonSwipeRefreshLayout2 = timeLineBaseFragment.refreshLayout;
        if (commonSwipeRefreshLayout2 != null) {
            boolean z = this.loadMoreEnabled;
            commonSwipeRefreshLayout2.setLoadMoreEnable(z);
        }
    }
}
