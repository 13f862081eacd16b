package sg.cymeza.voicechat

import android.os.RemoteException
import sg.cymeza.voicechat.svcapi.flowcontrol.FlowControllList

/** Passes the chat buffer's fill level to the service, which throttles incoming chat messages accordingly. */
class ChatFlowControlUpdater : FlowControllList.Updater {
    override fun update(uri: Int, subUri: Int, prop: Int) {
        val service = ServiceGlobals.yyService ?: return
        try {
            service.setClientParams(uri, subUri, 1, prop, 0)
        } catch (ignored: RemoteException) {
        }
    }
}
