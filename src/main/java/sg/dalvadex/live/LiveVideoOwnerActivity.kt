package sg.dalvadex.live

import sg.dalvadex.live.component.owneroperation.LiveOwnerOperationDialogApi
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import java.lang.ref.WeakReference
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.FeatureSwitches
import sg.cymeza.voicechat.FloatWindowUtils
import sg.cymeza.voicechat.LiveComponentAssembler2
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LiveModuleInitializer
import sg.cymeza.voicechat.LiveOwnerListener
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MessageSink
import sg.cymeza.voicechat.OwnerLiveStatReporter
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomSessionModelMgr
import sg.cymeza.voicechat.SwitchTask
import sg.cymeza.voicechat.TaskRunner3
import sg.cymeza.voicechat.UserCardHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.prepare.PrepareLiveComponent
import sg.dalvadex.live.room.stat.OwnerStatTracker

class LiveVideoOwnerActivity : LiveVideoBaseActivity() {
    var newFansCount = 0

    override val livePageType: LivePageType = LivePageType.OWNER
    var savedState: Bundle? = null

    private var countDownFinished = false
    val isCountDownFinished: Boolean
        get() = countDownFinished
    /**
     * Starts non-null. saveRoomInfo merges it into outState once while the session is invalid,
     * then drops it, so later saves skip it.
     */
    var pendingOutState: Bundle? = Bundle()

    /** Live already ended when this screen was (re)created: saved as ended, or a dead session. */
    @set:JvmName("setIsLiveEnded") var isLiveEnded = false

    /** The screen came back from the floating window, reusing the running room session. */
    var restoreFromExtras = false

    /** OwnerLiveCommonComponent has started entering the room for this screen. */
    var enterRoomTriggered = false

    /** The live's city from the entry extras, reported as the owner stat's location. */
    val location: String?
        get() = liveCity

    /** Reads the room entry extras (owner, room, city, ...) as initRoomInfo does on create. */
    fun handleEnterExtras(bundle: Bundle?) {
        initRoomInfo(bundle)
    }

    /** The prepare-live panel of this screen, null once the live has started. */
    fun liveOwnerOperationDialogComponent(): LiveOwnerOperationDialogApi? =
        (getComponent() as ComponentManager).get(LiveOwnerOperationDialogApi::class.java)

    fun getPrepareComponent(): PrepareLiveComponent? =
        (getComponent() as ComponentManager).get(PrepareLiveComponent::class.java)

    override fun initRoomInfo(savedInstanceState: Bundle?) {
        super.initRoomInfo(savedInstanceState)
        var tracker = OwnerStatTracker.getInstance();
        var topic = getCommonComponent().roomTopic;
        var location = liveCity;
        tracker.stat.topic = topic
        tracker.stat.location = location
        getCommonComponent().postRoomInit("owner.init");
    }

    override fun saveRoomInfo(outState: Bundle) {
        super.saveRoomInfo(outState)
        // Invalid session: only the pending bundle is saved. Valid session that is not preparing:
        // the fan count and uptime timestamp are saved. The count-down flag is saved in every
        // case.
        if (!RoomHelper.getSessionState().isValid()) {
            val bundle = pendingOutState
            if (bundle != null) {
                outState.putAll(bundle)
                pendingOutState = null
            }
        } else if (!RoomHelper.getSessionState().isPreparing()) {
            outState.putInt("saved_new_fans", newFansCount)
            outState.putLong("saved_activity_ts", SystemClock.uptimeMillis())
        }
        outState.putBoolean("saved_count_down_finished", countDownFinished)
    }

    override fun getCommonComponent(): OwnerLiveCommonComponent =
        super.getCommonComponent() as OwnerLiveCommonComponent

    /**
     * Calls the base initRoomInfo directly, so the owner stat fields and postRoomInit in this
     * class's override are not run.
     */
    fun initFromBundle(bundle: Bundle?) {
        super.initRoomInfo(bundle)
    }

