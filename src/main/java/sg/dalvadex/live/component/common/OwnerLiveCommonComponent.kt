/*
 * Runs the broadcaster side of a live room on LiveVideoOwnerActivity: it starts or restores a live
 * in onYYCreate, enters the room, finishes setup once entry succeeds, and ends the live on back,
 * close or exit. Entry runs in this order: initViewsAndEnterRoom loads the views once, then calls
 * enterRoom right away when connected. Otherwise it registers an EnterRoomCallback and starts
 * connecting. After a successful entry, onEnterRoomSucceed refreshes seats, mic state and stats
 * and runs queued tasks. The component holds no session of its own: each decision reads the shared
 * RoomHelper session state, and the fields pendingTasks, hasPendingStart and isLivingStarted link
 * the steps. Values written to the activity's pendingOutState in exitRoom are read back from the
 * saved state in onYYCreate to rebuild the end page.
 */
package sg.dalvadex.live.component.common

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import sg.cymeza.voicechat.AnalyticsTrackAction
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.CallbackAdapter9
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.CloseableCallback
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ConfirmDialogFactory
import sg.cymeza.voicechat.ConnectionManager
import sg.cymeza.voicechat.CountdownEndListener
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.DispatchAction5
import sg.cymeza.voicechat.EnterRoomCallback
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.IFunctionBtnComponent
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageSink
import sg.cymeza.voicechat.PersistSwitchManager
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.OwnerLiveStatReporter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.SeatPanelManager
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.SimUtils
import sg.cymeza.voicechat.StaticMapHolder
import sg.cymeza.voicechat.TelephonyInfo
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserStatusComponent
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.component.common.ui.OwnerLiveRoomUIComponent
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.component.endpage.cpt.OwnerLiveEndComponent
import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.entries.LiveBottomEntryComp
import sg.dalvadex.live.room.entries.activities.LiveActivityComp
import sg.dalvadex.live.room.memlist.MembersEntryComponent
import sg.dalvadex.live.room.owner.OwnerInfoComponent
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.mediasdk.util.MediaSDKABConfig
import unnamed.LogUtils

class OwnerLiveCommonComponent(help: ComponentHelp<*>) : BaseLiveCommonComponent(help) {
    /**
     * Becomes true once lazyLoadViews has run. initViewsAndEnterRoom checks it so the entry
     * components are not built and attached a second time.
     */
    @JvmField
    var isLivingStarted = false

    /**
     * Runnables waiting for a usable session. onYYCreate runs them right after a fresh prepare
     * that leaves the session valid; otherwise handlePendingStart runs them when entry succeeds.
     * Each drain empties the list.
     */
    @JvmField
    val pendingTasks: ArrayList<Runnable> = ArrayList<Runnable>()

    /** Set when onYYCreate left queued tasks waiting for a valid session; they run once the room is entered. */
    var hasPendingStart = false

    /**
     * Does nothing once the host is finishing. Otherwise it sends the new width and height to the
     * mic-connect controller, and any non-zero result from that call resets the component.
     */
    override fun onSizeChanged(width: Int, height: Int) {
        if ((this.view as ComponentHost).isFinishing) {
            return
        }
        val request: Int = RoomAccessor.getMicConnectController()
            .inviteMicconnect(width, height, 0, 1, -1, true, false)
        if (request != 0) {
            reset()
        }
    }

    /**
     * Every method that calls this throws IllegalStateException when the host activity is not a
     * LiveVideoOwnerActivity. The check also smart-casts the activity, so the return is non-null.
     */
    fun getOwnerActivity(): LiveVideoOwnerActivity {
        val activity: Any? = (this.view as ComponentHost).activity
        check(activity is LiveVideoOwnerActivity) { "ownerActivity must not null" }

        return activity
    }

