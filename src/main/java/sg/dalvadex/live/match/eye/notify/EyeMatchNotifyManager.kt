package sg.dalvadex.live.match.eye.notify

import sg.cymeza.voicechat.MainThreadLiveData
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup

object EyeMatchNotifyManager {

    const val TAG = "eyeMatch-notifyMgr"

    /**
     * Fed with type 1 popups by EyeMatchInviteCallback. It is nullable so it can hold no popup.
     */
    val notifyStore = MainThreadLiveData<PSC_EyeMatchInvitePopup?>()

    // Push callback for invite popups, created on first use
    val notifyScope = lazy {
        EyeMatchInviteCallback()
    }
}
