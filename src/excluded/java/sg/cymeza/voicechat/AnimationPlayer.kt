package sg.cymeza.voicechat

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
