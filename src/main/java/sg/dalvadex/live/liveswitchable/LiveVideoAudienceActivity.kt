/*
 * Runs the audience side of a live room screen. It builds the audience components, rebuilds room
 * data from saved state or from the launching intent, and starts or re-triggers room entry through
 * the common component. The lifecycle callbacks compare the shared session state from RoomHelper
 * with the room id held by RoomDataManager. On resume they re-enter the room when the two disagree
 * or the session is invalid, and they leave the room when the broadcast has ended. A role listener
 * is registered in onCreate and removed in onDestroy. It rebuilds the screen after a switch to the
 * user role, waiting for onResume when the screen is not resumed. The companion weakly holds the
 * latest created instance for code outside the activity.
 */
package sg.dalvadex.live.liveswitchable

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.yy.iheima.outlets.YYServiceUnboundException
import java.lang.ref.WeakReference
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.ComponentUtils
import sg.cymeza.voicechat.CallEngineListener
import sg.cymeza.voicechat.ActionRunnable5
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.DeferredRunnable2
import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.FloatWindowUtils
import sg.cymeza.voicechat.LiveComponentAssembler2
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatchDialogView
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.cymeza.voicechat.MessageSink
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.PageViewMarker
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomSessionModelMgr
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.livevieweractivity.RoomTaskRemovedObserver
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.manager.payment.BalanceManger
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.RoomConfig

/**
 * Room entry, role changes and new intents all flow through the common component and the
 * components looked up in `component`, so those must exist before any lifecycle step reads them.
 */
class LiveVideoAudienceActivity : LiveVideoBaseActivity() {
    /** Set once the update screen is built, so repeated room events do not build it again. */
    var updateShown = false

    /**
     * Shows a message with a title from resources and one button (the given text, or OK when 0);
     * the listener hears the button. Nothing is shown once the activity is finishing.
     */
    fun showMessageDialog(
        message: String,
        titleResId: Int,
        buttonResId: Int,
        cancelable: Boolean,
        cancelableTouchOutside: Boolean,
        listener: IBaseDialog.ActionListener?
    ) {
        // When the activity is finishing, no builder is made and the listener is never called.
        if (isFinishing) return
        val builder = DialogBuilder(this, "LiveVideoAudienceActivity-MessageDialog")
        if (titleResId != 0) builder.setTitle(getString(titleResId))
        builder.message(message)
        // A buttonResId of 0 falls back to the platform OK string, just as a titleResId of 0
        // leaves the title unset.
        builder.positiveText(if (buttonResId != 0) buttonResId else android.R.string.ok)
        // Each ...Set flag is raised together with its value, so both back-button and
        // outside-touch cancelling follow the caller's arguments rather than builder defaults.
        builder.cancelableSet = true
        builder.cancelable = cancelable
        builder.canceledOnTouchOutsideSet = true
        builder.canceledOnTouchOutside = cancelableTouchOutside
        builder.onButtonAction = listener
        showDialog(builder)
    }

    /**
     * Gives static access to the instance stored in currentActivity. It returns null before any
     * onCreate, after that instance is collected, and after onDestroy clears it.
     */
    object CurrentActivityHolder {
        @JvmStatic
        fun getCurrent(): LiveVideoAudienceActivity? {
            return currentActivity.get()
        }
    }

    /**
     * Set by the role listener when the user role arrives while the screen is not resumed;
     * onResume clears it and then recreates the activity.
     */
    var recreateAfterLogin = false

    /** The display height in pixels, as last measured after a layout pass. */
    private var unusedFlag = 0

