/*
 * Extension coroutine on CallActivity that reads the two eye pictures, returns early when there is
 * no start parameter, and registers an EyeMatchAvatarComponent on the main dispatcher only when
 * neither picture passes isNotEmptyString.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.match.eye.streaming.EyeMatchAvatarComponent

suspend fun CallActivity.startCallCoroutine() {
    val (sender, receiver) = EyeMatchHelper.getUserEyePics()
    val param = startParam ?: return
    if (!sender.isNotEmptyString() && !receiver.isNotEmptyString()) {
        withContext(Dispatchers.Main) {
            EyeMatchAvatarComponent(this@startCallCoroutine,
                binding, param).register()
        }
    }
}
