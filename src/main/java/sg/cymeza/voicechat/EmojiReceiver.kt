package sg.cymeza.voicechat

import sg.dalvadex.live.component.emoji.EmojiComponent

/**
 * Emoji 接收回调实现，把收到的表情交给表情组件处理。
 */
class EmojiReceiver(val emojiComponent: EmojiComponent) : EmojiViewModel.EmojiDataCallback {
    /**
     * @param roomId 房间id
     * @param uid 用户 UID
     * @param emoji 原始表情信息
     */
    override fun onData(roomId: Long, uid: Int, emoji: EmojiMessage) {
        // 忽略自己发出的表情
        if (uid != UserInfoHelper.SafeUserInfo.getUidOrZero()) {
            LiveLog.verbose(
                "EmojiComponent",
                "onEmojiReceive roomId=" + roomId + " uid=" + uid + " emoji=" + emoji
            )
            val settings = toRoomSettings(emoji)
            // Reached only for uids other than the local one. The delayed send is queued before
            // the seat display.
            emojiComponent.sendEmojiDelayed(roomId, uid, settings)
            emojiComponent.showEmojiOnSeat(roomId, uid, settings)
        }
    }

    /** The notification carries one animation URL, used on the seat and on the public screen. */
    private fun toRoomSettings(emoji: EmojiMessage) = RoomSettings(
        emojiInfo = emoji.info,
        type = emoji.type,
        animDuration = emoji.duration,
        microAnimUrl = emoji.url,
        animUrl = emoji.url,
        animUri = emoji.url,
        result = emoji.resultUrl,
        nickname = emoji.nickName,
        headerUrl = emoji.headUrl
    )
}
