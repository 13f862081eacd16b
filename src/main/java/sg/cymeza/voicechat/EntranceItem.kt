package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

/** The folder row of one show level (strangers, official...) in the chat list. */
class EntranceItem : ImChatItem() {
    @JvmField
    var visible: Boolean = true
}
