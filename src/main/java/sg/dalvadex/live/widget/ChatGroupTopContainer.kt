/*
 * Builds a chat-group header bar from an inflated layout that holds a back control, a report
 * control and a title. The constructor inflates the layout, checks that all three views exist,
 * wires both controls to a listener that can be set from outside, and fills the title from
 * SeatConfig.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.HtBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.pkd.ShapeFrameLayout

class ChatGroupTopContainer(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    /**
     * The listener is read at click time, so it can be assigned after construction. While it is
     * null, clicks do nothing. The back control calls onCloseClicked and the report control calls
     * onMiniClicked.
     */
    var listener: LiveButtonContainer.ButtonListener? = null

    init {
        // Inflate the header layout and resolve its required views, failing on the first missing one
        val root = LayoutInflater.from(context).inflate(R.layout.ht, this, false)
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this bar.
        addView(root)
        val ivBack = ViewFinder.findChildViewById(R.id.iv_back, root) as ShapeFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_back))
        val ivReport = ViewFinder.findChildViewById(R.id.iv_report, root) as ShapeFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_report))
        val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        HtBinding(root as LinearLayout, ivBack, ivReport, tvTitle)
        ivBack.setOnClickListener {
            listener?.onCloseClicked(it)
        }
        ivReport.setOnClickListener {
            listener?.onMiniClicked(it)
        }
        // The title is read only once, during construction, and is not refreshed afterwards.
        tvTitle.text = SeatConfig.config.title
    }

    companion object {
        /**
         * Fixed pixel sizes, converted from 54dp and 14dp once when the companion object is first
         * initialized.
         */
        val HEIGHT = DimenUtils.dpToPx(54)
        val PADDING = DimenUtils.dpToPx(14)
    }
}
