/*
 * Relays download and playback callbacks to the AnimView's optional listener w. handles first
 * copies the config's width and height into animView.b, and onStart and onCancel call animView.x
 * before forwarding.
 */
package sg.cymeza.voicechat

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView

class AnimViewListenerAdapter(private val animView: AnimView) : DownloadCallback {

    override fun handles(event: AnimConfig): Boolean {
        animView.b.videoWidth = event.width
        animView.b.videoHeight = event.height
        // With no listener set, the config is accepted by returning true.
        return animView.w?.handles(event) ?: true
    }

    override fun onStart() {
        animView.x()
        animView.w?.onStart()
    }

    override fun onFinish() {
        animView.w?.onFinish()
    }

    override fun onCancel() {
        animView.x()
        animView.w?.onCancel()
    }

    override fun onError(code: Int, msg: String?) {
        animView.w?.onError(code, msg)
    }

    override fun onEvent(type: Int, info: AnimConfig?) {
        animView.w?.onEvent(type, info)
    }
}
