package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hears the service's linkd connection-change broadcast and hands the current linkd state to [listener]. */
class LinkdBroadcastReceiver(private val listener: LinkdStatListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "sg.cymeza.voicechat.action.LINKD_CONN_CHANGE") {
            return
        }
        listener.onStatUpdate(listener.currentLinkdState())
    }
}
