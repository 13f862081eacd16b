package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.gift.newpanel.GiftPagerFragment

/** Reports the gifts a page shows once its list stops scrolling. */
class GiftListListener(@JvmField val fragment: GiftPagerFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportVisibleGifts(true)
        }
    }
}
