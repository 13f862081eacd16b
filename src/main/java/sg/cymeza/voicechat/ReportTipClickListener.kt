/*
 * Click handler for a report tip message, cast to BGReportTipMessage. Status "0" only finds the
 * activity and returns early if a timeline activity is finishing; any other status shows a short
 * toast.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.Toast
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGReportTipMessage
import sg.dalvadex.live.imchat.timeline.TimelineActivity

internal class ReportTipClickListener(
  private val message: ImMessage) : View.OnClickListener {
  override fun onClick(view: View) {
    if ((message as BGReportTipMessage).reportStatus == "0") {
      val activity = AppUtils4.findActivity(view)
      if (activity is TimelineActivity) {
        val timelineActivity = activity
        if (timelineActivity.isFinishing()) {
          return
        }
      }
    } else {
      ToastUtils.showToast(Toast.LENGTH_SHORT, AppUtils.getString(R.string.x0))
    }
  }
}
