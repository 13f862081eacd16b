/*
 * Holds the parameters for joining a channel as read-only properties copied from plain constructor
 * arguments; equals, hashCode and toString all cover the same four fields.
 */
package sg.cymeza.voicechat

class JoinChannelParam(
    srcId: Int,
    ip: Int,
    channelId: String,
    countryCode: String?
) {
    val ip: Int = ip
    val channelId: String = channelId
    val srcId: Int = srcId
    val countryCode: String? = countryCode

    /**
     * Equal only when all four fields match; two null country codes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinChannelParam) return false
        if (srcId != other.srcId) return false
        if (channelId != other.channelId) return false
        if (ip != other.ip) return false
        if (countryCode != other.countryCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals with factor 31, so equal params hash alike; ip adds its
        // raw value and a null countryCode adds 0.
        var result = srcId
        result = 31 * result + channelId.hashCode()
        result = 31 * result + ip
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoinChannelParam(" +
                "srcId=" + srcId + ", " +
                "channelId=" + channelId + ", " +
                "ip=" + ip + ", " +
                "countryCode=" + countryCode + ')'
    }


}
