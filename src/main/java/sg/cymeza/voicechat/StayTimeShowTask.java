/*
 * Runnable that starts the marquee scroll of a notification panel and arranges a follow-up when
 * the scroll time is unknown or long. It asks the panel's scroll text view to scroll over the
 * banner height, logs the source stay time together with the returned duration, and compares that
 * duration with a 57500 ms cap.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.roompanel.view.SimpleScrollTextView;

public final class StayTimeShowTask implements Runnable {
    public final CommonNotifyPanel owner;
    public final long stayTime;

    public StayTimeShowTask(CommonNotifyPanel owner, long stayTime) {
        this.owner = owner;
        this.stayTime = stayTime;
    }

    @Override
    public final void run() {
        RoomSeatItemBinding panelViews = owner.panelViews;
        Integer duration = null;
        // Without panel views or a marquee view no scroll starts and the duration stays null.
        SimpleScrollTextView scrollTextView = panelViews != null ? panelViews.marqueeText : null;
        if (scrollTextView != null) {
            RoomUiCallbacks listener = new RoomUiCallbacks(owner);
            duration = scrollTextView.startScroll(owner.bannerHeight, listener);
        }
        StringBuilder message = new StringBuilder();
        LogUtil.appendAndLog(message.append("startShow() not stayTime, sourceStayTime: ").append(stayTime)
                .append(", durationMs: ").append(duration), ", maxScrollTime(ms): 57500", "LiveRoomCommonNotifyPanel");
        // Unknown or too long scroll duration: fall back to the maximum scroll time
        if (duration == null || duration.intValue() > 57500L) {
            // A missing duration or one over the cap, for example 60000 ms, posts TaskRunnable11
            // with code 2 on the main handler after 57500 ms; a duration of 30000 ms posts nothing
            // here.
            MainHandler2.postDelayed(new TaskRunnable11(owner, 2), 57500L);
        }
    }
}
