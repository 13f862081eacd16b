package sg.cymeza.voicechat

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.report.IMReportEditFragment

/**
 * Result of posting an IM report. Success is toasted and closes the report screen; failure is
 * toasted and leaves the page as it is, so the user can submit again.
 */
class ReportStateObserver(
    private val fragment: IMReportEditFragment,
    private val activity: FragmentActivity,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        LogFacade.info("im_report-info", "report result $value, uid=${fragment.uid}")
        if (value) {
            ToastUtils.showToastRes(R.string.a3v, Toast.LENGTH_SHORT)
            activity.finish()
        } else {
            ToastUtils.showToastRes(R.string.ua, Toast.LENGTH_SHORT)
        }
    }
}
