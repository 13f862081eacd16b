package sg.cymeza.voicechat;

import java.util.List;

/** Model of the chat message list screen. */
public interface MsgListModel {
    /** Loads the messages of the current chat. */
    List loadMessageList();

    void syncExtraDataTime(long chatId);
}
