package sg.dalvadex.live.component.chat.presenter;

import sg.cymeza.voicechat.IChatInteractor;
import sg.cymeza.voicechat.IChatPresenter;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.RoomReportBuilder;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.component.chat.ChatPanelPortrait;

/**
 * Chat presenter: forwards chat messages to the interactor.
 *
 * <p>Messages of type 8 are dropped unless {@link #armChatIntercept()} was called before;
 * each arming lets exactly one such message through.
 */
public class IChatPresenterImpl extends BasePresenterImpl<LifecycleProvider2, IChatInteractor> implements IChatPresenter {

    /** While true, allow at most 1 chat type==8 pass-through. */
    public boolean interceptPending;

    /** Arm the intercept: type==8 only forwards the next message. */
    @Override public final void armChatIntercept() {
        interceptPending = true;
    }

    @Override
    public final void sendChat(boolean isLandscape, boolean isShowing, RoomReportBuilder buzStatus) {
        BaseMode mode = this.mode;
        // With no mode attached nothing is forwarded, and an armed intercept stays armed for a
        // later call.
        if (mode == null) return;
        // Portrait sends need buzStatus.enabled; landscape sends skip that check.
        if (!isLandscape && !buzStatus.enabled) return;

        int type = buzStatus.mode;
        // type 8 is only forwarded once per arming
        if (type == 8) {
            // Without a prior armChatIntercept(), a type 8 message is only logged and dropped.
            if (!interceptPending) {
                LogHelper3.log("sendChat: intercept buz SomeType, type=", type, "IChatPresenterImpl");
                return;
            }
            // Cleared before forwarding, so one arming lets exactly one type 8 message through,
            // even if sendChatMessage throws.
            interceptPending = false;
        }

        ((IChatInteractor) mode).sendChatMessage(buzStatus);
    }

    /** The chat panel, this presenter's view. */
    @Override public final ChatPanelPortrait getComponent() {
        return (ChatPanelPortrait) view;
    }

    public IChatPresenterImpl(LifecycleProvider2 provider) {
        super(provider);
    }
}
