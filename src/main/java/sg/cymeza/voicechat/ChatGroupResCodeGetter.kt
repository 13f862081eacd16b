/*
 * Reads the rescode field of a chat-group pull response for the request builder.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.chat.PCS_PullChatGroupRes

object ChatGroupResCodeGetter : (PCS_PullChatGroupRes) -> Int {
    override fun invoke(res: PCS_PullChatGroupRes): Int {
        return res.rescode
    }
}