    /**
     * Stores a wall-clock stamp in the saved bundle and reads it back on restore. The save event
     * takes its bundle from slot 4 of params and the restore event from slot 5. A non-Bundle value
     * returns early; a null value is skipped.
     */
    override fun onEvent(eventType: ComponentBusEvent?, params: SparseArray<Any>?) {
        when (eventType) {
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE -> if (params != null) {
                val bundle: Any? = params[4]
                if (bundle !is Bundle?) {
                    return
                }

                val bundle1: Bundle? = bundle
                if (bundle1 != null) {
                    val ownerLiveStatReporter: OwnerLiveStatReporter? =
                        OwnerLiveStatReporter.getInstance()
                    // The stamp is written only for a real process save: the reporter exists, the
                    // activity is not just changing configuration, and the room is the user's own
                    // with the whole enter process done.
                    if (ownerLiveStatReporter != null && (!this.getOwnerActivity().isChangingConfigurations && RoomHelper.getSessionState().isMyRoom() && RoomHelper.getSessionState().isEnterRoomProcessAllSuccess())) {
                        bundle1.putLong(
                            "key_save_instance_state_when_living",
                            System.currentTimeMillis()
                        )
                    }
                }
            }

            ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE -> if (params != null) {
                val bundle: Any? = params[5]
                if (bundle !is Bundle?) {
                    return
                }

                val bundle1: Bundle? = bundle
                if (bundle1 != null) {
                    val ownerLiveStatReporter = OwnerLiveStatReporter.getInstance()
                    if (ownerLiveStatReporter != null) {
                        val rb = ownerLiveStatReporter.syncTimes
                        // The saved stamp goes into syncTimes.duration, or 0 if none was saved.
                        // Only a non-zero value also sets end: a stamp of 1,000 restored at 5,000
                        // leaves duration 1,000 and end 5,000.
                        rb.duration = (bundle1.getLong("key_save_instance_state_when_living", 0L))
                        if (rb.duration != 0L) {
                            rb.end = (System.currentTimeMillis())
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun getEvents(): Array<Event> {
        return getComponentEvents() as Array<Event>
    }

    /**
     * Only these two events reach onEvent, and getEvents returns the same list.
     */
    override fun getComponentEvents(): Array<ComponentBusEvent> = arrayOf(
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE,
            ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE
        )

    override fun onRoomSwitch() {
        super.onRoomSwitch()
    }

    /**
     * Returns true when the back press was consumed here. The order matters: pending back
     * callbacks, then an open container view, then an active live. An active live means valid, not
     * preparing and not ended. Single-room lives, or any live where multiFloatWindowSwitch is not
     * 1, go to the end confirmation. A multi-room live with the switch at 1 is marked as in the
     * float window, and the method returns false so the press is not consumed. With no live
     * active, the common-component flag is set and true is returned.
     */
    override fun isInteractive(): Boolean {
        // The activity's back-press callbacks go first: the newest enabled one handles the press.
        val backDispatcher = this.getOwnerActivity().onBackPressedDispatcher
        if (backDispatcher.hasEnabledCallbacks()) {
            backDispatcher.onBackPressed()
            return true
        }
        val containerView: View? = this.getOwnerActivity().getContainerView()
        if (containerView != null && containerView.visibility == View.VISIBLE) {
            containerView.visibility = View.GONE
            this.getOwnerActivity().onUpdateUi()
            return true
        }
        if (RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState()
                .isPreparing() && !this.getOwnerActivity().isLiveEnded
        ) {
            if (!RoomHelper.getSessionState()
                    .isMultiLive() || RotyLiveSettings.multiFloatWindowSwitch != 1
            ) {
                this.confirmVideoEnd()
                return true
            } else {
                LiveFloatWindowManager.setMultiBroadcasterInFloatWindow(
                    "pressBack",
                    LiveFloatWindowManager.isMyRoomMultiLive()
                )
                return false
            }
        }
        this.getOwnerActivity().setCommonComponentFlag(true)
        return true
    }

    override fun lazyLoadViews(source: String) {
        // The business layout, whose views the entries below bind, is there first: this also runs
        // before the screen's onStart loads it (a second live started from onCreate).
        (this.component as ComponentManager).get(MessageSink::class.java)?.onMessage("owner.lazyLoad")
        // isLivingStarted is set only after the base class has loaded its views.
        super.lazyLoadViews(source)
        this.isLivingStarted = true
        val chatPanelView = this.component.get(
            ChatPanelView::class.java
        )
        chatPanelView?.refreshChatPanel()
        val processor: CloseableCallback? = this.component.get(
            CloseableCallback::class.java
        )
        processor?.onClose()
        // Each call builds and attaches four new entry components on the owner activity, so this
        // body must run once per screen. The isLivingStarted guard in initViewsAndEnterRoom keeps
        // it to once.
        val liveMidShowHandler = OwnerInfoComponent(this.getOwnerActivity())
        liveMidShowHandler.attach()
        val membersEntryComponent = MembersEntryComponent(this.getOwnerActivity())
        membersEntryComponent.attach()
        val liveBottomEntryComp = LiveBottomEntryComp(this.getOwnerActivity())
        liveBottomEntryComp.attach()
        val liveActivityComp = LiveActivityComp(this.getOwnerActivity())
        liveActivityComp.attach()
    }


    /**
     * Three cases follow from the saved state and the session. (1) A restore while this user's
     * live is still valid and not preparing re-enters the live at once. (2) A restore with no
     * valid session rebuilds the end page. (3) With no session, no preparation and instance id 0,
     * a fresh live is prepared. Media settings are pushed in every case.
     */
    override fun onYYCreate() {
        super.onYYCreate()
        val mSavedInstanceState = this.getOwnerActivity().savedState
        val mInstanceId = this.getOwnerActivity().instanceId
        val mIsRestoreFromRoomSession = this.getOwnerActivity().restoreFromExtras
        YYLog.info(
            TAG3,
            "onYYCreate, saved insId:" + mInstanceId + " mSavedInstanceState is null = " + (mSavedInstanceState == null) + " ISessionHelper.state().isPreparing() = " + RoomHelper.getSessionState()
                .isPreparing() + " ISessionHelper.state().isValid() = " + RoomHelper.getSessionState()
                .isValid() + " mIsRestoreFromRoomSession = " + mIsRestoreFromRoomSession
        )
        if (mSavedInstanceState != null && !RoomHelper.getSessionState().isPreparing()) {
            if (RoomHelper.getSessionState().isValid() && RoomHelper.getSessionState()
                    .isMyRoom()
            ) {
                // A toast tells the broadcaster the live is being resumed. The saved bundle is
                // merged into the intent extras, so enterRoom reads the same keys it had before.
                ToastUtils.showToast(1, "app没有被杀死，正在恢复直播。。。")
                LogUtils.infoConcat(
                    "restore activity for current live:#",
                    RoomHelper.getSessionState().instanceId(),
                    TAG3
                )
                val intent = (this.view as ComponentHost).intent
                if (LiveFloatWindowManager.isMultiBroadcasterInFloatWindow) {
                    mSavedInstanceState.putBoolean("resume_from_float_window", true)
                }

                intent.putExtras(mSavedInstanceState)
                this.initViewsAndEnterRoom(intent)
                // No room entry is awaited here: onEnterRoomSucceed and onRoomModeChange run
                // directly after initViewsAndEnterRoom, whether or not connecting had to start
                // first.
                this.onEnterRoomSucceed()
                this.onRoomModeChange(
                    RoomHelper.getSessionState().getRoomMode(),
                    BaseLiveCommonComponent.RoomModeChangeCaller.OWNER_ON_YY_CREATE
                )
            } else if (!RoomHelper.getSessionState().isValid()) {
                // Restoring from extras shows something only when saved_error_code is present.
                // Codes 4, 5 and 11 each show the normal end page with their own string. Codes 6,
                // 9 and 21 show the ban end. Any other code shows the end page with an empty tip.
                if (mIsRestoreFromRoomSession) {
                    val liveStartUtcTs: Long =
                        mSavedInstanceState.getLong("saved_live_start_utc_ts")
                    val liveDurationTs: Long =
                        mSavedInstanceState.getLong("saved_live_duration_ts")
                    val finalViewers: Int = mSavedInstanceState.getInt("saved_viewers")
                    val finalHearts: Int = mSavedInstanceState.getInt("saved_hearts")

                    if (mSavedInstanceState.containsKey("saved_error_code")) {
                        val errorCode: Int = mSavedInstanceState.getInt("saved_error_code")
                        when (errorCode) {
                            4 -> this.showLiveEnd(
                                finalViewers,
                                finalHearts,
                                liveStartUtcTs,
                                liveDurationTs,
                                ResourceUtils.getString(R.string.a_q)
                            )

                            5 -> this.showLiveEnd(
                                finalViewers,
                                finalHearts,
                                liveStartUtcTs,
                                liveDurationTs,
                                ResourceUtils.getString(R.string.a_i)
                            )

                            6, 9, 21 -> {
                                val liveEndComponent1 = (this.component as ComponentManager).get(
                                    ILiveEndComponent::class.java
                                )
                                if (liveEndComponent1 is OwnerLiveEndComponent) {
                                    liveEndComponent1.showBanEnd(
                                        errorCode,
                                        liveStartUtcTs,
                                        liveDurationTs
                                    )
                                }
                            }

                            11 -> this.showLiveEnd(
                                finalViewers,
                                finalHearts,
                                liveStartUtcTs,
                                liveDurationTs,
                                ResourceUtils.getString(R.string.a_f)
                            )

                            else -> this.showLiveEnd(
                                finalViewers,
                                finalHearts,
                                liveStartUtcTs,
                                liveDurationTs,
                                ""
                            )
                        }
                    }
                } else {
                    val endUtcTs = mSavedInstanceState.getLong("saved_activity_ts")
                    val liveStartUtcTs: Long = mSavedInstanceState.getLong("saved_live_start_utc_ts")
                    // Duration runs from live start to when the activity state was saved. For
                    // example, start 1,000 and saved_activity_ts 61,000 give 60,000 ms. A start of
                    // 0 or less gives 0.
                    val liveDurationTs: Long = (if (liveStartUtcTs <= 0L) 0L else endUtcTs - liveStartUtcTs)
                    val finalViewers: Int = mSavedInstanceState.getInt("saved_viewers")
                    val finalHearts: Int = mSavedInstanceState.getInt("saved_hearts")
                    val banEnd: Boolean = mSavedInstanceState.getBoolean("saved_ban_end", false)
                    var liveEnded: Boolean = mSavedInstanceState.getBoolean("saved_live_ended", false)
                    val banType: Int = mSavedInstanceState.getInt("saved_ban_type", 0)
                    val banedLiveDuration: Long = mSavedInstanceState.getLong("saved_ban_live_time", 0L)
                    val tip: String? = mSavedInstanceState.getString("saved_error_tip")
                    YYLog.info(
                        TAG3,
                        "onYYCreate called, restore activity but no live currently, live duration:" + liveDurationTs
                    )
                    // The room-mode buttons and container are hidden before any end page is shown.
                    this.roomModeComponent?.getComponentsContainer()?.visibility = View.GONE
                    this.roomModeComponent?.setButtonsVisible(
                        false
                    )
                    // When the live was not saved as ended, it counts as ended unless it was saved
                    // while preparing. The session was just found invalid, so the saved preparing
                    // flag decides.
                    if (!liveEnded) {
                        val isPreparing: Boolean = mSavedInstanceState.getBoolean("saved_live_is_preparing", false)
                        liveEnded = !RoomHelper.getSessionState().isValid() &&
                                !isPreparing
                    }

                    // A ban end comes before a normal end. It uses the saved ban type and the
                    // saved ban live time, not the duration computed above.
                    if (banEnd) {
                        val endCmp = (this.component as ComponentManager).get(
                            ILiveEndComponent::class.java
                        )
                        if (endCmp is OwnerLiveEndComponent) {
                            endCmp.showBanEnd(banType, liveStartUtcTs, banedLiveDuration)
                        }
                    } else if (liveEnded) {
                        this.showLiveEnd(
                            finalViewers,
                            finalHearts,
                            liveStartUtcTs,
                            liveDurationTs,
                            tip
                        )
                    }
                }
            }
        }
        // Computed before any preparation below. It is true only with no session, no preparation
        // and a non-zero instance id, and then the surface steps near the end are skipped.
        val noNeedReConnect =
            !RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState()
                .isPreparing() && mInstanceId != 0

        val cfg: MediaSDKABConfig =
            MediaSDKABConfig.getInstance()
        // Media settings are pushed only once SettingsManager2 is ready. Sizes of zero or less and
        // an empty jitter config are not sent, so MediaSDKABConfig keeps whatever it already held
        // for those keys.
        if (SettingsManager2.isInitialized()) {
            val settings =
                SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java) as RotyLiveAppConfigSettings
            val videoPackSize: Int = settings.defaultVideoPacketSize
            val lowBitPackSize1: Int = settings.lowBitrateVideoPacketSize1
            val lowBitPackSize2: Int = settings.lowBitrateVideoPacketSize2
            if (videoPackSize > 0) {
                cfg.putConfig("default_video_packet_size", videoPackSize.toString())
            }

            if (lowBitPackSize1 > 0) {
                cfg.putConfig("low_bitrate_video_packet_size1", lowBitPackSize1.toString())
            }

            if (lowBitPackSize2 > 0) {
                cfg.putConfig("low_bitrate_video_packet_size2", lowBitPackSize2.toString())
            }

            val doublejitterConfig: String? = settings.doubleJitterConfig
            if (!TextUtils.isEmpty(doublejitterConfig)) {
                cfg.putConfig("doublejitter", doublejitterConfig)
            }
        }

        // A fresh start: nothing is live or preparing and no instance id was saved. After
        // prepareLive and media binding the session may still be invalid. In that case
        // hasPendingStart records whether tasks are waiting, and the method returns without
        // running them, showing the surface or clearing the end page.
        if (!RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState()
                .isPreparing() && mInstanceId == 0
        ) {
            val session = RoomHelper.getSession()
            session.prepareLive("OwnerCom")
            session.controllerManager.onEvent(9)
            RoomHelper.getSession().prepareAndBindMediaSdk(true, false)
            if (!RoomHelper.getSessionState().isValid()) {
                this.hasPendingStart = this.pendingTasks.isNotEmpty()
                return
            }

            // The tasks run in insertion order on this thread, and the list is cleared only after
            // all of them have run.
            val taskIterator = this.pendingTasks.iterator()
            while (taskIterator.hasNext()) {
                taskIterator.next().run()
            }

            this.pendingTasks.clear()
            this.setMirrorEnabled(true)
            RoomAccessor.getActiveRoom()?.stopForegroundService()
            this.roomModeComponent?.getComponentsContainer()?.visibility = View.GONE
            this.roomModeComponent?.setButtonsVisible(false)
        }

        // When a reconnect is needed, the owner UI marks its surface shown and makes the surface
        // container visible. onShowViewReady is called only when the session is not preparing.
        if (!noNeedReConnect) {
            if (!RoomHelper.getSessionState().isPreparing()) {
                this.roomModeComponent?.onShowViewReady()
            }

            val liveRoomUi = this.roomModeComponent
            if (liveRoomUi is OwnerLiveRoomUIComponent) {
                val tmp: LiveRoomUIComponent = liveRoomUi
                YYLog.info(
                    OwnerLiveRoomUIComponent.TAG,
                    "showSurfaceViewContainerAndMark() called"
                )
                tmp.surfaceShown = true
                tmp.surfaceContainer?.visibility = View.VISIBLE
            }
        }
        // A preparing session clears any end state left on the end component.
        if (RoomHelper.getSessionState().isPreparing()) {
            (this.component as ComponentManager).get(
                ILiveEndComponent::class.java
            )?.clearEnded()
        }
    }

    /**
     * With no live, or only a preparing one, the broadcaster leaves at once through
     * exitRoom(true). A running live first asks for confirmation through the default end dialog,
     * with CallbackAdapter9(this, 1) as its callback.
     */
    fun confirmVideoEnd() {
        YYLog.info(BaseLiveCommonComponent.TAG, "confirmVideoEnd")
        if (!RoomHelper.getSessionState().isValid() || RoomHelper.getSessionState()
                .isPreparing()
        ) {
            this.exitRoom(true)
        } else {
            EndDialogHelper.showEndDefaultDialog(
                this.getOwnerActivity(),
                CallbackAdapter9(this, 1)
            )
        }
    }

    /**
     * Entry needs a positive room id and owner uid. When they are valid the bundle must be
     * non-null, or the !! throws.
     */
    fun enterRoom(bundle: Bundle?) {
        // handleEnterExtras runs before roomInfo is read.
        this.getOwnerActivity().handleEnterExtras(bundle)
        val params = this.roomInfo
        if (params != null && params.roomId > 0L && params.ownerUid > 0) {
            val srcId: Byte = bundle!!.getByte("extra_s_src_id", 0.toByte())
            val uid = UserInfoHelper.safeUserInfo.getUidOrZero()
            // Owner and self uid are both overwritten with the current user's uid, which is 0 when
            // there is none. The room is flagged as hosted by this user.
            params.ownerUid = uid
            params.selfUid = uid
            params.isHost = true
            params.pageType = bundle.getInt("key_start_live_room_entry_type", 0)
            params.sSrcId = srcId
            // The instance id returned by the session is kept on the activity. onYYCreate reads it
            // back to decide whether a reconnect is needed.
            this.getOwnerActivity().instanceId = RoomHelper.getSession().enterRoom3(params, "OwnerCom.enterRoom")
            ConnectionManager.bindActivity(this.getOwnerActivity())
            (this.component as ComponentManager).get(LiveRoomUIComponent::class.java)
                ?.onSurfaceSwitchFinished("enterRoom")
            this.getOwnerActivity().enterRoomTriggered = true
            this.roomModeComponent?.setupMultiModeUI(false, false)
            if (RoomHelper.getSessionState().isMultiLive()) {
                this.roomModeComponent?.setupMultiModeUI(false, false)
            }
            LogFacade.debug(TAG3, "onCountdownEnd")
            this.component.get(CountdownEndListener::class.java)
                ?.onCountdownEnd("onCountdownEnd")
            this.getOwnerActivity().enterRoomTriggered = true
            if (RoomHelper.getSessionState().isMultiLive()) {
                // In a multi-room live, voice rooms get mode 3 and other rooms mode 2, before the
                // countdown-end event is posted.
                val roomMode = if (RoomHelper.getSessionState().isVoiceRoom()) 3 else 2
                RoomHelper.getSessionState().setRoomMode(roomMode)
            }
            (this.view as ComponentHost).bus.post(ComponentBusEvent.EVENT_ON_COUNT_DOWN_END, null)
            this.setMirrorEnabled(this.isMirrorOn)
            UserInfoHelper.safeUserInfo.getUidOrZero()
            SeatConfig.getInstance().liveMode
            LiveFloatWindowManager.setMultiBroadcasterInFloatWindow("ownerEnterRoom", false)
        } else {
            YYLog.error(TAG3, "enterRoom() called with error info:" + params)
            // On invalid room info the flag is cleared and the end component is told entry failed.
            // The stats code below still runs.
            this.getOwnerActivity().setCommonComponentFlag(false)
            (this.component as ComponentManager).get(ILiveEndComponent::class.java)
                ?.onEnterRoomFailed(null)
        }
        val ownerActivity = this.getOwnerActivity()
        // The topic and location on the owner stat are filled in whether or not entry succeeded.
        val statTracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass)
        val topic = ownerActivity.getPrepareComponent()?.topic
        val location = ownerActivity.location
        val ownerStat = statTracker.stat
        ownerStat.topic = topic
        ownerStat.location = location
        ownerActivity.getPrepareComponent()?.reportStage("owner.init")
    }

    /**
     * Called once entry has succeeded, and from onYYCreate when an existing live is restored.
     */
    fun onEnterRoomSucceed() {
        LogFacade.info(TAG3, "onEnterRoomSucceed, roomId:" + RoomHelper.getSessionState().roomId())
        // The LiveVideoLet cache is cleared while holding its shared lock, so other users of that
        // lock do not see it half-cleared.
        synchronized(LiveVideoLet.lock) {
            LiveVideoLet.cache.clear()
        }
        SeatPanelManager.refreshSeats(false)
        RoomAccessor.getMicConnectController().refreshState("owner.handleEnterRoomSucceed")
        val micController = RoomAccessor.getMicConnectController()
        // The layout refresh is posted to the mic controller's handler, so it runs after the state
        // refresh above and after the current message finishes.
        micController.handler.post { micController.refreshLayout() }
        RoomHelper.getSessionState().getRoomMode()
        val reporter = OwnerLiveStatReporter.getInstance()
        if (reporter != null) {
            reporter.liveStat.clientIp = UserInfoHelper.getClientIp()
        }
        // Fall back to the SIM operator when the network operator code is missing or too short
        var operator: String? = TelephonyInfo.getNetworkOperator()
        if (operator == null || operator.length < 3) {
            operator = SimUtils.getSimOperator(AppContextHolder.get())
        }
        // mcc and mnc are set only from an operator code of at least three characters. For
        // example, a two-character network code "12" falls back to the SIM operator, and if that
        // is also short, neither field is set.
        if (operator != null && operator.length >= 3) {
            val mcc = SimUtils.getMcc(AppContextHolder.get(), operator)
            val mnc = SimUtils.getMnc(AppContextHolder.get(), operator)
            val statReporter = OwnerLiveStatReporter.getInstance()
            if (statReporter != null) {
                val stat = statReporter.liveStat
                stat.mcc = mcc
                stat.mnc = mnc
            }
        }
        // Tasks held back by onYYCreate run now. The flag is then cleared in every case, so they
        // cannot run a second time from here.
        if (this.hasPendingStart) {
            handlePendingStart()
        }
        this.hasPendingStart = false
        (this.view as ComponentHost).bus.post(ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED, null)
        RoomHelper.getSession().roomListenerDispatcher.onRoomDetailUpdated(null, false, 4)
        val owner = this.getOwnerActivity()
        // A FunctionBtnComponent is attached only when the owner's component manager does not
        // already hold one.
        if ((owner.component as ComponentManager).get(IFunctionBtnComponent::class.java) !is FunctionBtnComponent) {
            FunctionBtnComponent(owner).attach()
        }
        if ((this.component as ComponentManager).get(IFunctionBtnComponent::class.java) != null) {
            SeatConfig.getInstance().getRoomTitle()
            SeatConfig.getInstance().getCoverUrl()
            this.getOwnerActivity()
            SeatConfig.getInstance().getTagList()
            RoomHelper.getSessionState().isMultiLive()
        }
        this.view.bus.post(ComponentBusEvent.EVENT_LIVE_ROOM_OWNER_ENTER_SUCCESS, null)
        // The session learns whether the view is currently in the foreground, which may be false
        // if entry finished in the background.
        val isForeground = this.view.isInForeground()
        RoomHelper.getSession().setForegroundFromApp(isForeground)
    }

    /**
     * The tasks are copied and the list cleared before any task runs. A task that queues another
     * leaves it for the next drain, and the list is never changed while it is being walked.
     */
    private fun handlePendingStart() {
        val tasks = ArrayList(this.pendingTasks)
        this.pendingTasks.clear()
        for (task in tasks) {
            task.run()
        }
    }

    /**
     * Records the mirror flag and logs it, always reporting isPC as false. Nothing else is applied
     * here.
     */
    fun setMirrorEnabled(enabled: Boolean) {
        LogFacade.info(TAG3, "setMirrorEnabled() called with: enabled = [$enabled], isPC = [false]")
        this.isMirrorOn = enabled
    }

    /**
     * Only an OwnerLiveEndComponent shows anything; any other end component is left alone. The
     * viewer and heart counts are accepted but not passed on.
     */
    fun showLiveEnd(viewers: Int, hearts: Int, liveStartUtcTs: Long, liveDurationTs: Long, tip: String?) {
        val liveEndComponent = (this.component as ComponentManager).get(ILiveEndComponent::class.java)
        if (liveEndComponent is OwnerLiveEndComponent) {
            liveEndComponent.showOwnerVideoEnd(liveStartUtcTs, liveDurationTs, tip)
        }
    }

    /**
     * The views are loaded at most once. StaticMapHolder is created when missing, and its map is
     * cleared unless the session finished entering before. A restore of an entered live therefore
     * keeps the map.
     */
    fun initViewsAndEnterRoom(intent: Intent?) {
        if (!this.isLivingStarted) {
            lazyLoadViews("owner.startLiving")
        }
        if (!RoomHelper.getSessionState().isEnterRoomProcessAllSuccess()) {
            if (StaticMapHolder.instance == null) {
                val holder = StaticMapHolder()
                holder.map = HashMap()
                StaticMapHolder.instance = holder
            }
            StaticMapHolder.instance.map.clear()
        }
        val extras: Bundle? = intent?.extras
        YYLog.info(TAG3, "initViewsAndEnterRoom() called")
        if (ConnectionManager.isConnected()) {
            enterRoom(extras)
            return
        }
        LogFacade.debug(TAG3, "trigger connecting before entering room.")
        // While not connected, entry is handed to an EnterRoomCallback with the same extras, and
        // the host is asked to start connecting.
        ConnectionManager.addConnectCallback(EnterRoomCallback(this, extras))
        (this.view as ComponentHost).startConnecting()
    }

    /**
     * One manager is made per component, and the getter always returns this same instance.
     */
    private val persistSwitchManager = PersistSwitchManager()

    fun getPersistSwitchManager(): PersistSwitchManager? = persistSwitchManager

    /** The room type the host intent asks for (extra_is_voice, extra_multi_room_type) becomes the session's. */
    fun handleIntentForRoomType() {
        // Without a host intent nothing changes. A missing extra leaves the matching session value
        // as it was.
        val intent = (this.view as ComponentHost).getIntent() ?: return
        val state = RoomHelper.getSessionState()
        if (intent.hasExtra("extra_is_voice")) {
            state.setVoiceRoom(intent.getBooleanExtra("extra_is_voice", false))
        }
        if (intent.hasExtra("extra_multi_room_type")) {
            state.setMultiRoomType(intent.getIntExtra("extra_multi_room_type", 3))
        }
        LogFacade.info(TAG3, "handleIntentForRoomType voice=${state.isVoiceRoom()} multiRoomType=${state.getMultiRoomType()}")
    }

    /** The owner screen is back in front: a live session hears that the app is in the foreground again. */
    fun onenAcitityResume() {
        if (RoomHelper.getSessionState().isValid()) {
            RoomHelper.getSession().setForegroundFromApp(true)
        }
    }

    /**
     * Delegates to the UserStatusComponent. If none is registered, it only logs the caller's tag.
     * The getOwnerActivity call still enforces the activity-type check.
     */
    fun updateOwnerStatus(from: String) {
        this.getOwnerActivity()
        val userStatusComponent = (this.component as ComponentManager).get(UserStatusComponent::class.java)
        if (userStatusComponent != null) {
            userStatusComponent.updateOwnerStatus(from)
            return
        }
        YYLog.error(TAG3, "updateOwnerStatus can not get userStatusComponent from:" + from)
    }

    override fun onCloseClicked(view: View) {
        super.onCloseClicked(view)
        // Close goes through the same confirmation as back on a running live.
        confirmVideoEnd()
    }

    override fun onMiniClicked(view: View) {
        super.onMiniClicked(view)
        // Minimize runs the activity's own back handling instead of ending the live here.
        this.getOwnerActivity().onBackPressed()
    }

    /**
     * The start time is read before the room is left, because the duration needs the session still
     * valid.
     */
    fun exitRoom(visible: Boolean) {
        LogFacade.debug(TAG3, "exitRoom ")
        val ownerActivity = this.getOwnerActivity()
        val sessionEnd = RoomAccessor.getSessionEnd()
        val liveStartUtcTs: Long = if (sessionEnd != null) sessionEnd.startUtcTime else 0L
        // The pending out-state is cleared and refilled with the keys that onYYCreate's restore
        // reads. It reads start time, viewers, hearts and activity time to rebuild the end page.
        // Hearts are always stored as 0, and start and viewers only when a session end exists.
        val outState = ownerActivity.pendingOutState
        if (outState != null) {
            outState.clear()
            val endInfo = RoomAccessor.getSessionEnd()
            if (endInfo != null) {
                outState.putLong("saved_live_start_utc_ts", endInfo.startUtcTime)
                outState.putInt("saved_viewers", endInfo.totalViewers)
                outState.putInt(
                    "saved_hearts",
                    0
                )
            }

            outState.putInt("saved_new_fans", ownerActivity.newFansCount)
            outState.putLong("saved_activity_ts", System.currentTimeMillis())
        }

        val liveEndCmp = (this.component as ComponentManager).get(ILiveEndComponent::class.java)
        liveEndCmp?.reportRoomSession()
        // A worked duration: start 10,000 ms and now 70,000 ms give 60,000. It is 0 when the
        // session is no longer valid or no start time is known.
        val duration: Long = if (RoomHelper.getSessionState()
                .isValid() && liveStartUtcTs != 0L
        ) System.currentTimeMillis() - liveStartUtcTs else 0L
        RoomHelper.getSession().leaveRoom4(false, "owner.exitRoom")
        onRoomLeave()
        if (duration > 0L) {
            val liveSeatBundle = Bundle()
            val startTs = SeatConfig.getInstance().startTimeMs
            liveSeatBundle.putString("startTime", "" + startTs / 1000L)
            liveSeatBundle.putString("liveInterval", "" + duration / 1000L)
        }
        // Only a visible exit binds the owner activity again. Mirroring is turned off on every
        // exit.
        if (visible) {
            this.bindOwnerActivity(ownerActivity)
        }

        this.setMirrorEnabled(false)
    }

    /**
     * After the base class handles the mode, the surface is marked switched. The
     * owner-enter-success event is posted on postBus, and the seats are refreshed with true.
     */
    override fun onRoomModeChange(roomMode: Int, caller: BaseLiveCommonComponent.RoomModeChangeCaller) {
        super.onRoomModeChange(roomMode, caller)
        this.roomModeComponent?.onSurfaceSwitchFinished("handleRoomModeChange")
        postBus.post(ComponentBusEvent.EVENT_LIVE_ROOM_OWNER_ENTER_SUCCESS, null)
        SeatPanelManager.refreshSeats(true)
    }

    override fun onCreate(lifecycleProvider: LifecycleProvider) {
        super.onCreate(lifecycleProvider)
    }

    /**
     * Only a live still preparing is reset here, and only when this activity is the current owner
     * instance. The identity check stops an older screen's destruction from dropping a newer
     * screen's preparation.
     */
    override fun onDestroy(lifecycleProvider: LifecycleProvider) {
        super.onDestroy(lifecycleProvider)
        if (RoomHelper.getSessionState().isPreparing()) {
            this.getOwnerActivity()
            if (LiveVideoOwnerActivity.currentInstanceRef.get() === this.getOwnerActivity()) {
                LogFacade.info(TAG3, "resetting room prepare state.")
                RoomHelper.getSession().setHoldingMedia("leaveRoomInPreparing", false)
                this.onRoomLeave()
            }
        }
    }

    override fun onVisibilityChanged(view: View) {
        super.onVisibilityChanged(view)
    }

    /** The first commit's exitRoom: leaves the room; a visible exit also closes the screen. */
    override fun setVisible(visible: Boolean) {
        exitRoom(visible)
    }

    /**
     * The dialog message comes from NewResourceUtils. Any exception there falls back to the same
     * string id in ResourceUtils. The one callback is used for both dialog actions. The dialog is
     * tagged with type "40", and after it is created a shown report goes out with action "1" and
     * type "40".
     */
    object EndDialogHelper {
        @JvmStatic
        fun showEndDefaultDialog(activity: CompatBaseActivity<*>, callback: Function1<Any?, Unit>) {
            var message: String
            try {
                message = NewResourceUtils.getString(R.string.ud)
            } catch (e: Exception) {
                message = ResourceUtils.getString(R.string.ud)
            }

            ConfirmDialogFactory.createConfirmDialog(
                activity,
                "showLiveEndDefaultDialog",
                message,
                DispatchAction5(0, callback, "40"),
                AnalyticsTrackAction(callback)
            )
            val reporter = DialogShownReporter()
            reporter.setAction("1")
            reporter.setType("40")
            reporter.reportCommon()
        }
    }

    companion object {
        /**
         * The shared log tag for this component, built from the module name, category and base
         * name.
         */
        @JvmField
        val TAG3: String = LiveTag.ofModule(
            "commonOwner",
            LiveTag.Category.MODULE,
            "LiveBizBase"
        )
    }
}
