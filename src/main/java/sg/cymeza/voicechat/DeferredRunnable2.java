/*
 * Runnable whose taskType selects one of three deferred UI jobs on the payload. Type 0 initializes
 * a StatsInitializer, type 1 scrolls a notify panel's marquee text, and any other value refreshes
 * the common component of a LiveVideoAudienceActivity.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.component.roompanel.view.SimpleScrollTextView;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

public final class DeferredRunnable2 implements Runnable {

    public final int taskType;

    public final Object payload;

    public DeferredRunnable2(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object payload = this.payload;
        // The payload must be the type its task expects, or the cast throws ClassCastException.
        switch (taskType) {
            case 0:
                ((StatsInitializer) payload).init();
                return;
            case 1:
                CommonNotifyPanel panel = (CommonNotifyPanel) payload;
                LogFacade.info("LiveRoomCommonNotifyPanel", "contentScrollTask");
                RoomSeatItemBinding panelViews = panel.panelViews;
                    // The marquee view is first scrolled horizontally to the offset held in
                    // bannerStyle. Then startScroll gets bannerHeight and the panel's auto-hide
                    // task. Each step is skipped when the binding or the view is null.
                    if (panelViews != null) {
                        View marqueeText = panelViews.marqueeText;
                        if (marqueeText != null) {
                            marqueeText.scrollTo(panel.bannerStyle, 0);
                        }
                    }
                RoomSeatItemBinding bindingA = panel.panelViews;
                if (bindingA != null) {
                    SimpleScrollTextView scrollView = bindingA.marqueeText;
                    if (scrollView != null) {
                        LiveRoomNotifyCallback autoHideTask = panel.autoHideTask;
                        scrollView.startScroll(panel.bannerHeight, autoHideTask);
                    }
                }
                return;
            default:
                WeakReference<LiveVideoAudienceActivity> reference = LiveVideoAudienceActivity.currentActivity;
                LiveVideoAudienceActivity activity = (LiveVideoAudienceActivity) payload;
                sg.dalvadex.live.component.common.AudienceLiveCommonComponent commonComponent = activity.getCommonComponent();
                commonComponent.refresh();
        }
    }
}
