package sg.dalvadex.live.component.sessionmgr.micconnectListener

import android.util.SparseArray
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentLazyInit
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper

/**
 * The audience side's mic-connect listener: re-applies the room mode when the user's mic link
 * changes and forwards room-type and free-mode changes to the screen's component bus.
 */
class AudienceMicconnectListenerComponent(help: ComponentHelp<*>) : BaseMicconnectListenerComponent(help) {
    /** The host as an audience screen; null when the host is another activity. */
    private val activityHolder = lazy { ComponentLazyInit(this, 1).invoke() as LiveVideoAudienceActivity? }

    override fun onMicLinkStateChanged(isMicConnected: Boolean, isLeaving: Boolean) {
        LogFacade.info(TAG, "onMicLinkStateChanged isMicConnected:$isMicConnected, isLeaving:$isLeaving")
        if (activityHolder.value == null) return
        getCommonComponent()?.onRoomModeChange(
            RoomHelper.getSessionState().getRoomMode(),
            BaseLiveCommonComponent.RoomModeChangeCaller.AUDIENCE_MIC_CHANGE
        )
    }

    override fun onMultiRoomTypeChanged(multiRoomType: Int) {
        LogFacade.info(TAG, "onMultiRoomTypeChanged multiRoomType:$multiRoomType")
        val params = SparseArray<Any>()
        params.put(1, multiRoomType)
        view.getBus().post(ComponentBusEvent.EVENT_MULTI_ROOM_TYPE_CHANGED, params)
    }

    override fun onMicconnectFreeModeChanged(isFreeMode: Int) {
        LogFacade.debug(TAG, "onMicconnectFreeModeChanged, freeMode:$isFreeMode")
        val params = SparseArray<Any>()
        params.put(1, isFreeMode)
        view.getBus().post(ComponentBusEvent.EVENT_MULTI_ROOM_FREE_MODE_CHANGED, params)
    }

    companion object {
        const val TAG = "AudienceMicconnectListenerComponent"
    }
}
