/*
 * Owns the per-uid message database: it names the file from the uid, creates the tables for a new
 * file, migrates older files step by step to version 8, and clears later fields on a downgrade to
 * version 4 or below. SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade inside the first
 * getWritableDatabase. openDatabase triggers that call once and caches the wrapper until close
 * succeeds. The companion's upgrade routines change both the raw tables and ChatManager's chat
 * cache, so an upgrade from version 5 or below also rebuilds the cache's chatState. Each step is
 * timed through DbCostStat and Tracer.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock
import sg.ixvalin.sdk.message.stat.db.DbBehaviorReporter
import sg.ixvalin.sdk.message.datatype.ImChatItem

/**
 * Schema version 8 is passed here. Each onUpgrade block runs when oldVersion is at or below its
 * threshold, so raising this number needs a matching block there.
 */
class MessageSQLiteOpenHelper(context: Context, @JvmField val uid: Int) : SQLiteOpenHelper(context, databaseName(uid), null, 8, DatabaseFactory2.corruptionListener), DbHelper {

    /**
     * Volatile so that the double-checked lock in openDatabase sees a wrapper published by another
     * thread. It is null until the first open and again after a successful close.
     */
    @Volatile
    @JvmField
    var database: SQLiteDatabaseWrapper? = null

    companion object {
        /**
         * Runs once when this class is first initialized, before any constructor or companion call
         * proceeds.
         */
        init {
            AppInfo.ensureInit()
        }

        /**
         * Rebuilds chat rows and the cache for files at version 5 or below, in a fixed order. It
         * clears chats with chatId 9 or below, processes msg_type 70 messages, and loads every
         * chat whose chatType is neither 3 nor 5 into the cache with levels 0 to 9 flagged. It
         * then writes per-chat fields back from chatState and inserts one entrance row per level.
         * The write-back reads chatState after addChats, so the load must come first.
         */
        @JvmStatic
        fun upgradeChatTable(wrapper: SQLiteDatabaseWrapper, uid: Int) {
            val chatCache = ChatManager.getInstance().chatCache
            wrapper.delete2("chats", "chatId <= 9", null)

            // 存量recall消息处理
            var cursor: Cursor? = null
            try {
                val t = DbCostStat.create("checkAndhandleRecallMessages")
                cursor = wrapper.query("messages", null, "msg_type = 70", null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val message = DatabaseUtils.buildMessageFromCursor(cursor)
                        // The type is checked again on the built message, which may be null. Any
                        // failure in this pass is logged and the upgrade carries on.
                        if (message != null && message.msgType.toInt() == 70) {
                            DatabaseUtils.handleRecallMessage(wrapper, message)
                        }
                    } while (cursor.moveToNext())
                }
                t.endTime = SystemClock.elapsedRealtime()
                Tracer.InstanceHolder.INSTANCE.flushDbCost(t)
            } catch (e: Exception) {
                ImLog.error("imsdk-db", "DatabaseUtils#queryMsgs: ")
            } finally {
                IoUtils.closeQuietly(cursor)
            }

            // 读取非入口聊天
            var start = SystemClock.elapsedRealtime()
            var chats: ArrayList<ImChatItem> = arrayListOf()
            var cursor2: Cursor? = null
            try {
                val t = DbCostStat.create("queryAllNonEntranceChat")
                cursor2 = wrapper.rawQuery("SELECT * FROM chats WHERE chatType <> 3 AND chatType <> 5", null)
                if (cursor2 != null) {
                    val chatMap = HashMap<Long, ImChatItem>()
                    t.endTime = SystemClock.elapsedRealtime()
                    Tracer.InstanceHolder.INSTANCE.flushDbCost(t)
                    if (cursor2.moveToFirst()) {
                        do {
                            val chat = DatabaseUtils.buildChatFromCursorMapped(chatMap, cursor2)
                            if (chat != null) {
                                chats.add(chat)
                            }
                        } while (cursor2.moveToNext())
                    }
                    cursor2.close()
                }
            } catch (e: Exception) {
                ImLog.error("imsdk-db", "DatabaseUtils#queryAllNonEntranceChat: e is $e")
                if (cursor2 != null && !cursor2.isClosed) {
                    cursor2.close()
                }
                // Unlike the pass above, a failure while reading chats is rethrown, so onUpgrade
                // reports it and the upgrade fails.
                throw e
            } finally {
                if (cursor2 != null && !cursor2.isClosed) {
                    cursor2.close()
                }
            }
            ImLog.info("imsdk-db", "DatabaseUtils#queryAllNonEntranceChat: time cost = ${SystemClock.elapsedRealtime() - start}, size = ${chats.size}")

            // 全部强制upgrade
            for (level in 0..9) {
                chatCache.chatState.upgradeFlags.put(level, true)
            }
            chatCache.addChats(wrapper, uid, true, false, false, false, chats, true, false)

            // 更新每个聊天的字段
            start = SystemClock.elapsedRealtime()
            val itemArr = chatCache.chatState
            itemArr.forEachItem(SparseItemArray.Consumer2<Int, ImChatItem> { _, item ->
                val values = ContentValues()
                // For each chat, extra_data5 gets computeUpdateTime as text. extra_data6 and 7 get
                // the id and time of copySourceMessage, and extra_data13 and 14 those of
                // copyLastMessage. A missing message writes 0, so a chat with no messages stores 0
                // in all four.
                values.put("extra_data5", chatCache.computeUpdateTime(item).toString())
                val maxMsg = item.copySourceMessage()
                val minMsg = item.copyLastMessage()
                if (maxMsg != null) {
                    values.put("extra_data6", maxMsg.id)
                    values.put("extra_data7", maxMsg.time)
                } else {
                    values.put("extra_data6", 0L)
                    values.put("extra_data7", 0L)
                }
                if (minMsg != null) {
                    values.put("extra_data13", minMsg.id)
                    values.put("extra_data14", minMsg.time)
                } else {
                    values.put("extra_data13", 0L)
                    values.put("extra_data14", 0L)
                }
                // Rows are matched by chatId and chatType, the pair the chats table keeps unique
                // since the version 2 rebuild.
                wrapper.updateWithOnConflict(
                    "chats",
                    values,
                    "chatId = ? AND chatType = ?",
                    arrayOf(item.chatId.toString(), item.chatType.toString()),
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            })
            val fieldsDone = SystemClock.elapsedRealtime()
            ImLog.info("imsdk-db", "ChatCache#upgradeInit update each chat field, time cost = ${fieldsDone - start}")

            // 插入入口聊天
            var tempLatest:  ImChatItem?
            for (level in 0..9) {
                // An entrance missing from chatState is created with createEntrance(level, 0). If
                // that also yields null, the level is logged and gets no row.
                val entranceItem = chatCache.chatState.getEntrance(level) ?: chatCache.chatState.createEntrance(level, 0)
                if (entranceItem == null) {
                    ImLog.error("imsdk-message", "LongSparseChatItemArray#notifyInsertEntranceChatsToDB entranceItem[$level] is null.")
                    continue
                }
                val values = ContentValues()
                values.put("chatId", entranceItem.chatId)
                values.put("chatType", entranceItem.chatType)
                values.put("draft_content", entranceItem.draftContent)
                values.put("draft_time", entranceItem.draftTime)
                values.put("unread", entranceItem.unreadCount)
                values.put("extra_data5", entranceItem.chatKind)
                tempLatest = chatCache.chatState.getLatestItem(level)
                if (tempLatest != null) {
                    val maxMsg2 = tempLatest.copySourceMessage()
                    val minMsg2 = tempLatest.copyLastMessage()
                    if (maxMsg2 != null) {
                        values.put("extra_data6", maxMsg2.id)
                        values.put("extra_data7", maxMsg2.time)
                    } else {
                        values.put("extra_data6", 0L)
                        values.put("extra_data7", 0L)
                    }
                    if (minMsg2 != null) {
                        values.put("extra_data13", minMsg2.id)
                        values.put("extra_data14", minMsg2.time)
                    } else {
                        values.put("extra_data13", 0L)
                        values.put("extra_data14", 0L)
                    }
                    values.put("extra_data8", tempLatest.chatId)
                } else {
                    // A level with no latest item writes -1 to all five fields, which keeps it
                    // apart from a chat with a missing message, whose fields hold 0.
                    values.put("extra_data6", -1L)
                    values.put("extra_data7", -1L)
                    values.put("extra_data13", -1L)
                    values.put("extra_data14", -1L)
                    values.put("extra_data8", -1L)
                }
                wrapper.insert("chats", values, null)
            }
            // The cache is marked initialized only after an insert has been attempted for every
            // level that had an entrance.
            chatCache.initialized = true
            ImLog.info("imsdk-db", "ChatCache#upgradeInit insert entrance chat, time cost = ${SystemClock.elapsedRealtime() - fieldsDone}")
        }

        /**
         * A single statement copies extra_data6 into extra_data13 and extra_data7 into
         * extra_data14 on every chats row; for example, a row with 6=120 and 7=1700 ends with
         * 13=120 and 14=1700. In onUpgrade it runs after upgradeChatTable, so it replaces the 13
         * and 14 values that routine wrote.
         */
        @JvmStatic
        fun markAllChatsLastViewed(wrapper: SQLiteDatabaseWrapper) {
            val chatCache = ChatManager.getInstance().chatCache
            val t = DbCostStat.create("setAllChatsLastViewMsg")
            wrapper.execSQL("UPDATE chats SET extra_data13 = extra_data6, extra_data14 = extra_data7;")
            t.endTime = SystemClock.elapsedRealtime()
            Tracer.InstanceHolder.INSTANCE.flushDbCost(t)
        }

        /**
         * For uid 0 it only logs. Otherwise the grouped query yields one row per chat_id that has
         * any message with extra_data14 = 6. Each such chat gets extra_data17 = "1" through
         * updateChatWithDb, using the same ContentValues. Errors are logged and swallowed, so a
         * failure here does not abort onUpgrade.
         */
        @JvmStatic
        fun upgradeAiServicedChats(wrapper: SQLiteDatabaseWrapper, selfUid: Int) {
            val chatCache = ChatManager.getInstance().chatCache
            //遍历所有消息，找到AI消息，把对应chatId的AiMark打标
            val start = SystemClock.elapsedRealtime()
            if (selfUid == 0) {
                ImLog.error("imsdk-db", "DatabaseUtils#queryAllEverAiServicedChatAndUpdate failed for uid 0")
            } else {
                ImLog.info("imsdk-db", "queryAllEverAiServicedChatAndUpdate begin, uid is $selfUid")
                var cursor: Cursor? = null
                try {
                    val t = DbCostStat.create("queryAllEverAiServicedChatAndUpdate")
                    cursor = wrapper.rawQuery("SELECT MAX(time) AS t, chat_id FROM messages WHERE extra_data14 = 6 GROUP BY chat_id", null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val values = ContentValues()
                        values.put("extra_data17", "1")
                        val k = cursor.getColumnIndex("chat_id")
                        do {
                            val chatId = cursor.getLong(k)
                            ImLog.info("imsdk-db", "queryAllEverAiServicedChatAndUpdate begin updateChat, chatid is $chatId")
                            DatabaseUtils.updateChatWithDb(wrapper, selfUid, chatId, values, false)
                        } while (cursor.moveToNext())
                    }
                    t.endTime = SystemClock.elapsedRealtime()
                    Tracer.InstanceHolder.INSTANCE.flushDbCost(t)
                } catch (ex: Exception) {
                    ImLog.error("imsdk-db", "DatabaseUtils#queryAllEverAiServicedChatAndUpdate: e is $ex")
                } finally {
                    IoUtils.closeQuietly(cursor)
                }
            }
            ImLog.info("imsdk-db", "ChatCache#UpgradeChatsForAIHost time cost = ${SystemClock.elapsedRealtime() - start}")
        }

        @JvmStatic
        fun databaseName(uid: Int): String {
            // Masks the uid to its unsigned 32-bit value so a negative id still gives a
            // digits-only name: uid 42 gives message_u42.db and uid -1 gives
            // message_u4294967295.db.
            return "message_u${0xffffffff.toLong() and uid.toLong()}.db"
        }
    }

