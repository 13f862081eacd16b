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
        // Shows the gift on the instance that is currently active, if there is one.
        if (current != null) {
            current.showGiftAnimation(this.gift);
        }
    }
}
