/*
 * Carries a system notice inside a chat: a notice type, a preformatted distance and a raw
 * distance, an amount, the notice text, a target message id and a price. Gson maps fields by their
 * SerializedName keys, while Parcel storage uses its own order, which the parcel constructor and
 * writeToParcel must keep identical. realDistanceStr prefers a freshly formatted raw distance and
 * falls back to the stored text. showUnread asks BlinkNoticeFilter whether this notice should be
 * kept out of unread display.
 */
package sg.dalvadex.live.imchat.datatypes

import android.os.Parcel
import sg.cymeza.voicechat.BlinkNoticeFilter
import sg.cymeza.voicechat.CityDistanceFetcher
import com.google.gson.annotations.SerializedName

class BGBlinkNoticeMessage : BGMessage<BGBlinkNoticeMessage> {
    @SerializedName("notice_type")
    var noticeType: Int = 0

    /**
     * Preformatted text, returned by realDistanceStr whenever the raw distance cannot be used.
     */
    @SerializedName("distanceStr")
    var distance: String = ""

    /**
     * Raw distance as a string; realDistanceStr parses it as a Double before formatting.
     */
    @SerializedName("real_dis")
    var realDistance: String? = null

    @SerializedName("amount")
    var amount: Int = 0

    @SerializedName("notice_content")
    var noticeContent: String = ""

    @SerializedName("targetMessageId")
    var targetMsg: Long = 0

    @SerializedName("price")
    var price: Int = 0

    val realDistanceStr: String
        get() {
            // Copied into a local val so the null check smart-casts; a var property cannot be
            // smart-cast.
            val realDistance = this.realDistance
            if (realDistance != null) {
                var disStr: String? = null
                try {
                    disStr = CityDistanceFetcher.formatDistance(
                        realDistance.toDouble()
                    )
                } catch (ignore: Exception) {
                }
                // A null result from formatDistance also falls through to the stored distance.
                if (disStr != null) {
                    return disStr
                }
            }
            return distance
        }

    override fun notSupportImNewStruct(): Boolean {
        return false
    }

    override fun showUnread(): Boolean {
        // Unread display is suppressed exactly when BlinkNoticeFilter classifies this message as a
        // blink notice.
        return !BlinkNoticeFilter.isBlinkNotice(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The order is noticeType, distance, noticeContent, targetMsg, realDistance, amount,
        // price; realDistance comes after targetMsg, not next to distance.
        dest.writeInt(noticeType)
        dest.writeString(distance)
        dest.writeString(noticeContent)
        dest.writeLong(targetMsg)
        dest.writeString(realDistance)
        dest.writeInt(amount)
        dest.writeInt(price)
    }

    /**
     * Defaults give an empty notice; the base class always receives the same fixed byte.
     */
    @JvmOverloads
    constructor(
        noticeType: Int = 0,
        distance: String = "",
        realDistance: String? = null,
        amount: Int = 0,
        noticeContent: String = "",
        targetMsg: Long = 0L,
        price: Int = 0
    ) : super(104.toByte()) {
        this.noticeType = noticeType
        this.distance = distance
        this.realDistance = realDistance
        this.amount = amount
        this.noticeContent = noticeContent
        this.targetMsg = targetMsg
        this.price = price
    }

    constructor(parcel: Parcel) : super(parcel) {
        noticeType = parcel.readInt()
        // A null string read from the parcel becomes "" so the non-null distance and noticeContent
        // fields keep their type.
        distance = parcel.readString() ?: ""
        noticeContent = parcel.readString() ?: ""
        targetMsg = parcel.readLong()
        // Left nullable, since realDistanceStr treats null as "use the stored distance".
        realDistance = parcel.readString()
        amount = parcel.readInt()
        price = parcel.readInt()
    }

    companion object {
        /**
         * Values expected in noticeType.
         */
        const val NOTICE_TYPE_SERVICE: Int = 1
        const val NOTICE_TYPE_LBS_SOCIAL: Int = 3
        const val NOTICE_TYPE_AI_ASSISTANT_PAYMENT: Int = 4
        const val NOTICE_TYPE_FAN_MESSAGE: Int = 5
        const val NOTICE_TYPE_FREE_GREETING: Int = 6
        const val NOTICE_TYPE_MESSAGE_PRICE: Int = 7
        const val NOTICE_TYPE_PAID_REPLY_TIMEOUT: Int = 8
        const val NOTICE_TYPE_RECEIVE_GREETING: Int = 9
        const val NOTICE_TYPE_RECEIVE_FREE: Int = 10
        const val NOTICE_TYPE_RECEIVE_PAID: Int = 11
        const val NOTICE_TYPE_RECEIVE_PAID_MORE: Int = 12
        const val NOTICE_TYPE_PAID_MSG_NOT_REPLIED_IN_TIME: Int = 13
    }
}
