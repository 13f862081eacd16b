package sg.cymeza.voicechat

class NullableLongDescComparator : Comparator<SortableEntry> {
    override fun compare(p1: SortableEntry, p2: SortableEntry): Int {
        // Sorts by sortKey in descending order. A null key sorts first; two null keys
        // compare equal.
        val x = p1.sortKey ?: return if (p2.sortKey == null) 0 else -1
        val y = p2.sortKey ?: return 1
        return y.compareTo(x)
    }
}
