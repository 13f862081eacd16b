package sg.cymeza.voicechat

import sg.dalvadex.live.component.emoji.EmojiComponent

/**
 * Emoji 接收回调实现，把收到的表情交给表情组件处理。
 */
class EmojiReceiver(val emojiComponent: EmojiComponent) : EmojiDispatcher.EmojiDataCallback {
    /**
     * @param roomId 房间id
     * @param uid 用户 UID
     * @param emoji 原始表情信息
     */
    override fun observeData(roomId: Long, uid: Int, emoji: EmojiMessage) {
        // 忽略自己发出的表情
        if (uid != DeviceIdProvider.SafeUserInfo.getUidOrZero()) {
            LiveLog.verbose(
                "EmojiComponent",
                "onEmojiReceive roomId=" + roomId + " uid=" + uid + " emoji=" + emoji
            )
            // Reached only for uids other than the local one. The delayed send is queued before
            // the seat display.
            emojiComponent.sendEmojiDelayed(roomId, uid, emoji)
            emojiComponent.showEmojiOnSeat(roomId, uid, emoji)
        }
    }
}
