/*
 * Drives the audience-side end page of a live room: onEndMessage either shows the normal audience
 * end view or, when a ban end page is already up, only records the tip and keeps that page. Ban
 * state (banEnded, banType) and the last error tip go into the saved-instance bundle on the save
 * event so a restore can rebuild the same page. enterRoomSucceed is seeded from the session in
 * onCreate and set again by the enter-room event; here it is only logged. showVideoEndWithTip
 * always ends by calling clearBeforeEnd2, so cleanup runs even when the view is finishing or the
 * end view could not be inflated.
 */
package sg.dalvadex.live.component.endpage.cpt

import java.lang.ref.WeakReference
import android.os.Bundle
import android.util.SparseArray
import android.view.WindowManager
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CallEngineListener
import sg.cymeza.voicechat.DelayedPostRunnable
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DialogHolder2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MicStateListener
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.SpeakerComponent
import sg.cymeza.voicechat.UserCardHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.ChatPanelController
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.component.endpage.LiveEndComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.GiftPanelView2

class AudienceLiveEndComponent(help: ComponentHelp<*>) : LiveEndComponent(help) {

    private var enterRoomSucceed = false
    /**
     * Set by showBanEnd, cleared when a room switch starts, and saved under saved_ban_end.
     */
    private var banEnded = false

    private var banType = 0
    /**
     * Only assigned when an end message arrives while the ban page is up; showBanEnd puts it into
     * the ban bundle, so it is null until such a message came.
     */
    private var errorTip: String? = null

    companion object {
        private val logTag = LiveTag.ofModule("endAudi", LiveTag.Category.UI, "LiveBizBase")
    }

    override fun onCreate(lifecycleProvider: LifecycleProvider) {
        super.onCreate(lifecycleProvider)

        // Reads the session so a room entered before this component existed still counts, without
        // waiting for the enter-room event.
        enterRoomSucceed = RoomHelper.getSessionState().isEnterRoomProcessAllSuccess()
    }

    override fun onEndMessage(errorTip: String?) {
        YYLog.info(logTag, "showVideoEnd:$errorTip")

        if (isEnded()) {
            // endType is read under this object's monitor before comparing it.
            val type = synchronized(this) {
                endType
            }
            // the ban end page takes precedence over the normal end page
            if (type === ILiveEndComponent.Type.BAN) {
                (view.activity as? LiveVideoBaseActivity)?.apply {
                    liveEnded = true
                }
                // Kept so the next save-state and any later ban bundle carry the latest tip.
                this.errorTip = errorTip
                YYLog.info(logTag, "showVideoEnd cancel")
                return
            }
        }

        // Reached when nothing has ended yet or the current end type is not BAN.
        showVideoEndWithTip(errorTip)
        component.get(LiveCommonApi::class.java)?.reset()
        // isEnded() is asked again after the end view was requested, so resetState depends on the
        // state showEndView leaves behind.
        if (isEnded()) {
            component.get(SpeakerComponent::class.java)
            resetState()
        }
    }

    override fun onEvent(event: ComponentBusEvent, args: SparseArray<Any>?) {
        super.onEvent(event, args)
        when (event) {
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE -> {
                // the state bundle is passed at index 4
                val savedStateBundle = args?.get(4) as? Bundle
                savedStateBundle?.apply {
                    putString("saved_live_error_tip", errorTip)
                    putBoolean("saved_ban_end", banEnded)
                    putInt("saved_ban_type", banType)
                }
            }

            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED -> {
                enterRoomSucceed = true
            }
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START -> {
                // A new room starts without the previous ban flag, so a save taken after switching
                // does not restore a ban page.
                banEnded = false
            }
            else -> {}
        }

    }

    /**
     * Shows the ban end page when the room failed with a ban code (6 or 9). The code is kept with
     * the ban flag so a saved state restores the same page.
     */
    fun showBanEnd(banType: Int) {
        LogFacade.info(logTag, "showBanEnd banType:$banType")
        // Stored before the view checks, so the code is saved even when the view is finishing and
        // no page is shown.
        this.banType = banType
        banEnded = true
        (view.activity as? LiveVideoBaseActivity)?.liveEnded = true
        if (!view.isFinishing && ensureEndViewInflated()) {
            val bundle = Bundle().also {
                it.putInt("ban_type", banType)
                it.putString("error_tips", errorTip)
            }
            showEndView(ILiveEndComponent.Type.BAN, bundle)
        }
    }

