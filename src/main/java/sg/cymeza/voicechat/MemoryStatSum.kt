/*
 * Adds the values of two reflected Debug.MemoryInfo getters called with the same argument; e.g.
 * 120 and 30 give 150.
 */
package sg.cymeza.voicechat

import android.os.Debug
import java.lang.reflect.Method

class MemoryStatSum(
    private val info: Debug.MemoryInfo,
    private val firstGetter: Method,
    private val secondGetter: Method
) : (Int) -> Int {
    override fun invoke(arg0: Int): Int {
        return firstGetter.invoke(info, arg0) as Int + secondGetter.invoke(info, arg0) as Int
    }
}
