package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo

/** One emoji sent in a room: the emoji, its animations and drawn result, and the sender shown with it. */
class RoomSettings(
    var emojiInfo: EmojiInfo? = null,
    var type: Int = 0,
    var animDuration: Int = 0,
    /** Animation played on the sender's seat. */
    var microAnimUrl: String = "",
    /** Animation played when the emoji's type is 1. */
    var animUrl: String = "",
    /** Animation shown with the message on the public screen. */
    var animUri: String = "",
    /** The result drawn for the emoji, shown as the message text. */
    var result: String? = null,
    var nickname: String = "",
    var headerUrl: String = "",
    var token: String = ""
) {
    override fun toString(): String =
        "RoomSettings(type=$type, animDuration=$animDuration, microAnimUrl=$microAnimUrl, animUrl=$animUrl, " +
            "animUri=$animUri, result=$result, nickname=$nickname, emojiInfo=$emojiInfo)"
}
