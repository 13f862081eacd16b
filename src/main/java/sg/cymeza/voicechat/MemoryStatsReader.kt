/*
 * Reads memory stats from memoryInfo through two reflected getters, each called with a stat index.
 */
package sg.cymeza.voicechat

import android.os.Debug
import java.lang.reflect.Method

class MemoryStatsReader(
    @JvmField val memoryInfo: Debug.MemoryInfo,
    @JvmField val primaryGetter: Method,
    @JvmField val secondaryGetter: Method,
) : (IntArray) -> Int {

    // Sums both reflected readings for every requested stat index.
    override fun invoke(others: IntArray): Int {
        var total = 0
        for (stat in others) {
            // For indices [0, 2] the result is primary(0) + secondary(0) + primary(2) +
            // secondary(2); an empty array returns 0, and an Int sum can wrap on overflow.
            val primary = primaryGetter.invoke(memoryInfo, stat) as Int
            total += (secondaryGetter.invoke(memoryInfo, stat) as Int) + primary
        }
        return total
    }
}
