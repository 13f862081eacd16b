package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class ShowGiftRunnable implements Runnable {

    public final TimelineActivity activity;
    public final GiftInfo gift;

    public ShowGiftRunnable(TimelineActivity timelineActivity, GiftInfo giftInfo) {
        this.activity = timelineActivity;
        this.gift = giftInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimelineActivity current = TimelineActivity.activeInstance;
        // Always shows the gift on the activity captured at construction, whichever instance is
        // currently active.
        this.activity.showGiftAnimation(this.gift);
    }
}
