/*
 * Handles pushes that report generated eye pictures. It forwards each notification to
 * viewModel.cvResultLive, logs an error when picInfo is null or empty, then syncs the current
 * user's info with an EyePicsCallback bound to the same view model.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.EyePicsCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.emitLater
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.match.eye.proto.PSC_CvGenEyePicNotify

class ListenGenCvResultCallback(private val viewModel: EyeMatchSettingViewModel) : PushCallBack<PSC_CvGenEyePicNotify>() {
    override fun onPush(res: PSC_CvGenEyePicNotify) {
        LogFacade.info("eyeMatch-actVM", "cvResult $res")

        // Emitted before the emptiness check, so observers receive empty results too.
        emitLater(res, viewModel.cvResultLive)

        if (res.picInfo.isNullOrEmpty()) {
            LogFacade.error("eyeMatch-actVM", "error: empty eyePics")
        }

        // The sync runs whether or not pictures arrived.
        UserInfoManager.getInstance().syncMyUserInfo(EyePicsCallback(viewModel), true)
    }
}
