package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import sg.cymeza.voicechat.imchat.R

/**
 * Click on one row of [ReportReasonAdapter]: the row becomes the adapter's selected row (its check
 * mark shows, the previously selected row's check mark hides) and onReasonSelected runs.
 */
class ReasonClickListener(
    private val adapter: ReportReasonAdapter,
    private val position: Int,
    private val reason: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // rootView is lateinit: before the first selection there is no previous row.
        val previous = try {
            adapter.rootView
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (previous != null && previous !== view) {
            previous.findViewById<ImageView>(R.id.itemReportReasonCheck)?.visibility = View.INVISIBLE
        }
        view.findViewById<ImageView>(R.id.itemReportReasonCheck)?.visibility = View.VISIBLE
        adapter.rootView = view
        LogFacade.info("ReportReasonAdapter", "select reason position:$position reason:$reason")
        adapter.onReasonSelected?.invoke()
    }
}
