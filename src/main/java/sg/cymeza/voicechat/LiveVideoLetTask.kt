package sg.cymeza.voicechat

import sg.dalvadex.live.manager.live.LiveVideoLet

/** Removes a broadcast handler from LiveVideoLet when the push flow it feeds is closed. */
class LiveVideoLetTask(private val pushType: Int, private val handler: FrameCallback) : () -> Unit {
    override fun invoke() {
        LiveVideoLet.removeLiveBroadcastHandler(pushType, handler)
    }
}
