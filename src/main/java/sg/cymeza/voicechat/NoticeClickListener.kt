package sg.cymeza.voicechat

/**
 * The room chat list's handler for taps on a system notice row (NoticeViewHolder): the @nickname of
 * a notice, the @nickname of a gift notice, and the row's icon.
 */
interface NoticeClickListener : ConfigMarker {
    fun onUserClick(msg: LiveVideoMsg)

    fun onGiftNoticeClick(msg: LiveVideoMsg)

    fun onNoticeIconClick(msg: LiveVideoMsg)
}
