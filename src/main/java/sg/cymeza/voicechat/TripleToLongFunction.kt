package sg.cymeza.voicechat

/**
 * Returns the first element of a [Triple] as a long.
 */
class TripleToLongFunction : (Triple<*, *, *>) -> Long {

    override fun invoke(triple: Triple<*, *, *>): Long {
        val value = triple.first
        // Throws ClassCastException when first is not a Number; fractions are truncated, so 3.9
        // becomes 3.
        return (value as Number).toLong()
    }

    companion object {
        @JvmField
        val instance: TripleToLongFunction = TripleToLongFunction()
    }
}
