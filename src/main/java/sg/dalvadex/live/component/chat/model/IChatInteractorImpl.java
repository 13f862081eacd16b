/*
 * Sends a chat message built from a RoomReportBuilder through the shared chat controller. If the
 * network is unavailable, it shows a toast and sends nothing.
 */
package sg.dalvadex.live.component.chat.model;

import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.AlbumTabPresenter;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ControllerRegistry;
import sg.cymeza.voicechat.IChatInteractor;
import sg.cymeza.voicechat.LiveVideoMsg;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomReportBuilder;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.IChatPresenter;

/**
 * Chat send interactor: builds the message and forwards it to the chat controller.
 */
public class IChatInteractorImpl extends BaseMode<IChatPresenter> implements IChatInteractor {
    public IChatInteractorImpl(Lifecycle lifecycle, IChatPresenter modelHost) {
        super(lifecycle, modelHost);
    }

    @Override
    public final void sendChatMessage(RoomReportBuilder buzStatus) {
        // The message is built before the network check, so build() runs even when the message is
        // then dropped.
        LiveVideoMsg message = buzStatus.build();
        if (!AppUtils3.isNetworkAvailable()) {
            ToastUtils.showToastByResId(R.string.t2, 0);
            return;
        }
        // The builder's muted and showing flags go to the controller along with the message.
        ControllerRegistry.chatController.sendMessage(message, buzStatus.muted, buzStatus.showing);
    }
}
