package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation

/**
 * Forwards relation user results to a waiting continuation; a continuation that is no longer
 * active is left alone.
 */
class RelationUsersPublisher(
    @JvmField val continuation: CancellableContinuation<RelationUsersBean>
) : SelectionListener {

    private fun resumeSafely(result: RelationUsersBean) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onItemSelected(relationUsersBean: RelationUsersBean) {
        resumeSafely(relationUsersBean)
    }

    override fun onRangeChanged(rangeLeft: Int, rangeRight: Int) {
        // Resume with an empty result for the given range.
        val emptyRelationList = RelationUsersBean(
            emptyList(), ArrayList(), emptyList(), 0L, rangeRight, 0, rangeLeft, emptyList()
        )

        // rangeRight and rangeLeft fill the fifth and seventh constructor slots, not in parameter
        // order.
        resumeSafely(emptyRelationList)
    }

}
