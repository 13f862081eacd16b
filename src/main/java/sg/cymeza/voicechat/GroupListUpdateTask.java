/*
 * Adds one page of group info to a pending, ordered cache on the IM thread and, on the last page,
 * makes that cache the live one. Pages build up in pendingCache until isLastPage is true. Then
 * pendingCache replaces groupInfoCache and is cleared, so the next load starts fresh, and
 * listeners are told the load is done.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sg.ixvalin.sdk.groupchat.datatype.SimpleGroupInfo;

public final class GroupListUpdateTask implements Runnable {
    public final GroupChatManager manager;
    public final boolean isLastPage;
    public final List groups;
    public final int errorCode;

    public GroupListUpdateTask(GroupChatManager groupChatManager, boolean isLastPage, ArrayList groups, int errorCode) {
        this.manager = groupChatManager;
        this.isLastPage = isLastPage;
        this.groups = groups;
        this.errorCode = errorCode;
    }

    public final void run() {
        boolean z = this.isLastPage;
        LogFacade.info("imsdk-group", "GroupChatManager#addTempGroupList: isLastPage = " + z);
        GroupChatManager groupChatManager = this.manager;
        GroupInfoStore groupChatCache = groupChatManager.groupInfoCache;
        groupChatCache.getClass();
        ImHandlerUtils.checkImThread();
        // The first page of a load creates the pending cache, and each page then refreshes its
        // updateTime.
        if (groupChatCache.pendingCache == null) {
            groupChatCache.pendingCache = new TimedCache(GroupInfoStore.GROUP_CACHE_EXPIRE_MS);
        }
        TimedCache timedCache = groupChatCache.pendingCache;
        timedCache.getClass();
        ImHandlerUtils.checkImThread();
        timedCache.updateTime = SystemClock.elapsedRealtime();
        List<SimpleGroupInfo> list = this.groups;
        if (!FirebaseReporter.isEmptyCollection(list)) {
            groupLoop:
            for (SimpleGroupInfo simpleGroupInfo : list) {
                LinkedList<SimpleGroupInfo> linkedList = timedCache.groups;
                int size;
                // Walk back from the tail to find the insertion point after entries ranked at or above this one
                for (size = linkedList.size() - 1; size >= 0; size--) {
                    SimpleGroupInfo simpleGroupInfo2 = linkedList.get(size);
                    if (simpleGroupInfo2.showTopLevel() == simpleGroupInfo.showTopLevel()) {
                        if (simpleGroupInfo2.getOrderValue() >= simpleGroupInfo.getOrderValue()) {
                            // A group with the same gId found at the stopping point is replaced in
                            // place rather than added a second time.
                            if (simpleGroupInfo2.gId == simpleGroupInfo.gId) {
                                linkedList.set(size, simpleGroupInfo);
                                continue groupLoop;
                            }
                            break;
                        }
                    } else if (simpleGroupInfo2.showTopLevel() > simpleGroupInfo.showTopLevel()) {
                        break;
                    }
                }
                // size++ turns the stopping index into the slot just after it, or into 0 when the
                // walk found nothing. Example with (top, order) pairs [(1,5),(0,9),(0,3)]: adding
                // (0,4) passes (0,3), stops at index 1 and is inserted at index 2.
                size++;
                linkedList.add(size, simpleGroupInfo);
            }
        }
        if (z) {
            groupChatCache.groupInfoCache = groupChatCache.pendingCache;
            groupChatCache.pendingCache = null;
        }
        if (z) {
            if (this.errorCode != 200) {
                // On a last page whose errorCode is not 200, the updateTime of the newly live
                // cache is reset to 0.
                groupChatManager.groupInfoCache.groupInfoCache.updateTime = 0L;
            }
            GroupChatListenerManager.SingletonHolder.INSTANCE.onDone();
        }
    }
}
