/*
 * A FrameLayout that, when given a pinned left edge, resets its horizontal bounds after normal
 * layout so it spans one display width starting at that edge.
 */
package com.yy.iheima

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import sg.cymeza.voicechat.ScreenUtils

class LazyLoadFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val width = ScreenUtils.getDisplayWidth(getContext())

    var forcedLeft: Int = Int.MIN_VALUE

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Int.MIN_VALUE means no pinned edge, so normal layout bounds are kept.
        if (forcedLeft != Int.MIN_VALUE) {
            left = forcedLeft
            right = forcedLeft + width
        }
    }

}
