package sg.cymeza.voicechat

import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File

class SvipUpgradeDownloadCallback(
    private val anchorView: ConstraintLayout,
    private val panel: QueueItem
) : DownloadListener2 {
    override fun onFileReady(file: File) {
        ThreadUtils2.execute(MediaResultTask(panel, file, anchorView, 0))
    }

    /**
     * Failed downloads are never retried; a failure is only logged.
     */
    override fun shouldRetry(code: Int): Boolean {
        return false
    }

    override fun onDownloadFailed(errorType: Int, msg: String) {
        panel.binding?.root?.visibility
        ConcatLog.log(
            "download dynamic mp4 fail ",
            msg,
            "SvipUpgradeDisplayPanel#"
        )
    }
}
