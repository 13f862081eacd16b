/*
 * After suspending two seconds, registers a handler for UserBackpackIssuedNotification pushes with
 * the LiteProto instance and logs whether that worked. On success it wraps the handler in a
 * CancelableDisposable. In every case it then calls ServiceHub2.onPushRegistered.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.protocol.payment.UserBackpackIssuedNotification

class BackpackPushRegistrar {
    suspend fun register() {
        delay(2000L)

        val proto = ServiceHub2
        val c2s = UserBackpackIssuedNotification::class

        val cb = BackpackPushHandler(c2s)
        val res: Boolean = LiteProtoProvider.getLiteProto()
            .registerPush(cb)

        LogFacade.info("LiteProto", "regPush name=UserBackpackIssuedNotification isRegSuc=$res.")
        if (!res) {
            YYLog.error("LiteProto", "regPush name=UserBackpackIssuedNotification isRegSuc=false.")
        } else {
            CancelableDisposable(UnregBackpackIssuedAction(cb))
        }
        proto.onPushRegistered()
    }
}
