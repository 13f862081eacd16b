/*
 * Passes a built room report to the chat panel's presenter, together with the panel's
 * room-initialized and own-room flags.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.BaseChatPanel;

public final class ChatPanelForwarder {
    public final BaseChatPanel panel;
    public String pendingText;

    public ChatPanelForwarder(BaseChatPanel baseChatPanel) {
        this.panel = baseChatPanel;
    }

    public final void forwardMessage(RoomReportBuilder roomReportBuilder) {
        IChatPresenter presenter = (IChatPresenter) this.panel.presenter;
        // Does nothing while the panel has no presenter.
        if (presenter != null) {
            presenter.sendChat(this.panel.roomInitialized, this.panel.isMyRoom, roomReportBuilder);
        }
    }
}
