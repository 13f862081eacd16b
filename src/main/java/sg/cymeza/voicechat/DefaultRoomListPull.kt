package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import sg.dalvadex.live.aidl.RoomStruct

/** The pull for a room type no puller class is registered for: it has no source, so each pull reports an empty list (code 1). */
open class DefaultRoomListPull<T> : RoomListPullBase<T>() {
    override fun createPullTask(
        ignoreUids: List<Int>, isLoadMore: Boolean, fetchCount: Int, reserve: Map<String, String?>,
        extendContent: HashMap<String, Any>
    ): MutableLiveData<ResultWrapper2<T>> {
        LogFacade.info(tag, "no puller for roomType $roomType, report empty")
        onPullSuccess(isLoadMore, 1, reserve, ArrayList<RoomStruct>())
        return _roomListResultWrapper
    }
}
