/*
 * After a two-second delay, logs a message, then fades out and hides the call state panel's voice
 * ripple.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.live.call.com.CallStateViewComponent

suspend fun hideRippleAfterDelay(component: CallStateViewComponent) {

    delay(2_000L)

    LogFacade.info(
        CallStateViewComponent.moduleTag,
        "vm.speakList called, dismiss"
    )

    component.callStatePanel.voiceRipple.fadeOutAndHide()
}
