/*
 * Fills the chat-group pull request before it is sent, setting isMiddleEastUrl to 1 for the Arab
 * region and to 0 otherwise, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.chat.PCS_PullChatGroupReq

object ChatGroupRequestConfigurer : (PCS_PullChatGroupReq) -> Unit{
    override fun invoke(req: PCS_PullChatGroupReq) {
        val flag = if (ChatGroupFetcher.isArabRegion) {
            0x01
        } else {
            0x00
        }.toByte()
        req.isMiddleEastUrl = flag
        YYLog.info("ChatGroupLet#", "getChatGroupInfo req = $req")
    }
}
