/*
 * Holds a target and an action id and, when run, performs one step for that id: resuming from an
 * interrupt toast, reconnecting, showing a toast, or reporting the visible gifts.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.basicFunction.userStatus.LiveUserStatusComponent;
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment;
import sg.dalvadex.live.room.RoomHelper;

/**
 * Runs one deferred action chosen by taskId. target must have the type that case casts to, or run
 * throws ClassCastException. Any id outside 3 to 5 takes the GiftPagerFragment path.
 */
public final class DeferredActionRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;

    public DeferredActionRunnable2(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Object target = this.target;
        switch (taskId) {
            case 3:
                LiveUserStatusComponent liveUserStatusComponent = (LiveUserStatusComponent) target;
                String tag = LiveUserStatusComponent.logTag;
                // The toast is resumed only when the room session is valid, the room is the user's
                // own, and the component's view reports running; otherwise nothing happens.
                if (RoomHelper.getSessionState().isValid() && RoomUtilKt.isMyRoom2() && liveUserStatusComponent.view.isRunning()) {
                    liveUserStatusComponent.tryResumeFromInterruptToast();
                    return;
                }
                return;
            case 4:
                if (ReconnectLinkdItem.reconnectPending) {
                    LogFacade.info("ReconnectLinkdItem", "connectLinkd() called");
                    // The pending flag is cleared before connecting, so a second run does nothing
                    // until the flag is set again.
                    ReconnectLinkdItem.reconnectPending = false;
                    AppUtils3.INSTANCE.connect(new ReconnectCallback());
                    return;
                }
                return;
            case 5:
                // Here target is a one-element boolean array used as a shared flag. The toast
                // appears only while its first element is false.
                if (!((boolean[]) target)[0]) {
                    ToastUtils.showToast(0, AppUtils4.getString2(R.string.ca));
                    return;
                }
                return;
            default:
                GiftPagerFragment giftPagerFragment = (GiftPagerFragment) target;
                giftPagerFragment.reportVisibleGifts(false);
                return;
        }
    }
}
