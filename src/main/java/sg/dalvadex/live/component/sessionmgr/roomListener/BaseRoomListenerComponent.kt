/*
 * Base room-session listener component that implements IRoomListener for live-room pages. Most
 * callbacks are empty hooks for subclasses to override. A few have default behaviour: forwarding
 * the minimum client version, syncing seat camera state from the mic list, posting a bus event
 * when a user joins, and showing a disconnect dialog. The subclass is responsible for setting
 * roomListener; onDestroy unregisters it from the room session.
 */
package sg.dalvadex.live.component.sessionmgr.roomListener

import android.util.SparseArray
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.cymeza.voicechat.Action3
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.componentMgr.BaseMvvmComponentWithCommonBuz
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.data.JumpRoomInfo
import sg.dalvadex.live.room.data.RoomDetail

open class BaseRoomListenerComponent(help: ComponentHelp<*>) : BaseMvvmComponentWithCommonBuz(help),
    IRoomListener {
    /**
     * Lazily cast and cached, null included. When the activity is not a LiveVideoBaseActivity,
     * showDisconnectDialog returns without showing anything.
     */
    private val activityHolder = lazy {
        view.getActivity() as? LiveVideoBaseActivity
    }

    /**
     * Must be assigned before onDestroy runs. Reading an unset lateinit there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roomListener: IRoomListener
    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
    }

    /**
     * Final, so every subclass gets the unregistration of roomListener after the base teardown.
     */
    final override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        RoomHelper.getSession().removeRoomListener(roomListener)
    }

    /**
     * If room is null, null is passed on as the version. Nothing happens when the common component
     * is not a BaseLiveCommonComponent.
     */
    override fun onRoomDetailUpdated(room: RoomDetail?, fromCache: Boolean, code: Int) {
        (getCommonComponent() as? BaseLiveCommonComponent)?.handleMinClientVersionNotify(
            room?.minClientVersion
        )
    }

    override fun onConnecting() {
    }

    override fun onModeChanged(roomMode: Short, isSelfOperation: Boolean) {
    }

    override fun onLevelChanged(level: Short) {

    }

    override fun onMicListUpdated(micList: ArrayList<Int>) {
        // Seats are numbered 1 through getMaxSeatCount() inclusive. Only seat views with the
        // speaker on are touched: the camera is enabled when the mic list contains the view's seat
        // count and disabled otherwise. For example, micList [2] enables seat 2's camera and
        // disables it on any other speaker-on seat.
        getChatPanelComponent()?.getMultiFrameLayout()?.let { voiceRoom ->
            for (i in 1..MultiFrameLayout.getMaxSeatCount()) {
                val frameView = voiceRoom.getItemView(MultiFrameLayout.getSeatViewId(i))
                if (frameView?.isSpeakerOn() == true) {
                    frameView.setCameraEnabled(micList.contains(frameView.getSeatCount()))
                }
            }
        }
    }

    override fun onRoomEntered() {
    }

    override fun onMicStateChanged(isMicOn: Boolean, isSelfOperation: Boolean) {
    }

    override fun onLinkStateChanged(isLocalLink: Boolean, isPcLink: Boolean) {

    }

    override fun onUserJoined(uid: Int, sid: Long) {
        // Receivers read the uid under key 0 and the sid under key 1.
        val bundle = SparseArray<Any>()
        bundle.put(1, sid)
        bundle.put(0, uid)
        view.getBus().post(
            ComponentBusEvent.EVENT_ON_LIVE_SESSION_END,
            bundle
        )
        // The float-window resume extra is cleared, so later reads of the intent no longer see it.
        view.intent.removeExtra("extra_resume_from_float_window")
    }

    override fun onReconnected() {
    }

    override fun onSpeakingChanged(isSpeaking: Boolean) {
    }

    override fun onMuteChanged(muted: Boolean) {
    }

    override fun onRoleChanged(localRole: Int) {
    }

    override fun onMicSeatChanged(i: Int) {
    }

    override fun onSeatUpdated(uid: Int, isSilenced: Boolean, seatInfo: Long) {

    }

    /**
     * Final and empty, so subclasses cannot react to attribute updates through this hook.
     */
    final override fun onAttrsUpdated(
        uid: Long,
        attrs: Map<String, String>?,
        updateFrom: IRoomListener.AttrUpdateFrom
    ) {
    }

    override fun onVideoChanged(isVideoOn: Boolean) {
    }

    override fun onScreenShareChanged(isSharing: Boolean) {
    }

    override fun onFirstFrameRendered() {
    }

    override fun onRoomLeft() {
    }

    override fun onRoomReady() {
    }

    override fun onMediaStateChanged(
        isLive: Boolean,
        isMulti: Boolean,
        online: Boolean
    ) {
        // The three parameters are ignored. Only the session state's isMultiLive is logged.
        LogFacade.info(
            "BaseRoomListenerComponent",
            "onRoomSessionModeChanged: isMultiLive=" + RoomHelper.getSessionState()
                .isMultiLive
        )
    }

    override fun onKicked(kickSid: Int) {
    }

    override fun onDisconnected() {
    }

    override fun onNetworkQualityChanged(quality: Int) {
    }

    override fun onRoomClosed() {
    }

    override fun onAudioRouteChanged(isEarpiece: Boolean) {
    }

    override fun onLockChanged(locked: Boolean) {
    }

    /**
     * Final and empty, so owner changes cannot be handled by overriding this hook.
     */
    final override fun onOwnerChanged(oldOwnerUid: Int, newOwnerUid: Long) {
    }

    override fun onPkStarted() {
    }

    override fun onPkEnded() {
    }

    override fun onJumpRequested(info: JumpRoomInfo) {
    }

    /**
     * The reason is used only in the log lines. Repeat calls are dropped while a dialog with the
     * same tag is showing, so the tag checked here must match the one used in show below.
     */
    fun showDisconnectDialog(reason: RoomConnectionDisconnectedReason) {
        val logger = LiveLog.logger
        logger.v(
            "BaseRoomListenerComponent",
            "showShouldEndBroadcastWhenDisconnected() called with: reason = [$reason]"
        )
        if (DialogFragmentUtils.isDialogShowing(
                view.getHostFragmentManager(),
                "disconnected_pro_dialog"
            )
        ) {
            logger.v("BaseRoomListenerComponent", "showShouldEndBroadcastWhenDisconnected() called, dialog is shown")
            return
        }
        // Without a LiveVideoBaseActivity there is no host to build the dialog on, so nothing is
        // shown.
        val activity = activityHolder.value ?: return
        val dialogView: AlertDialogView = AlertDialogView.AlertDialogBuilder()
            .apply { setDescription(AppUtils.getString(R.string.t1)) }
            .build(activity)
        val buttonArea: ButtonDialogArea = ButtonDialogArea.ButtonDialogBuilder()
            .apply {
                // Keeping the room only logs; the dialog closes on any button.
                addButton(activity, 1, AppUtils.getString(R.string.a44), Action3 {
                    logger.v("BaseRoomListenerComponent", "disconnected dialog: stay, reason = [$reason]")
                })
                // Ending (owner) or leaving (audience) closes the room page.
                addButton(
                    activity,
                    2,
                    AppUtils.getString(
                        if (RoomHelper.getSessionState().isMyRoom) R.string.m1 else R.string.a10
                    ),
                    Action3 { activity.finish() }
                )
            }
            .build(activity)
        CommonCustomDialog.create(null, dialogView, buttonArea)
            .apply {
                // Touching outside closes the dialog without running either button action.
                setCanceledOnTouchOutside(true)
            }
            .show(activity.supportFragmentManager, "disconnected_pro_dialog")
    }

    /**
     * Connection-loss causes passed to showDisconnectDialog. The dialog itself is the same for
     * every value.
     */
    enum class RoomConnectionDisconnectedReason {
        MS_DISCONNECT, VS_DISCONNECT, LINKD_DISCONNECT, SERVER_ROOM_DESTROY,
    }
}
