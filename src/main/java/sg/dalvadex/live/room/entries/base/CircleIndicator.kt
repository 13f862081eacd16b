package sg.dalvadex.live.room.entries.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** A row of dots under a ViewPager2, one per page, with the current page's dot highlighted. */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    lateinit var viewPager: ViewPager2

    var lastPosition = -1

    private val dotSize = (6 * resources.displayMetrics.density).toInt()
    private val dotMargin = (3 * resources.displayMetrics.density).toInt()

    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == lastPosition || childCount == 0) return
            if (lastPosition in 0 until childCount) {
                getChildAt(lastPosition).background = dot(false)
            }
            if (position in 0 until childCount) {
                getChildAt(position).background = dot(true)
            }
            lastPosition = position
        }
    }

    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            val count = viewPager.adapter?.itemCount ?: 0
            if (count == childCount) return
            createIndicators(count, viewPager.currentItem)
            lastPosition = viewPager.currentItem
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Rebuilds [count] dots; a single page shows none. */
    fun createIndicators(count: Int, currentPosition: Int) {
        removeAllViews()
        if (count <= 1) return
        for (i in 0 until count) {
            val dotView = View(context)
            dotView.background = dot(i == currentPosition)
            addView(dotView, LayoutParams(dotSize, dotSize).apply {
                leftMargin = dotMargin
                rightMargin = dotMargin
            })
        }
    }

    private fun dot(selected: Boolean): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(if (selected) Color.WHITE else Color.argb(0x66, 0xff, 0xff, 0xff))
    }
}
