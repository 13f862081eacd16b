package sg.cymeza.voicechat

/** List-entry predicates picked by kind; kind 0 matches a relation row whose follow relation FollowCache now reports differently. */
class TargetMatcher(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = when (kind) {
        0 -> {
            val row = item as PersonRelation
            row.relation != FollowCache.getInstance().getRelation(row.uid)
        }
        else -> false
    }
}
