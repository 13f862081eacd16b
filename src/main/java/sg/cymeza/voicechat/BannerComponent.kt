package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.room.RoomHelper

/**
 * Shows a GiftOperationButton's operation view as a live room item.
 */
class BannerComponent (config: RelationListHolder) : LiveRoomItemView(config) {

    @JvmField
    val bannerView : GiftOperationButton = GiftOperationButton(config.activityWrapper)

    override fun createIconView(): View? {
        return bannerView.binding.operationView
    }

    /**
     * Drops pending work on the button's handler before clearing the handler.
     */
    override fun onAttach() {
        bannerView.mainHandler?.removeCallbacksAndMessages(bannerView.hideAndShowRunnable)
        bannerView.mainHandler = null
    }

    override fun isVisible(): Boolean {
        // Hidden only in the user's own room, and only when that room is neither a normal nor a
        // multi live.
        return !RoomHelper.getSessionState().isMyRoom() ||
                RoomHelper.getSessionState().isNormalLive() ||
                RoomHelper.getSessionState().isMultiLive()
    }
}
