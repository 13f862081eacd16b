/*
 * Runs the wrapped callback if the service is bound, and otherwise registers a fresh listener
 * carrying the same callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.notice.PostRedPointManager

class YYServiceBoundCallback(@JvmField val callback: Runnable) : ServiceGlobals.ReadyListener {
    override fun onReady() {
        val instance = PostRedPointManager
        YYLog.info("PostRedPointManager", "checkYYServiceBound")
        if (ServiceGlobals.isBound()) {
            callback.run()
        } else {
            ServiceGlobals.addServiceCallback(YYServiceBoundCallback(callback))
        }

        // Removal follows either branch, so this listener runs at most once.
        ServiceGlobals.removeServiceCallback(this)
    }
}
