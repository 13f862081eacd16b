package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.ixvalin.sdk.message.datatype.ImChatItem;

/** View of the chat history list: told when chat messages arrive and when users' profiles update. */
public interface ChatHistoryView {
    void onUserListUpdated(Map<Integer, UserInfoStruct> users);

    void onMessagesReceived(List<ImChatItem> messages, boolean fromOnConnected);

    void setupViews();
}
