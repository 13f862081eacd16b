package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

open class ImMessageItem(val obj: ImMessage) : HotWordItem{
    final override fun getMessage(): Any {
        return obj
    }

    /**
     * isActive is true only for msgType 4, and isConnected only for serverType 1. timestamp is
     * read from time.
     */
    final override val isActive: Boolean
        get() = obj.msgType == 4.toByte()
    final override val uid: Int
        get() = obj.uid
    final override val isConnected: Boolean
        get() = obj.serverType == 1.toByte()
    final override val timestamp: Long
        get() = obj.time
}
