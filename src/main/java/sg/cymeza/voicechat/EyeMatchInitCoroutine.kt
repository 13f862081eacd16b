/*
 * Sets up the eye-match settings view model from the launch arguments and the stored pictures.
 * Each stored, non-empty picture is pushed into its own field. The requested mode is pushed next,
 * with mode 1 turned into 2 when reqMatchConfig returns false. A page state derived from the
 * resulting mode and whether any picture exists is then posted to observers on the main thread.
 */
package sg.cymeza.voicechat

import android.os.Bundle

private suspend fun eyeMatchInit(args: Bundle?, viewModel: EyeMatchSettingViewModel) {
    // 获取传入的模式，默认为 0
    val intendedMode = args?.getInt("mode", 0) ?: 0
    
    // 检查用户是否已有匹配图像
    val storedEyePics = EyeMatchHelper.getUserEyePics()
    val hasMainImage = isNotEmptyString(storedEyePics.first)
    val hasSecondaryImage = isNotEmptyString(storedEyePics.second)
    // Either picture alone is enough to count as having images.
    val hasUserImages = hasMainImage || hasSecondaryImage
    
    // 如果有可用图像，填充视图模型
    if (hasUserImages) {
        if (hasMainImage) {
            emitValue(viewModel.firstEyePic, storedEyePics.first)
        }
        if (hasSecondaryImage) {
            emitValue(viewModel.secondEyePic, storedEyePics.second)
        }
    }
    
    // 检查功能是否启用
    val isServerEnabled = EyeMatchHelper.reqMatchConfig()
    
    // 记录上下文信息
    LogFacade.info(
        "eyeMatch-actVM", 
        "initData mode=$intendedMode,enable=$isServerEnabled,hasEyePics=$hasUserImages"
    )
    
    // 如果功能未启用且模式为 1，则改为模式 2（仅头像）
    if (!isServerEnabled && intendedMode == 1) {
        emitValue(viewModel.mode, 2)
        LogFacade.info("eyeMatch-actVM", "set mode to avatar only")
    } else {
        emitValue(viewModel.mode, intendedMode)
    }
    
    // 读取当前模式
    val currentMode = viewModel.mode.value
    
    // 根据当前模式和图像可用性计算适当的UI状态
    val uiStatus = when {
        // 模式为 1 或 3
        currentMode == 1 || currentMode == 3 -> 3
        
        // 有可用图像
        hasUserImages -> 2
        
        // 默认状态
        else -> 1
    }
    
    // 将状态变化广播到UI观察者
    viewModel.stateLive.postValueOnMain(EyeMatchSettingViewModel.PageState(EyeMatchSettingViewModel.StateType.PAGE, uiStatus, false))
}
