/*
 * Extends RecyclerView so that an optional callback sees each non-null touch event reaching this
 * view, then lets normal dispatch go on unchanged.
 */
package sg.dalvadex.live.home.tabroom.multi.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TouchRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    // 每次分发触摸事件时回调
    var touchListener: ((View, MotionEvent) -> Unit)? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> ev.x
            MotionEvent.ACTION_UP -> Unit
            else -> ev?.action
        }
        if (ev != null) {
            // The callback runs before super dispatch, so it fires whether or not a child or
            // scrolling later consumes the event.
            touchListener?.invoke(this, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(e)
    }
}
