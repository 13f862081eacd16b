package sg.cymeza.voicechat

import android.view.View
import java.io.File

/**
 * Hears the download of an upgrade panel's mp4. A finished file shows the panel; a failed download
 * is logged and the queue moves on, so one broken panel does not stall the rest.
 */
class SvipUpgradeDownloadCallback(
    private val anchorView: View?,
    private val panel: QueueItem
) : DownloadListener2 {
    override fun onSuccess(file: File) {
        LogUtils.logWithTag("dynamic mp4 ready ", file.path, "SvipUpgradeDisplayPanel#")
        ThreadUtils2.postOnMain(Runnable {
            anchorView?.visibility = View.VISIBLE
            panel.binding?.root?.visibility = View.VISIBLE
        })
    }

    override fun onProgress(progress: Int): Boolean = true

    override fun onError(errorCode: Int, message: String?) {
        LogUtils.logWithTag("download dynamic mp4 fail ", message, "SvipUpgradeDisplayPanel#")
        panel.dequeueTask?.let { ThreadUtils2.postOnMain(it) }
    }
}
