/*
 * Sends one follow-user request. FetchFollowUsersRequestBuilder fills in the request, and the
 * outcome goes to FetchFollowUsersOnSuccess or FetchFollowUsersOnFailure, which report to the
 * optional SelectionListener. fetch suspends until sendForOutcome returns and then drops its
 * value, so callers see results only through the listener.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserReq
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserRes

class FetchFollowUsersCoroutine(
        private val uid: Int,
        private val begin: Int,
        private val timestamp: Long,
        private val count: Int,
        private val option: Int,
        private val otherAttrs: List<String>?,
        private val callback: SelectionListener?
) {
    suspend fun fetch() {
        var requestLauncher = ProtoRequest3.Builder(
            PCS_GetFollowUserReq::class,
            PCS_GetFollowUserRes::class
        )
        val seqIdRef = Ref.IntRef()
        // Both callbacks get option, not count, as their fetchUsersCount.
        var fetchUsersCount = option
        requestLauncher.request(FetchFollowUsersRequestBuilder(uid, begin, timestamp, count, option, otherAttrs, seqIdRef))
        requestLauncher.successCallback = FetchFollowUsersOnSuccess(callback, option)
        requestLauncher.errorCallback = FetchFollowUsersOnFailure(requestLauncher, callback, fetchUsersCount)
        val rq = requestLauncher.build()
        rq.sendForOutcome()
    }
}
