/*
 * Writes one extra key/value onto a stored message and then mirrors the change into the in-memory
 * chat cache. The encoded value goes to the database first. Only if that update succeeds is the
 * cached message found by id in its chat's list and changed, and listeners are told only when
 * setData reports a change. The cache step is skipped with an error log for a zero chat id, a
 * non-positive message id or an empty key. Each run with a current user ends by posting a behavior
 * event when the last recorded action type differs.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.text.TextUtils
import sg.ixvalin.sdk.message.datatype.ImMessage
import java.util.LinkedList

class MessageExtraDataUpdater(
    private val chatManager: ChatManager,
    private val extraValue: String,
    private val msgId: Long,
    private val extraKey: String,
    private val chatId: Long
) : Runnable {
    override fun run() {
        val chatManager = chatManager
        // Without a current user, nothing is written and no behavior event is posted.
        if (!chatManager.hasCurrentUser()) {
            AppLog.info("imsdk-message", "ChatManager#updateMessageExtraData user is 0")
            return
        }
        // The encoded form is what the database, the cache, the listeners and the logs all
        // receive.
        val extraValue = ExtraValueUtils.encode(extraValue)
        val context = MessageSdk.getContext()
        val uid = chatManager.getCurrentUid()
        val contentValues = ContentValues()
        contentValues.put(extraKey, extraValue)
        AppLog.info("imsdk-db", "DatabaseUtils, updateMessageExtraData.")
        if (DatabaseUtils.updateMessage(context, uid, msgId, contentValues)) {
            val chatCache = chatManager.chatCache
            ImHandlerUtils.checkImThread()
            val chatBean = chatId
            if (chatBean == 0L) {
                AppLog.error("imsdk-message", "ChatCache#updateMessageExtraData chatId is 0.")
            } else {
                val longValue = msgId
                if (longValue <= 0L) {
                    AppLog.error(
                        "imsdk-message",
                        "ChatCache#updateMessageExtraData msgId is $longValue"
                    )
                } else {
                    val extraKey = extraKey
                    if (!TextUtils.isEmpty(extraKey)) {
                        AppLog.debug(
                            "imsdk-message",
                            "ChatCache#updateMessageExtraData chatId=$chatBean, msgId=$longValue, extraKey=$extraKey, extraValue=$extraValue"
                        )
                        val messages: LinkedList<ImMessage>? = chatCache.messagesByChat.get(chatBean)
                        // A null or empty list means this chat has nothing cached, so there is
                        // nothing to update.
                        if (!messages.isNullOrEmpty()) {
                            // Find the cached message with the given id
                            val iterator = messages.iterator()
                            var next: Any?
                            loop1@ while (true) {
                                // next is reset on every pass so that running out of elements
                                // leaves null. Example: cached ids [7,9] searched for 8 gives
                                // null.
                                next = null
                                if (iterator.hasNext()) {
                                    next = iterator.next()
                                    if (next.id == longValue) {
                                        break@loop1
                                    }
                                } else {
                                    break@loop1
                                }
                            }
                            val message = next as ImMessage?
                            if (message != null) {
                                val extraData = message.extraData
                                val b = extraData.setData(extraKey, extraValue)
                                // Listeners are notified only when setData returns true.
                                if (b) {
                                    ListenerManager.INSTANCE.onChatInfoChanged(chatBean, longValue, extraKey, extraValue)
                                    AppLog.info("imsdk-message", "ChatCache#updateMessageExtraData, return true.")
                                }
                            }
                        }
                    } else {
                        AppLog.error("imsdk-message", "ChatCache#updateMessageExtraData extraKey is empty.")
                    }
                }
            }
        }
        val actionName = "updateMessageExtraData"
        // The event is posted only when the type changes to "Behavior_action". Repeated runs post
        // once until something else sets another type.
        if (BehaviorTracker.lastActionType != "Behavior_action") {
            BehaviorTracker.lastActionType = "Behavior_action"
            MainThreadBus.getOtherHandler().post(BehaviorEvent(actionName))
        }
    }
}
