package sg.cymeza.voicechat

import android.telephony.TelephonyManager
import sg.dalvadex.live.call.session.CallSessionManager

/** Ends the active voice call when the user answers a phone call, which takes over the audio. */
class PhoneStateListener2(private val manager: CallSessionManager) : PhoneStateMonitor.CallStateCallback {
    override fun onStateChanged(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && manager.stateMachine.isActive) {
            LogFacade.info("CallSessionManager", "phone call answered, disconnect current call")
            manager.disconnect(CallSessionManager.DisconnectReason.StopByOtherModule)
        }
    }
}
