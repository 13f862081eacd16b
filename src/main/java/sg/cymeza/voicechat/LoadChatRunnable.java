/*
 * Hands a loaded list of official chat messages, plus the insert flag, to the model attached to an
 * interactor.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.dalvadex.live.imchat.module.model.IOfficialInteractorImpl;

public final class LoadChatRunnable implements Runnable {
    public final IOfficialInteractorImpl interactor;
    public final List chatList;
    public final boolean refresh;

    public LoadChatRunnable(IOfficialInteractorImpl iOfficialInteractorImpl, List messageList, boolean needInsert) {
        this.interactor = iOfficialInteractorImpl;
        this.chatList = messageList;
        this.refresh = needInsert;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseMode baseMode = this.interactor;
        // When the interactor has no model, the messages are dropped and nothing is logged.
        if (baseMode.model != null) {
            LogFacade.info("IOfficialInteractorImpl", "handleloadchat");
            ((RoomCallback2) baseMode.model).onMessagesReceived(this.chatList, this.refresh);
        }
    }
}
