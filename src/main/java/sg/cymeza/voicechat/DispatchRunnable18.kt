package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.gift.ComboView

/**
 * Merged runnable posted by kind. Kind 2 runs after a room switch finished, on the audience common
 * component; its body is not in the first commit, so it only logs.
 */
class DispatchRunnable18(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                target as AudienceLiveCommonComponent
                LiveLog.info(LiveRoomSwitchHandler.TAG, "room switch finished, posted follow-up")
            }
            // Kind 3 ends a combo pulse on the ComboView and starts the next one while it is visible.
            3 -> (target as ComboView).showCombo()
            else -> {}
        }
    }
}
