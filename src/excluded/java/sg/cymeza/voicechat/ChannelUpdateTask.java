/*
 * Runnable that must run on the IM thread. It drops one channel's cached validity and flags and
 * zeroes the shared sync sequence. If that channel is the chat open right now and a sync is
 * pending or the group changed, it requests a fresh sync of group info and members. When group
 * syncing is enabled it also re-syncs the group list. It always ends by telling group listeners
 * that members changed, passing the page index and size it was built with.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashSet;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public final class ChannelUpdateTask implements Runnable {
    public final GroupChatManager owner;
    public final long channelId;
    public final int pageIndex;
    public final int pageSize;

    public ChannelUpdateTask(GroupChatManager owner, long channelId, int pageIndex, int pageSize) {
        this.owner = owner;
        this.channelId = channelId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void run() {
        GroupChatManager manager = this.owner;
        long channelId = this.channelId;
        GroupInfoStore store = manager.groupInfoCache;
        // The thread check comes before any of the cache edits below.
        ThreadUtils2.checkImThread();
        store.validGroupIds.remove(Long.valueOf(channelId));
        manager.groupInfoCache.removeFlags(channelId);
        // The sequence is zeroed on the cache's shared sync state, not per channel, and the member
        // sync below also starts from 0L.
        manager.groupInfoCache.syncState.lastSeq = 0L;

        ImChatItem current = ChatManager.getInstance().constantChatState.getCurrent();
        // A null current chat, or an open chat with another id, skips the re-sync. Only the chat
        // on screen is re-requested.
        if ((manager.pendingSync || manager.groupChanged) && current != null && current.chatId == channelId) {
            GroupChatIpcHelper.syncGroupInfo(StateUtils.flagOf(current.chatType), channelId);
            GroupChatManager.getGroupMemberTableLastSeq(manager, channelId);
            GroupChatIpcHelper.syncGroupMember(StateUtils.flagOf(current.chatType), channelId, 0L);
        }
        if (manager.shouldSyncGroups) {
            // A LinkedHashSet keeps insertion order, so the flags go out as 1 then 0, with no
            // duplicates.
            Set<Integer> chatFlags = new LinkedHashSet<>();
            chatFlags.add(1);
            chatFlags.add(0);
            GroupChatIpcHelper.syncGroupList(chatFlags);
        }
        GroupChatListenerManager.SingletonHolder.INSTANCE.notifyGroupMemberChanged(pageIndex, pageSize, channelId);
    }
}
