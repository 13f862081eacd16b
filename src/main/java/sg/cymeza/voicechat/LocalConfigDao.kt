package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import sg.ixvalin.sdk.message.datatype.ImMessage

/** Builds the IM SDK's setup: the app context, the signed-in uid and the listener that turns incoming messages into ACTION_MESSAGE broadcasts. */
class LocalConfigDao private constructor(val context: Context) {

    /** The IM SDK's settings once built. */
    class Config(@JvmField val context: Context, @JvmField val uid: Int, @JvmField val listener: ChatMessageListener?)

    var uid: Int = UserInfoHelper.instance.currentUid()

    var listener: ChatMessageListener? = IncomingMessageBroadcaster(context)

    fun build(): Config = Config(context, uid, listener)

    /** Broadcasts each message another user sent, inside this app, for MessageNotificationReceiver. */
    class IncomingMessageBroadcaster(private val context: Context) : ChatMessageListener {
        override fun onMessagesAdded(list: List<ImMessage>?) {
            val myUid = MessageSdk.getMyUid()
            list?.forEach { message ->
                if (message.uid == myUid) return@forEach
                try {
                    val intent = Intent(ACTION_MESSAGE)
                    intent.putExtra("message", message)
                    intent.putExtra("my_uid", myUid)
                    intent.setPackage(context.packageName)
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    LogFacade.warn("MsgNotifyTask", "notifyNewMsg failed: $message")
                }
            }
        }

        override fun onHistoryMessage(message: ImMessage?) {}
        override fun onMessageChanged(i: Int, i2: Int, imMessage: ImMessage?) {}
        override fun onMessagesByChatFetched(map: Map<Long, List<ImMessage>>?) {}
        override fun onMessagesLoaded(j: Long, list: List<ImMessage>?) {}
        override fun onMessagesUpdated(list: List<ImMessage>?) {}
        override fun onMessagesDeleted(list: List<ImMessage>?) {}
        override fun onMessagesFetched(list: List<*>?, z: Boolean) {}
        override fun onMessagesLoadedFromCache(list: List<*>?, z: Boolean) {}
        override fun onEnterChatWithMessageFinished(chatId: Long, positionMessage: ImMessage?, messages: List<ImMessage>?) {}
        override fun onMessagesRead(list: List<ImMessage>?) {}
        override fun onMessageEdited(imMessage: ImMessage?) {}
        override fun onClear() {}
        override fun onMessagesMapFetched(hashMap: HashMap<Long, ImMessage>?) {}
        override fun onChatInfoChanged(chatId: Long, seq: Long, key: String?, value: String?) {}
        override fun onLastMessagesByTypeQueried(chatId: Long, messageCount: Int, messageType: List<Byte>?, msgList: List<ImMessage>?) {}
        override fun onMessagesReadReceipt(list: List<ImMessage>?) {}
        override fun onChatUpdated(chatId: Long, key: String?, value: String?) {}
        override fun onMessagesStatusChanged(list: List<ImMessage>?) {}
        override fun onMessagesByKey(key: String?, map: Map<Long, ImMessage>?) {}
        override fun onMessagesFetchedByChat(chatId: Long, list: List<ImMessage>?) {}
        override fun onMessageRecall(list: List<ImMessage>?) {}
        override fun onReset() {}
        override fun onMessagesReacted(list: List<ImMessage>?) {}
        override fun onMessageQueried(chatId: Long, boundaryMessage: ImMessage?, direction: Int, msgList: List<ImMessage>?) {}
        override fun onRefresh() {}
        override fun onChatCleared(i: Int, chatId: Long) {}
    }

    companion object {
        const val ACTION_MESSAGE = "sg.cymeza.voicechat.ACTION_MESSAGE"

        @JvmStatic
        fun create(): LocalConfigDao = LocalConfigDao(AppContextHolder.getContext())
    }
}
