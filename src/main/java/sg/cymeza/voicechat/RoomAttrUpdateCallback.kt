package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PCS_UpdateRoomAttrRes

/**
 * Ignores the update response and posts the stored roomIds set to store.selectedTagIndexes.
 */
class RoomAttrUpdateCallback(
    private val store: RoomDetailViewModel,
    private val roomIds: LinkedHashSet<Any>,
) : Function1<PCS_UpdateRoomAttrRes, Unit> {
    override fun invoke(it: PCS_UpdateRoomAttrRes) {
        BaseViewModel.postEmitValue(store.selectedTagIndexes, roomIds)
    }
}
