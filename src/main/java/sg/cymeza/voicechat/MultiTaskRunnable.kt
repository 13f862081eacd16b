package sg.cymeza.voicechat

import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

/**
 * _taskId picks the action, and _target must be the matching type or the cast throws. Any id
 * outside 2 to 4 takes the rank fragment branch.
 */
class MultiTaskRunnable(val _target: Any?, val _taskId: Int) : Runnable {

    override fun run() {
        when (_taskId) {
            2 -> {
                // The gift manager's first load: refreshes the gift list in the background.
                val component = _target as GiftManager
                if (GiftConfig.isGiftEnabled()) {
                    // source is set only for a LiveVideoBaseActivity host; otherwise its previous
                    // value stays.
                    if ((component.view as ComponentHost).getActivity() is LiveVideoBaseActivity) {
                        GiftLoadParams.source =
                            ((component.view as ComponentHost).getActivity() as LiveVideoBaseActivity).giftSource
                    }
                    GiftUtils.loadGiftsAsync(false, false, false, 4)
                }
            }
            3 -> (_target as AudienceLiveCommonComponent).getAudienceActivity().onUpdateUi()
            4 -> (_target as GiftPanelComponent<*>).startTimerTask()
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
