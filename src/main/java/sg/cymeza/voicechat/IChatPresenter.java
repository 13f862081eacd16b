package sg.cymeza.voicechat;

/** Presenter of the live room chat input: sends a chat message and arms the send intercept. */
public interface IChatPresenter extends ChatPresenter {
    void armChatIntercept();

    void sendChat(boolean isLandscape, boolean isShowing, RoomReportBuilder buzStatus);
}
