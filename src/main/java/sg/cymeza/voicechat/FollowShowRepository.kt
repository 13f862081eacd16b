/*
 * Pulls the followed-live list for the room-list pull base and turns server entries into display
 * structures. createPullTask starts the pull on the network dispatcher and returns the shared
 * result LiveData at once. buildFollowShows turns each show into owner and host user info plus a
 * room, and drops rooms that fail the filters. Each room it keeps is recorded in the shared rooms
 * list and owner map before it is wrapped.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import com.yy.sdk.module.chatroom.RoomInfo
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.aidl.RoomInfoMapper
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.protocol.UserAndRoomInfo.FollowShowInfoV3

/**
 * 关注直播列表仓库
 */
@TargetRestriction(allowedTargets = [-1, 1002])
class FollowShowRepository : RoomListPullBase<FollowRoomListResponse>() {

    override fun createPullTask(
        ignoreUids: List<Int>,
        needPreload: Boolean,
        page: Int,
        reserve: Map<String, String?>,
        extend: HashMap<String, Any>
    ): MutableLiveData<ResultWrapper2<FollowRoomListResponse>> {
        // The caller gets _roomListResultWrapper at once; the pull runs on networkDispatcher and delivers
        // through it later.
        getScope().launch(DispatcherHolder.networkDispatcher) {
            // The coroutine object is built from this repository and the request arguments, and is
            // invoked straight away.
            PullFollowShowsCoroutine(this@FollowShowRepository, ignoreUids, reserve, needPreload)()
        }
        return _roomListResultWrapper
    }

    companion object {

        /**
         * 构建关注直播列表
         */
        @JvmStatic
        fun FollowShowRepository.buildFollowShows(
            shows: List<FollowShowInfoV3>,
            dispachedId: String
        ): ArrayList<FollowShowStruct> {
            // The output keeps the order of shows, less any skipped entries.
            val followShows = ArrayList<FollowShowStruct>()
            for (show in shows) {
                val owner = UserInfoStruct.buildFromAttr(show.uid, show.ownerAttrVal)
                val host = UserInfoStruct.buildFromAttr(show.shareUid, show.shareAttrVal)
                val room = MultiRoomStruct().let {
                    RoomInfoMapper.copyFromRoomInfo(it, show.roomInfo)
                    it.dispachedId = dispachedId
                    // A password room is skipped unless isInvited is positive. A room that
                    // RoomFilter2.isOwnerOrUserListed accepts is also skipped. Returning null
                    // makes the elvis below continue to the next show, so that room is never added
                    // to rooms.
                    if ((it.isInvited <= 0 && RoomInfo.isPwdRoom(it.roomType)) || RoomFilter2.isOwnerOrUserListed(it)) return@let null
                    // rooms and roomOwnerUid change together under roomsLock so one is never
                    // updated without the other.
                    synchronized(roomsLock) {
                        rooms.add(it)
                        roomOwnerUid.put(it.ownerUid, it.roomId)
                    }
                    it
                } ?: continue
                FollowShowStruct(
                    show.shareTime, show.option, owner, host, room
                ).apply {
                    // If the reason key is missing, the reason becomes an empty string.
                    recommendReason = show.roomInfo.reserve["reminder_rec_reason"] ?: ""
                }.let(followShows::add)
            }
            return followShows
        }
    }
}
