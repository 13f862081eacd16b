/*
 * Receives batches of action messages grouped by chat id and hands each one to a runnable chosen
 * by its type. Messages that are not already BGActionMessage instances are copied into one first.
 * After the whole batch is dispatched, one status runnable is posted with the ids of all the
 * messages, if the message SDK is initialized. The inner query callback matches query results by
 * key, keeps only the current user's messages and, when exactly one matches, writes that message's
 * extra data back through the SDK.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGActionMessage

class ActionMessageHandler : DialogEventListener {
    val pendingQueries = EmptyFactory.newConcurrentSet<ActionMessageQueryCallback>()

    /**
     * Type 1 goes to ActionMessageRunnable and type 2 to IncomeMessageRunnable; other types are
     * only logged. The id of every message, including unsupported ones, is still collected for the
     * status update.
     */
    override fun onEvent(chatMsgs: SortedLongObjectMap<*>) {
        YYLog.info("ActionMessageListener", "onReceiveActionMessages " + chatMsgs.size())
        val statusIds = ArrayList<Long>()
        val size = chatMsgs.size()
        for (i in 0 until size) {
            val contextId = chatMsgs.keyAt(i)
            val msgs = chatMsgs.valueAt(i) as List<*>
            val iterator = msgs.iterator()
            while (iterator.hasNext()) {
                val message = iterator.next() as ImMessage
                val bgMsg = if (message is BGActionMessage) {
                    message
                } else {
                    val newMsg = BGActionMessage()
                    newMsg.copyFrom(message)
                    newMsg
                }
                YYLog.info("ActionMessageListener", "onReceiveActionMessages chatId=" + contextId + " type=" + bgMsg.type)
                when (bgMsg.type) {
                    1 -> ImHandlerUtils.runOrPost(ActionMessageRunnable(contextId, bgMsg, this))
                    2 -> ImHandlerUtils.runOrPost(IncomeMessageRunnable(contextId, bgMsg, this))
                    else -> YYLog.warn("ActionMessageListener", "unsupported action message type " + bgMsg.type)
                }
                statusIds.add(message.id)
            }
        }
        // The per-message runnables have already been posted by this point, so an uninitialized
        // SDK skips only the status update.
        ImHandlerUtils.checkMainProcess()
        if (!MessageSdk.isInitialized()) {
            YYLog.error("imsdk-message", "MessageSDK#processActionMessageStatus error, sdk not initialized.")
            return
        }
        val chatManager = ChatManager.getInstance()
        ImHandlerUtils.runOrPost(ActionMessageStatusRunnable(chatManager, statusIds))
    }

    /**
     * Results for any other context id are ignored, so the callback stays in pendingQueries until
     * a result with its own key arrives.
     */
    inner class ActionMessageQueryCallback(private val key: String, private val messageType: Int) : QueryResultListener {
        override fun onQueryResult(contextId: String?, msgList: List<ImMessage>) {
            YYLog.info("ActionMessageListener", "onQueryMsgsResult contextId=" + contextId)
            if (contextId == key) {
                ImHandlerUtils.checkMainProcess()
                ThreadUtils2.post2(WeakListCleaner2(ListenerManager, this))
                pendingQueries.remove(this)
                val id = UserInfoHelper.safeUserInfo.getUidOrZero()
                val matches = ArrayList<ImMessage>()
                val imMsgList = msgList.iterator()
                while (imMsgList.hasNext()) {
                    val next = imMsgList.next()
                    if (next.uid == id) {
                        matches.add(next)
                    }
                }
                // Zero matches, or more than one, leaves the extra data untouched. For example,
                // two messages from the current user in one result are rejected.
                if (matches.size != 1) {
                    YYLog.info("ActionMessageListener", "bad messages qry key=" + key + " size=" + msgList.size + " matches=" + matches.size)
                    return
                }
                val message = matches.single()
                val extraData = ExtraDataParser.parse(message)
                extraData.setCount(messageType)
                val param = GsonUtils.beanToJson(extraData)
                MessageSdk.updateExtraData(message.chatId, message.id, "extra_data17", param)
            }
        }
    }

    companion object {
        var nextId = 0
    }
}
