package sg.cymeza.voicechat

import kotlin.math.roundToInt

/** Ratio arithmetic for scaling and score bars. */
object RatioUtils {
    /** The ratio rounded to the nearest whole number. */
    @JvmStatic
    fun roundUp(ratio: Float): Int = ratio.roundToInt()

    /** part of total as a whole percentage and as a fraction; a zero total gives (0, 0f). */
    @JvmStatic
    fun ratioOf(part: Int, total: Int): Pair<Int, Float> {
        if (total == 0) {
            return Pair(0, 0f)
        }
        val fraction = part.toFloat() / total.toFloat()
        return Pair((fraction * 100f).roundToInt(), fraction)
    }
}
