package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo

/** An emoji that a user in the room sent: its animation and result art, how long it plays, and who sent it. */
class EmojiMessage {
    var type: Int = 0
    var url: String = ""
    var resultUrl: String = ""
    var duration: Int = 0
    var info: EmojiInfo? = null
    var nickName: String = ""
    var headUrl: String = ""

    override fun toString(): String =
        "EmojiMessage(type=$type, url=$url, resultUrl=$resultUrl, duration=$duration, info=$info, nickName=$nickName)"
}
