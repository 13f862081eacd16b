package sg.dalvadex.live.component.multichat

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.ChatHeightUpdateListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DialogHolder
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicInviteAcceptCallback
import sg.cymeza.voicechat.MicInviteeSessionListener
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.RejectSuspendAction
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus

/**
 * The multi-mic room's component (the screen's RoomCallbacks, LiveVideoBaseActivity.getMultiLiveComponent):
 * keeps the chat list and its bottom background sized to the room below the mic panel, holds the mic
 * wait-list dialog and the user's auto-up-mic choice, invites users to a free seat and asks for one.
 */
class MultiChatManager(help: ComponentHelp<*>, @JvmField val activity: LiveVideoBaseActivity) :
    AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help), BaseCallbacks, RoomCallbacks,
    MicInviteeSessionListener {

    companion object {
        private const val TAG = "MultiChatManager"

        /** Screen y (px) above which the mic panel's anchor is not laid out yet. */
        @JvmField
        val PANEL_TOP_OFFSET: Int = ScreenUtils.dpToPx(100f)

        /** How much taller the bottom background is than the chat list. */
        @JvmField
        val BOTTOM_BG_EXTRA_HEIGHT: Int = ScreenUtils.dpToPx(40f)

        private const val HEIGHT_ANIM_MS = 200L
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** The host the component runs in (its ComponentHost). */
    @JvmField
    val componentHost: Any? = view

    /** The wait-list dialog of the mic queue, built on the activity. */
    @JvmField
    var dialogHolder: DialogHolder? = DialogHolder(activity)

    /** The same holder as the mic listener sees it. */
    @JvmField
    var queuePanel: DialogHolder? = dialogHolder

    @JvmField
    var chatListView: View? = null

    @JvmField
    var bottomBgView: View? = null

    @JvmField
    var chatRecycleView: View? = null

    /** 1 when the user is moved up to a mic automatically once one frees up, else 0. */
    @JvmField
    var autoUpMic: Int = 0

    private var heightAnimator: ValueAnimator? = null

    override fun initViews() {}

    override fun setUpListeners() {}

    override fun attachParams(params: ServiceRegistry) {
        params.register(MultiChatManager::class.java, this)
        params.register(RoomCallbacks::class.java, this)
        params.register(MicInviteeSessionListener::class.java, this)
    }

    override fun detachParams(params: ServiceRegistry) {
        params.remove(MultiChatManager::class.java)
        params.remove(RoomCallbacks::class.java)
        params.remove(MicInviteeSessionListener::class.java)
    }

    override fun getEvents(): Array<ComponentBusEvent> {
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<ComponentBusEvent>(0) as Array<ComponentBusEvent>
    }

    override fun onEvent(event: ComponentBusEvent?, load: SparseArray<Any>?) {}

    /** On the main thread: a hidden panel closes the wait-list dialog. */
    fun postPanelVisibility(visible: Boolean) {
        mainHandler.post {
            if (!visible) {
                queuePanel?.dismiss()
            }
        }
    }

    fun updateAutoUpMic(autoUpMic: Int) {
        LogFacade.info(TAG, "updateAutoUpMic $autoUpMic")
        this.autoUpMic = autoUpMic
    }

    /**
     * Sizes the chat list to the space between the mic panel top offset and the bottom of its
     * parent; animated over 200 ms when [animate] is true.
     */
    fun updateContainerHeights(animate: Boolean) {
        val list = chatListView ?: return
        val parent = list.parent as? View ?: return
        val target = (parent.height - PANEL_TOP_OFFSET).coerceAtLeast(0)
        val current = list.height
        heightAnimator?.cancel()
        val animator = ValueAnimator.ofInt(current, target)
        animator.addUpdateListener(ChatHeightUpdateListener(this))
        animator.duration = if (animate) HEIGHT_ANIM_MS else 0L
        heightAnimator = animator
        animator.start()
    }

    /** The first seat of the room's mic range that nobody holds and that is not closed, or 0. */
    private fun freeSeat(): Int {
        val mic = RoomAccessor.getMicConnectController()
        return MultiRoomMicUtils.micNumRange(RoomHelper.getSessionState().getMultiRoomType()).firstOrNull {
            val seat = mic.getSeatInfo(it)
            seat != null && seat.uid == 0 && seat.status != MicUserStatus.ST_MIC_CLOSED
        } ?: 0
    }

    /** Invites uid to the first free seat, as the owner's common component invites to a given seat. */
    override fun inviteUser(uid: Int) {
        val seat = freeSeat()
        LogFacade.info(TAG, "inviteUser uid:$uid seat:$seat")
        if (seat == 0 || (view as ComponentHost).isFinishing) {
            return
        }
        RoomAccessor.getMicConnectController().inviteMicconnect(uid, seat, 0, 1, -1, true, false)
    }

    /** The member panel's pick of a user not on a mic: invited to a seat as from the card. */
    override fun selectUser(sessionId: Int) {
        inviteUser(sessionId)
    }

    /** After a mic link stopped: the seats' views are drawn again from the links that remain. */
    override fun refreshMicUsers() {
        RoomAccessor.getMicConnectController().refreshSeatViews()
    }

    override fun onMultiRoomTypeChanged() {
        updateContainerHeights(true)
    }

    override fun switchScreenOrientation() {
        updateContainerHeights(false)
    }

    override fun onLayoutChanged() {
        updateContainerHeights(false)
    }

    /**
     * The mic join button: a pending request (the icon's payload true) is given up; a user not on a
     * mic asks for the first free seat, as a tap on an empty seat asks for it.
     */
    override fun onFuncButtonClick(button: View?) {
        val mic = RoomAccessor.getMicConnectController()
        if (button?.getTag(R.id.payload) == true) {
            mic.hangupSelfMic()
            return
        }
        if (mic.isSelfOnMic()) {
            return
        }
        val seat = freeSeat()
        LogFacade.info(TAG, "onFuncButtonClick ask for seat $seat")
        if (seat != 0) {
            mic.changeMicSeatState2(seat, MicUserStatus.ST_MIC_TALK)
        }
    }

    override fun calcChatHeight(extraHeight: Int, addCombo: Int): Int {
        val list = chatListView ?: return 0
        return list.height + extraHeight
    }

    override fun getChatBottomMargin(): Int {
        return (chatListView?.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }

    override fun onKeyboardChanged(keyboardHeight: Int, isShow: Boolean) {
        LogFacade.info(TAG, "onKeyboardChanged height:$keyboardHeight show:$isShow")
    }

    override fun getMicCount(): Int = MultiRoomMicUtils.getMultiRoomMicCount()

    override fun getSeatStatus(seatIndex: Int, userId: Long): Int =
        RoomAccessor.getMicConnectController().getSeatInfo(seatIndex)?.status?.toInt() ?: 0

    override fun getContainerView(): View? = chatListView

    override fun obtainMultiView(): View? = activity.findViewById(R.id.live_multi_view)

    override fun onStart2() {}

    override fun onRoomClosed() {}

    override fun onDataUpdated() {}

    override fun onHostChanged() {}

    override fun onEnterRoom() {}

    override fun onLeaveRoom() {}

    override fun onKicked(errorCode: Int) {}

    override fun onRefresh() {}

    override fun onMicChanged(micIndex: Int, opCode: Int, micInfo: Short) {}

    override fun onMicClosed() {}

    override fun onSeatChanged(seatIndex: Int, opCode: Int, micInfo: Short) {}

    override fun onSeatUpdated(seatIndex: Int, opCode: Int, micInfo: Short) {}

    override fun setSeatMuted(seatIndex: Int, muted: Boolean) {}

    override fun onLinkClosed() {}

    override fun onPkStart() {}

    override fun setLocked(locked: Boolean) {}

    override fun setHeaderView(view: View?) {}

    override fun onBackPressed() {}

    override fun onEnterMultiMode() {}

    override fun bindMultiView() {}

    override fun setMultiViewShown(shown: Boolean) {}

    override fun onRankViewClick(rankView: View?) {}

    override fun onManagerChanged() {}

    /**
     * An invite to seat [seatIndex] came (the invite model's new invitee session): the invitation
     * shows; accepting confirms it (the server then seats this user), declining or letting it run
     * out rejects it.
     */
    override fun onSessionChanged(session: MicInviteeSession, seatIndex: Int) {
        mainHandler.post {
            if (activity.isFinishing) {
                return@post
            }
            val data = session.inviteData
            MicIncomingDialog.show(activity.supportFragmentManager, object : MicIncomingDialog.IncomingListener {
                override fun onAccept(micId: Int, fromUid: Int, micNum: Short) {
                    MicInviteAcceptCallback(micId, fromUid, micNum).call(true)
                }

                override fun onReject(micId: Int, fromUid: Int, micNum: Short) {
                    val model = RoomAccessor.getMicConnectController().sessionModels()?.inviteModel() ?: return
                    val scope = model.getCoroutineScope() ?: return
                    CoroutineBuilders.launchWithDefaults(scope, null, null, RejectSuspendAction(session, model), 3)
                }
            }, data.inviterUid, seatIndex.toShort(), data.sessionId)
        }
    }
}
