/*
 * Supplies a function button as two lazily inflated views: a point view, sized from the screen
 * width, and an alt view from createIconView. Both getters create their view once, then call
 * updateViews, which applies the stored visibility and hands binding to the overridable
 * bindIconAndText and bindIconView hooks. It also hides the red point, count and status views. The
 * red point reference is shared, so it follows whichever view was inflated most recently.
 */
package sg.cymeza.voicechat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.LiveVideoBaseActivity

open class LiveRoomItemView(val config: RelationListHolder) : FunctionBtnViewModel {
    private var altView: View? = null
    private var pointView: View? = null
    var redPointView: View? = null
    private var numText: TextView? = null
    private var statusView: View? = null
    /**
     * Margin and size are both 40dp, converted to pixels once at construction.
     */
    private val margin: Int = ScreenUtils.dpToPx(40.0f)
    private val size: Int = ScreenUtils.dpToPx(40.0f)
    private var visibility = View.VISIBLE

    val activity: LiveVideoBaseActivity
        get() = config.activityWrapper.activity as LiveVideoBaseActivity

    open fun createIconView(): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fe, null)
    }

    /**
     * Five items share the screen width after 7dp of padding on each side. On a 1080px screen
     * where dpToPx(7) gives 21, this is (1080 - 42) / 5 = 207 pixels.
     */
    open val itemWidth: Int
        get() = (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(7.0f) * 2) / 5

    override fun getMargin(): Int {
        return margin
    }

    override fun getSize(): Int {
        return size
    }

    override fun isVisible(): Boolean = true

    override fun onHide() {}

    override fun onAttach() {}

    /**
     * Runs on every getter call, so a returned view always carries the current visibility. Views
     * not yet inflated are skipped.
     */
    fun updateViews() {
        if (pointView != null) {
            pointView!!.visibility = visibility
            bindIconAndText(
                pointView!!,
                pointView!!.findViewById(R.id.iconView),
                pointView!!.findViewById(R.id.textView)
            )
        }
        if (altView != null) {
            altView!!.visibility = visibility
            bindIconView(altView!!, altView!!.findViewById(R.id.iconView))
        }
        if (redPointView != null) {
            redPointView!!.visibility = View.GONE
        }
        //noinspection StringEquality
        if (numText != null) {
            // Two empty literals compare equal, so this condition is false and numText is set to
            // GONE.
            if ("" != "") {
                if (numText != null) {
                    numText!!.text = ""
                }
                numText!!.visibility = View.VISIBLE
            } else {
                numText!!.visibility = View.GONE
            }
        }
        if (statusView != null) {
            statusView!!.visibility = View.GONE
        }
    }

    final override fun getPointView(): View? {
        val layoutParams =
            LinearLayout.LayoutParams(this.itemWidth, this.itemWidth * 76 / 72)
        if (pointView == null) {
            pointView = LayoutInflater.from(activity).inflate(R.layout.ff, null)
            layoutParams.weight = 1.0f
            layoutParams.gravity = Gravity.CENTER
            // Overwrites any red point taken earlier from the alt view, so later visibility
            // changes reach this one.
            redPointView = pointView?.findViewById(R.id.redPoint)
            statusView = pointView?.findViewById(R.id.openStatusView)
            numText = pointView?.findViewById(R.id.numView)
        }
        if (pointView != null) {
            pointView?.layoutParams = layoutParams
        }
        updateViews()
        return pointView
    }

    final override fun getAltView(): View? {
        if (altView == null) {
            altView = createIconView()
            // Runs only on first creation, and then points the shared red point reference at the
            // alt view's child.
            redPointView = altView?.findViewById(R.id.redPoint)
        }
        updateViews()
        return altView
    }

    open fun bindIconView(view: View, iconView: YYNormalImageView?) {}

    open fun bindIconAndText(view: View, iconView: YYImageView, textView: TextView) {}

    companion object {
        /**
         * Looks up the view model registered for ImageItemViewHolder and calls its onHide. Nothing
         * happens when no view model is registered.
         */
        fun refresh() {
            val viewModelO = FunctionBtnManager.getViewModel(ImageItemViewHolder::class.java)
            if (viewModelO != null) {
                viewModelO.onHide()
            }
        }
    }
}
