package sg.cymeza.voicechat

/** A gift carried by an IM message: who sent how many of which gift to whom. */
interface GiftInfo {
    val giftNameCompat: String
    val imageUrlCompat: String
    var mSendUid: Int
    var mReceiveUid: Int
    var mGiftCount: Int
    var mGiftValueCount: Int
    var mSendUserNickname: String
    var mReceiveUserNickname: String
}
