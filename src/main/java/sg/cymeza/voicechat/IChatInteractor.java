package sg.cymeza.voicechat;

/** Model side of the live room chat: sends the chat message. */
public interface IChatInteractor {
    void sendChatMessage(RoomReportBuilder buzStatus);
}
