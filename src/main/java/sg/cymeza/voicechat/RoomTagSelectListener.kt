/*
 * When the tag changes, stores the new tag as the selected tag of the fragment's room list view
 * model, then reapplies the country filter with the fragment's currentTagId, passing false.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.dalvadex.live.home.tab.room.RoomTabFragment

class RoomTagSelectListener(val fragment: RoomTabFragment) : OnTagChangedListener<RoomTag> {

    override fun onTagChanged(tag: RoomTag) {
        with(fragment) {
            val roomListViewModel = getRoomListViewModel()
            roomListViewModel.selectedTag = tag
            roomListViewModel.applyCountryFilter(currentTagId, false)
        }
    }
}
