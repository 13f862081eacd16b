package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class MessageListWrapper(@JvmField val obj: ChatDataListener): MediaControl, ImMessageHandler {
    override fun asMessage(): Any? {
        return this
    }

    override fun handleBatch(list: ArrayList<ImMessage>) {
        obj.onListUpdated(ArrayList<ImMessageItem>(list.size).apply {
            list.forEach { message ->
                add(ImMessageItem(message))
            }
        })
    }

    override fun canShow(message: ImMessage): Boolean {
        return obj.onNewMessage(message)
    }

    override fun transform(message: ImMessage): ImMessage? {
        val item = ImMessageItem(message)
        return obj.convertRequest(item)?.asMessage() as ImMessage?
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
                append(list, key)
            }
        }
        return obj.onBatchDataReceived(result)
    }
}
