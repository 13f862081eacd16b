/*
 * Holds a followed gift's id, price, count and icon, plus a mutable guest uid and avatar.
 * Equality, hashing and toString all cover the same six fields.
 */
package sg.cymeza.voicechat

class FollowGiftInfo(
    val giftId: Long,
    val giftPrice: Int,
    val giftNum: Int,
    val giftIcon: String?
) {
    /**
     * guestUid and guestAvatar are mutable and feed hashCode, so changing them while the object is
     * a hash key or set member breaks lookups.
     */
    var guestUid: Int = 0
    var guestAvatar: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowGiftInfo) return false
        return guestAvatar == other.guestAvatar &&
                guestUid == other.guestUid &&
                giftId == other.giftId &&
                giftIcon == other.giftIcon &&
                giftPrice == other.giftPrice &&
                giftNum == other.giftNum
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier chaining, where a null avatar or null icon contributes 0.
        var result = guestAvatar?.hashCode() ?: 0
        result = result * 31 + guestUid
        result = result * 31 + giftId.hashCode()
        result = result * 31 + (giftIcon?.hashCode() ?: 0)
        result = result * 31 + giftPrice
        result = result * 31 + giftNum
        return result
    }

    override fun toString(): String {
        return "FollowGiftInfo(guestAvatar=$guestAvatar, guestUid=$guestUid, giftId=$giftId, " +
                "giftIcon=$giftIcon, giftPrice=$giftPrice, giftNum=$giftNum)"
    }
}
