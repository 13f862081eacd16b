package sg.dalvadex.live.component.common

import android.os.Bundle
import android.view.View
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper

/** The audience page's common room component: enters the page's room and tracks whether its video has started. */
class AudienceLiveCommonComponent(help: ComponentHelp<*>) : BaseLiveCommonComponent(help) {
    var isVideoStarted = false

    fun getAudienceActivity(): LiveVideoAudienceActivity = liveActivity as LiveVideoAudienceActivity

    /** Shows or hides the page's room UI. */
    override fun setVisible(visible: Boolean) {
        liveActivity.getLiveRoomUiComponent().rootView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun resetMultiRoomUITask() {
        LogFacade.info(TAG, "resetMultiRoomUITask")
        lastMultiLive = false
        roomModeInitialized = false
    }

    /** Enters the page's room unless the session is already in it. */
    fun preTriggerEnterRoom2(savedInstanceState: Bundle?) {
        val state = RoomHelper.getSessionState()
        if (state.isValid() && state.roomId() == RoomDataManager.getInstance().roomId) {
            LogFacade.info(TAG2, "preTriggerEnterRoom skipped, already in room ${state.roomId()}, restored=${savedInstanceState != null}")
            return
        }
        triggerEnterRoom()
    }

    fun triggerEnterRoom() {
        val info = roomInfo
        if (info == null) {
            LogFacade.error(TAG2, "triggerEnterRoom without room info")
            return
        }
        info.selfUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
        info.isHost = false
        getAudienceActivity().instanceId = RoomHelper.getSession().enterRoom3(info, "audience.triggerEnterRoom")
        isVideoStarted = false
    }

    companion object {
        const val TAG2 = "AudienceLiveCommonComponent"
    }
}
