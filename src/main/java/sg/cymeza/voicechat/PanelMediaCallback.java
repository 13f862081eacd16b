package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * The owner's type depends on the method called: complete() needs a CommonNotifyPanel and onServiceBound() a
 * BooleanListener. Any other type throws ClassCastException.
 */
public class PanelMediaCallback implements Completable, YYMedia.ServiceBoundListener {
    public final Object owner;

    public PanelMediaCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void complete() {
        CommonNotifyPanel panel = (CommonNotifyPanel) this.owner;
        LogFacade.info("LiveRoomCommonNotifyPanel", "contentScrollListener");
        // Any pending timeout is removed first, then rescheduled 2.5 s out unless the panel is
        // idle.
        MainHandler2.remove(panel.timeoutTask);
        if (!panel.isIdle) {
            MainHandler2.postDelayed(panel.timeoutTask, 2500L);
        }
    }

    @Override
    public final void onServiceBound() {
        BooleanListener listener = (BooleanListener) this.owner;
        YYLog.info(AudioEngineImpl.TAG, "bindMedia onMediaServiceBound");
        listener.onToggled(true);
    }
}
