/*
 * Registers a broadcast receiver that passes linkd connection changes to a LinkdStatListener, and
 * unregisters it on cancel. onCancel only removes the receiver stored by the latest onResult.
 */
package sg.cymeza.voicechat

import android.content.IntentFilter

class LinkdConnectionRegistrar : ResultListener8 {
    var receiver: LinkdBroadcastReceiver? = null

    override fun onResult(listener: LinkdStatListener) {
        // When the service is already bound, the listener gets the current state at once rather
        // than waiting for a broadcast.
        if (ServiceGlobals.isBound()) {
            listener.onStatUpdate(listener.currentLinkdState())
        }
        val linkdBroadcastReceiver = LinkdBroadcastReceiver(listener)
        this.receiver = linkdBroadcastReceiver
        try {
            val context = AppContextHolder.getContext()
            val intentFilter = IntentFilter("sg.cymeza.voicechat.action.LINKD_CONN_CHANGE")
            val appContext = ServiceGlobals.appContext
            // Only senders holding the given permission can reach the receiver, and its onReceive
            // runs on the daemon handler's thread.
            context.registerReceiver(linkdBroadcastReceiver, intentFilter, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST", ThreadHandlers.getDaemonHandler())
        } catch (e: Exception) {
            // Debug builds rethrow a registration failure, while other builds only log it.
            if (DebugFlags.enabled) throw IllegalStateException(e)
            LogFacade.error("LinkdClient", "registerReceiver failed", e)
        }
    }

    override fun onCancel() {
        try {
            val linkdBroadcastReceiver = this.receiver
            if (linkdBroadcastReceiver != null) {
                AppContextHolder.getContext().unregisterReceiver(linkdBroadcastReceiver)
            }
            this.receiver = null
        } catch (e: Exception) {
        }
    }
}
