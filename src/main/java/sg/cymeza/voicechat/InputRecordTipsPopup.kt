/*
 * A popup shows a text tip bubble beside an anchor ImageView, with a small triangle arrow pointing
 * at the anchor. The constructor inflates the bubble layout and sets its text. showAt then
 * measures the content, picks a screen position from `gravity` and the locale's direction, and may
 * push the bubble inside screen margins. Any such push is recorded in `verticalOffset`, which the
 * arrow margins read so the arrow still points at the anchor. The dismiss and update overrides
 * wrap the platform calls so that listed exceptions are logged instead of thrown.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import java.util.Locale
import sg.cymeza.voicechat.imchat.R

/**
 * `gravity` selects both the placement branch and the arrow branch in showAt. `bubbleMaxWidth` of
 * 0 leaves the text width unbounded.
 */
class InputRecordTipsPopup(
    context: Context,
    charSequence: CharSequence,
    bubbleMaxWidth: Int,
    @JvmField val gravity: Int,
    @JvmField val padding2: Int
) : PopupWindow() {
    /**
     * Added to x along the reading direction in most placement branches, and subtracted in RTL.
     */
    @JvmField
    var intrinsicOffset: Int = 0
    /**
     * Horizontal shift from edge clamping, added to the arrow margins in showAt. Only showAt
     * changes it, and only by adding to it, so its value carries over to later showAt calls.
     */
    @JvmField
    var verticalOffset: Int = 0
    /**
     * Minimum gap kept between the bubble and the screen edges; showAt clamps only when this is
     * positive.
     */
    @JvmField
    val padding1: Int = 0
    /**
     * Stack trace captured when the popup is built; logState appends it so logs show where the
     * popup came from.
     */
    @JvmField
    val log: String = Log.getStackTraceString(Throwable())
    /**
     * Chooses screen coordinates over window coordinates for the anchor position, to match
     * showAtLocation's absolute placement.
     */
    @JvmField
    val useScreenLocation: Boolean
    @JvmField
    val TAG = "InputRecordTipsBubblePopupWindow"
    /**
     * When false, isRtl always returns false and showAt forces the content to left-to-right
     * layout.
     */
    @JvmField
    val rtlEnabled: Boolean = true

    init {
        this.useScreenLocation = true
        // -2 is WRAP_CONTENT, so the window takes the measured size of the bubble.
        width = -2
        height = -2
        isFocusable = true
        isOutsideTouchable = true
        // Lets the bubble extend past the screen bounds instead of being moved inside them by the
        // window manager.
        isClippingEnabled = false
        // ColorDrawable(0) is fully transparent, so only the inflated bubble is visible.
        setBackgroundDrawable(ColorDrawable(0))

        val tootipView = LayoutInflater.from(context).inflate(R.layout.tr, null)
        contentView = tootipView
        (tootipView.findViewById(R.id.tvBubbleDesc) as TextView?)?.let {
            it.text = charSequence
            if (bubbleMaxWidth != 0) {
                it.maxWidth = bubbleMaxWidth
            }
        }
    }

    override fun dismiss() {
        // Below API 23 an IllegalArgumentException from super.dismiss is logged and swallowed;
        // from API 23 on it propagates to the caller.
        if (Build.VERSION.SDK_INT < 23) { // Build.VERSION_CODES.M
            try {
                super.dismiss()
            } catch (e: IllegalArgumentException) {
                AppLog.error(TAG, "dismiss(below Build.VERSION_CODES.M) exception:$e")
            }
        } else {
            super.dismiss()
        }
    }

    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
    }

    /**
     * Logs the popup state first, then swallows and logs any exception from the platform update.
     */
    override fun update() {
        logState()
        try {
            super.update()
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "update", e)
        }
    }

    fun logState() {
        val sb = StringBuilder()
        sb.append(this.toString())
        sb.append(" contentView:")
        sb.append(contentView)
        sb.append("methodupdate cons stack")
        sb.append(log)
        AppLog.info(TAG, sb.toString())
    }

    fun isRtl(): Boolean {
        // 1 is the RTL layout direction, so this is true only for a right-to-left default locale
        // with rtlEnabled set.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1 && rtlEnabled
    }

    fun contentWidth(): Int {
        // Spec 0 means UNSPECIFIED, so this gives the natural size, still bounded by the text
        // view's maxWidth.
        contentView.measure(0, 0)
        return contentView.measuredWidth
    }

    fun contentHeight(): Int {
        contentView.measure(0, 0)
        return contentView.measuredHeight
    }

    fun showAt(view: ImageView) {
        // Detaches the content from any previous parent so the window can attach it again.
        contentView?.let {
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
            if (!this.rtlEnabled) {
                it.layoutDirection = 0
            }
        }
        // Dismisses first so the popup is shown fresh at the new position.
        if (isShowing) {
            dismiss()
        }
        val location = IntArray(2)
        if (this.useScreenLocation) {
            view.getLocationOnScreen(location)
        } else {
            view.getLocationInWindow(location)
        }
        val rtl: Boolean = isRtl()
        // In RTL the x reference moves to the anchor's right edge, which is why the RTL branches
        // subtract.
        if (rtl) {
            location[0] = location[0] + view.width
        }
        val bubbleWidth: Int = contentWidth()
        // Bubble position relative to the anchor, depending on the gravity
        var x: Int? = null
        var y: Int? = null
        when (gravity) {
            // Above the anchor, centred on it. Example: anchor left 100, width 40, bubble 120
            // gives x = 100 + 20 - 60 = 40. In RTL the reference is 140, and 140 - 20 - 60 gives
            // the same 40.
            48 -> {
                x = if (rtl) {
                    location[0] - view.width / 2 - bubbleWidth / 2 - this.intrinsicOffset
                } else {
                    location[0] + view.width / 2 - bubbleWidth / 2 + this.intrinsicOffset
                }
                y = location[1] - contentHeight()
            }
            // Below the anchor, centred the same way.
            80 -> {
                x = if (rtl) {
                    location[0] - view.width / 2 - bubbleWidth / 2 - this.intrinsicOffset
                } else {
                    location[0] + view.width / 2 - bubbleWidth / 2 + this.intrinsicOffset
                }
                y = location[1] + view.height
            }
            // Vertically centred. In LTR the bubble ends at the anchor's left edge; in RTL it
            // starts at the anchor's right edge.
            8388611 -> {
                x = if (rtl) {
                    location[0] - this.intrinsicOffset
                } else {
                    location[0] - bubbleWidth + this.intrinsicOffset
                }
                y = location[1] + view.height / 2 - contentHeight() / 2
            }
            // Vertically centred. In LTR the bubble starts at the anchor's right edge; in RTL it
            // ends at the anchor's left edge.
            8388613 -> {
                x = if (rtl) {
                    location[0] - view.width - bubbleWidth - this.intrinsicOffset
                } else {
                    location[0] + view.width + this.intrinsicOffset
                }
                y = location[1] + view.height / 2 - contentHeight() / 2
            }
            // Above the anchor. The abs term aligns an edge instead of centring. Example: left
            // 100, width 40, bubble 120 gives 100 + 20 - 60 + 40 = 100, so the bubble is
            // left-aligned with the anchor. In RTL, 140 - 20 - 60 - 40 = 20, so the bubble's right
            // edge sits at 140.
            7 -> {
                x = if (rtl) {
                    location[0] - view.width / 2 - bubbleWidth / 2 - Math.abs(
                        view.width / 2 - bubbleWidth / 2
                    )
                } else {
                    location[0] + view.width / 2 - bubbleWidth / 2 + Math.abs(
                        view.width / 2 - bubbleWidth / 2
                    )
                }
                y = location[1] - contentHeight()
            }
            // Below the anchor, starting at the x reference, which is the anchor's right edge in
            // RTL.
            8 -> {
                x = location[0]
                y = location[1] + view.height
            }
            // Below the anchor. In LTR the right edges line up: 100 + 40 - 120 = 20. In RTL x
            // starts at the anchor's left edge.
            9 -> {
                x = if (rtl) {
                    location[0] - view.width - this.intrinsicOffset
                } else {
                    location[0] + view.width - contentWidth() + this.intrinsicOffset
                }
                y = location[1] + view.height
            }
            // Same x as the previous branch, but the bubble sits above the anchor.
            10 -> {
                x = if (rtl) {
                    location[0] - view.width - this.intrinsicOffset
                } else {
                    location[0] + view.width - contentWidth() + this.intrinsicOffset
                }
                y = location[1] - contentHeight()
            }
        }
        // A gravity with no matching branch leaves x and y null, and showAt returns without
        // showing.
        val pair = if (x != null && y != null) {
            val minMargin = this.padding1
            // Clamping keeps x within minMargin and screenWidth - bubbleWidth - minMargin. The
            // move goes into verticalOffset with its sign flipped in RTL. Example (LTR, minMargin
            // 16, x -10): the bubble moves right 26 and verticalOffset drops by 26, so the arrow
            // shifts back left.
            if (minMargin > 0) {
                val screenWidth: Int = ResourceUtils.getDisplayMetrics2()!!.widthPixels
                val right = x + bubbleWidth
                if (rtl) {
                    if (x < minMargin) {
                        this.verticalOffset += minMargin - x
                        x = minMargin
                    } else if (right > screenWidth) {
                        this.verticalOffset -= x - (screenWidth - bubbleWidth - minMargin)
                        x = screenWidth - bubbleWidth - minMargin
                    }
                } else if (x < minMargin) {
                    this.verticalOffset -= minMargin - x
                    x = minMargin
                } else if (right > screenWidth) {
                    this.verticalOffset += x - (screenWidth - bubbleWidth - minMargin)
                    x = screenWidth - bubbleWidth - minMargin
                }
            }
            Pair(x, y)
        } else {
            null
        }
        if (pair == null) {
            return
        }
        val upTriangle: View = contentView.findViewById(R.id.ivUpTriangle)
        val downTriangle: View = contentView.findViewById(R.id.ivDownTriangle)
        // Branches 7, 48 and 10 sit above the anchor and use the down arrow. Every other gravity,
        // including 9, uses the up arrow.
        when (gravity) {
            7 -> {
                upTriangle.visibility = View.GONE
                downTriangle.visibility = View.VISIBLE
                downTriangle.measure(0, 0)
                val params = downTriangle.getLayoutParams() as ViewGroup.MarginLayoutParams
                // With no clamping shift, the bubble edge lines up with the anchor edge, so half
                // the anchor width minus half the arrow centres the arrow on the anchor. Example:
                // 40 and 10 give 15.
                if (this.verticalOffset == 0) {
                    if (isRtl()) {
                        val margin =
                            (view.width / 2 - downTriangle.measuredWidth / 2)
                        params.marginStart = margin
                        params.rightMargin = margin
                    } else {
                        val margin =
                            (view.width / 2 - downTriangle.measuredWidth / 2)
                        params.leftMargin = margin
                        params.marginStart = margin
                    }
                } else {
                    // After clamping, the accumulated shift alone becomes the arrow margin.
                    params.leftMargin = this.verticalOffset
                    params.marginStart = this.verticalOffset
                }
                downTriangle.setLayoutParams(params)
            }
            48 -> {
                upTriangle.visibility = View.GONE
                downTriangle.visibility = View.VISIBLE
                downTriangle.measure(0, 0)
                val params = downTriangle.getLayoutParams() as ViewGroup.MarginLayoutParams
                // Centres the arrow in the bubble, then adds the clamping shift. Example: bubble
                // 120, arrow 10 gives 55.
                params.leftMargin = (contentWidth() - downTriangle.measuredWidth) / 2 + this.verticalOffset
                params.marginStart = (contentWidth() - downTriangle.measuredWidth) / 2 + this.verticalOffset
                downTriangle.setLayoutParams(params)
            }
            9 -> {
                downTriangle.visibility = View.GONE
                upTriangle.visibility = View.VISIBLE
                upTriangle.measure(0, 0)
                val width = contentWidth()
                val params = upTriangle.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The bubble's right edge lines up with the anchor's, so the arrow sits half an
                // anchor width in from that edge. Example: 120 - 20 - 5 = 95.
                if (isRtl()) {
                    val margin =
                        width - view.width / 2 - upTriangle.measuredWidth / 2 - this.verticalOffset
                    params.marginStart = margin
                    params.rightMargin = margin
                } else {
                    val margin =
                        contentWidth() - view.width / 2 - upTriangle.measuredWidth / 2 + this.verticalOffset
                    params.leftMargin = margin
                    params.marginStart = margin
                }
                upTriangle.setLayoutParams(params)
            }
            10 -> {
                upTriangle.visibility = View.GONE
                downTriangle.visibility = View.VISIBLE
                downTriangle.measure(0, 0)
                val width = contentWidth()
                val params = downTriangle.getLayoutParams() as ViewGroup.MarginLayoutParams
                if (isRtl()) {
                    val margin =
                        width - view.width / 2 - downTriangle.measuredWidth / 2 - this.verticalOffset
                    params.marginStart = margin
                    params.rightMargin = margin
                } else {
                    val margin =
                        contentWidth() - view.width / 2 - downTriangle.measuredWidth / 2 + this.verticalOffset
                    params.leftMargin = margin
                    params.marginStart = margin
                }
                downTriangle.setLayoutParams(params)
            }
            else -> {
                upTriangle.visibility = View.VISIBLE
                downTriangle.visibility = View.GONE
                upTriangle.measure(0, 0)
                val params = upTriangle.getLayoutParams() as ViewGroup.MarginLayoutParams
                params.leftMargin = (contentWidth() - upTriangle.measuredWidth) / 2 + this.verticalOffset
                params.marginStart = (contentWidth() - upTriangle.measuredWidth) / 2 + this.verticalOffset
                upTriangle.setLayoutParams(params)
            }
        }
        // Gravity 0 makes showAtLocation treat x and y as absolute coordinates, matching the
        // screen location read above.
        showAtLocation(view, 0, pair.first!!, pair.second!!)
    }

    /**
     * Same log-then-swallow handling as the no-argument update.
     */
    override fun update(x: Int, y: Int, width: Int, height: Int, force: Boolean) {
        logState()
        try {
            super.update(x, y, width, height, force)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "update", e)
        }
    }

    companion object {
        const val NONE: Int = 0
    }
}
