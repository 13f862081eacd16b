/*
 * Reverses StringCompare's ordering of IntHolder values by passing right before left.
 */
package sg.dalvadex.live.recharge.coupon

import sg.cymeza.voicechat.IntHolder
import sg.cymeza.voicechat.StringCompare

class ThresholdDescComparator<T> : Comparator<IntHolder> {
    override fun compare(left: IntHolder, right: IntHolder): Int {
        return StringCompare.compare(right.value, left.value)
    }
}
