/*
 * Forwards each scroll state change on the home list to PerformanceHelper, and asks the fragment
 * to report exposed users once scrolling stops.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

import sg.dalvadex.live.home.tab.home.HomeTabFragment

class HomeScrollListener(private val fragment: HomeTabFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        PerformanceHelper.onScrollStateChanged(newState)
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so reporting happens when the list comes to rest,
        // not during drags or flings.
        if (newState == 0) {
            fragment.reportExposedUsers()
        }
    }
}
