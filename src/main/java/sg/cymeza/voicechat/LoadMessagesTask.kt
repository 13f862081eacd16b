/*
 * Loads one page of a chat's older history into the in-memory chat cache and notifies listeners.
 * The page is anchored on the chat item's extraMessage. Rows older than it are read from the
 * message content provider, stale statuses are written back, and the rows are added to ChatCache.
 * The item's first, source and last messages are then recomputed from the cache. Then either its
 * stored last-message fields are reconciled and the full cached list is reported, or only the
 * newly added messages are reported.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.database.Cursor
import android.os.SystemClock
import java.util.LinkedList
import sg.ixvalin.sdk.message.database.content.MessageProvider
import sg.ixvalin.sdk.message.datatype.ChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * limit is the page size and must be above 0 for any rows to load; updateLastMsg chooses which
 * listener callback receives the result.
 */
class LoadMessagesTask constructor(
    val chatManager: ChatManager, val chatId: Long,
    val limit: Byte, val updateLastMsg: Boolean
) :
    Runnable {
    override fun run() {
        // Without a current user the task ends before any query, flag change or listener call.
        if (!chatManager.hasCurrentUser()) {
            YYLog.info("imsdk-message", "ChatManager#loadMessages user is 0")
            return
        }
        val dbCost = DbCostStat.create("loadMessages")
        // page is set before posting, so repeated runs post the BehaviorEvent once until page
        // holds another value.
        if (BehaviorTracker.page != "Behavior_page") {
            BehaviorTracker.page = "Behavior_page"
            ThreadHandlers2.getOtherHandler().post(BehaviorEvent("loadMessages", 0))
        }
        val constantChatState = chatManager.constantChatState
        if (constantChatState.getDataType().chatId == chatId) {
            constantChatState.enabled = true
        }

        val chatCache = chatManager.chatCache
        val chatItem = chatCache.getChatItem(chatId)
        // The anchor is the chat item's extraMessage, which is set below to the first message the
        // cache holds for the chat; without an item or message both start values are 0.
        val message = if (chatItem != null) ImMessage.DEFAULT_CREATOR.create((chatItem).extraMessage) else null
        val startTime: Long
        val startId: Long
        if (message != null) {
            startTime = message.time
            startId = message.id
        } else {
            startTime = 0
            startId = 0
        }
        YYLog.debug(
            "imsdk-message",
            "ChatManager#loadMessages chatId=" + chatId + ", limit=" + limit + ", time=" + startTime
        )

        // queryHistoryMessages
        // save chat from DB to list
        val startTs = SystemClock.elapsedRealtime()
        run {
            val context = MessageSdk.getContext()
            val uid = MessageSdk.getUid()
            val messages: MutableList<ImMessage> = ArrayList()
            // Each failed guard logs and leaves messages empty, and the run still continues, so
            // cache recomputation, listener calls and reporting happen with no rows.
            if (context == null) {
                YYLog.error("imsdk-db", "DatabaseUtils#queryHistoryMessages error, context is null.")
            } else if (uid == 0) {
                YYLog.error("imsdk-db", "DatabaseUtils#queryHistoryMessages error, uid is 0.")
            } else if (chatId == 0L) {
                YYLog.error("imsdk-db", "DatabaseUtils#queryHistoryMessages error, chatId is 0.")
            } else if (limit <= 0) {
                YYLog.error(
                    "imsdk-db",
                    "DatabaseUtils#queryHistoryMessages error, count is $limit"
                )
            } else {
                val contentUri = MessageProvider.getContentUri(uid)
                if (contentUri != null) {
                    var currentCursor: Cursor? = null
                    try {
                        var selection: String
                        // Passed as the sort order: newest first by time, ties broken by _id, with
                        // the page size appended; a limit of 20 gives time DESC,_id DESC LIMIT 20.
                        val limitInfo = "time DESC,_id DESC LIMIT $limit"
                        selection =
                            ("chat_id = " + chatId) + " AND msg_type <> 112"

                        // Both anchor values must be positive; otherwise no time bound is added
                        // and the newest rows are returned.
                        if (startTime > 0L && startId > 0L) {
                            // rows before the start message, ordered by time then by _id
                            val sqlSelection = ("(time = " + startTime + " AND _id < " + startId +
                                    ") ELSE time < " + startTime + " END")

                            // With startTime 1000 and startId 50 the selection reads CASE WHEN
                            // time = 1000 THEN (time = 1000 AND _id < 50) ELSE time < 1000 END AND
                            // chat_id = ... Rows sharing the anchor's time qualify only with a
                            // smaller _id, and all earlier rows qualify.
                            val timeSelection =
                                "CASE WHEN time = " + startTime + " THEN " + sqlSelection + " AND " + selection

                            selection = timeSelection
                        }
                        currentCursor =
                            context.contentResolver.query(contentUri, null, selection, null, limitInfo)
                        if (currentCursor != null) {
                            // The cursor is newest first, so reading from the last row backwards
                            // fills messages oldest first; rows for which buildMessageFromCursor
                            // returns null are skipped.
                            if (currentCursor.moveToLast()) {
                                while (true) {
                                    val message1 =
                                        DatabaseUtils.buildMessageFromCursor(currentCursor)
                                    if (message1 != null) {
                                        messages.add(message1)
                                    }
                                    if (!currentCursor.moveToPrevious()) {
                                        break
                                    }
                                }
                            }
                            currentCursor.close()
                        }
                    } catch (ignored: Exception) {
                    } finally {
                        // An exception while reading keeps the rows read so far and skips the
                        // close above; this close covers that case.
                        if (currentCursor != null && !currentCursor.isClosed) {
                            currentCursor.close()
                        }
                    }
                } else {
                    YYLog.error("imsdk-db", "DatabaseUtils#queryHistoryMessages error, uri is null.")
                }
            }
            val updateList: MutableSet<ImMessage> = HashSet()
            var readStatus: MutableList<ImMessage> = ArrayList()
            if (!isEmptyCollection(messages)) {
                // Messages with status 12 are set to 11 in memory and queued in updateList for the
                // database write.
                for (history in messages) if (history.status.toInt() == 12) {
                    history.status = 11
                    updateList.add(history)
                }
                // Read-status changes returned for the page join the same batch, so one
                // updateMessages call writes both kinds.
                readStatus = DatabaseUtils.queryMsgReadStatus(
                    DatabaseFactory2.getDatabase(this.chatManager.getCurrentUid()),
                    this.chatManager.getCurrentUid(), messages
                )
            }
            if (!isEmptyCollection(readStatus)) {
                updateList.addAll(readStatus)
            }
            if (!isEmptyCollection(updateList)) {
                DatabaseUtils.updateMessages(
                    DatabaseFactory2.getDatabase(this.chatManager.getCurrentUid()),
                    this.chatManager.getCurrentUid(), updateList
                )
            }
            val messages1 = messages
            YYLog.debug(
                "imsdk-message",
                "ChatManager#loadMessages use time=" + (SystemClock.elapsedRealtime() - startTs)
            )
            // Cleared after the query and status writes, so the flag covers only the database
            // work.
            if (constantChatState.getDataType().chatId == chatId) {
                constantChatState.enabled = false
            }
            ImHandlerUtils.checkImThread()
            val list: MutableList<ImMessage> = ArrayList()
            // Messages enter the cache newest first; only those the cache reports as added reach
            // list, which therefore starts newest first.
            var i = messages1.size - 1
            while (i >= 0) {
                val imMessage = messages1[i]
                val testResult = chatCache.addMessage(imMessage)
                if (testResult.added) {
                    list.add(imMessage)
                }
                --i
            }
            val chatItem: ChatItem? =
                chatCache.chatState.getItem(chatId)
            // The item's messages are recomputed from the cache. extraMessage becomes the first
            // held message, sourceMessage the last, and lastMessage the newest one with
            // isUseToShow, kept unchanged when none has it. With no cached messages all three are
            // cleared.
            if (chatItem != null) {
                val chatMessages = chatCache.messagesByChat.get(chatId)
                if (chatMessages == null || chatMessages.size == 0) {
                    chatItem.extraMessage = null
                    chatItem.sourceMessage = null
                    chatItem.lastMessage = null
                } else {
                    val last = chatMessages.last
                    chatItem.extraMessage = chatMessages.first
                    chatItem.sourceMessage = last
                    var lastMessage = last
                    if (last == null || !lastMessage.isUseToShow) {
                        lastMessage = chatMessages.lastOrNull { it.isUseToShow }
                    }
                    if (lastMessage != null) {
                        chatItem.lastMessage = lastMessage
                    }
                    val size = chatMessages.size
                }
            }
            val size = list.size
            if (size > 0) {
                // Reverses list in place so listeners get oldest first. With size 5, i runs 0..2,
                // swapping 0 with 4, 1 with 3, and 2 with itself; with size 4, i runs 0..1.
                for (i in 0..(size - 1) / 2) {
                    val temp = list[size - 1 - i]
                    list[size - 1 - i] = list[i]
                    list[i] = temp
                }
            }
            // With updateLastMsg, the item's stored fields are checked against the whole cached
            // list, which is then reported; otherwise only the page's newly added messages are
            // reported.
            if (updateLastMsg) {
                val item: ChatItem? =
                    chatCache.chatState.getItem(chatId)
                val messageList =
                    chatCache.getChatMessages(chatId, ImMessage.DEFAULT_CREATOR)
                var lastMsg: ImMessage? = if (messageList == null || messageList.size == 0) {
                    null
                } else {
                    messageList[messageList.size - 1]
                }
                var lastViewMsg: ImMessage? = null
                if (messageList != null && messageList.size > 0) {
                    // Stops at the newest shown message. When none is shown lastViewMsg stays null
                    // and the database lookup below finds it.
                    for (i in messageList.size - 1 downTo 0) {
                        val msg = messageList[i]
                        if (msg.isUseToShow) {
                            lastViewMsg = msg
                            break
                        }
                    }
                }
                // The database lookup runs only when no cached message is shown; if it also
                // returns null, 0 is stored below.
                if (lastViewMsg == null) {
                    lastViewMsg = DatabaseUtils.queryLastViewMessage(
                        MessageSdk.getContext(),
                        chatId, MessageSdk.getUid()
                    )
                }
                run {
                    if (item != null) {
                        val values = ContentValues()
                        // Each field that differs from the derived value is put in values under
                        // its column and updated on the item. Id and time changes are also
                        // recorded in updateRecord with old and new values. A missing message
                        // counts as 0, so an empty cache with stored id 77 writes 0.
                        val updateRecord = ChatOrderFieldAdjustItem(
                            chatCache.uid, item.chatType, item.chatId
                        )
                        var assigned = false
                        var messageId: Long = 0
                        if (lastMsg != null) messageId = (lastMsg).id
                        if (item.getStoredMsgId() != messageId) {
                            values.put("extra_data6", messageId)
                            updateRecord.addField(
                                item.getStoredMsgId(),
                                "lastmsgid",
                                messageId
                            )
                            item.setStoredMsgId(messageId)
                            assigned = true
                        }
                        var msgTime: Long = 0
                        if (lastMsg != null) msgTime = (lastMsg).time
                        if (item.getStoredMsgTime() != msgTime) {
                            values.put("extra_data7", msgTime)
                            updateRecord.addField(
                                item.getStoredMsgTime(),
                                "lastmsgtime",
                                msgTime
                            )
                            item.setStoredMsgTime(msgTime)
                            assigned = true
                        }
                        var viewMessageId: Long = 0
                        if (lastViewMsg != null) viewMessageId = lastViewMsg.id
                        if (item.getLastViewMsgId() != viewMessageId) {
                            values.put("extra_data13", viewMessageId)
                            item.setLastViewMsgId(viewMessageId)

                            assigned = true
                        }
                        var viewMessageTime: Long = 0
                        if (lastViewMsg != null) viewMessageTime = lastViewMsg.time
                        if (item.getLastViewMsgTime() != viewMessageTime) {
                            values.put("extra_data14", viewMessageTime)
                            item.setLastViewMsgTime(viewMessageTime)
                            assigned = true
                        }
                        // return@run leaves only this inner block, so with nothing changed there
                        // is no log, reorder or write, but the listener call after it still runs.
                        if (!assigned) return@run
                        YYLog.error(
                            "imsdk-message",
                            "ChatCache#checkChatItemLastMsgField: check fail. chatId = " + item.chatId
                        )
                        val valuesMap: SortedLongObjectMap<ContentValues> =
                            SortedLongObjectMap<ContentValues>()
                        val recordMap: SortedLongObjectMap<ChatOrderFieldAdjustItem> =
                            SortedLongObjectMap<ChatOrderFieldAdjustItem>()
                        valuesMap.put(item.chatId, values)
                        recordMap.put(item.chatId, updateRecord)
                        // The changed chat is reordered, queued through collectChatUpdates and
                        // written with adjustChatOrderFields; the write is skipped with a log when
                        // uid is 0 or no database is returned.
                        chatCache.chatState.updateOrder(-1, item.chatId)
                        chatCache.collectChatUpdates(
                            item.getChatKind(),
                            valuesMap, recordMap
                        )
                        val uid = chatCache.uid
                        if (uid == 0) {
                            YYLog.error("imsdk-db", "DatabaseUtils#adjustChatOrderFields: uid is 0.")
                        } else {
                            val database = DatabaseFactory2.getDatabase(uid)
                            if (database != null) {
                                DatabaseUtils.adjustChatOrderFields(database, valuesMap)
                            } else {
                                YYLog.error("imsdk-db", "DatabaseUtils#adjustChatOrderFields: db is null.")
                            }
                        }
                        Tracer.reportChatOrderFields(recordMap, System.currentTimeMillis())
                    }
                }
                // Reports the full cached list for the chat, not only this page.
                ListenerManager.INSTANCE.onMessagesByChatFetched(mapOf(chatId to messageList))
            } else {
                // Reports only the messages newly added to the cache, oldest first.
                ListenerManager.INSTANCE.onMessagesLoaded(chatId, list)
            }
            // useChat runs on every load; a chat that is not the current one also resets the IM
            // context and schedules a cache trim for it.
            val filter = chatCache.chatFilter
            filter.useChat(chatId)
            if (!filter.isCurrentChat(chatId)) {
                ImContextHelper.reset()
                chatCache.scheduleTrim(20, true, chatId, false)
            }
            // Reports the number of rows read, not the number added to the cache, with dbCost's
            // duration.
            dbCost.endTime = SystemClock.elapsedRealtime()
            Tracer.reportMessageCount(chatManager.getCurrentUid(),
                0, 0, messages1.size.toLong(), dbCost.getDuration(), "2",
                HashMap<String, Any>(), null
            )
            return
        }
    }
}
