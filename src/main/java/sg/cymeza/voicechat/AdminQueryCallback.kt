/*
 * Handles the result of a room admin query. It stores each admin's flag in the cache's map, keyed
 * by uid, then marks matching users in the sorted user list as selected and passes that list to
 * the listener. Progress codes go straight to the listener's onIndexChanged. If the cache is
 * disabled or the list is null, the result is dropped and the listener is not called. An anchor
 * uid of 0 or an empty flag map sends an empty list instead.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.RoomAdminInfo

class AdminQueryCallback(
    private val listener: ListenerRegistry5.Callback,
    private val adminCache: ListenerRegistry5,
    private val anchorUid: Int
) : ProgressCallback3 {

    override fun onProgress(errorCode: Int) {
        listener.onIndexChanged(errorCode)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItems(roomId: Long, items: List<*>?) {
        val roomAdminInfoList = items as List<RoomAdminInfo>?
        val logTag = "QueryAdminInfoExecution"
        val response = listener
        if (!adminCache.enabled) {
            return
        }
        if (roomAdminInfoList == null) {
            return
        }

        val adminFlagMap = adminCache.listeners

        roomAdminInfoList.forEach { admin ->
            val flag = adminCache.Flag(0).apply {
                // Only a flag of exactly 1 counts as active; any other value still stores an
                // entry, so that user is matched and set unselected.
                active = (admin.flag == 1)
            }
            adminFlagMap[admin.uid] = flag
        }

        if (anchorUid == 0) {
            YYLog.info(logTag, "#startQueryAdmins#queryRoomAdminInfo Anchor's Uid is 0!")
            response.onItemsLoaded(ArrayList<Any?>())
            return
        }

        if (adminFlagMap.isNotEmpty()) {
            val userInfoList = UserInfoRegistry.getInstance().getSortedUsers()
            userInfoList.forEach { roomUser ->
                val userInfo = roomUser.userInfo
                if (userInfo != null) {
                    val flag = adminFlagMap[userInfo.uid] as ListenerRegistry5.Flag?
                    if (flag != null) {
                        roomUser.selected = flag.active
                    }
                }
            }
            response.onItemsLoaded(userInfoList)
        } else {
            YYLog.info(logTag, "#startQueryAdmins#queryRoomAdminInfo There are no admins! RoomId: $roomId")
            response.onItemsLoaded(ArrayList<Any?>())
        }
    }
}
