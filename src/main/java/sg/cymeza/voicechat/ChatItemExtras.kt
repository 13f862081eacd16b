/*
 * Pairs a chat record with an optional string map of extras and a flag, and passes the record, the
 * enabled state and the index on to ChatMessageBase.
 */
package sg.cymeza.voicechat

class ChatItemExtras : ChatMessageBase {
    @JvmField
    val extras: Map<String, String>?
    @JvmField
    val isFlagged: Boolean

    constructor(chatItem: ChatRecordData, extras: Map<String, String>?, flagged: Boolean, selectable: Boolean, enabled: Boolean, index: Int) : super(
        chatItem,
        enabled,
        index
    ) {
        this.extras = extras
        this.isFlagged = flagged
    }
}
