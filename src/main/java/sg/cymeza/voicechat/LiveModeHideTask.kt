package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/**
 * Hides a live-room overlay on the UI thread. Kind 3: the room UI, on resume, sets its mini button
 * for the room's mode as its layout update does (shown in a multi live, else hidden); kind 4: a
 * finished blast-gift animation ends and hides its card.
 */
class LiveModeHideTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as LiveRoomUIComponent).let { if (LiveFloatWindowManager.isMultiLive2()) it.showMiniMenu() else it.hideButtons() }
            4 -> (target as AnimPlayerListener).animInfo.endGiftAnimation()
            else -> LogFacade.info("LiveModeHideTask", "unknown kind $kind")
        }
    }
}
