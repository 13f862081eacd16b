package sg.dalvadex.live.room.impeach

/** Chat lines around a reported message, and the reported line's index among them. */
class IllegitmacyChatMsg {
    var mChatIndex: Int = 0
    var mMsgList: List<String> = emptyList()

    override fun toString(): String = "IllegitmacyChatMsg(mChatIndex=$mChatIndex, mMsgList=$mMsgList)"
}
