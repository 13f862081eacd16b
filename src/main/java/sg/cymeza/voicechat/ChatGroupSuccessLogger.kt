/*
 * Success callback for the chat-group pull that logs the whole response object.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.chat.PCS_PullChatGroupRes

object ChatGroupSuccessLogger : (PCS_PullChatGroupRes) -> Unit {
    override fun invoke(res: PCS_PullChatGroupRes) {
        YYLog.info("ChatGroupLet#", "getChatGroupInfo success = $res")
    }
}
