package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;

/** The room chat panel's presenter as the panel and its long-press menu reach it: the send intercept and the panel it serves. */
public interface ChatPresenter extends AlbumTabPresenter {
    void armChatIntercept();

    /** The chat panel this presenter serves. */
    ChatPanelPortrait getComponent();
}
