/*
 * Deletes messages through the message content provider, then brings the in-memory chat cache, the
 * chat rows and the listeners in line with the deletion. With no current user it returns at once.
 * Otherwise a pre-task is run or posted, and the messages are deleted in batches. For each batch,
 * unread state is cleared, the cached per-chat lists are trimmed, and each touched chat item's
 * first, last and last viewable message is updated and persisted before listeners hear of the
 * deletion. A second branch, chosen by deleteAllMessages, removes every message for the user and
 * resets the cached maps and chat columns. Runs that get past the input checks end by posting an
 * action report when DatabaseOperator.errorText is not yet the marker string.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.ixvalin.sdk.message.database.content.MessageProvider
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage
import java.util.LinkedList

/**
 * Deletes the given messages (or all messages) from the database and updates the chat cache.
 */
class DeleteMessagesTask(
  private val dataSource: ChatManager,
  private val messages: List<ImMessage?>?
) : Runnable {

  private val deleteAllMessages = false

  override fun run() {
    val dataSource = dataSource
    // With no current user nothing is deleted, and the action report at the end is skipped too.
    if (!dataSource.hasCurrentUser()) {
      ImLog.info("imsdk-message", "ChatManager#deleteMessages user is 0")
      return
    }
    val cache = dataSource.chatCache
    if (deleteAllMessages) {
      val preTask = DeleteAllMessagesPreTask(dataSource)
      ImHandlerUtils.runOrPost(preTask)
      val context = MessageSdk.getContext()
      val uid = dataSource.getCurrentUid()
      if (context == null) {
        ImLog.error("imsdk-db", "DatabaseUtils#deleteAllMessages error, context is null.")
      } else if (uid == 0) {
        ImLog.error("imsdk-db", "DatabaseUtils#deleteAllMessages error, uid is 0.")
      } else {
        val uri = MessageProvider.getDeleteAllContentUri(uid)
        if (uri == null) {
          ImLog.error("imsdk-db", "DatabaseUtils#deleteAllMessages error, uri is null.")
        } else {
          // The delete-all URI takes no selection, and rows > 0 is the only signal used to decide
          // whether the cache is reset.
          val rows = context.contentResolver.delete(uri, null, null)
          ImLog.debug("imsdk-db", "DatabaseUtils#deleteAllMessages, result=" + (rows > 0))
          // Unread counts are cleared even when no row was deleted.
          DatabaseUtils.clearAllUnread(context, uid)
          if (rows > 0) {
            ImHandlerUtils.checkImThread()
            // Both cache maps are replaced with fresh empty maps rather than cleared in place.
            cache.messagesByChat = SortedLongObjectMap<LinkedList<ImMessage>>()
            cache.specialMessagesByChat = SortedLongObjectMap<ImMessage>()
            val db = DatabaseFactory2.getDatabase(cache.uid)
            if (db == null) {
              ImLog.error("imsdk-db", "DatabaseUtils#clearAllChatAndEntrance error, db is null.")
            } else {
              val stat = DbCostStat.create("clearAllChatAndEntrance")
              // Resets four extra_data columns on every chat row: rows with chatType 5 get -1 and
              // all others get 0.
              val result = db.execSQL(
                "UPDATE chats SET extra_data6 = (CASE WHEN chatType = 5 THEN -1 ELSE 0 END), extra_data7 = (CASE WHEN chatType = 5 THEN -1 ELSE 0 END), extra_data13 = (CASE WHEN chatType = 5 THEN -1 ELSE 0 END), extra_data14 = (CASE WHEN chatType = 5 THEN -1 ELSE 0 END)"
              )
              stat.endTime = SystemClock.elapsedRealtime()
              Tracer.InstanceHolder.INSTANCE.flushDbCost(stat)
              ImLog.debug("imsdk-db", "DatabaseUtils#clearAllChatAndEntrance result = $result")
            }
            cache.chatState.reset(MessageResetConsumer())
            ListenerManager.INSTANCE.onRefresh()
          }
        }
      }
    } else {
      // A null or empty list is rejected before the pre-task runs, and the action report at the
      // end is skipped.
      if (messages == null || messages.isEmpty()) {
        ImLog.error("imsdk-message", "ChatManager#deleteMessages messages is empty.")
        return
      }
      // The pre-task gets the whole list, not a batch.
      ImHandlerUtils.runOrPost(DeleteMessagesPreTask(dataSource, messages))
      val stepList = ArrayList<ImMessage?>()
      val count = messages.size
      // Messages are deleted in batches of at most 100.
      for (i in 0 until count) {
        stepList.add(messages[i])
        // A batch flushes when it reaches 100 entries or at the last index. For 250 messages,
        // flushes happen at i = 99, 199 and 249, giving batches of 100, 100 and 50.
        if (i == count - 1 || stepList.size == 100) {
          // Context and uid are read again for every batch, so a batch that fails these checks is
          // logged and dropped while later batches are still tried.
          val context = MessageSdk.getContext()
          val uid = dataSource.getCurrentUid()
          if (context == null) {
            ImLog.error("imsdk-db", "DatabaseUtils#deleteMessages error, context is null.")
          } else if (uid == 0) {
            ImLog.error("imsdk-db", "DatabaseUtils#deleteMessages error, uid is 0.")
          } else if (stepList.isEmpty()) {
            ImLog.error("imsdk-db", "DatabaseUtils#deleteMessages error, messages is empty.")
          } else {
            val uri = MessageProvider.getContentUri(uid)
            if (uri == null) {
              ImLog.error("imsdk-db", "DatabaseUtils#deleteMessages error, uri is null.")
            } else {
              val whereBuilder = StringBuilder()
              val chatIds: MutableSet<Long> = HashSet()
              for (msg in stepList) {
                // Elements must be non-null here. An id of zero or less is logged and kept out of
                // both the IN list and chatIds, but it stays in stepList for the cache pass and
                // the listeners.
                if (msg!!.id <= 0) {
                  ImLog.error(
                    "imsdk-db",
                    "DatabaseUtils#deleteMessages error, msgId is " + msg.id + ", uid=" + msg.uid + ", sendSeq=" + msg.sendSeq
                  )
                } else {
                  // A chatId of 0 is not passed to clearUnread.
                  if (msg.chatId != 0L) {
                    chatIds.add(msg.chatId)
                  }
                  if (whereBuilder.length > 0) {
                    whereBuilder.append(",")
                  }
                  whereBuilder.append(msg.id)
                }
              }
              // For ids 7 and 12 this builds "_id IN (7,12)".
              val where = "_id IN ($whereBuilder)"
              val rows = context.contentResolver.delete(uri, where, null)
              ImLog.debug("imsdk-db", "DatabaseUtils#deleteAllMessages, rows=$rows")
              val db = DatabaseFactory2.getDatabase(uid)
              // Unread state for the batch's chats is cleared whether or not any row was deleted.
              DatabaseUtils.clearUnread(db, uid, ArrayList(chatIds))
              // The cache and the listeners are touched only when the provider reports deleted
              // rows.
              if (rows > 0) {
                ImHandlerUtils.checkImThread()
                if (stepList.isNotEmpty()) {
                  val specialMessagesByChat = ArrayList<ImMessage>()
                  // map1, map2 and map3 hold, per chat, the new last, first and last isUseToShow
                  // message. An entry exists only when that value changed, and a null first
                  // element means the chat has no such message left.
                  val map1 = SortedLongObjectMap<Pair2<ImMessage?, Any?>>()
                  val map2 = SortedLongObjectMap<Pair2<ImMessage?, Any?>>()
                  val map3 = SortedLongObjectMap<Pair2<ImMessage?, Any?>>()
                  // Holds the remaining cached size for each chat that lost a message; the
                  // chat-item pass below visits only these chats.
                  val sizesByChat = SortedLongObjectMap<Int>()
                  val removeLevelChatIds = ArrayList<Long>()
                  for (msg in stepList) {
                    // Messages whose chat has no cached list, or an empty one, get no cache
                    // updates at all.
                    val messages = cache.messagesByChat[msg!!.chatId]
                    if (messages != null && messages.isNotEmpty()) {
                      val last = messages.last
                      val first = messages.first
                      val nearLast = messages.lastOrNull { it.isUseToShow }
                      var foundMsg: ImMessage? = null
                      for (m in messages) {
                        // Matching uses equals, and only the first equal entry is removed.
                        if (m == msg) {
                          foundMsg = m
                          specialMessagesByChat.add(m)
                          break
                        }
                      }
                      if (foundMsg != null) {
                        messages.remove(foundMsg)
                        // A chat whose cached list becomes empty is queued for a reload below.
                        if (messages.size == 0) {
                          removeLevelChatIds.add(foundMsg.chatId)
                        }
                        sizesByChat.put(foundMsg.chatId, messages.size)
                      }
                      var newLast: ImMessage? = null
                      var newFirst: ImMessage? = null
                      var newNearLast: ImMessage? = null
                      // If the list is now empty the new values stay null, so map1 and map2 get
                      // null entries whenever the old ends existed.
                      if (!FirebaseReporter.isEmptyCollection(messages)) {
                        newLast = messages.last
                        newFirst = messages.first
                        newNearLast = messages.lastOrNull { it.isUseToShow }
                      }
                      if (last != newLast) {
                        map1.put(msg.chatId, Pair2(newLast, null))
                      }
                      if (first != newFirst) {
                        map2.put(msg.chatId, Pair2(newFirst, null))
                      }
                      // Unlike map1 and map2, map3 also gets an entry when there was no viewable
                      // message before, even if there is still none.
                      if (nearLast == null || nearLast != newNearLast) {
                        map3.put(msg.chatId, Pair2(newNearLast, null))
                      }
                      // The chat's special message is dropped only if it is the deleted one.
                      val special = cache.specialMessagesByChat.get(msg.chatId)
                      if (special != null && special == msg) {
                        cache.specialMessagesByChat.delete(msg.chatId)
                      }
                    }
                  }
                  // For each emptied chat a LoadMessagesTask is run or posted. If the cached list
                  // is non-empty when re-read afterwards, its ends and size replace the entries
                  // from the first pass.
                  for (chatId in removeLevelChatIds) {
                    val ownerUid = ChatManager.getInstance()
                    ImContextHelper.reset()
                    ImHandlerUtils.runOrPost(
                      LoadMessagesTask(
                        ownerUid,
                        chatId,
                        20.toByte(),
                        false
                      )
                    )
                    val messages = cache.messagesByChat[chatId]
                    if (messages != null && messages.isNotEmpty()) {
                      map1.put(chatId, Pair2(messages.last, null))
                      map2.put(chatId, Pair2(messages.first, null))
                      val nearLast2 = messages.lastOrNull { it.isUseToShow }
                      if (nearLast2 != null) {
                        map3.put(chatId, Pair2(nearLast2, null))
                      }
                      sizesByChat.put(chatId, messages.size)
                    }
                  }
                  // Keyed by chatKind, this holds the item found by getChatItemAt(chatKind) after
                  // removal, for chats that were first at their level beforehand.
                  val results = SortedLongObjectMap<ImChatItem>()
                  for (i2 in 0 until sizesByChat.size()) {
                    val chatId = sizesByChat.keyAt(i2).toLong()
                    val limit = sizesByChat.valueAt(i2)
                    if (chatId != 0L) {
                      // Chats missing from chatState are skipped.
                      val chatItem = cache.chatState.findChatItem(chatId)
                      if (chatItem != null) {
                        val foundMsg = cache.specialMessagesByChat[chatId]
                        var firstN = map2[chatId]
                        if (firstN != null) {
                          // Set from map2 only, so the extra message stays unchanged when the
                          // first message did not change.
                          chatItem.extraMessage = firstN.first
                        }
                        cache.chatState.putChatItem(0L, chatItem)
                        var lastN2 = map1[chatId]
                        val nearLastN = map3[chatId]
                        // The stored time and id fall back to 0 when the chat has no last message,
                        // and this item's order fields are written at once.
                        if (lastN2 != null) {
                          val lastMsg = lastN2.first
                          chatItem.sourceMessage = lastMsg
                          chatItem.storedMsgTime = lastMsg?.time ?: 0L
                          chatItem.storedMsgId = if (lastMsg == null) 0L else lastMsg.id
                          val map4 = SortedLongObjectMap<ImChatItem>()
                          map4.put(chatItem.chatId, chatItem)
                          DatabaseUtils.updateChatOrderFields(cache.uid, map4)
                        }
                        if (nearLastN != null) {
                          val updateMsg = nearLastN.first
                          // When no cached message is viewable, the last viewable message is
                          // queried from the database instead.
                          val nearMsg = updateMsg
                            ?: DatabaseUtils.queryLastViewMessage(
                              MessageSdk.getContext(),
                              chatId,
                              MessageSdk.getCurrentUid()
                            )
                          chatItem.lastMessage = nearMsg
                          chatItem.lastViewMsgTime = nearMsg?.time ?: 0L
                          chatItem.lastViewMsgId = nearMsg?.id ?: 0L
                          val map5 = SortedLongObjectMap<ImChatItem>()
                          map5.put(chatItem.chatId, chatItem)
                          DatabaseUtils.updateChatOrderFields(cache.uid, map5)
                          val chatKind = chatItem.chatKind
                          var isFirstOfLevel = false
                          // This check must come before removeChatItem, because it reads
                          // getChatItemAt(chatKind) while this chat is still in chatState.
                          val firstOfLevel = cache.chatState.getChatItemAt(chatKind)
                          if (firstOfLevel != null && firstOfLevel.chatId == chatId) {
                            cache.refreshFirstChatOfLevel(chatKind, firstOfLevel)
                            isFirstOfLevel = true
                          }
                          cache.chatState.removeChatItem(-1L, chatId)
                          if (isFirstOfLevel) {
                            // Read after removal, so the stored item is whatever
                            // getChatItemAt(chatKind) returns once this chat is gone.
                            results.put(chatKind.toLong(), cache.chatState.getChatItemAt(chatKind))
                          }
                        }
                      }
                    }
                  }
                  // Level-first items are written in one call, which is skipped when there are
                  // none.
                  if (results.size() != 0) {
                    DatabaseUtils.updateChatOrderFields(cache.uid, results)
                  }
                  // A copy is passed because stepList is cleared after the batch.
                  ListenerManager.INSTANCE.onMessagesDeleted(ArrayList(stepList))
                  ListenerManager.INSTANCE.onReset()
                } else {
                  ImLog.error(
                    "imsdk-message",
                    "ChatCache#deleteMessages messages is null or empty."
                  )
                }
              }
            }
          }
          // Cleared after every flush, whether or not the batch succeeded.
          stepList.clear()
        }
      }
    }
    // errorText is set before posting, so later runs skip the report while it still holds this
    // value.
    if (DatabaseOperator.errorText != "Behavior_action") {
      DatabaseOperator.errorText = "Behavior_action"
      ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("deleteMessages"))
    }
  }
}
