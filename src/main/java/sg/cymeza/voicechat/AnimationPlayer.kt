package sg.cymeza.voicechat

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimLayerConfig
import com.tencent.qgame.animplayer.PlayerEventListener
import com.tencent.qgame.animplayer.PlayerStateListener

class AnimationPlayer(val animView: SurfaceProvider) {
    public var repeatCount: Int = 0
    public var muted: Boolean = false
    public var isSurfaceAvailable: Boolean = false
    public var startTask: PlayerTask? = null
    public var startPending: Boolean = false
    public val stateListener: PlayerStateListener = PlayerStateListener(this)
    public val eventListener: PlayerEventListener = PlayerEventListener(this)
    public var detached: Boolean = false
    public var startFrame: Int = 0
    public var maskEnabled: Boolean = true
    public var frameRate: Int = 0
    public var layerEnabled: Boolean = true
    public var layerConfig: AnimLayerConfig? = null
    public var animConfig: AnimConfig? = null
    public var downloadCallback: DownloadCallback? = null
    /** Cleared by the app before a play; the stand-in decoder has nothing it would hide. */
    @JvmField
    public var isHidden: Boolean = false
    /** The frame a play starts from again; the app rewinds it to 0. */
    @JvmField
    public var frameIndex: Int = 0

    /** Stops the decoder and the sound of the current play. */
    fun release() {
        animConfig?.stopped = true
        layerConfig?.release()
    }

    /** Ends the current play with an error that the listener hears. */
    fun onError(errorType: Int, errorMsg: String?) {
        release()
        downloadCallback?.onError(errorType, errorMsg)
    }

    fun dispatch(pw: MediaDataSource) {
        // The lock is on the class, so starts are serialized across every player.
        synchronized (AnimationPlayer::class.java) {
            if (isSurfaceAvailable) {
                startPending = false
                animConfig?.start(pw)
                // The layer config starts only when layerEnabled; the anim config starts
                // regardless.
                if (layerEnabled) {
                    layerConfig?.start(pw)
                }
            } else {
                // Surface not ready yet: remember the start and let the view prepare it
                startTask = PlayerTask(2, this, pw)
                animView.release()
            }
        }
    }
}
