/*
 * Sets a like-list request to fetch 200 entries, with userId as its cursor, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.like.proto.PCS_BatchGetTiebaPostLikeListReq

class FollowListRequestConfigurer(
    private val userId: String
) : (PCS_BatchGetTiebaPostLikeListReq) -> Unit {
    override fun invoke(request: PCS_BatchGetTiebaPostLikeListReq) {
        request.count = 200
        request.cursor = userId
        YYLog.info("PostLikeStatusManager", "fetchFollowList request: $request")
    }
}
