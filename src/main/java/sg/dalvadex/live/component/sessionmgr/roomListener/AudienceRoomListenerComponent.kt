/*
 * Reacts to room-session callbacks on a viewer's live room page, turning failure codes, login
 * results, owner presence changes and media SDK signals into end screens, dialogs, toasts, layout
 * refreshes and statistics. Construction wraps the component in a RoomListenerForwarder and
 * registers that forwarder with the shared session, which then reaches the overrides below through
 * it. Most handlers look up sibling components (end page, common, video view, room controller)
 * from the component container at call time and skip their work when one is absent. Failure
 * handling uses isRoomListUnavailable to decide whether to show anything, handleRoomFailedForPush
 * keeps a retry counter across delayed reposts, and several paths write fields of the shared
 * AudienceLiveStat singleton.
 */
package sg.dalvadex.live.component.sessionmgr.roomListener

import sg.cymeza.voicechat.Event
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Button

import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.CameraUtils2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DispatchRunnable28
import sg.cymeza.voicechat.IntLogger
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveOwnerListener
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.LoginFollowUpTask
import sg.cymeza.voicechat.MatchDialogView
import sg.cymeza.voicechat.MicLinkListener
import sg.cymeza.voicechat.TaskRunner
import sg.cymeza.voicechat.NetworkServices
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomEventHandler
import sg.cymeza.voicechat.RoomListenerForwarder
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.StartupTask
import sg.cymeza.voicechat.StringFormatter
import sg.cymeza.voicechat.ConnectionManager
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.MiscHelpers

import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.component.endpage.cpt.AudienceLiveEndComponent
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomLogTags
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.data.JumpRoomInfo
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.live.room.stat.AudienceLiveStat


/**
 * help.component is handed to the forwarder as its service container, and the base class's
 * roomListener field is filled in during init.
 */
