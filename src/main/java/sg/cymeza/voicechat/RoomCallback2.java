/*
 * Receiver for room updates: room info with its codes, incoming chat messages with a refresh flag,
 * user info keyed by uid, and sets of uids.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.dalvadex.live.aidl.UserInfoStruct;

public interface RoomCallback2 extends AlbumTabPresenter {
    void onRoomInfoUpdated(long first, long second, int code, int type, int flags);

    void onMessagesReceived(List<ImChatItem> messages, boolean refresh);

    void onUserInfoUpdated(Map<Integer, UserInfoStruct> userInfos);

    void onUserIdsUpdated(Set<Integer> uids);
}
