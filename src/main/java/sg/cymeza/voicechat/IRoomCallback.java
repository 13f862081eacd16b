/*
 * Room listener that receives batches of ImChatItem messages with a flag, and maps of
 * UserInfoStruct keyed by integer.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.aidl.UserInfoStruct;

public interface IRoomCallback extends LifecycleProvider2 {
    void onMessagesReceived(List<ImChatItem> list, boolean z);

    void onUserListUpdated(Map<Integer, UserInfoStruct> map);
}
