/*
 * Sorts InstrumentData newest first by timestamp, and returns 0 when shielded or when anything
 * throws.
 */
package sg.cymeza.voicechat

import com.facebook.internal.instrument.InstrumentData

class InstrumentDataComparator : Comparator<InstrumentData> {
    override fun compare(data1: InstrumentData, data2: InstrumentData): Int {
        if (CrashShieldUtil.isShielded(AnrReportUploader::class.java)) {
            return 0
        }
        try {
            val t1 = data1.timestamp ?: return -1
            val t2 = data2.timestamp ?: return 1
            // The arguments are reversed, so timestamps 5 and 9 give a positive result and the 9
            // entry sorts first.
            return t2.compareTo(t1)
        } catch (th: Throwable) {
            CrashShieldUtil.recordCrash(th, AnrReportUploader::class.java)
            return 0
        }
    }
}
