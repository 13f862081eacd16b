package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

/** A one-to-one chat's list entry; its paid time is the "t" value kept in the extra_data19 json. */
open class ChatRecordData : ImChatItem {
    constructor() : super()

    constructor(other: ImChatItem) : super(other)

    /** Time of the latest paid action in this chat (0 when none is stored or it is not a number). */
    fun getPaidTime(): Long {
        val json = JsonExtra.parse(extras.data19).json ?: return 0L
        return json.optString("t").toLongOrNull() ?: 0L
    }

    fun getLastTime(): Long = getPaidTime()

    /** Whether this side has sent a message in the chat (extra_data1 is "1"; extra_data0 marks a received one). */
    fun hasSent(): Boolean = "1" == extras.getValue("extra_data1")

    companion object
}

/** A chat the user has not written in yet: the input bar offers greeting shortcuts there. */
fun ImChatItem.isGreetChat(): Boolean = this is ChatRecordData && !hasSent()
