package sg.cymeza.voicechat

/** Reports what the user does with the follow-gift card, as a gift dialog event with the pending gift's id. */
object FollowGiftReporter {
    const val ACTION_SHOW = "1"
    const val ACTION_SEND = "2"
    const val ACTION_CLOSE = "3"
    const val ACTION_CANCEL = "4"

    /** The dialog type the follow-gift card reports under. */
    const val DIALOG_TYPE = "follow_gift"

    @JvmStatic
    fun report(action: String) {
        DialogShownReporter().reportGiftDialog(action, DIALOG_TYPE, RoomGiftSender.pendingGift?.giftId?.toInt())
    }
}
