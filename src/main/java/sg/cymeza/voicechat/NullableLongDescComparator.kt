package sg.cymeza.voicechat

class NullableLongDescComparator : Comparator<SortableEntry> {
    override fun compare(p1: SortableEntry, p2: SortableEntry): Int {
        // Sorts by sortKey in descending order. A null key on p1 puts p1 first, even when both
        // keys are null.
        val x = p1.sortKey ?: return -1
        val y = p2.sortKey ?: return 1
        return y.compareTo(x)
    }
}
