package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo

/** Holds the live emoji switch and the player that shows emojis sent outside the room seats. */
object LiveEmojiManager {

    /** The live emoji switch. */
    class Config {
        @Volatile
        var enabled: Boolean = false

        fun isEnabled(): Boolean = enabled
    }

    /** Plays an emoji the user sent. */
    fun interface EmojiPlayer {
        fun sendEmoji(emoji: EmojiInfo)
    }

    @JvmStatic
    val config = Config()

    @Volatile
    private var emojiPlayer: EmojiPlayer? = null

    @JvmStatic
    fun getEmojiPlayer(): EmojiPlayer? = emojiPlayer

    @JvmStatic
    fun setEmojiPlayer(player: EmojiPlayer?) {
        emojiPlayer = player
    }
}
