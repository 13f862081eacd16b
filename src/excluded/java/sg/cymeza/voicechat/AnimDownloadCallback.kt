/*
 * Reacts to the download of an animation file and to the start of its playback. When the download
 * succeeds, it posts a DeferredSetup task with the file and anchor view to the UI thread. When the
 * download fails, it posts a PanelActionRunnable with action 4 and logs. The nested start callback
 * makes the anchor visible when playback finishes, and it stops the show task once an error has
 * been reported.
 */
package sg.cymeza.voicechat

import android.view.View
import java.io.File

class `AnimDownloadCallback`(
    private val anchorView: View,
    private val panel: AnimationHost
) : FileDownloadListener {

    class AnimStartCallback(
        private val anchorView: View,
        private val panel: AnimationHost
    ) : DownloadCallback {

        /**
         * Set only by onError; after that, onStart no longer posts panel.startShowTask.
         */
        private var startFailed = false

        override fun onFinish() {
            RtlChecker.setVisibility(View.VISIBLE, anchorView)
        }

        override fun onEvent(code: Int, message: AnimConfig?) {}

        override fun onCancel() {}

        override fun onStart() {
            if (!startFailed) {
                UiThreadPoster.post(panel.startShowTask)
            }
        }

        override fun handles(config: AnimConfig): Boolean = true

        override fun onError(code: Int, msg: String?) {
            YYLog.error("BaseLiveEnterRoomAnimPanel#", "startShow fail. errorType = $code, errorMsg = $msg")
            startFailed = true
            UiThreadPoster.post(PanelActionRunnable(panel, 4))
        }
    }

    override fun onSuccess(file: File) {
        UiThreadPoster.post(`DeferredSetup`(panel, 2, file, anchorView))
    }

    /**
     * Returns false for every error code.
     */
    override fun shouldRetry(code: Int): Boolean = false

    override fun onError(code: Int, msg: String) {
        UiThreadPoster.post(PanelActionRunnable(panel, 4))
        YYLog.info("BaseLiveEnterRoomAnimPanel#", "download dynamic mp4 fail $msg")
    }
}
