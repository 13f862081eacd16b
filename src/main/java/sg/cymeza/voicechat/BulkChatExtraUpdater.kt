/*
 * Applies a batch of per-chat extra-data updates to the current uid's database and then to the
 * in-memory chat cache. The database writes share one transaction on DatabaseFactory2's database.
 * Only chats whose DatabaseUtils.updateChat call returned true are carried into the cache step, so
 * the cache gets only changes the database accepted. The cache step touches only extra keys a
 * cached chat already holds, and it sends at most one onChatUpdated notification for the whole
 * batch. When a current user exists, an ActionReportRunnable is posted after both steps.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.os.SystemClock
import android.text.TextUtils

class BulkChatExtraUpdater(@JvmField val manager: ChatManager, @JvmField val updateMap: HashMap<Long, ContentValues>?) : Runnable {
    override fun run() {
        if (!manager.hasCurrentUser()) {
            ImLog.info("imsdk-message", "ChatManager#bulkUpdateChatListExtraData user is 0")
            return
        }
        val context = MessageSdk.getContext()
        var successMap: HashMap<Long, ContentValues>? = null
        val uid = manager.getCurrentUid()
        // A null or empty map skips both the database and cache steps; only the report at the end
        // still runs.
        if (updateMap?.isNotEmpty() == true) {
            val db = DatabaseFactory2.getDatabase(uid)
            if (db == null) {
                ImLog.error("imsdk-db", "DatabaseUtils#bulkUpdateChatListExtraData error, db is null")
            } else {
                val start = SystemClock.elapsedRealtime()
                val t = DbCostStat.create("bulkUpdateChatListExtraData")
                db.beginTransaction()
                // successMap is created only once a database is available, so when db is null it
                // stays null and the cache step below is skipped.
                successMap = hashMapOf()
                try {
                    updateMap.keys.forEach { chatId ->
                        if (chatId != null) {
                            val values = updateMap[chatId]
                            if (values != null && DatabaseUtils.updateChat(context, uid, chatId, values)) {
                                successMap!![chatId] = values // 只返回成功的部分
                            }
                        }
                    }
                    // The transaction is marked successful only if at least one chat updated. For
                    // example, updates for chats 1 and 2 where only chat 1 returns true mark it
                    // successful and pass {1} on. With no success, endTransaction in finally ends
                    // it unmarked.
                    if (successMap!!.isNotEmpty()) {
                        db.setTransactionSuccessful()
                    }
                } finally {
                    db.endTransaction()
                }
                // The cost record is tagged with the requested count, not the number of chats that
                // succeeded.
                t.finish(updateMap.size.toString())
                Tracer.InstanceHolder.INSTANCE.flushDbCost(t)
                val end = SystemClock.elapsedRealtime()
                ImLog.info("imsdk-db", "DatabaseUtils#bulkUpdateChatListExtraData, uid=$uid, updateList size=${updateMap.size},cost:${end - start}")
            }
        } else {
            ImLog.error("imsdk-db", "DatabaseUtils#bulkUpdateChatListExtraData error, updateList is empty")
        }
        if (successMap?.isNotEmpty() == true) {
            val chatCache = manager.chatCache
            ImHandlerUtils.checkImThread()
            if (successMap.isEmpty()) {
                ImLog.error("imsdk-message", "ChatCache#updateChatListExtraData updateMap is empty.")
            } else {
                val start = SystemClock.elapsedRealtime()
                var updateListNotEmpty = false
                var updateExtraKey = "extra_data0"
                successMap.keys.forEach { chatId ->
                    // 直接更新全部的extra_data
                    if (chatId == null) {
                        ImLog.error("imsdk-message", "ChatCache#updateChatListExtraData extraKey is empty.")
                    } else {
                        val values = successMap!![chatId]
                        if (values == null) {
                            ImLog.error("imsdk-message", "ChatCache#updateChatListExtraData ContentValues is empty. chatId:$chatId")
                        } else {
                            // Chats absent from chatState are skipped; this step never adds items
                            // to the cache.
                            val item = chatCache.chatState.getItemById(chatId)
                            if (item != null) {
                                for (extraKey in values.keySet()) {
                                    if (!TextUtils.isEmpty(extraKey)) {
                                        val value = values[extraKey]
                                        ImLog.debug("imsdk-message", "ChatCache#updateChatExtraData chatId=$chatId, extraKey=$extraKey, extraValue=$value")
                                        // Only String values are applied, and only to keys the
                                        // item already holds with a different value. For example,
                                        // a held extra_data3 of "a" with a new value "b" is
                                        // updated and raises the flag, while an unheld key or an
                                        // equal value changes nothing.
                                        if (value is String) {
                                            if (item.extras.dataMap.containsKey(extraKey) && item.extras.getValue(extraKey) != value) {
                                                item.extras.updateIfPresent(extraKey, value)
                                                updateListNotEmpty = true
                                            }
                                        }
                                        // updateExtraKey ends as the last non-empty key visited
                                        // across all chats, whether or not that key changed, and
                                        // it is the key the single notification carries.
                                        updateExtraKey = extraKey
                                    }
                                }
                            }
                        }
                    }
                }
                ImLog.info("imsdk-message", "ChatCache#updateChatListExtraData, cost:${SystemClock.elapsedRealtime() - start}")
                // Listeners are told once per batch, and only when some cached value actually
                // changed.
                if (updateListNotEmpty) {
                    ListenerManager.INSTANCE.onChatUpdated(0, updateExtraKey, "")
                    ImLog.info("imsdk-message", "ChatCache#updateChatListExtraData, return true.")
                }
            }
        }
        // Reached whenever a current user exists, whether or not any update succeeded.
        ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("bulkUpdateChatListExtraData"))
    }
}
