/*
 * True when the Number argument truncates to a nonzero Int, so 0.5 counts as zero.
 */
package sg.cymeza.voicechat

class NonZeroIntPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?) = (p1 as Number).toInt() != 0
    companion object {
        val NON_ZERO = NonZeroIntPredicate()
    }
}
