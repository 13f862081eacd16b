package sg.cymeza.voicechat

/**
 * Extra data of a sent IM gift that goes into its local gift message: the ack's blast text and the
 * send parameters whose combo flag groups repeated sends.
 */
class GiftMessageInfo {
    var extraBlast: String? = null
    var comboInfo: ImGiftParams? = null
}
