package sg.cymeza.voicechat

/** In-place filtering of mutable collections. */
object CollectionFilters {
    /** Removes every element whose predicate result equals isMatch; true when anything was removed. */
    @JvmStatic
    fun <T> filterInPlace(iterable: MutableIterable<T>, predicate: (T) -> Any?, isMatch: Boolean): Boolean =
        removeIfMatch(iterable, predicate, isMatch)
}
