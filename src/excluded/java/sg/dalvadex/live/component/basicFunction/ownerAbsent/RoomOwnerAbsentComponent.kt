/*
 * Reacts to the room owner leaving or coming back by deciding which loading indicators the
 * registered RoomStateListener should show or hide. The component registers itself as the
 * MicStateListener, and onMuteChanged sends each change to the multi-live path, the normal-room
 * path or both. Each path looks up the RoomStateListener on every call and skips its calls when
 * none is registered. The choice depends on session state: hasIFrame, whether video is muted,
 * whether this is my own room, and multi-live. onCreate adds a mute-uid listener and onDestroy
 * removes that same instance.
 */
package sg.dalvadex.live.component.basicFunction.ownerAbsent

import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.KLog
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicStateListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomInitEventHandler
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.sendStatus
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

/**
 * 主播离开房间
 */
class RoomOwnerAbsentComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), MicStateListener {

    companion object {
        val TAG = LiveTag.ofModule("ownerAbsent", LiveTag.Category.MODULE, "LiveBizBase")
    }

    /**
     * Has no body of its own, so its behaviour comes entirely from MuteUidCallback.
     */
    class MuteSelfListener : AbstractLiveMuteSelfAudioController.Listener.MuteUidCallback()

    /**
     * One instance is kept in this field so that onDestroy removes the exact object that onCreate
     * added.
     */
    private val muteSelfListener: MuteSelfListener

    init {
        muteSelfListener = MuteSelfListener()
    }


    override fun onCreate(pc: LifecycleProvider?) {
        super.onCreate(pc)
        // Room-init and game-panel zoom events are handed to a RoomInitEventHandler bound to this
        // component.
        viewModel.subscribe(
            this,
            arrayOf(
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_INTERACTIVE_GAME_PANEL_ZOOM_MODE_CHANGE
            ),
            RoomInitEventHandler(this)
        )
        // 主播在静音列表中时提示
        if (!(RoomHelper.getSessionState().isMyRoom) && RoomHelper.getSessionState().isNormalLive
            && RoomAccessor.getMuteSelfAudioController().mutedUids.contains(RoomHelper.getSessionState().ownerUid())
        ) {
            // This check runs once, at creation; later changes to the mute list do not show the
            // toast again.
            ToastUtils.showToast(0, ResourceUtils.getString(R.string.z8))
        }

        RoomAccessor.getMuteSelfAudioController().addMuteUidListener(muteSelfListener)
    }

    override fun onDestroy(pc: LifecycleProvider?) {
        super.onDestroy(pc)
        RoomAccessor.getMuteSelfAudioController().removeMuteUidListener(muteSelfListener)
    }



