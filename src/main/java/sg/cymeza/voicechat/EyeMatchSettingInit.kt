@file:JvmName("EyeMatchSettingInit")

package sg.cymeza.voicechat

import android.os.Bundle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the eye-match setting screen's start state in the view model's scope: the stored eye pictures, the mode
 * (mode 1 falls back to 2, avatar only, when the server disables eye matching) and the first page
 * (1 capture, 2 avatar, 3 matching), which is emitted as a PAGE state.
 */
fun startEyeMatchInit(args: Bundle?, viewModel: EyeMatchSettingViewModel): Job = viewModel.getScope().launch {
    val intendedMode = args?.getInt("mode", 0) ?: 0
    val storedEyePics = EyeMatchHelper.getUserEyePics()
    val hasMainImage = !storedEyePics.first.isNullOrEmpty()
    val hasSecondaryImage = !storedEyePics.second.isNullOrEmpty()
    val hasUserImages = hasMainImage || hasSecondaryImage
    if (hasMainImage) {
        BaseViewModel.emitValue(viewModel.firstEyePic, storedEyePics.first)
    }
    if (hasSecondaryImage) {
        BaseViewModel.emitValue(viewModel.secondEyePic, storedEyePics.second)
    }
    val isServerEnabled = EyeMatchHelper.reqMatchConfig()
    LogFacade.info("eyeMatch-actVM", "initData mode=$intendedMode,enable=$isServerEnabled,hasEyePics=$hasUserImages")
    val mode = if (!isServerEnabled && intendedMode == 1) {
        LogFacade.info("eyeMatch-actVM", "set mode to avatar only")
        2
    } else {
        intendedMode
    }
    BaseViewModel.emitValue(viewModel.mode, mode)
    val page = when {
        mode == 1 || mode == 3 -> 3
        hasUserImages -> 2
        else -> 1
    }
    viewModel.stateLive.postValueOnMain(EyeMatchSettingViewModel.PageState(EyeMatchSettingViewModel.StateType.PAGE, page, false))
}
