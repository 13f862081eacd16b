/*
 * Runs the auto-rotating carousel of ActCenterCarouselView from ViewPager2 callbacks. A drag
 * cancels the running carousel job. Returning to idle restarts it only when there is more than one
 * item and the root view is visible. Each page selection stores the current index.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

internal class PageChangeListener3(
    private val view: ActCenterCarouselView
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (view.adapter.items.size > 1) {
                    if (view.rootView().visibility == View.VISIBLE) view.restartCarousel()

                }
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                view.carouselJob?.cancel()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        with(view) {
            currentIndex = position
            if (autoScroll) {
                val item = adapter.items.getOrNull(position) as? ActCenterEnterance
                // SVIP 活动入口
                if (item?.id == 86064) {
                    autoScroll = false
                    DialogShownReporter().reportSvipDialog(
                        "1",
                        "14",
                        "${SvipManager.svipInfo?.level ?: -1}"
                    )
                }
            }
        }
    }
}
