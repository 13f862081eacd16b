package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sg.ixvalin.sdk.groupchat.datatype.SimpleGroupInfo;

/** The client side of group chat: its group info cache and the group list pushed from the service. */
public final class GroupChatManager {
    public static final int CLASS_MARKER = 0;

    /** Chat ids already looked up and found missing; a second miss asks for another sync. */
    public final HashSet<Long> sessionIds = new HashSet<>();
    public final GroupInfoStore groupInfoCache = new GroupInfoStore();
    public boolean initialized;
    public boolean pendingSync;
    public boolean groupChanged;
    public boolean shouldSyncGroups;

    public static final class Holder {
        public static final GroupChatManager INSTANCE = new GroupChatManager();
    }

    public static GroupChatManager get() {
        return Holder.INSTANCE;
    }

    /** One page of the staff group list from the service; the last page makes the merged list live. */
    public void updateStaffGroupList(boolean isLastPage, List<SimpleGroupInfo> groups, int rescode) {
        ImHandlerUtils.runOrPost(new GroupListUpdateTask(this, isLastPage, new ArrayList<>(groups), rescode));
    }

    /** Members of a group joined, left or changed role: tells the member listeners. */
    public void performOnGetGroupMemberChangedMsg(long sessionId, int opUid, List<Integer> targetUids, int opType) {
        LogFacade.info("imsdk-group", "GroupChatManager#performOnGetGroupMemberChangedMsg: sessionId = " + sessionId + ", opType = " + opType);
        GroupChatListenerManager.SingletonHolder.INSTANCE.onBatchReport(sessionId, opUid, targetUids, opType);
    }

    /** Drops the pages collected so far for a group list that will not be completed. */
    public void deleteTempGroupList() {
        ImHandlerUtils.runOrPost(new ClientRunnable(this));
    }
}
