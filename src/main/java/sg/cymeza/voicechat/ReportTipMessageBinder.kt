/*
 * Binds report-tip chat messages into a notice row whose single TextView shows a status text. For
 * chat types 0 and 1 with report status "0", part of the text becomes a clickable link and the
 * whole view gets a click listener. Other statuses show plain text, and other chat types show a
 * fixed string.
 */
package sg.cymeza.voicechat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGReportTipMessage

/**
 * Binder for report tip message
 */
class ReportTipMessageBinder : MessageViewAdapter<NoticeRowViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return ReportTipViewHolder(inflater, parent)
    }

    override fun bindContent(holder: NoticeRowViewHolder, message: ImMessage) {
        // Holders must come from createViewHolder; a holder of any other NoticeRowViewHolder
        // subtype throws ClassCastException here.
        val reportTipViewHolder = holder as ReportTipViewHolder
        // A message of another type leaves the holder as it was last bound.
        if (message !is BGReportTipMessage) {
            return
        }

        val type = message.chatType.toInt()
        val tipView = reportTipViewHolder.reportTipView
        if (type != 0 && type != 1) {
            tipView.text = ResourceUtils.getString(R.string.xh)
        } else {
            val status = message.reportStatus
            if (status == "0") {
                val tip = ResourceUtils.getString(if (message.reportStatus == "0") R.string.xg else R.string.xj)
                val suffix = ResourceUtils.getString(R.string.xi)
                val globalSpanAction = ReportTipClickHandler(message)
                val tipWithLink = SpannableStringBuilder(tip)
                // The link covers the first occurrence of suffix inside tip. For example, a
                // 10-character suffix found at index 20 gives a span from 20 to 30. When suffix is
                // absent, indexOf returns -1 and only a log line is written.
                val startIndex = tip.indexOf(suffix)
                val endIndex = startIndex + suffix.length
                if (startIndex > -1 && endIndex <= tip.length) {
                    tipWithLink.setSpan(ClickableSpanAction(globalSpanAction), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    YYLog.info("ReportTipMsgBinder", "($startIndex,$endIndex) $tip;$suffix")
                }

                tipView.text = tipWithLink
                // LinkMovementMethod is what lets the ClickableSpan receive taps in this TextView.
                tipView.setMovementMethod(LinkMovementMethod.getInstance())
                tipView.setOnClickListener(ReportTipClickListener(message))
            } else {
                tipView.text = ResourceUtils.getString(if (message.reportStatus == "0") R.string.xg else R.string.xj)
            }
        }
    }

    class ReportTipViewHolder(inflater: LayoutInflater, parent: RecyclerView) : NoticeRowViewHolder(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.tl) {
        val reportTipView: TextView

        init {
            reportTipView = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.report_message_tips)
        }
    }


}
