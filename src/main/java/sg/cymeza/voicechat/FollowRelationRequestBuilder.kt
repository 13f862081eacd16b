/*
 * Fills a follow-relation request with a fixed app id, the given uids and the current user's uid.
 * It then copies the request's seqId into the shared ref for the caller to read and logs the uid
 * count.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.relation.proto.PCS_GetFollowRelationReq

class FollowRelationRequestBuilder(val now: List<Int>, val seqIdRef: Ref.IntRef) :
    (PCS_GetFollowRelationReq) -> Unit {
    override fun invoke(req: PCS_GetFollowRelationReq) {
        req.appId = 126
        req.uids = now
        req.uid = UserInfoHelper.safeUserInfo.uidOrZero.toInt()
        seqIdRef.element = req.seqId
        YYLog.info(
            "PullUserRelationsController",
            "fetchUserRelationsPage request uids ${now.size} $req }"
        )
    }

}
