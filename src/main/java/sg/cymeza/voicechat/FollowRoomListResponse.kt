package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.FollowShowStruct

/**
 * 房间列表响应数据
 *
 * @property followRoomList 关注房间列表
 * @property recommendRoomList 推荐房间列表
 * @property noMoreRoom 是否没有更多房间
 * @property isLoadMore 是否加载更多
 */
data class FollowRoomListResponse(
    val followRoomList: List<FollowShowStruct> = ArrayList(),
    val recommendRoomList: List<FollowShowStruct> = ArrayList(),
    val noMoreRoom: Boolean = false,
    val isLoadMore: Boolean = false
)
