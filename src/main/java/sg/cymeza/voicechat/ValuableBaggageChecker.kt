package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserVitemInfo

/** Tells whether the backpack holds a valuable gift the server marks new and the user has not clicked yet. */
object ValuableBaggageChecker {
    @JvmStatic
    fun hasNewValuable(vitems: List<UserVitemInfo>?): Boolean {
        if (vitems.isNullOrEmpty()) return false
        return vitems.any {
            it.itemInfo.isValuableGift() && it.isNewCoupon() && !RevenuePrefs.hasClickNewParcel(it.localParcelKey())
        }
    }
}
