/*
 * Fills a delete-follow request with app id 126, the param's uids as peers and the current user's
 * uid, then copies the request's seqId into the shared seqRef and logs the peers, uid and seq.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import sg.dalvadex.live.relation.proto.PCS_DelFollowReq

class DeleteFollowRequestBuilder(@JvmField val request: DelFollowParam, @JvmField val seqRef: Ref.IntRef) : Function1<PCS_DelFollowReq, Unit> {
    override fun invoke(req: PCS_DelFollowReq) {
        req.appId = 126
        req.peerUids = request.uids
        val uid = UserInfoHelper.INSTANCE.currentUid()
        req.uid = uid
        val seqId = req.seqId
        seqRef.element = seqId
        val peerUids = req.peerUids

        LogStringFormat.appendAndLog(
            StringBuilder("deleteFollow req uidList ").append(peerUids).append("  uid ").append(uid)
                .append("  seq "), seqId, "DeleteFollowController"
        )
    }
}
