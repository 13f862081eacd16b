/*
 * Follows one upgrade animation's playback for a queued panel. An error marks the callback failed,
 * which stops onStart from launching the follow-up action. The anchor view is finished on a normal
 * end, and on an error only when the panel root is visible.
 */
package sg.cymeza.voicechat

import android.view.View
import com.tencent.qgame.animplayer.AnimConfig

class SvipUpgradeShowCallback(
    private val anchorView: View,
    private val panel: QueueItem
) : DownloadCallback {
    private var failed = false
    override fun onFinish() {
        ViewUtils2.finish(anchorView)
    }

    override fun onEvent(event: Int, data: AnimConfig?) {

    }

    override fun onError(errorType: Int, errorMsg: String?) {
        YYLog.error(
            "SvipUpgradeDisplayPanel#",
            "startShow fail. errorType = $errorType, errorMsg = $errorMsg"
        )
        failed = true
        // If the panel was never made visible, the error leaves the anchor view untouched.
        if (panel.binding?.root?.visibility != View.VISIBLE) {
            return
        }
        ViewUtils2.finish(anchorView)
    }

    override fun onCancel() {

    }

    override fun handles(config: AnimConfig): Boolean {
        return true
    }

    override fun onStart() {
        if (!failed) {
            ThreadUtils2.execute(ActionRunnable3(4, anchorView, panel))
        }
    }
}
