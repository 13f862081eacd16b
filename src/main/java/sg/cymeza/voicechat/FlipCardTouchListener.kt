/*
 * Throttles swipes on a flip-card RecyclerView: on each touch-down while allowRecycle is set, a
 * touch within swipeInterval of the last accepted one is intercepted and swallowed, and any other
 * touch resets the swipe state and passes through.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.imchat.manager.FlipCardLayoutManager
import sg.dalvadex.live.imchat.manager.SwipeDirection

class FlipCardTouchListener(val layoutManager: FlipCardLayoutManager) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (layoutManager.allowRecycle && e.action == MotionEvent.ACTION_DOWN) {
            // Swallow touches that come too soon after the previous swipe
            if (System.currentTimeMillis() - layoutManager.lastSwipeTime < layoutManager.swipeInterval) {
                return true
            }
            // Only accepted touches restart the interval; swallowed ones leave lastSwipeTime
            // unchanged.
            layoutManager.lastSwipeTime = System.currentTimeMillis()
            layoutManager.swipeEnabled = true
            layoutManager.swipeDirection = SwipeDirection.None
            return false
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
