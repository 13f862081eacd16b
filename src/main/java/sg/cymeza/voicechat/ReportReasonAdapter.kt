/*
 * Lists report reasons from a string array resource, one row per string. Binding a row attaches a
 * click listener that carries the row position and its text. View holders are built by looking up
 * two child views and failing fast if either is absent.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 举报原因类型的适配器
 */
class ReportReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val reasonStrings: Array<String> = NewResourceUtils.getResources().getStringArray(R.array.n)
    /**
     * Requires at least nine strings, or construction throws. The codes do not follow index order:
     * index 4 maps to 6 and index 8 maps to 8, and no index maps to 5. Duplicate strings would
     * merge into one entry, and strings past index 8 have no code.
     */
    val reasonCodes = mapOf(
        reasonStrings[0] to 1, reasonStrings[1] to 2, reasonStrings[2] to 3, reasonStrings[3] to 4,
        reasonStrings[4] to 6, reasonStrings[5] to 7, reasonStrings[6] to 9, reasonStrings[7] to 10,
        reasonStrings[8] to 8
    )
    var onReasonSelected: Function0<Unit>? = null
    lateinit var rootView: View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = NewResourceUtils.inflate(parent.context, sg.cymeza.voicechat.imchat.R.layout.ty, parent)
        // missingId tracks which lookup is in progress, so the exception names the first view that
        // was not found.
        var missingId = sg.cymeza.voicechat.imchat.R.id.itemReportReason
        val textView = BindingViews.findById(sg.cymeza.voicechat.imchat.R.id.itemReportReason, view) as TextView?
        if (textView != null) {
            missingId = sg.cymeza.voicechat.imchat.R.id.itemReportReasonCheck
            if ((BindingViews.findById(sg.cymeza.voicechat.imchat.R.id.itemReportReasonCheck, view) as ImageView?) != null) {
                return ReportReasonViewHolder(ItemViewHolder14(textView, view as ConstraintLayout))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return reasonStrings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reason = reasonStrings[position]
        val viewHolder = holder as ReportReasonViewHolder
        viewHolder.binding.textView.text = reason
        // A new listener is attached on every bind, replacing the previous one for a recycled row.
        viewHolder.binding.rootView.setOnClickListener(
            ReasonClickListener(this, position, reason)
        )
    }

    inner class ReportReasonViewHolder(val binding: ItemViewHolder14) : RecyclerView.ViewHolder(binding.rootView)
}
