/*
 * Ties owner-presence callbacks to the active room's foreground-service controller. After
 * attachParams registers this component as the LiveOwnerListener, the presence, absence and
 * audio-resume callbacks route here. Each callback looks up RoomAccessor.getActiveRoom() afresh
 * and skips the room calls when it is null. release() is called only when the self-audio
 * controller reports not muted, and the presence and float-window paths also require a fully
 * entered room in the foreground. Save, restore and room-init bus events go to a
 * MediaOpSaveRestoreListener built around this component.
 */
package sg.dalvadex.live.component.mediaconfig

import android.content.Intent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ForegroundServiceController
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveOwnerListener
import sg.cymeza.voicechat.MediaOpSaveRestoreListener
import sg.cymeza.voicechat.PhoneStateMonitor
import sg.cymeza.voicechat.PreferenceDelegate
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper

class MediaOpRelatedComponent(help: ComponentHelp<*>, private val livePageType: LivePageType) :
    BaseMvvmComponent(help), LiveOwnerListener {
    /**
     * 是否已经发送过广播
     */
    var hasSentBroadcast: Boolean by PreferenceDelegate(false, 2, "mHasSentBroadcast")

    override fun onCreate(lifecycleOwner: LifecycleProvider) {
        super.onCreate(lifecycleOwner)
        // Observing with the passed lifecycle owner ties these three bus subscriptions to its
        // lifetime.
        viewModel.observeEvents(
            lifecycleOwner,
            arrayOf(
                ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE,
                ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
            ),
            MediaOpSaveRestoreListener(this)
        )
    }

    /**
     * 主播在场：已进房且处于前台时开始媒体上传
     *
     * @param isCountDownFinished
     */
    override fun onOwnerPresent(isCountDownFinished: Boolean) {
        // All three checks must pass, so a callback before the countdown ends, or while the room
        // is still entering or in the background, does nothing.
        if (isCountDownFinished && RoomHelper.getSessionState().isEnterRoomProcessAllSuccess() && RoomHelper.getSessionState().isForeground()) {
            YYLog.info(TAG, "startUploadMedia")
            val isMultiVideo = RoomHelper.getSessionState().isMultiLive()
            val voiceOnly = RoomAccessor.getMuteSelfAudioController().isSelfMuted()
            // Both branches require !voiceOnly, so the test reduces to "not muted" whatever
            // isMultiVideo is; a muted host only gets resetState.
            if (isMultiVideo && !voiceOnly || !isMultiVideo && !voiceOnly) {
                RoomAccessor.getActiveRoom()
                    ?.release()
            }
            // Here resetState follows release, the reverse of the order in onOwnerAudioResumed and
            // startUploadOnResumeFromFloat.
            RoomAccessor.getActiveRoom()
                ?.resetState()
        }
    }

    /** 主播离开：停止媒体上传 */
    override fun onOwnerAbsent() {
        YYLog.info(TAG, "stopUploadMedia on owner absent")
        stopMediaUpload()
    }

    /** 主播音频恢复：未静音时恢复上传 */
    override fun onOwnerAudioResumed() {
        val room = RoomAccessor.getActiveRoom() ?: return
        room.resetState()
        if (!RoomAccessor.getMuteSelfAudioController().isSelfMuted()) {
            room.release()
        }
    }

    override fun attachParams(manager: ServiceRegistry) {
        super.attachParams(manager)
        manager.register(LiveOwnerListener::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        // Removal is by interface key, so whatever is registered under LiveOwnerListener goes, not
        // only this instance.
        manager.remove(LiveOwnerListener::class.java)
    }

    /**
     * 结束媒体操作
     */
    override fun stopMediaUpload() {
        // The room is looked up twice, so each call is skipped on its own if no room is active.
        RoomAccessor.getActiveRoom()?.stopForegroundService()
        RoomAccessor.getActiveRoom()
            ?.cancel()
    }

    /**
     * 从悬浮窗回来之后，如果已进房且处于前台，恢复媒体上传
     */
    override fun startUploadOnResumeFromFloat() {
        val intent: Intent = view.getIntent()
        // The extra defaults to false, so an intent without it never resumes here.
        val isFromFloat = intent.getBooleanExtra("resume_from_float_window", false)
        // Unlike onOwnerPresent, this path also waits for PhoneStateMonitor to report idle.
        if (isFromFloat && RoomHelper.getSessionState().isEnterRoomProcessAllSuccess() && RoomHelper.getSessionState().isForeground() && PhoneStateMonitor.instance.idle) {
            YYLog.info(TAG, "startUploadMediaWhenResumeFromFloatWindow")
            val yypRoom: ForegroundServiceController? = RoomAccessor.getActiveRoom()
            if (yypRoom != null) {
                yypRoom.resetState()
                if (!RoomAccessor.getMuteSelfAudioController()
                        .isSelfMuted()
                ) {
                    yypRoom.release()
                }
            }
        }
    }

    companion object {
        private const val TAG = "MediaOpRelatedComponent"
    }
}
