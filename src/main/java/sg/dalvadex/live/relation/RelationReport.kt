/*
 * Turns follow and unfollow requests into stat reports, one report per target uid. Each reportBy
 * block fills the same shared ActionValue fields and marks the action as 1 for a follow or 2 for
 * an unfollow. It copies the dispatch id and entry sources from the request param. It reads the
 * room type code and the room owner's uid from the current session at the moment of reporting, so
 * the reports describe whichever room is active then.
 */
package sg.dalvadex.live.relation

import sg.cymeza.voicechat.AddFollowParam
import sg.cymeza.voicechat.DelFollowParam
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.room.getSessionState
import sg.dalvadex.live.stat.BaseStatReport

object RelationReport : BaseStatReport("011408003") {
    override val TAG: String
        get() = "RelationReport"

    /**
     * Field keys filled for each report; every reportBy call assigns all of them again, so no
     * value carries over from one uid to the next.
     */
    private val actionUid = ActionValue("followuid")
    private val dispatchId = ActionValue("dispatch_id")
    private val followFrom = ActionValue("follow_from")
    private val profileFrom = ActionValue("profile_from")
    private val liveType = ActionValue("live_type")
    private val ownerUid   = ActionValue("owner_uid")

    fun reportAddFollow(addFollowParam: AddFollowParam) {
        val ints = addFollowParam.uids.toIntArray()
        for (uid in ints) {
            reportBy {
                action.value = 1
                actionUid.value = uid
                dispatchId.value = addFollowParam.dispatchId.toLong()
                followFrom.value = addFollowParam.enterFrom.toLong()
                profileFrom.value = addFollowParam.profileFrom.toLong()
                liveType.value = RoomTypeInfo.getRoomTypeCode().toLong()
                ownerUid.value = getSessionState().ownerUid().toLong()
            }
        }
    }

    fun reportDelFollow(delFollowParam: DelFollowParam) {
        val ints = delFollowParam.uids.toIntArray()
        for (uid in ints) {
            reportBy {
                action.value = 2
                actionUid.value = uid
                dispatchId.value = delFollowParam.dispatchId.toLong()
                followFrom.value = delFollowParam.enterFrom.toLong()
                profileFrom.value = delFollowParam.profileFrom.toLong()
                liveType.value = RoomTypeInfo.getRoomTypeCode().toLong()
                ownerUid.value = getSessionState().ownerUid().toLong()
            }
        }
    }
}
