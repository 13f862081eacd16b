package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo

/** Ends an emoji shown on a mic seat once its duration has passed (mode 1). */
class EmojiLoadTask(
    private val controller: EmojiShowController,
    private val mode: Int,
    private val emoji: RoomSettings,
    private val emojiInfo: EmojiInfo?,
) : Runnable {
    override fun run() {
        if (mode == 1 && controller.pendingTask === this) {
            LogFacade.debug("ShowEmojiController", "emoji done: type ${emoji.type} info $emojiInfo")
            controller.dismissEmojiView()
        }
    }
}
