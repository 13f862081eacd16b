/*
 * Fills in a follow-user request before it is sent. A uid of 0 falls back to the current user's
 * uid or zero, and option is narrowed to a byte (300 becomes 44). A non-empty otherAttrs is
 * appended to the request's existing attribute names; otherwise they are replaced by
 * UserFieldFilter.BASIC_FIELDS. The request's seqId is copied into seqIdRef.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserReq

class FetchFollowUsersRequestBuilder(
        private val uid: Int,
        private val begin: Int,
        private val timestamp: Long,
        private val count: Int,
        private val option: Int,
        private val otherAttrs: List<String>?,
        private val seqIdRef: Ref.IntRef
) : Function1<PCS_GetFollowUserReq, Unit> {
    override fun invoke(req: PCS_GetFollowUserReq) {
        req.appId = 126
        req.myUid = if (uid != 0) uid else UserInfoHelper.SafeUserInfo.getUidOrZero()
        req.begin = this.begin
        req.timestamp = timestamp
        req.count = count
        req.option = option.toByte()
        val localOtherAttrs = otherAttrs
        if (localOtherAttrs != null && localOtherAttrs.isNotEmpty()) {
            val otherAttr = arrayListOf<String>()
            otherAttr.addAll(req.otherAttr)
            otherAttr.addAll(localOtherAttrs)
            req.otherAttr = otherAttr
        } else {
            @Suppress("UNCHECKED_CAST")
            req.otherAttr = UserFieldFilter.BASIC_FIELDS as List<String>
        }
        // Only option 0 sets online to 1; other options leave online as the request already had
        // it.
        if (req.option.toInt() == 0) {
            req.online = 1
        }

        seqIdRef.element = req.seqId
        AppLog.info("RelationUserInfoController", "fetchUsersRelations $req")
    }
}
