/*
 * Helpers for HTTP headers, blank-text checks, DOS timestamps and char-to-byte conversion; the
 * methods share no state.
 */
package sg.cymeza.voicechat

import java.nio.CharBuffer
import okhttp3.Headers
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeSet

object ZipUtils {
    /**
     * Names go into a case-insensitive TreeSet, so spellings that differ only in case collapse
     * into the first one seen, and the keys come out sorted ignoring case. Headers.get returns the
     * last value for a name: "Set-Cookie: a" then "set-cookie: b" gives one entry, Set-Cookie=b.
     */
    fun headersToMap(headers: Headers): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val uniqueNames: TreeSet<String> =
            TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        for (index in 0 until headers.size()) {
            uniqueNames.add(headers.name(index))
        }
        val it = Collections.unmodifiableSet(uniqueNames).iterator()
        while (it.hasNext()) {
            val next = it.next()
            val value = headers.get(next)
            if (value != null) {
                map[next] = value
            }
        }
        return map
    }

    fun isNotBlank(str: String?): Boolean {
        // Trims every char up to and including the space, so a string of only spaces, tabs or
        // newlines counts as blank.
        return str != null && str.trim { it <= ' ' }.length > 0
    }

    //兼容度最高的最小时间
    fun toDosTime(time: Long): Long {
        // Packs the local date and time in DOS layout: year minus 1980 from bit 25, then month,
        // day, hour and minute, and halved seconds in the low bits. Negative times and years
        // before 1980 return this base value. Otherwise the milliseconds within the two-second
        // step go above bit 32, so local 1980-01-01 00:00:04.500 gives base + 2 + (500 shl 32).
        var dostime: Long = ((1 shl 21) or (1 shl 16)).toLong()

        if (time < 0) {
            return dostime
        }
        val instance = Calendar.getInstance()
        instance.setTimeInMillis(time)
        val year = instance.get(Calendar.YEAR)
        if (year >= 1980) {
            val month = instance.get(Calendar.MONTH) + 1
            val day = instance.get(Calendar.DATE)
            val hour = instance.get(Calendar.HOUR_OF_DAY)
            val minute = instance.get(Calendar.MINUTE)
            val second = instance.get(Calendar.SECOND)
            val dosDate = (month shl 21) or ((year - 1980) shl 25) or (day shl 16) or (hour shl 11) or (minute shl 5)
            val dosTime =
                (dosDate or (second shr 1)).toLong()
            if (dosTime != dostime) {
                dostime = dosTime + ((time % 2000) shl 32)
            }
        }

        return dostime
    }

    fun toBytes(cArr: CharArray, z: Boolean): ByteArray {
        var bArr: ByteArray? = null
        if (z) {
            try {
                val encode = FileConstants.UTF_8.encode(CharBuffer.wrap(cArr))
                bArr = ByteArray(encode.limit())
                encode.get(bArr)
            } catch (e: Exception) {
                bArr = null
            }

        }
        if (bArr != null) {
            return bArr
        }
        // Fallback: keep only the low byte of each char
        bArr = ByteArray(cArr.size)
        var i = 0
        while (i < cArr.size) {
            // Chars up to 0xFF keep their value, while a char such as 0x4E2D becomes 0x2D.
            bArr[i] = cArr[i].code.toByte()
            i++
        }
        return bArr
    }
}
