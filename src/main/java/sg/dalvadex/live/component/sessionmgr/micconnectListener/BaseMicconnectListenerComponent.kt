package sg.dalvadex.live.component.sessionmgr.micconnectListener

import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MicConnectCallback
import sg.cymeza.voicechat.MicSeatInfo
import sg.cymeza.voicechat.RoomAccessor
import sg.dalvadex.live.component.componentMgr.BaseMvvmComponentWithCommonBuz

/**
 * Base of the owner and audience mic-connect listeners of a live room screen: hears the mic-connect
 * controller (including room-type changes) from create to destroy. Every callback is a hook that
 * does nothing unless a subclass overrides it.
 */
abstract class BaseMicconnectListenerComponent(help: ComponentHelp<*>) :
    BaseMvvmComponentWithCommonBuz(help), MicConnectCallback {

    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        val controller = RoomAccessor.getMicConnectController()
        controller.addListener(this)
        controller.addMultiRoomTypeListener(this)
    }

    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        val controller = RoomAccessor.getMicConnectController()
        controller.removeListener(this)
        controller.removeMultiRoomTypeListener(this)
    }

    override fun onMicconnectAccepted(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean) {}

    override fun onMicconnectStopped(
        seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int,
        isVideoType: Boolean, fromFallback: Boolean, isDueToReplacement: Boolean
    ) {}

    override fun onMicconnectSpeakModeChanged() {}

    override fun onMicconnectWaitListChanged() {}

    override fun onMicconnectWaitListKicked() {}

    override fun onMicconnectFreeModeChanged(isFreeMode: Int) {}

    override fun onMicconnectUserSwitchType(uid: Int, newMode: Int) {}

    override fun onMicLinkStateChanged(isMicConnected: Boolean, isLeaving: Boolean) {}

    override fun onSpeakerListChange(isUpperMic: Boolean, micList: List<Int>) {}

    override fun onSpeakingStateChange(uidList: List<Int>) {}

    override fun onMicSeatsLockStateChange(micSeatMap: HashMap<Short, MicSeatInfo>) {}

    override fun onMultiRoomTypeChanged(multiRoomType: Int) {}

    override fun onFreeModeChange(newFreeMode: Int) {}

    override fun onHangupForLeaveRoom(uid: Int) {}

    override fun onUnsupportedMicconnectReceive(mediaType: Int) {}

    override fun onMicconnectMuteStateChanged(uid: Int, mediaType: Int, mask: Long, deviceType: Int, byAdmin: Boolean, isReset: Boolean) {}

    override fun onMicconnectIncoming(seatIdx: Short, uid: Int, sid: Int, subCid: Int) {}

    override fun onMicconnectInfoChange(seatIdx: Short, uid: Int) {}

    override fun onMicconnectInterrupt(seatIdx: Short, uid: Int, seatMediaMask: Long, deviceType: Int) {}

    override fun onVideoCropInfoChanged() {}

    override fun onVideoMixInfoChanged(seatIndex: Int) {}

    override fun notifyAdjustBanInfo(adjustBanMap: Map<Int, String>) {}
}
