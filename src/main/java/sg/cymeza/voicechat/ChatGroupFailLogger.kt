/*
 * Error callback for the chat-group pull that logs the Throwable.
 */
package sg.cymeza.voicechat

object ChatGroupFailLogger : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        YYLog.info("ChatGroupLet#", "getChatGroupInfo fail = $th")
    }
}
