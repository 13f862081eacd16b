package sg.cymeza.voicechat

import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.match.eye.streaming.EyeMatchAvatarComponent

suspend fun CallActivity.startCallCoroutine() {
    viewModel.value as CaptureGuideViewModel
    EyeMatchHelper.instance
    val (sender, receiver) = EyeMatchHelper.getUserEyePics()
    // Registers the avatar component only when neither eye picture is a non-empty string.
    if (!sender.isNotEmptyString() && !receiver.isNotEmptyString()) {
        runWithContext(dn.v()) {
            EyeMatchAvatarComponent(this@startCallCoroutine,
                binding, startParam).register()
        }
    }
}
