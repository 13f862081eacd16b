/*
 * Runs as a task that sets one message's status in the current user's database. Only if that write
 * succeeds does it change the matching cached message of the chat and report it to the message
 * listeners. With no current user, nothing is written or recorded; otherwise the task always ends
 * by marking the last behaviour as an action.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.Context
import sg.ixvalin.sdk.message.datatype.ImMessage
import java.util.ArrayList
import java.util.LinkedList

internal class MessageStatusUpdater(
    private val status: Byte,
    private val msgId: Long,
    private val chatId: Long,
    private val chatManager: ChatManager
) : Runnable {
  override fun run() {
    if (!chatManager.hasCurrentUser()) {
      AppLog.info("imsdk-message", "ChatManager#updateMessageStatus user is 0")
      return
    }
    val values = ContentValues()
    values.put("status", status)
    val context: Context = MessageSdk.getContext()
    // The cache is touched only when the row update reports success.
    if (DatabaseUtils.updateMessage(
        context, chatManager.getCurrentUid(), msgId, values)) {
      val chatCache = chatManager.chatCache
      ImHandlerUtils.checkImThread()
      if (chatId == 0L) {
        AppLog.error("imsdk-message", "ChatCache#updateMessageStatus chatId is 0.")
      } else if (msgId > 0L) {
        AppLog.debug("imsdk-message",
            "ChatCache#updateMessageStatus chatId=$chatId, msgId=$msgId, status=${status.toInt()}")
        val messages = chatCache.messagesByChat.get(chatId) as LinkedList<*>?
        if (messages != null && !messages.isEmpty()) {
          for (item in messages) {
            val message = item as ImMessage
            // The search stops at the first message with this id whose status differs, and a
            // message already holding the status raises no update.
            if (message.id == msgId && message.status != status) {
              message.status = status
              // The listeners hear of the one changed message as a one-item update.
              val list = ArrayList<ImMessage>()
              list.add(message)
              ListenerManager.INSTANCE.onMessagesUpdated(list)
              break
            }
          }
        }
      } else {
        AppLog.error("imsdk-message", "ChatCache#updateMessageStatus msgId is $msgId")
      }
    }
    // Mark the latest behaviour as an action
    if (BehaviorRecorder.lastBehaviorType != "Behavior_action") {
      BehaviorRecorder.lastBehaviorType = "Behavior_action"
      BackgroundThread.getHandler().post(BehaviorActionTask("updateMessageStatus"))
    }
  }
}
