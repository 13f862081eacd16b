package sg.cymeza.voicechat;

import java.util.Set;

/** The official chat list's model: pages come from performLoadData, user infos from pullUserInfos. */
public interface IOfficialInteractor extends ChatRecordInteractor {
    Subscription pullUserInfos(Set<Integer> userIds);

    void performLoadData(long timestamp, long msgId, int pageSize, int op, int unused);

    @Override
    default Subscription loadUserInfo(Set<Integer> userIds) {
        return pullUserInfos(userIds);
    }

    @Override
    default void onRoomInfoUpdated(long timestamp, long msgId, int pageSize, int op, int unused) {
        performLoadData(timestamp, msgId, pageSize, op, unused);
    }
}
