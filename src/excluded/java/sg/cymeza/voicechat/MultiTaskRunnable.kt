package sg.cymeza.voicechat

import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

/**
 * _taskId picks the action, and _target must be the matching type or the cast throws. Any id
 * other than 2 takes the rank fragment branch.
 */
class MultiTaskRunnable(val _target: Any?, val _taskId: Int) : Runnable {

    override fun run() {
        when (_taskId) {
            2 -> {
                // The gift manager's first load: refreshes the gift list in the background.
                _target as GiftManager
                GiftUtils.loadGiftsAsync(false, false, false, 4)
            }
            else -> {
                val fragment = _target as RegionRoomRankFragment
                val decoration = fragment.headerDecoration
                if (decoration != null) {
                    // Height falls back to 0 when binding or header is gone.
                    decoration.headerHeight = fragment.binding?.header?.height ?: 0
                }
            }
        }
    }
}
