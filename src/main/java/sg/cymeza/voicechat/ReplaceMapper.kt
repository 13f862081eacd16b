package sg.cymeza.voicechat

/** List-entry rewrites picked by kind; kind 0 copies a relation row with its relation refreshed from FollowCache. */
class ReplaceMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> {
            val row = item as PersonRelation
            val newRelation = FollowCache.getInstance().getRelation(row.uid)
            LogFacade.info(
                "BasePersonalRelationViewModel",
                "update runnable uid " + row.uid + " relation " + row.relation + " newRelation " + newRelation
            )
            row.copy(relation = newRelation)
        }
        else -> item
    }
}
