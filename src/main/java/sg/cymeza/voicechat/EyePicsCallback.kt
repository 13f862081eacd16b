package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/** After the user info is re-synced, publishes the user's eye pictures to the eye-match setting view model. */
class EyePicsCallback(private val viewModel: EyeMatchSettingViewModel) : UserInfoCallback7 {
    override fun onResult(t: UserInfoStruct) {
        val (first, second) = EyeMatchHelper.parseEyePics(t.eyePics)
        if (!first.isNullOrEmpty()) {
            BaseViewModel.emitValue(viewModel.firstEyePic, first)
            BaseViewModel.emitValue(viewModel.eyePicFlow, first)
        }
        if (!second.isNullOrEmpty()) {
            BaseViewModel.emitValue(viewModel.secondEyePic, second)
        }
    }

    override fun onError(i: Int) {
        LogFacade.error("eyeMatch-actVM", "sync user info for eye pics failed: $i")
    }
}