    override fun getUid(): Int {
        return this.uid
    }

    init {
        context.applicationContext
    }

    /**
     * Runs only for a new file, so it builds the current tables directly and none of the onUpgrade
     * steps run; the three results are only logged.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val wrapper = SQLiteDatabaseWrapper(this.uid, db)
        val messageSucc = MessageTable.createTable(wrapper)
        val chatSucc = ChatTable.createTable(wrapper)
        val entranceSucc = ChatTable.insertDefaultChats(wrapper)
        ImLog.info("imsdk-db", "MessageSQLiteOpenHelper#onCreate messageSucc:$messageSucc,chatSucc:$chatSucc,entranceSucc:$entranceSucc")
    }

    /**
     * Overriding this stops SQLiteOpenHelper from throwing when the file's version is newer than
     * the helper's. The blocks are cumulative: a target of 3 first nulls extra_data8 on every
     * chat, then deletes chatType 5 rows, nulls extra_data5, 6, 7, 13 and 14, and drops
     * show_level_index. A target of 5 or more leaves the data untouched.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        ImLog.error("imsdk-db", "MessageSQLiteOpenHelper#onDowngrade: oldVersion = $oldVersion, newVersion = $newVersion")
        val wrapper = SQLiteDatabaseWrapper(this.uid, db)
        if (newVersion <= 4) {
            val cv2 = ContentValues()
            cv2.putNull("extra_data8")
            wrapper.update("chats", cv2, null, null)
            ImLog.error("imsdk-db", "ChatTable#downgradeToV4: set extra_data8 to null.")
        }
        if (newVersion <= 3) {
            wrapper.delete2("chats", "chatType = 5", null) // 先删除所有入口聊天
            val ContentValues = ContentValues()
            ContentValues.putNull("extra_data5")
            ContentValues.putNull("extra_data6")
            ContentValues.putNull("extra_data7")
            ContentValues.putNull("extra_data13")
            ContentValues.putNull("extra_data14")
            wrapper.update("chats", ContentValues, null, null)
            wrapper.execSQL("DROP INDEX IF EXISTS show_level_index")
            ImLog.error("imsdk-db", "ChatTable#downgradeToV3: delete entrances & set extra_data5,extra_data6,extra_data7,extra_data13,extra_data14 to null.")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val uid = this.uid
        ImLog.info("imsdk-db", "MessageSQLiteOpenHelper#onUpgrade:$oldVersion -> $newVersion")

        // 上报行为
        try {
            DbBehaviorReporter.report(uid, "upgrade_db", 0L)

            var start = SystemClock.uptimeMillis()
            val wrapper = SQLiteDatabaseWrapper(uid, db)

            // Steps are cumulative by oldVersion, so a version 1 file runs every block in order
            // and a version 6 file runs only the last two. No block tests version 4, so a version
            // 4 file starts at upgradeChatTable.
            if (oldVersion <= 1) {
                wrapper.execSQL("CREATE INDEX IF NOT EXISTS chat_id_index ON messages (chat_id)")
            }
            if (oldVersion <= 2) {
                // The chats table is rebuilt to add UNIQUE (chatId, chatType). INSERT ... SELECT *
                // copies by position, so temp_chats must have these 26 columns in this order.
                wrapper.execSQL("ALTER TABLE chats RENAME TO temp_chats")
                wrapper.execSQL("CREATE TABLE IF NOT EXISTS chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatId INTEGER DEFAULT 0,chatType INTEGER DEFAULT 0,draft_content TEXT,draft_time INTEGER DEFAULT 0,unread INTEGER DEFAULT 0,extra_data0 TEXT,extra_data1 TEXT,extra_data2 TEXT,extra_data3 TEXT,extra_data4 TEXT,extra_data5 TEXT,extra_data6 TEXT,extra_data7 TEXT,extra_data8 TEXT,extra_data9 TEXT,extra_data10 TEXT,extra_data11 TEXT,extra_data12 TEXT,extra_data13 TEXT,extra_data14 TEXT,extra_data15 TEXT,extra_data16 TEXT,extra_data17 TEXT,extra_data18 TEXT,extra_data19 TEXT,UNIQUE (chatId, chatType));")
                wrapper.execSQL("INSERT INTO chats SELECT * FROM temp_chats")
                wrapper.execSQL("DROP TABLE IF EXISTS temp_chats")
            }
            if (oldVersion <= 3) {
                // Indexes extra_data5, which upgradeChatTable fills and which a downgrade to 3 or
                // below drops again.
                wrapper.execSQL("CREATE INDEX IF NOT EXISTS show_level_index ON chats (extra_data5)")
            }
            if (oldVersion <= 5) {
                upgradeChatTable(wrapper, uid)
            }
            if (oldVersion <= 6) {
                // For files at 5 or below, this runs after upgradeChatTable has written the
                // extra_data6 and 7 values it copies.
                markAllChatsLastViewed(wrapper)
            }
            if (oldVersion <= 7) {
                upgradeAiServicedChats(wrapper, uid)
            }
            val time = SystemClock.uptimeMillis() - start
            // The success path reports event "5" with the elapsed time and the starting version;
            // the failure path reports "6" with time 0.
            Tracer.reportEvent(time, "5", oldVersion.toLong())
            ImLog.info("imsdk-db", "MessageSQLiteOpenHelper#onUpgrade done, time:$time")
        } catch (ex: Exception) {
            Tracer.reportEvent(0L, "6", oldVersion.toLong())
            // Rethrowing lets the exception leave SQLiteOpenHelper's upgrade transaction, so the
            // stored version is not raised and the upgrade is tried again on the next open.
            throw ex
        }
    }

    /**
     * Double-checked locking: the first caller opens the writable database, which runs onCreate,
     * onUpgrade or onDowngrade as needed. It then wraps the database and reports init_db once.
     * Later calls return the cached wrapper without locking, and the result is null if no database
     * was obtained.
     */
    override fun openDatabase(): SQLiteDatabaseWrapper? {
        if (database == null) {
            synchronized(this) {
                if (database == null) {
                    val writableDatabase = writableDatabase
                    if (writableDatabase != null) {
                        database = SQLiteDatabaseWrapper(uid, writableDatabase)
                        DbBehaviorReporter.report(uid, "init_db", 0L)
                    } else {
                        ImLog.error("imsdk-db", "MessageSQLiteOpenHelper#getWritableDatabaseWrapper error, getWritableDatabase return null.")
                    }
                }
            }
        }
        return database
    }

    /**
     * Only a true result from the wrapper's close clears the cached field and closes the helper,
     * which lets the next openDatabase reopen the file. With no open wrapper or a failed close,
     * the helper stays open and an error is logged.
     */
    override fun close(force: Boolean) {
        val succ = database?.close(force) == true
        if (succ) {
            database = null
            ImLog.info("imsdk-db", "MessageSQLiteOpenHelper#closeCurrentDatabase database ${databaseName(uid)} successful")
            this.close()
        } else {
            ImLog.error("imsdk-db", "MessageSQLiteOpenHelper#closeCurrentDatabase database ${databaseName(uid)} close error.")
        }
    }
}
