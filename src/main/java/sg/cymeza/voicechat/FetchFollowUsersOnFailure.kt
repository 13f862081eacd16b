/*
 * Error callback for the follow-user request: logs the builder and calls onRangeChanged with 13
 * and fetchUsersCount, the same hook the success path uses for nonzero result codes.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.relation.proto.PCS_GetFollowUserReq
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserRes

class FetchFollowUsersOnFailure (
        private val builder: ProtoRequest3.Builder<PCS_GetFollowUserReq, PCS_GetFollowUserRes>,
        private val callback: SelectionListener?,
        private val fetchUsersCount: Int
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        AppLog.error("RelationUserInfoController", "fetchUsersRelations fail $builder")
        callback?.onRangeChanged(13, fetchUsersCount)
    }
}
