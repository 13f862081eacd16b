/*
 * Deletes chats for the current user in three stages: queue a revoke of the chats' messages,
 * remove the rows in one database transaction, then update the in-memory ChatCache and notify
 * listeners. mIsDeleteAll picks between two paths. One path deletes only the listed chat ids. The
 * other drops and recreates the chats and messages tables and swaps every cache map for a fresh
 * empty one. Both paths end by posting a "deleteChats" behavior event, but only when the tracker's
 * current action differs from the marker value.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.ixvalin.sdk.message.datatype.ImChatItem

/** 删除聊天的逻辑  */
class ChatDeleteTask(
    val mChatManager: ChatManager,
    chatIds: ArrayList<Long>?
) : Runnable {

    val mIsDeleteAll: Boolean = false
    val mChatIds: List<Long>? = chatIds

    override fun run() {
        // Without a current user the task ends here, and nothing is revoked, deleted, cached or
        // reported.
        if (!mChatManager.hasCurrentUser()) {
            AppLog.info(TAG, "ChatManager#deleteChats user is 0")
            return
        }
        val cache: ChatCache = mChatManager.chatCache
        if (mIsDeleteAll) {
            // The revoke is queued before the tables are dropped, so it is handed over while the
            // messages still exist.
            ImHandlerUtils.runOrPost(RevokeAllChatMsgsTask(mChatManager))

            val context = MessageSdk.getContext()
            val uid = mChatManager.getCurrentUid()
            var result = false
            if (context == null) {
                AppLog.error("imsdk-db", "DatabaseUtils#deleteAllChats error, context is null.")
            } else if (uid == 0) {
                AppLog.error("imsdk-db", "DatabaseUtils#deleteAllChats error, uid is 0.")
            } else {
                val db = DatabaseFactory2.getDatabase(uid)
                if (db != null) {
                    val stat = DbCostStat.create("deleteAllChats")
                    db.beginTransaction()
                    // 直接重建聊天和消息表
                    if (db.execSQL("DROP TABLE IF EXISTS messages") &&
                        db.execSQL("DROP TABLE IF EXISTS chats") &&
                        MessageTable.createTable(db) &&
                        ChatTable.createTable(db) &&
                        ChatTable.insertDefaultChats(db)
                    ) {
                        result = true
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                    stat.endTime = SystemClock.elapsedRealtime()
                    Tracer.InstanceHolder.INSTANCE.flushDbCost(stat)
                    AppLog.info("imsdk-db", "DatabaseUtils#deleteAllChats, result=$result")

                }
            }
            ImHandlerUtils.checkImThread()

            // The cache fields get new empty instances instead of being cleared in place, so other
            // code holding the old maps keeps its stale contents.
            cache.chatState = ChatEntranceIndex()
            cache.messagesByChat = SortedLongObjectMap()
            cache.specialMessagesByChat = SortedLongObjectMap()

            // The empty id list together with true tells listeners that the whole chat list
            // changed, not specific chats.
            ListenerManager.INSTANCE.onMessagesLoadedFromCache(ArrayList<Long>(), true)

        } else {
            val chatIds = mChatIds
            // A null or empty list ends the task after logging, before any revoke is queued.
            if (chatIds.isNullOrEmpty()) {
                AppLog.error(TAG, "ChatManager#deleteChats chatIds is empty.")
                return
            }
            // 删除聊天前先撤回聊天消息
            ImHandlerUtils.runOrPost(RevokeChatMsgsTask(mChatManager, chatIds))

            val context = MessageSdk.getContext()
            val uid = mChatManager.getCurrentUid()
            if (context == null) {
                AppLog.error("imsdk-db", "DatabaseUtils#deleteChats error, context is null.")
            } else if (uid == 0) {
                AppLog.error("imsdk-db", "DatabaseUtils#deleteChats error, uid is 0.")
            } else if (chatIds.isEmpty()) {
                AppLog.error("imsdk-db", "DatabaseUtils#deleteChats error, chatIds is empty.")
            } else {
                val db = DatabaseFactory2.getDatabase(uid)
                if (db != null) {
                    val stat = DbCostStat.create("deleteChats")
                    db.beginTransaction()
                    var rows = 0
                    for (chatId in chatIds) {
                        // Subtracts this chat's unread count from the row whose chatId equals this
                        // chat's extra_data5. It must run before the delete below because the
                        // subquery reads the row being removed. Example: chat 5 has unread 3 and
                        // extra_data5 100, and chat 100 has unread 10, so chat 100 drops to 7.
                        db.execSQLWithArgs(
                            "UPDATE chats SET unread = (unread - (SELECT unread FROM chats WHERE chatId = ?)) WHERE chatId = (SELECT extra_data5 FROM chats WHERE chatId = ?)",
                            arrayOf<Any?>(chatId, chatId)
                        )
                        // rows counts only deleted chats rows, so message deletions are not
                        // included in the figure passed to stat.finish.
                        rows += db.delete2("chats", "chatId=$chatId", null)
                        db.delete2("messages", "chat_id=$chatId", null)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                    stat.finish(rows.toString())
                    Tracer.InstanceHolder.INSTANCE.flushDbCost(stat)
                    AppLog.debug("imsdk-db", "DatabaseUtils#deleteChats, rows=$rows")
                } else {
                    AppLog.error("imsdk-db", "DatabaseUtils#deleteChats error, db is null.")
                }
            }

            // Every cache change below must happen on the IM thread.
            ImHandlerUtils.checkImThread()

            if (chatIds.isEmpty()) {
                AppLog.error(TAG, "ChatCache#deleteChats chatIds is null or empty.")
            } else {
                val idWaitDeleteList: MutableList<Long> = ArrayList()
                val chatMapChanges: SortedLongObjectMap<ImChatItem> = SortedLongObjectMap()
                for (chatId in chatIds) {
                    cache.specialMessagesByChat.delete(chatId)
                    cache.messagesByChat.delete(chatId)
                    val currentChatItem: ImChatItem? = cache.chatState.getItemById(chatId)
                    var isChatItemKindNeedResetChatList = false
                    if (currentChatItem != null) {
                        val latestChatItem: ImChatItem? =
                            cache.chatState.getLatestItem(currentChatItem.getShowLevel())
                        // The level's first chat is refreshed when the level has no latest item or
                        // when the deleted chat is that latest item. The level is then marked so
                        // its new head gets persisted.
                        if (latestChatItem == null || latestChatItem.chatId == chatId) {
                            cache.refreshFirstChatOfLevel(currentChatItem.getShowLevel(), latestChatItem)
                            isChatItemKindNeedResetChatList = true
                        }
                    }
                    // Only chats that were actually present in chatState add order changes or get
                    // reported to listeners.
                    if (cache.chatState.removeItem(chatId)) {
                        if (isChatItemKindNeedResetChatList) {
                            // The key is the show level and the value is the level's latest item
                            // after removal, which can be null once the level is empty.
                            chatMapChanges.put(
                                currentChatItem!!.getShowLevel().toLong(),
                                cache.chatState.getLatestItem(currentChatItem.getShowLevel())
                            )
                        }
                        idWaitDeleteList.add(chatId)
                    }
                }
                if (chatMapChanges.size() != 0) {
                    // New order fields are written once after the loop, not once per deleted chat.
                    DatabaseUtils.updateChatOrderFields(cache.uid, chatMapChanges)
                }
                if (!idWaitDeleteList.isEmpty()) {
                    // Listeners receive only the ids that were really removed, with false meaning
                    // this is not a full reset.
                    ListenerManager.INSTANCE.onMessagesLoadedFromCache(idWaitDeleteList, false)
                }
            }
        }

        // The event is posted once and then the marker is set, so repeated deletions post nothing
        // more until something resets currentAction.
        if (BehaviorTracker.currentAction != "Behavior_action") {
            BehaviorTracker.currentAction = "Behavior_action"
            ThreadHandlers2.getOtherHandler().post(BehaviorEvent("deleteChats"))
        }
    }

    companion object {
        private const val TAG = "imsdk-message"
    }
}
