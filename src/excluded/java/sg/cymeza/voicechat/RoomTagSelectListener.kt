package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.dalvadex.live.home.tab.room.RoomTabFragment

class RoomTagSelectListener(val fragment: RoomTabFragment) : SelectListener<RoomTag> {

    override fun onSelect(item: RoomTag) {
        with(fragment) {
            // The tag is stored before the request so the fetched list matches the new selection.
            roomListViewModel.selectedTag = item
            requestRoomList()
        }
    }
}
