/*
 * Success callback for the follow-user request. A result of 0 turns each followed entry into a
 * user record built from its attributes, hands a RelationUsersBean to the listener and then stores
 * the uid-to-relation pairs in FollowCache. Any other result code is passed to onRangeChanged with
 * fetchUsersCount instead.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.relation.proto.PCS_GetFollowUserRes

class FetchFollowUsersOnSuccess (
        private val callback: SelectionListener?,
        private val fetchUsersCount: Int
): Function1<PCS_GetFollowUserRes, Unit> {
    override fun invoke(res: PCS_GetFollowUserRes) {

        ThreadLogger.logThread("fetchRelationUsers")
        AppLog.info("RelationUserInfoController", "fetchUsersRelations success $res")
        if (res.res == 0) {
            val users = arrayListOf<UserInfoStruct>()
            val uids = arrayListOf<Int>()
            val relations = arrayListOf<Int>()
            res.followedInfo.forEach {
                users.add(UserInfoStruct.buildFromAttr(it.uid, it.otherAttr))
                uids.add(it.uid)
                relations.add(it.relation.toInt())
            }
            // The bean carries the last entry's followTime, or 0 when the list is empty.
            val followTime = if (res.followedInfo.isNotEmpty()) res.followedInfo.last().followTime else 0L
            callback?.onItemSelected(RelationUsersBean(res.followedInfo, users, relations, followTime, fetchUsersCount, res.newFansCount, res.res, ArrayList()))
            // uids and relations get one element per entry, so this only skips the cache write
            // when followedInfo is empty.
            if (uids.isNotEmpty() && relations.isNotEmpty()) {
                FollowCache.getInstance().writeBatchRelations(
                        uids.toIntArray(),
                        relations.toIntArray()
                )
            }
        } else {
            callback?.onRangeChanged(res.res, fetchUsersCount)
        }
    }


}