    /**
     * Reacts only to Role.user. On selection it resets the video-started flag and liveEnded, which
     * onResume's re-entry check requires to be false. On request it refreshes loginUid and
     * recreates the screen, either now or deferred.
     */
    val roleListener = object : EmptyRoleListener() {
        override fun onRoleSelected(role: Role) {
            LogFacade.info("LiveVideoAudienceActivity", "onChangeFailed role:$role")
            if (role == Role.user) {
                getCommonComponent().isVideoStarted = false
                liveEnded = false
            }
        }

        override fun onRoleRequested(role: Role?, uid: String?, role_change_extra: RoleChangeExtra?) {
            LogFacade.info("LiveVideoAudienceActivity", "onChangeSuccess role:$role")
            if (role == Role.user) {
                try {
                    // If the service is unbound, only a warning is logged and loginUid keeps its
                    // previous value; recreation below still goes ahead.
                    this@LiveVideoAudienceActivity.loginUid = UserInfoHelper.getUid()
                } catch (e: YYServiceUnboundException) {
                    YYLog.warn("LiveVideoAudienceActivity", "get myUid failed, service not bound")
                }

                // A non-resumed activity is not recreated on the spot; the flag hands the work to
                // the next onResume.
                if (!resumed) {
                    recreateAfterLogin = true
                } else {
                    YYLog.info("LiveVideoAudienceActivity", "recreate after user login")
                    recreateActivity()
                }
            }
        }

        override fun onRoleRemoved(role: Role) {
            LogFacade.info("LiveVideoAudienceActivity", "onChangeStart role:$role")
        }
    }

    override val livePageType: LivePageType
        get() = LivePageType.AUDIENCE

    override fun saveRoomInfo(outState: Bundle) {
        super.saveRoomInfo(outState)
    }

    /**
     * While RoleManager reports a role change, the orientation switch is dropped rather than
     * queued, because that change may end in recreateActivity.
     */
    override fun switchOrientation() {
        if (RoleManager.instance.isChangingRole) {
            LogFacade.warn("LiveVideoAudienceActivity", "skip switchScreenOrientation when is changing login role")
            return
        }
        super.switchOrientation()
    }

