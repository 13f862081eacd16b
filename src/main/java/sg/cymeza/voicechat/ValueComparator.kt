package sg.cymeza.voicechat

/**
 * Orders mic seats by micNum; both arguments must be PkMicSlot or the cast throws.
 */
class ValueComparator<T> : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        return StringCompare.compare((t as PkMicSlot).micNum, (t2 as PkMicSlot).micNum)
    }
}