    override fun onReportEvent(eventType: Int) {
        LogFacade.debug(
            TAG,
            "onLinkdConnStat $eventType"
        )

        if (!RoomHelper.getSessionState().isPreparing()) {
            if (eventType == 2) {//需要reLogin
                LogFacade.debug(
                    TAG,
                    "start relogin..."
                )
                RoomHelper.getSession().relogin()

                // The room switch runs only if the session is valid after relogin.
                if (RoomHelper.getSessionState().isValid()) {
                    getCommonComponent().onRoomSwitch()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var bundle = savedInstanceState

        RoomHelper.getSessionState().setOwnerPageLoaded()
        // Session state and components are set up before super.onCreate, which receives the bundle
        // chosen below.
        LiveComponentAssembler2.createComponents(this, LivePageType.OWNER);
        if (bundle == null) {
            // Set before reading extras so app classes inside the extras can be unparcelled.
            intent.setExtrasClassLoader(this@LiveVideoOwnerActivity::class.java.classLoader)
            val isRestoreFromRoomSession = intent.getBooleanExtra("saved_activity_info", false)
            YYLog.info(
                TAG,
                "onCreate() called with: mIsRestoreFromRoomSession = [$isRestoreFromRoomSession]"
            )
            // With no saved state, the intent extras become the restore bundle when the
            // saved_activity_info flag is set.
            if (isRestoreFromRoomSession) {
                bundle = intent.extras
            }
        }

        RoomHelper.getSession().onOwnerActivityCreate()

        super.onCreate(bundle)
        savedState = bundle

        // With no bundle, the current count stays. With a bundle that lacks the key, the count
        // becomes 0.
        newFansCount = bundle?.getInt("saved_new_fans") ?: newFansCount
        currentInstance = WeakReference(this)
        isLiveEnded = false

        RoomDataManager.getInstance().ownerPageCreateTime = System.currentTimeMillis()

        // Live counts as ended if the ended flag was saved, or if it was not saved as preparing
        // and the session is now invalid.
        if (bundle != null) {
            countDownFinished =
                bundle.getBoolean("saved_count_down_finished", false)
            if (bundle.getBoolean("saved_live_ended", false)) {
                isLiveEnded = true
            } else if (!bundle.getBoolean("saved_live_is_preparing", false)
                && !RoomHelper.getSessionState().isValid()
            ) {
                isLiveEnded = true
            }
        }

        getCommonComponent().handleIntentForRoomType()
        getLiveRoomUiComponent()
        val prepareComp = (getComponent() as ComponentManager).get<PrepareLiveComponent>(
            PrepareLiveComponent::class.java
        )
        if (prepareComp != null) {
            val intent = intent
            val isRestoredMode = bundle != null
            val resumeFromFloatWin = intent.getBooleanExtra("resume_from_float_window", false)
            var shouldCreatePrepareFragment: Boolean = false
            val prepareCompTag = PrepareLiveComponent.TAG
            // Branch order matters. Resuming from the float window or restoring from a bundle wins
            // first, and neither creates the prepare fragment.
            when {
                resumeFromFloatWin -> {
                    restoreFromExtras = true
                    MediaTopics.PREPARE.info(
                        prepareCompTag,
                        "shouldCreatePrepareFragment() called, resumeFromFloatWin is true"
                    )
                }
                isRestoredMode -> {
                    MediaTopics.PREPARE.info(
                        prepareCompTag,
                        "shouldCreatePrepareFragment() called, isRestoredMode is true"
                    )
                }
                // An existing own room id blocks the prepare fragment unless the force-show switch
                // is on.
                !FeatureSwitches.enableForceShowCreateRoomFragment && RoomAccessor.getPrepareController().myRoomId() != 0L -> {
                    MediaTopics.PREPARE.info(
                        prepareCompTag,
                        "shouldCreatePrepareFragment() called, myRoomId() == 0L"
                    )
                }
                else -> {
                    if ( !LiveModuleInitializer.initialized) {
                        MediaTopics.PREPARE.warn(
                            prepareCompTag,
                            "shouldCreatePrepareFragment() called, RoomInitializer not ready!"
                        )
                        // the prepare page is still created when the initializer is not ready
                        shouldCreatePrepareFragment = true
                    } else {
                        // Only a fresh start with no valid session and no ended live gets the
                        // prepare page.
                        shouldCreatePrepareFragment  = !RoomHelper.getSessionState().isValid() && !isLiveEnded

                        MediaTopics.PREPARE.info(
                            prepareCompTag,
                            "shouldCreatePrepareFragment() called, result == " +
                                    shouldCreatePrepareFragment
                        )
                    }
                }
            }

            // Three outcomes: show the prepare fragment; with no valid session, queue SwitchTask
            // until RoomSessionModelMgr has initialized; otherwise post the voice-live start to the
            // main handler.
            if (shouldCreatePrepareFragment) {
                prepareComp.createPrepareFragment(bundle)
            } else if (!RoomHelper.getSessionState().isValid()) {
                MediaTopics.PREPARE.info(
                    prepareCompTag,
                    "createPrepareFragmentIfNeed skipped, session is not prepared"
                )
                MediaTopics.PREPARE.info(
                    prepareCompTag,
                    "createOrStartVoiceLive() called"
                )
                RoomSessionModelMgr.runAfterInit(SwitchTask(4, prepareComp, intent))
            } else {
                MainHandler2.post(
                    Runnable { prepareComp.startVoiceLive2(intent) }
                )
                MediaTopics.PREPARE.info(
                    prepareCompTag,
                    "createPrepareFragmentIfNeed skipped, liveEnded = $isLiveEnded, " +
                            "isRestoredMode = $isRestoredMode"
                )
            }
        }

        // Observed with this activity as owner, so the callback is tied to its lifecycle.
        LiveEventBus.getInstance()
            .getObservable<Boolean>("multi_persist_switch")
            .observe(this) {
                getCommonComponent().getPersistSwitchManager()?.resetPersistDot()
                liveOwnerOperationDialogComponent()?.showWithEnterAnimator()
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        LogFacade.info(TAG, "onDestroy")
        AppUtils3.onActivityDestroy(this)
        try {
            // Any exception here is swallowed so the rest of onDestroy still runs.
            dismissProgress()
        } catch (e: Exception) {

        }

        // Clears the shared reference only if it still points at this activity, so a newer
        // instance stays registered.
        if ((currentInstance?.get() as? LiveVideoOwnerActivity) === this) {
            currentInstance = WeakReference(null)
        }

        val instance = OwnerLiveStatReporter.getInstance()
        if (instance != null) {
            // Removal is done under the map's own monitor.
            synchronized(instance.liveStat.extraMap) {
                instance.liveStat.extraMap.remove("l_r_prepare_live_error_reason")
            }
        }


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        YYLog.info(
            TAG,
            "onDetachedFromWindow"
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        YYLog.info(
            TAG,
            "onNewIntent called"
        )
    }

    override fun onPause() {
        super.onPause()
        LogFacade.debug(TAG, "onPause")
        // Owner status is updated only for a valid, non-preparing session in the user's own room.
        if (RoomHelper.getSessionState().isValid()
            && !RoomHelper.getSessionState().isPreparing()
            && RoomHelper.getSessionState().isMyRoom()
        ) {
            if (FloatWindowUtils.isInVoiceRoom()) {//如果当前前台是语音房不执行后面的事情
                return;
            }
            getCommonComponent().updateOwnerStatus("onPause")

        }
    }

    override fun onResume() {
        super.onResume()
        LogFacade.info(
            TAG,
            "onResume"
        )

        if (RoomHelper.getSessionState().isVoiceRoom()) {
            (getComponent() as ComponentManager).get(LiveRoomCallbacks::class.java)?.onOwnerResume()
        }


        getCommonComponent().onenAcitityResume()

        LiveFloatWindowManager.setMultiBroadcasterInFloatWindow("ownerActivityOnResume", false)

        if (liveEnded) {
            UserCardHelper.showUserCardDialog(supportFragmentManager)
        }


        // Audio resume and the status update need the full enter-room flow to have succeeded and
        // the room not to be preparing.
        if (RoomHelper.getSessionState().isEnterRoomProcessAllSuccess() && !RoomHelper.getSessionState().isPreparing()) {

            if (FloatWindowUtils.isInVoiceRoom()) {//如果当前前台是语音房不执行后面的事情
                return;
            }

            LogFacade.debug(TAG, "unmute audio onStart()")
            getCommonComponent().updateOwnerStatus("onResume")
            (getComponent() as ComponentManager).get(LiveOwnerListener::class.java)?.onOwnerAudioResumed()

        }

        // If the root view is null, the delayed task is not posted.
        val root = getLiveRoomUiComponent().rootView

        // Runs TaskRunner3 200 ms after resume: it lazily loads the views while live has not
        // started.
        root?.postDelayed(
            TaskRunner3(this, 2),
            200
        )
    }

    override fun onStart() {
        // The message is sent before super.onStart.
        val sink = (getComponent() as ComponentManager).get(MessageSink::class.java)
        sink?.onMessage("ownerOnStart")

        super.onStart()
    }

    companion object {
        private const val TAG = "LiveVideoOwnerActivity"

        /**
         * Weak, so this static field never keeps a destroyed activity alive. Callers get null
         * after it is cleared or collected.
         */
        @JvmField
        var currentInstance: WeakReference<LiveVideoOwnerActivity> = WeakReference(null)

        /** The same reference as [currentInstance]. */
        var currentInstanceRef: WeakReference<LiveVideoOwnerActivity>
            get() = currentInstance
            set(value) {
                currentInstance = value
            }
    }
}
