/*
 * Refreshes the PK component's bean text for each user entry in a guest PK mic update. The play
 * mode is derived from the GuestPkSessionModel found through SessionModelManager; when no model is
 * found or it is not playing, the mode is null and the update is ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.view.pk.LivePkComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

class AllMicsUpdateCoroutine(private val component: LivePkComponent) {
    suspend operator fun invoke(guestPkMicsUpdate: List<GuestPkMicInfo>) {
        RoomHelper.getMainController()
        val it = SessionModelManager.findModel(GuestPkSessionModel::class.java) as? GuestPkSessionModel
        val isPkPlaying = it?.isPkPlaying()
        // Only a playing guest PK yields a mode, and that mode is always GUEST.
        val playingPkMode = if (isPkPlaying == true) {
            LivePkPlayMode(LivePkPlayMainMode.GUEST, 0)
        } else {
            val it2: LivePkPlayMode? = null
            it2
        }

        if (playingPkMode != null) {
            val mainMode = playingPkMode.mainMode
            if (mainMode != null) {
                LogFacade.info("CommonPK_LivePkComponent", "handleAllMicsUpdateEvent: playingPkMode=$mainMode, guestPkMicsUpdate=$guestPkMicsUpdate")
                if (mainMode === LivePkPlayMainMode.GUEST && guestPkMicsUpdate.isNotEmpty()) {
                    for (item in guestPkMicsUpdate) {
                        // Entries that are not GuestPkMicInfo.User are skipped.
                        if (item is GuestPkMicInfo.User) {
                            component.updateBeanText(item, mainMode)
                        }
                    }
                }
            }
        }
    }
}
