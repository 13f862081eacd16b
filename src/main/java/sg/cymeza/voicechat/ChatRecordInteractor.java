package sg.cymeza.voicechat;

import java.util.Set;

/** Model side of a chat record list: loads a page of chats and pulls the users' infos. */
public interface ChatRecordInteractor {
    Subscription loadUserInfo(Set<Integer> userIds);

    void onRoomInfoUpdated(long timestamp, long msgId, int pageSize, int op, int unused);
}
