package sg.cymeza.voicechat

/**
 * Orders mic seats by micNum; both arguments must be MicSeatInfo or the cast throws.
 */
class ValueComparator<T> : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        return StringCompare.compare((t as MicSeatInfo).micNum, (t2 as MicSeatInfo).micNum)
    }
}
