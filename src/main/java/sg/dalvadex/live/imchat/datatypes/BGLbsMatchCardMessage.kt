package sg.dalvadex.live.imchat.datatypes

import android.os.Parcel

import sg.cymeza.voicechat.CityDistanceFetcher
import sg.ixvalin.sdk.message.datatype.ImMessage

class BGLbsMatchCardMessage @JvmOverloads constructor(
    var distance: String? = null,
    var hasAnimPlay: Boolean = false,
    var animDistance: Float = 0.toFloat(),
    var topic: String? = null,
    var topic2: String? = null,
    var real_dis: String? = null
) : BGMessage<BGLbsMatchCardMessage>(108.toByte()) {

    // Formatted real distance, falling back to the plain distance when it can't be used
    val realDistance: String?
        get() = if (real_dis != null) {
            // parseDouble throws on a real_dis that isn't a number, and formatDistance may return
            // null. Either way the plain distance is used.
            try {
                val result = CityDistanceFetcher.formatDistance(java.lang.Double.parseDouble(real_dis!!))
                result ?: distance
            } catch (e: Exception) {
                distance
            }
        } else {
            distance
        }

    override fun notSupportImNewStruct(): Boolean {
        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(distance)
        // Stored as 1 or 0. Any nonzero int reads back as true.
        dest.writeInt(if (hasAnimPlay) 1 else 0)
        dest.writeFloat(animDistance)
        dest.writeString(topic)
        dest.writeString(topic2)
        dest.writeString(real_dis)
    }

    /**
     * Reads the base message fields first, as super.writeToParcel writes them, then this class's
     * fields in exactly the order writeToParcel writes them, so reorder both together.
     */
    constructor(parcel: Parcel) : this() {
        copyFrom(ImMessage(parcel))
        distance = parcel.readString()
        hasAnimPlay = parcel.readInt() != 0
        animDistance = parcel.readFloat()
        topic = parcel.readString()
        topic2 = parcel.readString()
        real_dis = parcel.readString()
    }

}
