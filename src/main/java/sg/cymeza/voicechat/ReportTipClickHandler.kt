/*
 * Click handler for a report tip message; it shows a short toast whenever the message's
 * reportStatus is anything other than "0".
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.widget.Toast
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGReportTipMessage
import sg.dalvadex.live.imchat.timeline.TimelineActivity

class ReportTipClickHandler(@JvmField val message: ImMessage) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        val activity: Activity? = RtlChecker.findActivity(view)
        // The cast requires a BGReportTipMessage, so any other ImMessage throws ClassCastException
        // here.
        if ((message as BGReportTipMessage).reportStatus.equals("0")) {
            if (activity is TimelineActivity) {
                activity.isFinishing
            }
        } else {
            ToastUtils.show(Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.x0))
        }
    }
}
