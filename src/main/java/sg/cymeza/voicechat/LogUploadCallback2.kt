package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.Observer
import sg.dalvadex.live.debugtool.view.LogFileUploadActivity
import android.widget.Toast

/**
 * Result of the log upload started by LogFileUploadActivity, as the view model's selectedIndex
 * carries it: 0 uploaded, 1 failed (LogUploadCallback), 2 no checked log file exists for the date.
 * Hides the progress bar the upload showed and tells the user.
 */
class LogUploadCallback2(private val activity: LogFileUploadActivity) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Posted: with no file to upload the result arrives before the click shows the bar.
        val progressBar = activity.binding.uploadProgressBar
        progressBar.post { progressBar.visibility = View.GONE }
        val text = when (value) {
            0 -> "upload success"
            2 -> "no log file of ${activity.binding.tvLogFileDate.text}"
            else -> "upload failed"
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, text)
    }
}