    fun recreateActivity() {
        // The end component's ended state is cleared before the restart. If no such component is
        // registered, this step is skipped.
        val comp = (component as ComponentManager).get(ILiveEndComponent::class.java) as ILiveEndComponent?
        comp?.clearEnded()

        val intent = Intent(this, LiveVideoAudienceActivity::class.java)
        val bundle = Bundle()
        // The base class writes the room info into the fresh bundle, which becomes the new
        // intent's extras; this class's own saveRoomInfo only forwards to the same base method.
        super.saveRoomInfo(bundle)
        intent.putExtras(bundle)
        // With SINGLE_TOP and CLEAR_TOP set, this instance is finished before the new one is
        // started. The zero overridePendingTransition after each call removes both the closing and
        // the opening animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        finish()
        overridePendingTransition(0, 0)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /** Closes this room screen; with [leaveRoom] the room session is left as well. */
    fun finishLive(leaveRoom: Boolean) {
        LogFacade.debug("LiveVideoAudienceActivity", "finishLive leaveRoom=$leaveRoom")
        if (leaveRoom) {
            // Without leaveRoom the session is left untouched and only the screen closes.
            RoomHelper.getSession().leaveRoom("finishLive", false)
        }
        finish()
    }

    override fun getCommonComponent(): AudienceLiveCommonComponent =
        super.getCommonComponent() as AudienceLiveCommonComponent

    fun showLoadingBackground() {
        val stateListener = (component as ComponentManager).get(RoomStateListener::class.java)
        // Forwards a fixed event to the room state listener component; when none is registered
        // nothing happens.
        stateListener?.onEventReported(-1, "showLoadingBackground", 200, null)
    }

    /**
     * Room entry is pre-triggered before the base pre-create step. With the setting on, the call
     * is queued until RoomSessionModelMgr has finished init; otherwise it runs at once with the
     * same bundle.
     */
    public override fun onPreCreate(savedInstanceState: Bundle?) {
        if (RotyLiveSettings.fixEnterRoomAfterPermissionChanged()) {
            RoomSessionModelMgr.runAfterInit(
                Runnable { getCommonComponent().preTriggerEnterRoom2(savedInstanceState) }
            )
        } else {
            getCommonComponent().preTriggerEnterRoom2(savedInstanceState)
        }
        super.onPreCreate(savedInstanceState)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Components are created first because every later step, including super.onCreate's
        // helpers here, looks them up through `component`.
        LiveComponentAssembler2.createComponents(this, LivePageType.AUDIENCE)

        var savedInstanceState = savedInstanceState
        // Without real saved state, an intent flagged "saved_activity_info" lends its extras as
        // the saved bundle. A screen restored from the room session then reads the same keys as a
        // system restore.
        if (savedInstanceState == null) {
            val isRestoreFromRoomSession = intent.getBooleanExtra("saved_activity_info", false)
            YYLog.info("LiveVideoAudienceActivity", "onCreate() called with: mIsRestoreFromRoomSession = [$isRestoreFromRoomSession]")
            if (isRestoreFromRoomSession) {
                savedInstanceState = intent.getExtras()
            }
        }
        LogFacade.debug("LiveVideoAudienceActivity", "onCreate")

        // The audience page is being created: the user counts as present in front of the room.
        RoomHelper.getSession().setUserActive(true)

        // The base class receives either the real saved state, the substituted intent extras, or
        // null.
        super.onCreate(savedInstanceState)

        val rootView = getLiveRoomUiComponent().rootView
        if (rootView != null) {
            val observer = rootView.viewTreeObserver
            if (observer != null) {
                // One-shot: records the screen height after the first layout pass
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r = Rect()

                        val dm = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(dm)
                        window.decorView.getWindowVisibleDisplayFrame(r)

                        if (unusedFlag != dm.heightPixels) {
                            unusedFlag = dm.heightPixels
                        }
                        val rs = (component as ComponentManager).get(RoomController::class.java)
                        // The mic mode gets a fifth of the measured height, for example 2400 px
                        // gives 480. The call is skipped when no RoomController component exists.
                        rs?.setMicMode(unusedFlag / 5)

                        getLiveRoomUiComponent().scheduleSurfaceLayoutUpdate("onGlobalLayout")

                        // Removing itself on the first call keeps later layout passes from
                        // resetting the mic mode or rescheduling the surface update.
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                    }
                })
            }
        }

        requestOwnerUid("checkAlreadyLoginedRoom")

        // Only after the enter-room process has fully succeeded is a non-empty dispatch id from
        // the intent stored and the background task run; an empty or missing id leaves the stored
        // one alone.
        if (RoomHelper.getSessionState().isEnterRoomProcessAllSuccess()) {
            val dispatchID = intent.getStringExtra("dispatch_id")
            if (dispatchID != null && dispatchID.length != 0) {
                RoomDataManager.getInstance().dispatchId = dispatchID
                LogFacade.info("RoomDataManager", "setDispatchId $dispatchID")
            }

            AppExecutors.getInstance().backgroundExecutor()
                .execute(ActionRunnable5(this, 3))
        }

        // The posted runnable runs on the main thread only after onCreate has returned.
        mainHandler.post(DeferredRunnable2(this, 2))

        try {
            BalanceManger.fetchBalance()
        } catch (e: YYServiceUnboundException) {

        }

        val manager = RoleManager.instance
        manager.addListener(this.roleListener)
        // onDestroy clears this reference only while it still points at this instance. An old
        // instance destroyed after recreateActivity's new instance has run onCreate therefore
        // leaves the newer reference in place.
        currentActivity = WeakReference(this)
        manager.addListener(this.roleListener)

        val inst = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass)
        // The UI-loaded mark is recorded only while the audience stat run is active.
        if (inst.running) {
            inst.markUiLoaded()
        }

        val rtrlistener = RoomTaskRemovedObserver.DEFAULT_FLAG
        try {
            // The observer service is started with the application context. Any throwable is
            // logged, so a failure here does not stop onCreate from finishing.
            val intent2 = Intent(AppContext2.get(), RoomTaskRemovedObserver::class.java)
            ComponentUtils.startServiceQuietly(intent2)
        } catch (t: Throwable) {
            LogFacade.error("RoomTaskRemovedObserver", "startServiceOriginal exception: " + t.message, t)
        }

        LogFacade.debug("LiveVideoAudienceActivity", "onCreate done")
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // Errors while dismissing the progress view are swallowed so the listener removal and
            // reference clearing below still run.
            dismissProgress()
        } catch (e: Exception) {
        }

        val manager = RoleManager.instance
        manager.removeListener(this.roleListener)

        // The identity check leaves a newer instance registered when an older one is destroyed
        // later.
        if (CurrentActivityHolder.getCurrent() === this) {
            currentActivity = WeakReference(null)
        }

        // Below Android P, the decor view's children and the chat panel views are cleared on
        // destroy; from P on, this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val decorView = window.decorView
            if (decorView is ViewGroup) {
                decorView.removeAllViews()
            }
            val chatController = (component as ComponentManager).get(ChatPanelController::class.java)
            chatController?.clearViews()
        }
        manager.removeListener(this.roleListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        YYLog.info("LiveVideoAudienceActivity", "onNewIntent called")
        // A null intent or an intent without extras leaves bundle null. That is logged under the
        // room tag, and the later calls still receive the null bundle.
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.getExtras()
        }
        if (bundle == null) {
            YYLog.error(RoomConfig.TAG_ROOM, "it.getExtras() == null [$intent]")
        }
        // Copies a fixed set of "extra_last_*" and float-window keys from the new intent into the
        // current intent, using defaults of 0, "", false, or null for tab and dispatch id. Later
        // getIntent() readers see these values; other keys of the new intent are not carried over.
        if (this.getIntent() != null && bundle != null) {
            var extras = this.getIntent().getExtras()
            if (extras == null) {
                extras = Bundle()
            }
            extras.putLong("extra_last_room_uid",
                bundle.getLong("extra_last_room_uid", 0))
            extras.putInt("extra_last_room_owner_uid",
                bundle.getInt("extra_last_room_owner_uid", 0))

            extras.putString("extra_last_room_owner_avatar",
                bundle.getString("extra_last_room_owner_avatar", ""))
            extras.putString("extra_last_room_multi_cover",
                bundle.getString("extra_last_room_multi_cover", ""))
            extras.putString("extra_last_room_i_password",
                bundle.getString("extra_last_room_i_password", ""))
            extras.putBoolean("extra_last_room_lock_room",
                bundle.getBoolean("extra_last_room_lock_room", false))
            extras.putInt("extra_last_list_type",
                bundle.getInt("extra_last_list_type", 0))
            extras.putString("extra_last_tab_id",
                bundle.getString("extra_last_tab_id"))
            extras.putString("extra_last_dispatch_id",
                bundle.getString("extra_last_dispatch_id"))
            extras.putBoolean("extra_from_im_when_in_float_window",
                bundle.getBoolean("extra_from_im_when_in_float_window", false))
            extras.putString("extra_url_back_room_from_float_window",
                bundle.getString("extra_url_back_room_from_float_window", ""))
            extras.putBoolean("extra_live_room_join_seat",
                bundle.getBoolean("extra_live_room_join_seat", false))
            getIntent().putExtras(extras)
        }

        // The room is rebuilt in this order: reset the multi-room UI task, read room info and
        // pre-trigger entry from the new bundle, then reset the video and loading state.
        getCommonComponent().resetMultiRoomUITask()

        initRoomInfo(bundle)
        getCommonComponent().preTriggerEnterRoom2(bundle)

        getCommonComponent().isVideoStarted = false
        showLoadingBackground()

        var state = (component as ComponentManager).get(RoomStateListener::class.java) as RoomStateListener?
        if (state != null) {
            // The state listener is told about the switch as an error tagged "onNewIntent" before
            // postRoomInit runs.
            state.onError("onNewIntent")
        }

        getCommonComponent().postRoomInit("audience.onNewIntent")

        var controller = (component as ComponentManager).get(RoomController::class.java)
        if (controller != null) {
            // The controller receives the stored entry type together with this activity's reminder
            // index and tab id; it is skipped if absent.
            controller.onRoomEvent(RoomDataManager.getInstance().entryType, reminderFollowIndex,
                tabId)
        }
        var roomCallbackListener = (component as ComponentManager).get(RoomCallbacks::class.java)
        roomCallbackListener?.onRefresh()

    }

    override fun onPause() {
        super.onPause()
        LogFacade.debug("LiveVideoAudienceActivity", "onPause")
        // Going to background is recorded only when the valid session belongs to this very
        // instance. This keeps a stale instance from marking the current room's stats.
        if (RoomHelper.getSessionState().isValid() && this.instanceId == RoomHelper.getSessionState().instanceId()) {
            LogFacade.debug("LiveVideoAudienceActivity", "pause video recv for room#" + RoomDataManager.getInstance().roomId + ",insId:" + this.instanceId)
            val inst = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass)
            inst.markGoBackground()
        }
        // The match dialog is dismissed on pause only outside a voice room, and only for this
        // instance's valid session.
        if (!FloatWindowUtils.isInVoiceRoom() && RoomHelper.getSessionState().isValid() && this.instanceId == RoomHelper.getSessionState().instanceId()) {
            val view = (component as ComponentManager).get(MatchDialogView::class.java)
            view?.dismissDialog()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        LogFacade.debug("LiveVideoAudienceActivity", "onResume begin")
        super.onResume()
        // A deferred recreate finishes this instance, yet the remaining checks in this onResume
        // still run on it.
        if (recreateAfterLogin) {
            YYLog.info("LiveVideoAudienceActivity", "onResume, recreate after user login")
            recreateAfterLogin = false
            recreateActivity()
        }
        // Message and notice refreshes happen only for a valid, enabled session, and only when a
        // RoomStateListener component exists.
        if (RoomHelper.getSessionState().isValid() && RoomHelper.getSession().enabled) {
            val stateListener = (component as ComponentManager).get(RoomStateListener::class.java) as RoomStateListener?
            if (stateListener != null) {
                stateListener.onMessage("audience.onResume")
                stateListener.onNotice("audience.onResume")
            }
        }

        LogFacade.info("LiveVideoAudienceActivity",
            "onResume isBound=" + ServiceGlobals.isBound() + ", myUid=" + this.loginUid + ", liveShowEnded=" + this.liveEnded + ", SessionState.roomid=" + RoomHelper.getSessionState()
                .roomId() + ", RoomDataManager.roomid=" + RoomDataManager.getInstance().roomId + ", isValid=" + RoomHelper.getSessionState()
                .isValid())
        val callEngineListener = (component as ComponentManager).get(CallEngineListener::class.java) as CallEngineListener?
        if (callEngineListener != null && callEngineListener.isReady() && ServiceGlobals.isBound() && this.loginUid != 0 && !this.liveEnded) {
            if (RoomHelper.getSessionState().roomId() != RoomDataManager.getInstance().roomId || !RoomHelper.getSessionState()
                    .isValid() || RoomHelper.getSessionState().liveBroadcasterUid() == 0
            ) {

                LogFacade.warn("LiveVideoAudienceActivity", "re-enter room for onResume:" + RoomDataManager.getInstance().roomId)
                getCommonComponent().isVideoStarted = false
                showLoadingBackground()
                var state = (component as ComponentManager).get(RoomStateListener::class.java) as RoomStateListener?
                if (state != null) {
                    state.onError("onResume")
                }
                YYLog.info("LiveVideoAudienceActivity", "enterRoomFirstWhenAudienceResume")
                getCommonComponent().triggerEnterRoom()

                // This is checked again after triggerEnterRoom. postRoomInit runs only if the
                // session room still differs, as it would in the 100 against 200 case.
                if (RoomHelper.getSessionState().roomId() != RoomDataManager.getInstance().roomId) {
                    getCommonComponent().postRoomInit("audience.onResume")
                }
                if (RoomHelper.getSessionState().isThemeLive()) {
                    showLoadingBackground()
                }
            }
        }

        AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass).updateForegroundTime()

        PageViewMarker.getInstance().markViewPage("r01")

        // When the valid session is on the stored room and its broadcast has ended, the room is
        // left and the end view is shown with a null message instead of re-entering.
        if (RoomHelper.getSessionState().isValid() && RoomHelper.getSessionState().roomId() == RoomDataManager.getInstance().roomId && RoomHelper.getSessionState()
                .isLiveBroadcastEnded()
        ) {
            LogFacade.warn("LiveVideoAudienceActivity", "onResume liveEnded, so just leave room and show video end")
            RoomHelper.getSession().leaveRoom("audience.onResume", false)
            val comp = (component as ComponentManager).get(ILiveEndComponent::class.java) as ILiveEndComponent?
            comp?.onEndMessage(null)
        }

        // A loading background is shown for a phone-game live whose broadcaster is absent, unless
        // the room is the user's own.
        if (RoomHelper.getSessionState().isLiveBroadcasterAbsent() && RoomHelper.getSessionState()
                .isPhoneGameLive() && !RoomHelper.getSessionState().isMyRoom()
        ) {
            showLoadingBackground()
        }

        // Unlike onPause, this dismissal does not depend on the session belonging to this
        // instance.
        if (!FloatWindowUtils.isInVoiceRoom()) {
            val view = (component as ComponentManager).get(MatchDialogView::class.java)
            view?.dismissDialog()
        }
        if (RoomHelper.getSessionState().isValid()) {
            // The active room's mic controller state is reset on every resume while the session is
            // valid; this is skipped when there is no active room.
            val controller = MicControllerFactory.getActiveRoom()
            controller?.resetState()
        }

        LogFacade.debug("LiveVideoAudienceActivity", "onResume end")
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // A bundle already holding "skip_super_save_state" true skips base saving entirely; this
        // class adds nothing of its own to the state.
        val skipSuper = outState.getBoolean("skip_super_save_state", false)

        if (!skipSuper) {
            super.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        LogFacade.debug("LiveVideoAudienceActivity", "onStart#" + this.instanceId + " bigin")
        // Theme-live start is signalled to the message sink before super.onStart runs.
        if (RoomHelper.getSessionState().isThemeLive()) {
            val sink = (component as ComponentManager).get(MessageSink::class.java) as MessageSink?
            sink?.onMessage("audienceIsThemeLiveFromStart")
        }
        super.onStart()

        val inst = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass)
        if (inst.running) {
            inst.markUiAppeared()
        }
        // In voice rooms, the user's own seat item, looked up by self uid, gets the "audiOnStart"
        // title and the room callbacks are told to reconnect. Each step is skipped when its
        // component or item is missing.
        if (RoomHelper.getSessionState().isVoiceRoom()) {
            YYLog.info("LiveVideoAudienceActivity",
                "refreshMicFromFloatWindow isUserMuteLocal:" + MicControllerFactory.getMuteSelfAudioController().isSelfMuted())
            val selfUid = RoomHelper.getSessionState().selfUid()
            val comp = (component as ComponentManager).get(ChatPanelController::class.java) as ChatPanelController?
            if (comp != null) {
                val layout = comp.getMultiFrameLayout()
                if (layout != null) {
                    val item = layout.findItemById(selfUid)
                    if (item != null) {
                        item.setRoomTitle("audiOnStart")
                    }
                }
            }

            val callback = (component as ComponentManager).get(LiveRoomCallbacks::class.java) as LiveRoomCallbacks?
            callback?.onReconnect()
        }
        LogFacade.debug("LiveVideoAudienceActivity", "onStart#" + this.instanceId + " end")
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Starts empty. The weak reference does not keep a destroyed activity reachable, so
         * readers must handle null.
         */
        @JvmField
        var currentActivity: WeakReference<LiveVideoAudienceActivity> = WeakReference<LiveVideoAudienceActivity>(
            null)

        @JvmStatic
        fun requestOwnerUid(method: String) {
            // Reads the broadcaster uid for theme-live sessions and the owner uid otherwise;
            // nothing is returned to the caller.
            val session = RoomHelper.getSessionState()
            if (session.isThemeLive()) {
                val ownerUid = session.liveBroadcasterUid()
                return
            }

            val ownerUid = session.ownerUid()
        }
    }
}
