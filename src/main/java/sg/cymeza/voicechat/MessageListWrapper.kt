package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Hands the message service's callbacks (ImMessageHandler) to a ChatDataListener, wrapping each
 * ImMessage in an ImMessageItem on the way.
 */
class MessageListWrapper(@JvmField val obj: ChatDataListener) : MediaControl, ImMessageHandler {

    /** The service passes a raw list of ImMessage. */
    override fun handleBatch(arrayList: java.util.ArrayList<Any?>?) {
        val list = arrayList ?: return
        obj.onListUpdated(ArrayList<ImMessageItem>(list.size).apply {
            list.forEach { message ->
                if (message is ImMessage) {
                    add(ImMessageItem(message))
                }
            }
        })
    }

    override fun canShow(message: ImMessage): Boolean {
        return obj.onNewMessage(message)
    }

    /** A null conversion keeps no message; otherwise the converted item's message is used. */
    override fun transform(message: ImMessage): ImMessage? {
        return obj.convertRequest(ImMessageItem(message))?.getMessage() as ImMessage?
    }

    override fun fetchHistory(history: SortedLongObjectMap<List<ImMessage>>): Boolean {
        val result = SortedLongObjectMap<ArrayList<ImMessageItem>>().apply {
            (0 until history.size()).forEach { index ->
                val key = history.keyAt(index)
                val messages = history.valueAt(index)
                val list = ArrayList<ImMessageItem>(messages.size).apply {
                    messages.forEach {
                        this.add(ImMessageItem(it))
                    }
                }
                append(key, list)
            }
        }
        return obj.onBatchDataReceived(result)
    }
}
