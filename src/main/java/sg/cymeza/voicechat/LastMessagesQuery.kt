/*
 * Fetches up to 100 of a chat's newest messages of the given types from the message content
 * provider and reports them, oldest first, to ListenerManager. run records a page change, checks
 * context, uid, chatId and count, then queries the provider with a built selection and sort order.
 * It builds each row with DatabaseUtils and passes an empty list when a check or the query fails.
 */
package sg.cymeza.voicechat

import android.database.Cursor
import android.net.Uri
import sg.ixvalin.sdk.message.database.content.MessageProvider
import sg.ixvalin.sdk.message.datatype.ImMessage

class LastMessagesQuery(
    private val chatId: Long,
    private val messageTypes: List<Byte>,
) : Runnable {

    /**
     * Used as the SQL LIMIT and also reported to the listener.
     */
    private val count = 100

    override fun run() {
        // The behavior event is posted only when the recorded page changes, so repeated queries
        // made while already on this page post nothing.
        if (PageRecorder.currentPage != "Behavior_page") {
            PageRecorder.currentPage = "Behavior_page"
            UiHandler.get().post(BehaviorEvent("queryLastMessagesByType", 0))
        }
        val context = MessageSdk.context
        val uid = MessageSdk.uid
        val messages: MutableList<ImMessage> = ArrayList()
        // Checks run in order and only the first failing one is logged, leaving messages empty.
        when {
            context == null -> YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, context is null.")
            uid == 0 -> YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, uid is 0.")
            chatId == 0L -> YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, chatId is 0.")
            count <= 0 -> YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, count is $count")
            else -> {
                val uri: Uri? = MessageProvider.getContentUri(uid)

                if (uri != null) {
                    var cursor: Cursor? = null
                    try {
                        // Sorts newest first by time, breaks ties by _id and caps the rows at
                        // count, which gives LIMIT 100.
                        val sortOrder = ("time" + " DESC," + "_id" + " DESC LIMIT " + count)
                        //message types
                        val types = StringBuilder("(")
                        // For types [1, 5] this builds "(1,5," and the next step removes the
                        // trailing comma, giving "(1,5)".
                        for (type in messageTypes) {
                            types.append(type).append(",")
                        }
                        types.deleteCharAt(types.length - 1).append(")")

                        //selection
                        val selection = ("msg_type" + " in " + types
                                + " AND " + "chat_id" + " = " + chatId
                                + " AND (" + "extra_data15" + " is null "
                                + " OR  (" + "extra_data15" + " <> " + 1
                                + " AND " + "extra_data15" + " <> " + 2
                                + " AND " + "extra_data15" + " <> " + 4
                                + " AND " + "extra_data15" + " <> " + 3
                                + "))")
                        // The selection keeps rows in this chat with one of the given types whose
                        // extra_data15 is null or is none of 1, 2, 3 and 4.
                        YYLog.debug("imsdk-db", "DatabaseUtils#queryLastMessagesByType, selection is $selection")

                        cursor = context.contentResolver.query(uri, null, selection, null, sortOrder)
                        if (cursor != null) {
                            // Rows come back newest first, so walking from the last row backwards
                            // adds messages oldest first. Rows that DatabaseUtils cannot build are
                            // skipped.
                            if (cursor.moveToLast()) {
                                do {
                                    val message = DatabaseUtils.buildMessageFromCursor(cursor)
                                    message?.let { messages.add(it) }
                                } while (cursor.moveToPrevious())
                            }
                            cursor.close()
                        }
                    } catch (e: Exception) {
                        YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, chatId is $chatId messageTypes is $messageTypes, $e")
                    } finally {
                        // This closes the cursor when an exception skipped the close above. The
                        // isClosed check avoids a second close on the normal path.
                        if (cursor != null && cursor.isClosed.not()) {
                            cursor.close()
                        }
                    }

                    YYLog.debug("imsdk-db", "DatabaseUtils#queryLastMessagesByType, count is $count messageTypes is $messageTypes messages size is ${messages.size}")
                } else {
                    YYLog.error("imsdk-db", "DatabaseUtils#queryLastMessagesByType error, uri is null.")
                }
            }
        }

        // Reached on every path, including failed checks and caught query errors.
        ListenerManager.INSTANCE.onLastMessagesByTypeQueried(chatId, count, messageTypes, messages)
    }
}
