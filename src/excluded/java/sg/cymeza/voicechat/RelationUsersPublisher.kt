package sg.cymeza.voicechat

/**
 * Forwards relation user results to a waiting continuation.
 */
class RelationUsersPublisher(usersChannel: ResumableImpl<RelationUsersBean>) :
    SelectionListener {

    /**
     * Exposed as the Resumable view of the channel passed in.
     */
    @JvmField
    val usersChannel: Resumable<RelationUsersBean> = usersChannel

    override fun onItemSelected(relationUsersBean: RelationUsersBean) {
        resumeSafely(relationUsersBean, usersChannel)
    }

    override fun onRangeChanged(rangeLeft: Int, rangeRight: Int) {
        // Resume with an empty result for the given range.
        val emptyRelationList = RelationUsersBean(
            emptyList(), ArrayList(), emptyList(), 0L, rangeRight, 0, rangeLeft, emptyList()
        )

        // rangeRight and rangeLeft fill the fifth and seventh constructor slots, not in parameter
        // order.
        resumeSafely(emptyRelationList, usersChannel)
    }

}