    fun showVideoEndWithTip(errorTip: String?) {
        LogFacade.info(logTag, "showVideoEnd2 errorTip:$errorTip")
        val activity = view.activity as? LiveVideoBaseActivity
        if (!view.isFinishing) {
            // Rotates to portrait first when in landscape; unlike the owner side, this call still
            // goes on to inflate and show the page.
            if (!view.isPortrait) {
                activity?.switchOrientation()
            }
            if (!ensureEndViewInflated()) {
                YYLog.error(logTag, "showVideoEndView LiveEndViewInflate false")
            } else {
                val bundle = Bundle().also {
                    it.putBoolean("extra_lock_room", lockRoom)
                    it.putBoolean("extra_pwd_room", pwdRoom)
                    it.putString("error_tips", errorTip)
                }
                YYLog.info(logTag, "mEnterRoomSuc:$enterRoomSucceed enterFrom:${RoomTypeInfo.sRoomFlag}")
                showEndView(ILiveEndComponent.Type.AUDIENCE, bundle)
            }
        }
        clearBeforeEnd2()
        component.get(ChatPanelController::class.java)?.hidePanel()
    }

    /** Releases a call engine that was still not ready when the room ended. */
    fun releasePendingCallEngine() {
        component.get(CallEngineListener::class.java)?.takeIf { !it.isReady }?.release()
    }

    fun clearBeforeEnd2() {
        YYLog.info(logTag, "clearBeforeEnd()")

        // A DelayedPostRunnable for this component is posted to the main handler only while the
        // call engine is not ready; a ready engine is left alone.
        component.get(CallEngineListener::class.java)?.takeIf { !it.isReady }?.let {
            MainHandler2.post(DelayedPostRunnable(this, 8))
        }

        component.get(RoomController::class.java)?.also {
            // The room controller is disconnected and left only while it reports muted; otherwise
            // it is not touched here.
            if (it.isMuted) {
                it.disconnect()
                it.leaveRoom()
            }
        }
        component.get(GiftPanelView2::class.java)?.close()

        // The cleanup event is recorded only for a valid session.
        if(RoomHelper.getSessionState().isValid()){
            RoomHelper.getSession().recordEvent("audience.clearBeforeEnd", false)
        }

        val activity = view.activity as? LiveVideoBaseActivity
        activity?.apply {
            liveEnded = true
            // Lets the screen sleep again once the end page takes over.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        component.get(RoomStateListener::class.java)?.also { listener ->
            listener.onNotice("clearBeforeEnd")
            listener.onMessage("clearBeforeEnd")
        }

        // The user card dialog needs a live view and its fragment manager.
        if (view.isAlive) {
            UserCardHelper.showUserCardDialog(view.fragmentManager)
        }

        view.hideKeyboard()

        component.get(MicStateListener::class.java)?.also {
            // Reports the mic as unmuted to the listener as part of the reset.
            it.onMuteChanged(false)
        }

        // dismiss every tracked dialog
        val dialogs = DialogHolder2.dialogs
        val values = dialogs.values
        // keepRecords is on only during the sweep; dialogs are dismissed under the map's lock and
        // the map is then emptied, so entries whose weak reference was already cleared are dropped
        // as well.
        DialogHolder2.keepRecords = true
        synchronized(dialogs) {
            val ref = values.iterator()
            while (ref.hasNext()) {
                ((ref.next() as? WeakReference<*>)?.get() as? DialogHolder2)?.dismiss()
            }
            dialogs.clear()
        }
        DialogHolder2.keepRecords = false

        component.get(RoomStateListener::class.java)?.apply {
            // State code 0 is passed with the clearBeforeEnd reason.
            onStateChanged(0, "clearBeforeEnd", false)
        }

        // Tells other components on the bus that the end view is showing.
        postBus.post(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW, null)

        // 关闭弹窗
        DialogFragmentUtils.dismissDialogs(view.fragmentManager)
        DialogFragmentUtils.dismissDialogs(view.fragmentManager)
    }
}
