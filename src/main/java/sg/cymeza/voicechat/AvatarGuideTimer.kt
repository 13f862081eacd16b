/*
 * Logs the number held in the view model's state, suspends for that many milliseconds, then passes
 * 0 and the view model's events to emitLater.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay

class AvatarGuideTimer(private val avatarViewModel: StateViewModel) {
    public final suspend fun run() {
        val intValue = (avatarViewModel.state.value as Number).toInt()
        LogHelper3.log("start guide timer after ", intValue, "AvatarGuideVM")
        delay((avatarViewModel.state.value as Number).toInt().toLong())
        BaseViewModel.emitLater(0, avatarViewModel.events)
    }
}