class AudienceRoomListenerComponent(help: ComponentHelp<*>) :
    BaseRoomListenerComponent(help) {

    /**
     * Replaced only by handleRoomFailedForPush, and only when the activity intent carries a
     * non-empty poster nickname; it stores the nickname and the uid as strings.
     */
    private var extraInfo: HashMap<String, String>? = null
    /**
     * Counts the empty-member polls in handleRoomFailedForPush. It is reset to 0 once that method
     * goes ahead, so each later failure starts with a fresh budget.
     */
    private var retryCount = 0

    init {
        // The forwarder gets this component as upstream, and the object stored in roomListener is
        // the same one registered with the session.
        val forwarder = RoomListenerForwarder()
        forwarder.upstream = this
        forwarder.serviceContainer = help.component
        roomListener = forwarder
        // Registration happens during construction, so session callbacks can arrive before
        // onCreate has run.
        RoomHelper.getSession().addRoomListener(roomListener)
    }

    /**
     * The cast yields null when the host activity is not a LiveVideoAudienceActivity. Kotlin's
     * lazy caches that result, null included, after the first read, and handlers that need the
     * activity then return early or skip their owner-uid request.
     */
    private val activityLazy: LiveVideoAudienceActivity? by lazy {
        view.getActivity() as? LiveVideoAudienceActivity
    }

    /**
     * True when no RoomController is registered, when video is disabled or when the controller is
     * paused. Failure branches show their UI only while this is true; when it is false, codes such
     * as 18, 6, 9, 12 or 21 return with no visible effect.
     */
    private val isRoomListUnavailable: Boolean
    get() {
        val controller = component.get(RoomController::class.java)

        return if (controller == null || !controller.isVideoEnabled() || controller.isPaused()) {
            true
        } else {
            false
        }
    }

    override fun onRoomEntered() {
        // Only logs the current room state.
        IntLogger.log("onMediaEstablished,state:", RoomHelper.getSessionState().roomState(), TAG)
    }

    /**
     * Sends the end page's default end message (null text), but only when isRoomListUnavailable is
     * true and the end component is the audience variant.
     */
    private fun showLiveEnd() {
        if (!isRoomListUnavailable) {
            return
        }

        val liveEndComponent = component.get(ILiveEndComponent::class.java)
        (liveEndComponent as? AudienceLiveEndComponent)?.onEndMessage(null)
    }

    /**
     * Dispatches integer failure codes. A branch that returns handles its code completely. Codes
     * 3, 4, 5, 1, 2 and any unlisted code reach the final onEndMessage(msg), where msg is the
     * R.string.a_e text unless a branch replaced it. Example: code 1 while the device is offline
     * sets msg to the R.string.kg text and ends the page with it.
     */
    override fun onMicSeatChanged(event: Int) {
        // Without a LiveVideoAudienceActivity the code is neither logged nor shown.
        val activity = activityLazy ?: return

        LiveLog.info(TAG, "onRoomSessionFailed,err:$event")
        var msg: String = activity.getString(R.string.a_e)

        when (event) {
            // These codes end the page only through showLiveEnd, which does nothing while the
            // controller is usable.
            0, 8, 14, 25 -> {
                showLiveEnd()
                return
            }
            // Unlike the group above, 3 does not return: after showLiveEnd, the default end
            // message is also sent through the generic end interface.
            3 -> {
                showLiveEnd()
            }
            // Code 18 makes the common component visible and shows a toast, and sends no end
            // message.
            18 -> {
                if (isRoomListUnavailable) {
                    val common = getCommonComponent()
                    common?.setVisible(true)
                    ToastUtils.showToastByResId(R.string.c0, 0)
                }
                return
            }
            // showBanEnd receives the code itself, so the end page can tell 6 from 9.
            6, 9 -> {
                if (isRoomListUnavailable) {
                    val liveEndComponent = component.get(ILiveEndComponent::class.java)
                    if (liveEndComponent is AudienceLiveEndComponent) {
                        liveEndComponent.showBanEnd(event)
                    }
                }
                return
            }
            21 -> {
                if (isRoomListUnavailable) {
                    val liveEndComponent = component.get(ILiveEndComponent::class.java)
                    if (liveEndComponent is AudienceLiveEndComponent) {
                        liveEndComponent.onEndMessage(null)
                    }
                }
                return
            }
            30 -> {
                // Event 30 only schedules handleRoomFailedForPush one second later. No end message is
                // sent.
                ThreadUtils2.postDelayed(DispatchRunnable28(this, 4), 1000L)
                return
            }
            // Runs once per activity: updateShown is set before any UI work, so a repeated 7 or 13
            // returns without redoing it. In order, it clears keep-screen-on, notifies
            // RoomStateListener with "showUpdate", hides the video view and refreshes the activity
            // UI.
            7, 13 -> {
                if (isRoomListUnavailable) {
                    LiveLog.info(TAG, "show update")
                    if (!activity.updateShown) {
                        activity.updateShown = true
                        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        component.get(RoomStateListener::class.java)
                            ?.onNotice("showUpdate")

                        val roomStateListener = component.get(RoomStateListener::class.java)
                        if (roomStateListener != null) {
                            roomStateListener.onToggle("showUpdate", false)
                        }

                        val videoViewComponent = getVideoViewComponent()
                        videoViewComponent?.getVideoView()?.visibility = View.GONE

                        activity.onUpdateUi()

                        // Reuses the update layout if it is already inflated, and otherwise
                        // inflates the ViewStub. If neither is found it returns with updateShown
                        // already true and the video hidden, so a later 7 or 13 does not try
                        // again.
                        var updateView = view.findViewById<View>(R.id.inflate_live_video_update)
                        if (updateView == null) {
                            val viewStub = view.findViewById<View>(R.id.vs_live_video_viewer_update) as ViewStub?
                            if (viewStub == null) {
                                return
                            }
                            updateView = viewStub.inflate()
                            if (updateView == null) {
                                return
                            }
                        }

                        val btnUpdate = updateView.findViewById<View>(R.id.btn_live_video_update) as Button
                        // Update opens the app's store page.
                        btnUpdate.setOnClickListener { MiscHelpers.openGooglePlay(activity) }

                        val btnCloseUpdate = updateView.findViewById<View>(R.id.btn_live_video_close_update)
                        if (btnCloseUpdate != null) {
                            // Closing the update screen leaves the room page.
                            btnCloseUpdate.setOnClickListener { activity.finish() }
                        }
                    }
                }
                return
            }
            // Code 10 does not check isRoomListUnavailable: it clears the end page's state and
            // then shows a message dialog in place of an end message.
            10 -> {
                val liveEndComponent = component.get(ILiveEndComponent::class.java)
                if (liveEndComponent is AudienceLiveEndComponent) {
                    liveEndComponent.clearBeforeEnd2()
                }
                activity.showMessageDialog(
                    view.getActivity().getString(R.string.ajr), R.string.abn, 0, false,
                    false, IBaseDialog.ActionListener { dialog, _ ->
                        // The room cannot continue: the button closes the dialog and leaves the room page.
                        dialog.dismiss()
                        view.getActivity().finish()
                    }
                )
                return
            }

            // Codes 4 and 5 each pick their own end text. When the media SDK is available they
            // hang up any pending media with code 3 and show a toast in place of ending the page.
            4 -> {
                msg = activity.getString(R.string.a_q)
                if (RoomAccessor.getMicConnectController().isMediaSdkAvailable()) {
                    RoomAccessor.getMicConnectController().takePendingMediaInfo()?.performHangup(3, "hangupForPermissionDenied")

                    ToastUtils.showToast(0, activity.getString(R.string.aa9))
                    return
                }
            }

            // Same flow as 4, with its own end text and toast.
            5 -> {
                msg = activity.getString(R.string.a_i)
                if (RoomAccessor.getMicConnectController().isMediaSdkAvailable()) {
                    RoomAccessor.getMicConnectController().takePendingMediaInfo()?.performHangup(3, "hangupForPermissionDenied")

                    ToastUtils.showToast(0, activity.getString(R.string.a82))
                    return
                }
            }

            // Stat event 0104006 is also reported by the network branch below, which uses action
            // "2".
            12 -> {
                if (isRoomListUnavailable) {
                    // action 3: toast
                    val statEvent = CameraUtils2.createCodecForType(1)
                    statEvent.putParam("action", "3")
                    statEvent.reportEvent("0104006")
                    val common = getCommonComponent()
                    common?.setVisible(true)
                    ToastUtils.showToastByResId(R.string.af7, 0)
                }
                return
            }

            // The channel is reported whenever a link service exists. msg switches to the network
            // text only when the device has no network or ConnectionManager reports it is not
            // connected, and the end message is sent either way.
            1, 2 -> {
                val linkService = NetworkServices.Holder.INSTANCE.linkService
                if (linkService != null) {
                    linkService.getChannelReporter()?.report("LiveViewerNetChan")
                }
                if (!(NetworkUtils.isNetworkAvailable(activity) && ConnectionManager.isConnected())) {
                    msg = activity.getString(R.string.kg)
                    LiveLog.warn(TAG, "room login error due to network issue.")
                    // action 2: network error
                    val statEvent = CameraUtils2.createCodecForType(1)
                    statEvent.putParam("action", "2")
                    statEvent.reportEvent("0104006")
                }
            }
            else -> {}
        }
        // Every path that falls through the when block ends here, through the generic end
        // interface rather than the audience-specific one.
        val liveEndComponent = component.get(ILiveEndComponent::class.java)
        liveEndComponent?.onEndMessage(msg)
    }

    /**
     * While the controller's member list is empty it reposts itself after 500 ms, up to two times.
     * Example: retryCount 0 becomes 1 and reposts, 1 becomes 2 and reposts, and at 2 it goes ahead
     * even with no members, so it checks at most three times. With no controller it returns at
     * once and leaves retryCount unchanged.
     */
    fun handleRoomFailedForPush() {
        val controller = component.get(RoomController::class.java) ?: return
        if (controller.getMembers().size == 0) {
            val count = retryCount
            if (count < 2) {
                LiveLog.info(TAG, "handleRoomFailedForPush, retryCount=$count")
                retryCount++
                ThreadUtils2.postDelayed({ handleRoomFailedForPush() }, 500L)
                return
            }
        }
        val count = retryCount
        LiveLog.info(
            TAG,
            "handleRoomFailedForPush, retryCount=" + count + ",roomListSize=" + controller.getMembers().size
        )
        var posterUid = 0
        retryCount = 0
        // The nickname falls back to an empty string when there is no activity, intent or extra,
        // and the uid falls back to 0.
        val nickname = activityLazy?.intent?.getStringExtra("extra_poster_nickname") ?: ""
        val intent = activityLazy?.intent
        if (intent != null) {
            posterUid = intent.getIntExtra("extra_poster_uid", 0)
        }
        // With an empty nickname the previous extraInfo, if any, is left in place.
        if (!TextUtils.isEmpty(nickname)) {
            extraInfo = HashMap()
            extraInfo?.put("extra_poster_nickname", nickname)
            extraInfo?.put("extra_poster_uid", posterUid.toString())
        }
        // isRecording is the switcher's switch-to-next-room step.
        controller.isRecording()
        AudienceLiveStat.getInstance().setEntryType(7, 3)
    }

    /**
     * Shows a fixed toast, then runs StartupTask(2) only when no controller is registered or the
     * controller is not connected.
     */
    override fun onRoleChanged(flag: Int) {
        ToastUtils.showToast(0, "service\u8fdb\u7a0b\u88ab\u6740\uff0c\u6b63\u5728\u5c1d\u8bd5\u6062\u590d")
        val action = StartupTask(2)
        val controller = component.get(RoomController::class.java)
        if (controller == null || !controller.isConnected()) {
            action.invoke()
        }
    }

    /**
     * Flags are ORed in, so they build up across calls and are never cleared here. Example: a
     * primary proxy call and then a non-primary proxy call leave 1 or 2 = 3. A call with isProxy
     * false leaves the value unchanged.
     */
    override fun onMicStateChanged(isPrimary: Boolean, isProxy: Boolean) {
        YYLogPlaceholder@ run {}
        LiveLog.info(TAG, "onMSSDKConnectType")
        val stat = AudienceLiveStat.getInstance()
        // bit 1 for the primary connection, bit 2 otherwise
        stat.statData.proxyFlag = (if (isPrimary) {
            (stat.statData.proxyFlag.toInt() or (if (isProxy) 1 else 0)).toShort()
        } else {
            (stat.statData.proxyFlag.toInt() or (if (isProxy) 2 else 0)).toShort()
        })
    }

    /**
     * Every branch passes the same arguments to notifyOwnerAbsent, so room type matters only for
     * the mic sync below, which runs in multi-live when the owner is present.
     */
    override fun onLinkStateChanged(absent: Boolean, notify: Boolean) {
        LiveLog.info(TAG, "onOwnerAbsent:$absent,notify:$notify")
        if (RoomHelper.getSessionState().isVoiceRoom()) {
            notifyOwnerAbsent(absent, notify)
        } else {
            if (RoomHelper.getSessionState().isMultiLive) {
                notifyOwnerAbsent(absent, notify)
            } else {
                notifyOwnerAbsent(absent, notify)
            }
        }

        if (!absent && RoomHelper.getSessionState().isMultiLive
        ) {
            RoomAccessor.getMicConnectController().syncMicState("onOwnerAbsent")

        }
    }

    /**
     * Values are ORed in, so they build up across calls. Example: primary 3 on 0 gives 0x0003, and
     * then non-primary 2 gives 0x0200 or 0x0003 = 0x0203. A non-primary value above 127 sets the
     * Short's sign bit once shifted.
     */
    override fun onModeChanged(redirect: Short, isPrimary: Boolean) {
        LiveLog.info(TAG, "onMSSDKRedirector")
        val stat = AudienceLiveStat.getInstance()
        // low byte for the primary redirect, high byte otherwise
        stat.statData.redirectCount = if (isPrimary) {
            (redirect.toInt() or stat.statData.redirectCount.toInt()).toShort()
        } else {
            ((redirect.toInt() shl 8) or stat.statData.redirectCount.toInt()).toShort()
        }
    }

    /**
     * Overwritten on each call, unlike the ORed stat fields above.
     */
    override fun onLevelChanged(directorRescode: Short) {
        LiveLog.info(TAG, "onMSSDKPLoginDirectorRes")
        val stat = AudienceLiveStat.getInstance()
        stat.statData.directorRescode = directorRescode
    }
    
    /**
     * The parameter is only logged; the layout is refreshed from the current state.
     */
    override fun onNetworkQualityChanged(orientation: Int) {
        LiveLog.debug(TAG, "onVideoOrientationChanged param:$orientation")
        val videoViewComponent = getVideoViewComponent()
        videoViewComponent?.updateLayout("onVideoOrientationChanged")
    }

    /**
     * The jump info is not read: the audience end page shows its video end screen with a null tip.
     */
    override fun onJumpRequested(info: JumpRoomInfo) {
        val liveEndComponent = component.get(ILiveEndComponent::class.java)
        (liveEndComponent as? AudienceLiveEndComponent)?.showVideoEndWithTip(null)
    }

    /**
     * The base implementation runs first. RoomStateListener is switched off if any of the three
     * conditions holds, the common component's flags are reset so the next video start counts as a
     * first entry, the layout is refreshed only outside multi-live, and the mic link listener is
     * told there is no link.
     */
    override fun onMediaStateChanged(fromMic: Boolean, defaultEnter: Boolean, reset: Boolean) {
        super.onMediaStateChanged(fromMic, defaultEnter, reset)
        LiveLog.info(
            RoomLogTags.TAG,
            StringFormatter.concat(
                "onRoomSessionModeChanged() called with: statePush = [", fromMic, "], fromVoiceLive = [", defaultEnter,
                "], switchingBetweenMultiVideoAndAudio = ["
            ).append(reset).append("]").toString()
        )
        if (fromMic || RoomHelper.getSession().roomEntered || RoomHelper.getSessionState().isVoiceRoom) {
            component.get(RoomStateListener::class.java)
                ?.onToggle("onRoomSessionModeChanged", false)
        }

        val commonComponent = getCommonComponent()
        if (commonComponent is AudienceLiveCommonComponent) {
            commonComponent.apply {
                isVideoStarted = false
                isFirstEnter = true
            }
        }

        if (!RoomHelper.getSessionState().isMultiLive) {
            val videoViewComponent = getVideoViewComponent()
            videoViewComponent?.updateLayout("onRoomSessionModeChanged")
        }

        val micLinkListener = component.get(MicLinkListener::class.java)
        micLinkListener?.onMicLinkStateChanged(false, RoomHelper.getSessionState().isPCGameLive)
    }

    override fun onAudioRouteChanged(enabled: Boolean) {
    }

    override fun onPkStarted() {
        LiveLog.debug(TAG, "onVideoOrientationFlagChanged")
        val videoViewComponent = getVideoViewComponent()
        videoViewComponent?.updateLayout("onVideoOrientationFlagChanged")
    }

    override fun onScreenShareChanged(enabled: Boolean) {
    }

    /**
     * Syncs the mic state only in multi-live; the muted value is not read.
     */
    override fun onLockChanged(muted: Boolean) {
        if (!RoomHelper.getSessionState().isMultiLive) {
            return
        }

        RoomAccessor.getMicConnectController().syncMicState("audiMuteState")

    }

    /**
     * A true value stores the current time in one of two stat fields, chosen by whether the media
     * SDK is available. A false value accumulates owner-in time.
     */
    override fun onMuteChanged(online: Boolean) {
        BoolLogger.log("audienceViewOwnerStatusChange change :", online, TAG)
        if (online) {
            val stat = AudienceLiveStat.getInstance()
            if (RoomAccessor.getMicConnectController().isMediaSdkAvailable()) {
                stat.ownerOfflineBaseTime = System.currentTimeMillis()
            } else {
                stat.ownerOfflineStartTime = System.currentTimeMillis()
            }
        } else {
            AudienceLiveStat.getInstance().accumulateOwnerInTime()
            LiveLog.info(TAG, "audienceViewOwnerStatusChange change  offline ")
        }
    }

    /**
     * The interruption is forwarded to MatchDialogView only when the media SDK is available; the
     * flag itself is only logged.
     */
    override fun onSpeakingChanged(interrupted: Boolean) {
        LiveLog.verbose(TAG, "onSessionInterrupted:$interrupted")
        if (RoomAccessor.getMicConnectController().isMediaSdkAvailable()) {
            val matchDialogView = component.get(MatchDialogView::class.java)
            matchDialogView?.onInterrupted()
        }
    }

    /**
     * After the base setup, it subscribes to the live-end-view-show bus event for the provider's
     * lifecycle. One RoomEventHandler is created and reused for every delivery.
     */
    override fun onCreate(localProvider: LifecycleProvider) {
        super.onCreate(localProvider)

        val handler = RoomEventHandler(this, 0)
        viewModel.observeEvents(
            localProvider,
            arrayOf<Event>(ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW)
        ) { event, data -> handler.invoke(event, data) }
    }

    /**
     * A media-group result is written as a string under "join_g_res" while holding extraMap's own
     * lock. Any other result goes to markJoinChannelResult; time is not read.
     */
    override fun onSeatUpdated(resCode: Int, isMediaGroup: Boolean, time: Long) {
        if (isMediaGroup) { //join media group
            val stat = AudienceLiveStat.getInstance()
            IntLogger.log("markJoinMediaGroupResCode -> ", resCode, AudienceLiveStat.TAG)
            synchronized(stat.statData.extraMap) {
                stat.statData.extraMap["join_g_res"] = resCode.toString()
            }
        } else {
            AudienceLiveStat.getInstance().markJoinChannelResult(resCode)
        }
    }

    /**
     * Does nothing once the view is finished. When the session is no longer valid, the page ends
     * with the R.string.a_f text and no disconnect dialog; otherwise the flag picks the MS or VS
     * disconnect reason.
     */
    override fun onVideoChanged(isMsDisconnect: Boolean) {
        if (view.isFinished()) {
            return
        }

        if (!RoomHelper.getSessionState().isValid) {
            val endComponent = component.get(ILiveEndComponent::class.java)
            endComponent?.onEndMessage(view.getActivity().getString(R.string.a_f))
            return
        }

        showDisconnectDialog(
            if (isMsDisconnect) BaseRoomListenerComponent.RoomConnectionDisconnectedReason.MS_DISCONNECT
            else BaseRoomListenerComponent.RoomConnectionDisconnectedReason.VS_DISCONNECT
        )
    }

    /**
     * Requests the owner uid and, only for state 4 on a valid session, runs the enter-success
     * handling. LoginFollowUpTask is scheduled 1 s later whatever the state, the same tail
     * onRoomDetailUpdated uses.
     */
    override fun onKicked(state: Int) {
        if (view.isFinished()) {
            return
        }

        LiveLog.info(TAG, "onRoomMediaLogined,state:${RoomHelper.getSessionState().roomState()}")
        if (activityLazy != null) {
            LiveVideoAudienceActivity.requestOwnerUid("onRoomMediaLogined")
        }

        if (state == 4 && RoomHelper.getSessionState().isValid) {
            val commonComponent = getCommonComponent()
            if (commonComponent is AudienceLiveCommonComponent) {
                commonComponent.handleEnterRoomSucceed2()
            }
        }
        ThreadUtils2.postDelayed(LoginFollowUpTask(this, 5), 1000L)
    }

    /**
     * Starts the video show. In multi-live it posts TaskRunner when the video view component or
     * its multi-live view does not exist yet.
     */
    override fun onDisconnected() {
        LiveLog.info(TAG, "onFirstVideoIFrameArrived,state:${RoomHelper.getSessionState().roomState()}")
        val commonComponent = getCommonComponent()
        if (commonComponent is AudienceLiveCommonComponent) {
            commonComponent.startVideoShow()
        }

        if (RoomHelper.getSessionState().isMultiLive) {
            val viewComponent = getVideoViewComponent()
            if (viewComponent == null || viewComponent.getMultiLiveView() == null) {
                ThreadUtils2.post(TaskRunner(this, 2))
            }
        }
    }

    override fun onConnecting() {
        ToastUtils.showToast(0, view.getActivity().getString(R.string.a_g))
    }

    /**
     * The base handler runs before the finished check. With the owner absent and sRoomFlag 6 or 7,
     * the page ends only when the controller is missing or paused, and the method always returns.
     */
    override fun onRoomDetailUpdated(roomInfo: RoomDetail?, resp: Boolean, ws: Int) {
        LiveLog.info(TAG, "onRoomSessionLogined sessionChange:$resp , curRoomState:$ws")
        super.onRoomDetailUpdated(roomInfo, resp, ws)
        if (view.isFinished()) {
            return
        }

        if (roomInfo != null) {
            if (!roomInfo.isOwnerInRoom) {
                val roomFlag = RoomTypeInfo.sRoomFlag
                if (roomFlag == 6 || roomFlag == 7) {
                    if (RoomHelper.getSessionState().isValid) {
                        val controller = component.get(RoomController::class.java)
                        if (controller == null || controller.isPaused()) {
                            val c2 = component.get(ILiveEndComponent::class.java)
                            c2?.onEndMessage(null)
                        }
                    } else {
                        LiveLog.warn(TAG, "onRoomSessionLogined live ended already, and no valid session, do nothing")
                    }
                    return
                }
            }
            // Ends unless broadcastExtraInfo has isPersist "1" and owIn "0", or the room is an
            // offline live. Example: {isPersist:"1", owIn:"0"} continues, while a null map ends
            // the page unless it is an offline live.
            if (!roomInfo.isOwnerInRoom) {
                val map = roomInfo.broadcastExtraInfo
                if ((map == null || false == "1".equals(map["isPersist"]) || false == "0".equals(map["owIn"])) && !roomInfo.isOfflineLive) {
                    if (RoomHelper.getSessionState().isValid) {
                        val c2 = component.get(ILiveEndComponent::class.java)
                        c2?.onEndMessage(null)
                    } else {
                        LiveLog.warn(TAG, "onRoomSessionLogined live ended already, and no valid session, do nothing")
                    }
                    return
                }
            }
        }

        // Marks the enter request before the controller is released.
        val commonComponent = getCommonComponent()
        if (commonComponent is AudienceLiveCommonComponent) {
            commonComponent.isEnterRequested = true
        }

        val controller = component.get(RoomController::class.java)
        controller?.release()

        if (resp) {
            val loginStat = RoomHelper.getSessionState().loginStat
            val loginStartTime = loginStat.startTime
            val loginEndTime = loginStat.sessionLoginTime
            // Toggles only when the login start time is set (at least 1) and earlier than the
            // session login time. Example: start 100 and end 250 toggle; a start of 0 skips.
            if (1L <= loginStartTime && loginStartTime < loginEndTime) {
                component.get(RoomStateListener::class.java)
                    ?.onToggle("onRoomSessionLogined", true)
            }
        }

        if (activityLazy != null) {
            LiveVideoAudienceActivity.requestOwnerUid("onRoomSessionLogined")
        }

        // Same enter-success rule as onKicked: state 4 with a valid session.
        if (ws == 4 && RoomHelper.getSessionState().isValid) {
            val enteredComponent = getCommonComponent()
            if (enteredComponent is AudienceLiveCommonComponent) {
                enteredComponent.handleEnterRoomSucceed2()
            }
        }

        ThreadUtils2.postDelayed(LoginFollowUpTask(this, 5), 1000L)
    }

    /** Tells the owner listener that the owner left or came back. */
    private fun notifyOwnerAbsent(absent: Boolean, notify: Boolean) {
        // With no LiveOwnerListener registered, both the absence and the return are dropped.
        val ownerListener = component.get(LiveOwnerListener::class.java) ?: return
        if (absent) ownerListener.onOwnerAbsent() else ownerListener.onOwnerPresent(notify)
    }

    companion object {
        private const val TAG = "AudienceRoomListenerComponent"
    }

}
