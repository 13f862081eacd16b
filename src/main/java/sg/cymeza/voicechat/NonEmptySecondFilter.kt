/*
 * Predicate that is true only when a pair's second value is a non-empty collection.
 */
package sg.cymeza.voicechat

object NonEmptySecondFilter : (Pair<*, *>) -> Boolean {
    override fun invoke(pair: Pair<*, *>): Boolean {
        // A null second value gives false, and a non-null value that is not a Collection makes the
        // cast throw.
        val list = pair.second as Collection<*>?
        return !(list == null || list.isEmpty())
    }
}
