package sg.cymeza.voicechat;

/**
 * Shows the common notify panel for its configured stay time: the content scrolls once and the panel
 * slides out when the time is over, whatever the scroll does.
 */
public final class StayTimeTask implements Runnable {
    public final CommonNotifyPanel owner;
    public final long stayTime;

    public StayTimeTask(CommonNotifyPanel owner, long stayTime) {
        this.owner = owner;
        this.stayTime = stayTime;
    }

    @Override
    public final void run() {
        if (owner.panelViews == null) {
            return;
        }
        LogFacade.info("LiveRoomCommonNotifyPanel", "startShow() stayTime: " + stayTime);
        owner.isIdle = true;
        MainHandler2.post(owner.contentScrollTask);
        MainHandler2.postDelayed(owner.dismissTask, stayTime);
    }
}