    override fun attachParams(manager: ServiceRegistry) {
        manager.register(MicStateListener::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(MicStateListener::class.java)
    }



    /**
     * When the owner leaves, only one path runs. When the owner returns, both run, but the
     * multi-live path returns at once outside multi-live, so in a normal room only
     * showNormalOwnerAbsent acts.
     */
    override fun onMuteChanged(isAbsent: Boolean) {
        val isMulti = RoomHelper.getSessionState().isMultiLive
        LogFacade.info(TAG, "showOwnerAbsent() called with: isAbsent = [$isAbsent], isMultiLive = [$isMulti]")
        if (isAbsent) {
            if (isMulti) {
                showMultiLiveOwnerAbsent(true)
                return
            }
            showNormalOwnerAbsent(true)
        } else {
            LogFacade.info(TAG, "showPkLiveOwnerAbsent isAbsent:false")
            showMultiLiveOwnerAbsent(false)
            showNormalOwnerAbsent(false)
        }
    }

    /**
     * LiveLoadingComponent.onToggle calls this, and here it only writes a log line.
     */
    override fun onStopped() {
        KLog.info(TAG, "dismissOwnerAbsentMarker")
    }

    fun showMultiLiveOwnerAbsent(isAbsent: Boolean) {
        LogFacade.info(
            TAG, "showMultiLiveOwnerAbsent" +
                    " isAbsent:$isAbsent, isMulti=" + RoomHelper.getSessionState().isMultiLive
        )
        if (!RoomHelper.getSessionState().isMultiLive) {
            return
        }
        val rVmStateL = (component as ServiceRegistry).get(RoomStateListener::class.java)
        // When the owner leaves, the video animation is hidden and the chat panel is set invisible
        // before the panel check below.
        if (isAbsent) {
            rVmStateL?.onNotice("showMultiLiveOwnerAbsent")
            (component as ServiceRegistry).get(ChatPanelController::class.java)?.setVisibleState(false, false)
        }
        (component as ServiceRegistry).get(ChatPanelController::class.java)?.getCurrentPanel()
                ?: return
        // Reached only when a current panel exists. With the settings flag on in a non-voice
        // multi-live, the background is hidden only if hasIFrame or video is muted; otherwise it
        // is always hidden.
        if (RotyLiveSettings.fixLiveSwitchToMultiLiveInOfflineRoomError() &&
            RoomHelper.getSessionState().isMultiLive &&
            !RoomHelper.getSessionState().isVoiceRoom) {
            if(!RoomHelper.getSession().hasIFrame && !RoomHelper.getSessionState().isVideoMuted){
                return
            }
            rVmStateL?.onMessage("showMultiLiveOwnerAbsent.1")
            return
        }
        rVmStateL?.onMessage("showMultiLiveOwnerAbsent.2")
    }

    fun showNormalOwnerAbsent(isAbsent: Boolean) {
        LogFacade.info(TAG, "showNormalOwnerAbsent isAbsent:$isAbsent")
        val rVmStateL = (component as ServiceRegistry).get(RoomStateListener::class.java)
        if (isAbsent) {
            // When the owner leaves, the video animation is always hidden first.
            rVmStateL?.onNotice("showNormalOwnerAbsent.0")
            // When hasIFrame is set, only another owner's phone-game live gets a sendStatus call;
            // every other case returns without touching the background.
            if (RoomHelper.getSession().hasIFrame) {
                if (RoomHelper.getSessionState().isPhoneGameLive && !RoomHelper.getSessionState().isMyRoom) {
                    if (rVmStateL != null) {
                        sendStatus(rVmStateL, "showNormalOwnerAbsent.2")
                    }
                    LogFacade.warn(TAG, "show blur bg for absent & game live")
                }
                return
            }
            if (RoomHelper.getSessionState().isMyRoom) {
                rVmStateL?.onMessage("showNormalOwnerAbsent.1")
            } else {
                if (rVmStateL != null) {
                    sendStatus(rVmStateL, "showNormalOwnerAbsent.1")
                }
                LogFacade.warn(TAG, "show blur bg for absent & no i-frame")
            }
            return
        } else {
            // When the owner returns, checks run in order and the first match wins: hasIFrame or
            // muted video, then own room, then an active mode-change overlay, then a multi-live
            // with hasMultiLiveIFrame.
            if (RoomHelper.getSession().hasIFrame || RoomHelper.getSessionState().isVideoMuted) {
                if (rVmStateL != null) {
                    rVmStateL.onNotice("1")
                    rVmStateL.onMessage("1")
                }
                return
            } else if (RoomHelper.getSessionState().isMyRoom) { //我的房间
                rVmStateL?.onMessage("showNormalOwnerAbsent.2")
                rVmStateL?.onNotice("showNormalOwnerAbsent.2")
                return
            }
            if (rVmStateL?.isActive() == true) {
                sendStatus(rVmStateL, "showNormalOwnerAbsent.4")
                return
            }

            if (RoomHelper.getSessionState().isMultiLive && RoomHelper.getSession().hasMultiLiveIFrame) {
                rVmStateL?.onMessage("showNormalOwnerAbsent.3")
                rVmStateL?.onNotice("showNormalOwnerAbsent.3")
                return
            }
            if (rVmStateL != null) {
                sendStatus(rVmStateL, "showNormalOwnerAbsent.3")
                // If no earlier check matched, onError schedules the video loading animation 200
                // ms later.
                rVmStateL.onError("showNormalOwnerAbsent.3")
            }
            LogFacade.warn(TAG, "show loading anim for back & no i-frame")
        }
    }
}
