package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.home.tab.room.RoomTabFragment

/** Room-tab list scroll listener: reports the rooms on screen once scrolling settles. */
class ScrollStateListener(private val fragment: RoomTabFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        PerformanceHelper.onScrollStateChanged(newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportVisibleRooms()
        }
    }
}
