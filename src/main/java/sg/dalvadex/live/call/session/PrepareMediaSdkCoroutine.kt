/*
 * Prepares the media SDK for a call and returns true only when the machine is active and
 * prepareMSSDK reports SUCCEED. If the machine is inactive, it logs and returns false without
 * calling the SDK.
 */
package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.mediasdk.MediaSdkAccess

class PrepareMediaSdkCoroutine(val machine: CallStateMachine) {

    operator fun invoke(): Boolean {
        if (!machine.isActive) {
            YYLog.info(
                CallStateMachine.Companion.TAG,
                "prepareMediaSdk() called but isCallStarted is false"
            )
            return false
        }
        val prepareResult = MediaSdkAccess.service().prepareMSSDK(false, 2, 1, false, 0, false, 2)
        return prepareResult == IMediaSdkService.PREPARE_RESULT.SUCCEED
    }
}
