package sg.cymeza.voicechat

/**
 * Provides an iterator over the given list.
 */
internal class ListIteratorProvider(list: ArrayList<Any?>) :
    Function0<Iterator<Any?>> {
    val items: Iterable<Any?> = list

    /**
     * Each call starts a fresh iterator over the same list. Changing the list during iteration
     * throws.
     */
    public override fun invoke(): Iterator<Any?> {
        return items.iterator()
    }
}
