/*
 * A PagerSnapHelper that puts itself into a ViewPager2 in place of the pager's own helper, and
 * logs fling targets and snap scrolls under the given name. The init block uses reflection on the
 * pager's private field. Failures there are logged and reported instead of thrown.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class PagerSnapHelperWrapper(
    val viewPager: ViewPager2,
    val name: String
) : PagerSnapHelper() {
    init {
        // Replace the snap helper ViewPager2 created for itself with this one
        try {
            val field = viewPager.javaClass.getDeclaredField("mPagerSnapHelper")
            field.isAccessible = true
            val value = field[viewPager] as PagerSnapHelper
            // The old helper is detached first so that it stops responding to the RecyclerView's
            // flings and scrolls.
            value.attachToRecyclerView(null)
            field[viewPager] = this
        } catch (e: Exception) {
            LogFacade.error("ViewPager2PagerSnapHelper", "getDeclaredField fail", e)
            CrashPluginHelper.postCaughtException(e, null)
        }
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // -1 means no target position was found, so only real fling targets are logged.
        if (pos != -1) {
            YYLog.info("gift_tag_panel", "$name fling pager $pos")
        }
        return pos
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // While the pager is fake dragging, no snap view is offered, so nothing snaps.
        if (viewPager.isFakeDragging) {
            return null
        }
        val view = super.findSnapView(layoutManager)
        if (view != null) {
            // Index 0 is the horizontal distance still left to the snap point. Only a positive
            // value is logged.
            if (calculateDistanceToFinalSnap(layoutManager, view)!![0] > 0) {
                YYLog.info("gift_tag_panel", "$name scroll pager")
            }
        }
        return view
    }
}
