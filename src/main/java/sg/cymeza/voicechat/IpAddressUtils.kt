/*
 * Parses and checks IP address strings. One function packs a dotted IPv4 address into a number,
 * and a nested validator accepts text as IPv4 or IPv6 by its shape.
 */
package sg.cymeza.voicechat

import kotlin.math.pow

object IpAddressUtils {
    fun ipv4ToLong(ip: String): Long {
        return ListUtils.asList(ip.split("."))
            .mapIndexed { index, element ->
                element.toLong() * 256.0
                    .pow((4 - 1 - index).toDouble()).toLong()
            }.sum()
    }

    object IpValidator {
        fun isValidIp(ip: String): Boolean = isIpv4(ip) || isIpv6(ip)

        fun isIpv6(ip: String): Boolean {
            val bytes = ip.split(":")
            // Needs 3 to 8 colon-separated groups of up to four hex digits. Empty groups pass, so
            // ::1 is accepted.
            if (bytes.size < 3 || bytes.size >= 9) {
                return false
            }
            bytes.forEach { byte ->
                /* at most 4 hex digits (16 bit) per group */
                if (byte.length > 4 || !(byte matches Regex("[0-9a-fA-F]{0,4}"))) {
                    return false
                }
            }
            return true
        }

        fun isIpv4(ip: String): Boolean {
            val bytes = ip.split(".")
            if (bytes.size != 4) {
                return false
            }
            bytes.forEach { byte ->
                byte.toIntOrNull()?.let {
                    if (it < 0 || it >= 256) {
                        return false
                    }
                    // Rejects leading zeros such as 01 while allowing a lone 0.
                    if (byte.startsWith("0") && byte.length > 1) {
                        return false
                    }
                } ?: run {
                    return false
                }
            }
            return true
        }

    }
}
