package sg.cymeza.voicechat

import sg.dalvadex.live.gift.VGiftInfoBean

/** One IM gift send: the gift, the receiver, how many, the combo flag and extra fields for the request. */
class ImGiftParams(
    val gift: VGiftInfoBean?,
    val toUid: Int,
    val count: Int,
    val comboFlag: String
) {
    val others: MutableMap<String, String> = LinkedHashMap()

    override fun toString(): String =
        "ImGiftParams(giftId=${gift?.vGiftTypeId}, toUid=$toUid, count=$count, comboFlag=$comboFlag, others=$others)"
}
