/*
 * Collects extension helpers for view sizing, padding, margins, styled attributes and click
 * throttling, exposed as statics for Java callers, and supplies a new ConcurrentHashMap on each
 * create call.
 */
package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StyleableRes

import com.google.android.material.tabs.TabLayout

import java.util.concurrent.ConcurrentHashMap

import sg.cymeza.voicechat.setThrottledClickListener as setIntervalClickListener

object ViewExtensions : ObjectSupplier {

    @JvmStatic
    fun View.setSize(width: Int? = null, height: Int? = null) {
        // A null argument leaves that dimension unchanged; the view needs layout params already,
        // and requestLayout applies the in-place change.
        width?.let {
            layoutParams.width = width
        }
        height?.let {
            layoutParams.height = height
        }
        requestLayout()
    }

    @JvmStatic
    fun View.withStyledAttributes(
        attrs: AttributeSet?,
        @StyleableRes styleableRes: IntArray,
        block: (TypedArray) -> Unit
    ) {
        attrs?.let {
            // apply runs block before recycle frees the array; with null attrs block never runs.
            val arr = context.obtainStyledAttributes(attrs, styleableRes).apply(block)
            arr.recycle()
        }
    }

    @JvmStatic
    fun TabLayout.setTabMargins(marginStart:Int?) {
        val layoutParams = this.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // A null marginStart makes !! throw; the other margins are forced to zero, and
            // reassigning layoutParams triggers relayout.
            layoutParams.marginStart = marginStart!!
            layoutParams.topMargin = 0
            layoutParams.marginEnd = 0
            layoutParams.bottomMargin = 0
            this.layoutParams = layoutParams
        }
    }

    @JvmStatic
    fun View.setPaddingTop(paddingTop : Int) {
        // Start and end padding are kept, so the change respects layout direction.
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    @JvmStatic
    fun View.setPaddingBottom(paddingBottom : Int) {
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    @JvmStatic
    fun View.setDebouncedClickListener(function: () -> Unit) {
        // Clicks are throttled with a fixed 200 ms interval.
        this.setThrottledClickListener(200, function)
    }

    @JvmStatic
    fun View.setThrottledClickListener(intervalMs: Long, listener: () -> Unit) {
        // The import alias names the package-level setThrottledClickListener, so this call does
        // not recurse into this member.
        setIntervalClickListener(intervalMs, listener)
    }

    override fun create(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

}
