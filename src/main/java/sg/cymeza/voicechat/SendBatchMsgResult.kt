/*
 * Carries a batch send's status, business result code, and optional detail and extras.
 */
package sg.cymeza.voicechat

data class SendBatchMsgResult(
    val status: Int,
    val bizResCode:Int,
    val bizDetail:String?,
    val bizOther:Map<String, String>?
)
