/*
 * Base activity for live room screens. It connects a component manager and post bus to the Android
 * lifecycle, reads room arguments into RoomDataManager and the common component, and tracks
 * keyboard and foreground state. Room components are looked up on first use and cached until
 * releaseRoom. Saving and restoring go through onSaveInstanceState and saveRoomInfo, and each step
 * is forwarded to components as bus events. onStop takes its own snapshot and hands it to
 * RoomSessionUtils. Most methods reach the common or room UI component, so they throw when called
 * before the component manager holds those components.
 */
package sg.dalvadex.live

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.UserManager
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.ActivityWrapper
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.CallManager
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ChatSettingsHolder
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentBusCache
import sg.cymeza.voicechat.ComponentEventBus
import sg.cymeza.voicechat.ComponentHelper
import sg.cymeza.voicechat.ComponentHelpOptWrapper
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.DeepLinkUtil
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.DeviceInfo
import sg.cymeza.voicechat.HardwareAccelUtil
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LiveComponentBuilder
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.MediaServiceNotifier
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NoOpMarker
import sg.cymeza.voicechat.NotificationHelper
import sg.cymeza.voicechat.PerformanceHelper
import sg.cymeza.voicechat.PostComponentBus
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResultListener5
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomSessionUtils
import sg.cymeza.voicechat.RoomStateListener
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StackUtils
import sg.cymeza.voicechat.SyncUserInfoCallback
import sg.cymeza.voicechat.SystemUiHelper
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewModelHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.ShitThingComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent
import sg.dalvadex.live.keyboard.ResizeKeyboardComponent
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.widget.FrescoTextView
import sg.dalvadex.live.widget.ImageTextView
import sg.evreria.arch.mvvm.ViewComponent

/**
 * Subclasses supply livePageType. Callers must run initRoomInfo after the components exist,
 * because it needs the common component and registers it with CallManager.
 */
abstract class LiveVideoBaseActivity : CompatBaseActivity<AlbumTabPresenter>() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every live screen. onResume sets it true and
         * onPause sets it false, so the last screen to pause or resume decides its value.
         */
        var isForeground = false

        /** When set, MainActivity on API 29 does not attach the live float window. */
        var skipFloatWindow = false
    }

    /**
     * Filled by getLiveRoomUiComponent and cleared by releaseRoom.
     */
    private var liveRoomUiComponent: LiveRoomUIComponent? = null
    var liveEnded: Boolean = false
    /**
     * Starts true. onAfterCreate sets it false when it opens the input. onUpdateUi sets it back to
     * true only when the IME is actually visible at that moment.
     */
    var keyboardHide: Boolean = true
    var chatEventCount: Int = 0
    var reminderFollowIndex: Int = 0
    var fromEntrance: Boolean = false
    var liveCity: String? = null
    /**
     * Set in onPreCreate. It stays 0 when that call fails with YYServiceUnboundException.
     */
    var loginUid = 0
    /**
     * Written to "saved_instance_id" on save and read back in onCreate when restoring.
     */
    @JvmField var instanceId: Int = 0
    /**
     * Read from "extra_from" in initRoomInfo and written back by saveRoomInfo, so it survives a
     * save and restore.
     */
    var entryFrom: Int = 0

    /** Where this room was entered from ("extra_from"); gift list loads report it as their source. */
    val giftSource: Int
        get() = entryFrom
    /**
     * When true, onPostCreate replays the intent extras through onRestoreInstanceState.
     */
    var isRestoredActivityFromExtras: Boolean = false
    var tabId = ""
    var action = ""
    var svipUid: String? = null
    var svipNickname: String? = null
    var svipLevel: String? = null

    /** True while no soft keyboard opened from this room is showing (see keyboardHide). */
    val keyboardHidden: Boolean
        get() = keyboardHide

    /** Whether the soft keyboard is showing over this window now. */
    val keyboardVisible: Boolean
        get() = ViewCompat.getRootWindowInsets(window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    /**
     * Created by the first getComponentHelp call. onDestroy reads it directly, so it never creates
     * one while tearing down.
     */
    private var componentHelp: ComponentHelpOptWrapper<*>? = null
    var liveCommonComponent: BaseLiveCommonComponent? = null

    /**
     * Used by getPostComponentBus only when the performance fallback is off.
     */
    private val componentBusCache = ComponentBusCache()

    final override fun getComponentHelp(): ComponentHelper {
        // Creates the wrapper once, around an ActivityWrapper of this activity, and caches it.
        // Later calls return the same instance, so the bus it owns is also shared.
        return componentHelp ?: ComponentHelpOptWrapper<NoOpMarker>(ActivityWrapper(this)).also { componentHelp = it }
    }

    /** Builds this screen's room components (business components, on-demand ones); made on first use. */
    @JvmField
    val lazyHelper: Lazy<LiveComponentBuilder> = lazy<LiveComponentBuilder> {
        // livePageType is read when the builder is first made. onCreate forces this through
        // componentBuilder.value, so a subclass's livePageType must be ready by then.
        LiveComponentBuilder(this, livePageType)
    }

    /**
     * Returns the same Lazy as lazyHelper and componentBuilder, so every path sees a single
     * builder.
     */
    val helper: Lazy<LiveComponentBuilder>
        get() = lazyHelper

    private val componentBuilder: Lazy<LiveComponentBuilder>
        get() = lazyHelper

    /** Drops the screen's cached room components, so the next use looks them up in the component manager again. */
    fun releaseRoom() {
        // Only the two cached references are cleared; the components stay in the component
        // manager. The next getter call repeats the lookup.
        YYLog.info(RoomConfig.TAG_ROOM, "releaseRoom hash=${hashCode()}")
        liveRoomUiComponent = null
        liveCommonComponent = null
    }

    fun logActivityState(activityState: String){
        // The owner check comes first. Any other subclass is logged as "screen".
        val roomHolderType = when (this) {
            is LiveVideoOwnerActivity -> "owner"
            is LiveVideoAudienceActivity -> "audience"
            else -> "screen"
        }
        YYLog.info(RoomConfig.TAG_ROOM, "live $roomHolderType activity state=$activityState hash=${hashCode()}")
    }

    /**
     * On the first call, it looks up the LiveCommonApi registration and casts it with "as". A
     * missing component raises IllegalStateException, and a registration of another type fails the
     * cast. A success is cached until releaseRoom.
     */
    open fun getCommonComponent(): BaseLiveCommonComponent {
        if (liveCommonComponent == null) {
            val component = (getComponent() as ComponentManager).get(LiveCommonApi::class.java)
                ?: throw IllegalStateException("common component is null, please check call timing or contact jdoe")
            liveCommonComponent = component as BaseLiveCommonComponent
        }
        return liveCommonComponent!!
    }

    fun setCommonComponentFlag(value: Boolean) {
        // Forwards to setVisible. onBackPressed calls this with true for listType 60 instead of
        // leaving the screen.
        getCommonComponent().setVisible(value)
    }

    abstract val livePageType: LivePageType

    /**
     * 注意此接口是属于一次性的，只要有一次没有拿到的情况下，都是 throw exception
     */
    fun getLiveRoomUiComponent(): LiveRoomUIComponent {
        if (liveRoomUiComponent == null) {
            val component = (getComponent() as ComponentManager).get(ChatPanelController::class.java)
                ?: throw IllegalStateException("liveRoomUi component is null, please check call timing or contact jdoe")
            liveRoomUiComponent = component as LiveRoomUIComponent
        }
        return liveRoomUiComponent!!
    }

    fun getMultiLiveComponent(): RoomCallbacks? {
        // Returns null whenever the session is not multi-live, even if a RoomCallbacks component
        // is registered.
        return if (!RoomHelper.getSessionState().isMultiLive()) {
            null
        } else (getComponent() as ComponentManager).get(RoomCallbacks::class.java)
    }

    fun getContainerView(): ViewGroup? {
        // Returns the root layout of the ChatPanelView component, or null when no such component
        // is registered.
        val component: ChatPanelView? = (getComponent() as ComponentManager).get(ChatPanelView::class.java)
        return if (component != null) {
            component.rootLayout
        } else null
    }

    /**
     * 从args中获取Room信息，并调用[BaseLiveCommonComponent.initRoomInfo]
     */
    open fun initRoomInfo(args: Bundle?) {
        // When the Bundle is present, each key is read with a default, so missing keys never
        // throw. Most values go both into the RoomDataManager singleton and into the common
        // component's initRoomInfo.
        if (args != null) {
            val liveVideoRecReverse = args.getString("extra_rec_reverse")
            val liveVideoOwnerNickName = args.getString("extra_live_video_owner_nickname")
            val liveVideoOwnerAvatarUrl =
                args.getString("extra_live_video_owner_avatar_url")
            val liveVideoOwnerBigAvatarUrl =
                args.getString("extra_live_video_owner_big_avatar_url")
            val liveVideoOwnerMiddleAvatarUrl =
                args.getString("extra_live_video_owner_middle_avatar_url")
            val liveVideoOwnerId = args.getString("extra_live_video_owner_my_id")
            val liveVideoOwnerInfo = args.getInt("extra_live_video_owner_info", 0)
            val liveVideoInfo = args.getLong("extra_live_video_id", 0)
            entryFrom = args.getInt("extra_from", 0)
            val liveVideoTopic = args.getString("extra_live_topic")
            val liveVideoCountryCode = args.getString("exrea_country_code")
            tabId = args.getString("extra_tab_id", "")
            reminderFollowIndex =
                args.getInt("extra_reminder_follow_index", 0)
            fromEntrance = args.getBoolean("extra_from_entrance", false)
            liveCity = args.getString("extra_live_city")
            val locSwitch = args.getInt("extra_loc_switch", -1)
            val liveVideoOwnerMiddleCoverUrl =
                args.getString("extra_live_video_owner_cover_url", "")
            val isMultiFromArgs = args.getBoolean("extra_is_multi", false)
            val finalIsVoice = args.getBoolean("extra_is_voice", false)
            // Example: with the settings flag on and "extra_is_multi" false or absent, a missing
            // "extra_multi_room_type" gives -1. In every other case it gives 3.
            val defaultMultiRoomType = if (RoomUiGlobals.getSettings2().fixMultiRoomTypeDefaultValueError() && !isMultiFromArgs) {
                -1
            } else {
                3
            }
            val roomType = args.getInt("extra_multi_room_type", defaultMultiRoomType)
            val fromWeb = args.getBoolean("extra_web_source", false)
            // Sets the global sRoomFlag only when true. A false value leaves whatever an earlier
            // room stored.
            if (fromWeb) {
                RoomTypeInfo.sRoomFlag = 5
            }
            val entryType = args.getInt("extra_entry_type", 0)
            // RoomDataManager is a process-wide singleton, so each call here overwrites values
            // left by the previous room.
            RoomDataManager.getInstance()
                .coverUrl = liveVideoOwnerMiddleCoverUrl
            val roomDataManager = RoomDataManager.getInstance()
            // 0 表示未指定入口类型，保留原值
            if (entryType != 0) {
                roomDataManager.entryType = entryType
            }
            YYLog.info(
                "RoomDataManager",
                "mEntryType = $entryType"
            )
            RoomDataManager.getInstance()
                .listType = args.getInt("extra_list_type", 12)
            RoomDataManager.getInstance()
                .roomTopic = liveVideoTopic
            RoomDataManager.getInstance()
                .tabId = tabId
            RoomDataManager.getInstance()
                .isFromPopular = args.getBoolean(
                "extra_is_from_popular", false
            )
            RoomDataManager.getInstance()
                .chatGroupTitle = args.getString("extra_chat_group_title", "")
            RoomDataManager.getInstance()
                .roomBgUrl = args.getString("extra_room_bg_url", "")
            val followDataManager = RoomDataManager.getInstance()
            followDataManager.followJoinUid = args.getInt(
                "extra_follow_join_uid", 0
            )
            // The follow flag is reset to false on every init. The follow join uid is taken from
            // the arguments, with 0 when absent.
            followDataManager.isFollowFlag = false
            // A missing or non-positive room id is only logged with a stack trace. Initialisation
            // goes on with that value.
            if (liveVideoInfo <= 0) {
                AppLog.error(RoomConfig.TAG_ROOM, "roomId = 0 args=$args, stack=${StackUtils.currentStackTrace()}")
            }
            val reason = args.getString("extra_punish_reason")
            // An empty map is passed here, while the no-arguments branch passes null.
            val roomInfo = HashMap<String, Any>()
            val dispatchId = args.getString("dispatch_id")
            // The arguments are positional, so their order must match the parameters of
            // BaseLiveCommonComponent.initRoomInfo.
            getCommonComponent().initRoomInfo(
                liveVideoRecReverse,
                liveVideoOwnerNickName,
                liveVideoOwnerAvatarUrl,
                liveVideoOwnerBigAvatarUrl,
                liveVideoOwnerMiddleAvatarUrl,
                liveVideoOwnerInfo,
                liveVideoInfo,
                liveVideoCountryCode,
                locSwitch,
                liveVideoTopic,
                liveVideoOwnerId,
                isMultiFromArgs,
                finalIsVoice,
                roomType,
                roomInfo, false, reason, dispatchId, entryType)
            // These are read after the common component is initialised. Each defaults to an empty
            // string.
            action = args.getString("extra_action", "")
            svipUid = args.getString("extra_svip_uid","")
            svipNickname = args.getString("extra_svip_nickname","")
            svipLevel = args.getString("extra_svip_level","")
        } else {
            // Without arguments, the common component gets blank strings, zero ids, locSwitch -1
            // and room type 0. Fields such as tabId, entryFrom and the svip values keep their
            // previous values.
            getCommonComponent().initRoomInfo("", "", "", "", "", 0, 0, "", -1, "", "", false,
                false, 0, null, false, "", null, 0
            )
            YYLog.error("LiveVideoBaseActivity", "initRoomInfo args is empty")
        }

        // Runs in both branches, so the common component is registered with CallManager whether or
        // not arguments were supplied.
        CallManager.getInstance().register(getCommonComponent())
    }

    open fun saveRoomInfo(outState: Bundle) {
        // These keys match the ones initRoomInfo reads, so the saved Bundle can be fed back into
        // it. Keys not written here, such as "extra_is_multi", "extra_multi_room_type" and
        // "extra_entry_type", fall back to initRoomInfo's defaults when this Bundle is read.
        outState.putString(
            "extra_live_video_owner_nickname",
            RoomDataManager.getInstance().ownerNickname
        )
        outState.putString(
            "extra_live_video_owner_avatar_url",
            RoomDataManager.getInstance().ownerAvatarUrl
        )
        outState.putString(
            "extra_live_video_owner_big_avatar_url",
            getCommonComponent().ownerAvatarUrl
        )
        outState.putString(
            "extra_live_video_owner_middle_avatar_url",
            getCommonComponent().ownerName
        )
        outState.putString(
            "extra_live_video_owner_my_id",
            getCommonComponent().roomLanguage
        )
        outState.putInt(
            "extra_live_video_owner_info",
            RoomDataManager.getInstance().ownerUid
        )
        outState.putLong("extra_live_video_id", RoomDataManager.getInstance().liveId)
        outState.putInt("extra_from", entryFrom)
        outState.putString("extra_live_topic", getCommonComponent().roomTopic)
        outState.putString("exrea_country_code", RoomDataManager.getInstance().countryCode)
        outState.putInt("extra_list_type", RoomDataManager.getInstance().listType)
        outState.putString("extra_tab_id", tabId)
        outState.putString("extra_live_city", liveCity)
        outState.putInt("extra_loc_switch", RoomDataManager.getInstance().locSwitch)
        outState.putBoolean(
            "extra_is_from_popular",
            RoomDataManager.getInstance().isFromPopular
        )
        outState.putString(
            "extra_live_video_owner_cover_url",
            RoomDataManager.getInstance().coverUrl
        )
    }

    final override fun isImmersiveDialogEnabled(): Boolean {
        return false
    }

    /**
     * 根据当前的方向切换房间的布局方向
     */
    open fun switchOrientation() {
        // Sends the message only when a LiveRoomCallbacks component is registered; otherwise
        // nothing happens.
        val component = getComponent()
        val liveRoomCallbacks: LiveRoomCallbacks? =
            (component as ComponentManager).get(LiveRoomCallbacks::class.java)
        liveRoomCallbacks?.onMessage("switchScreenOrientation")
    }

    final override fun onUpdateUi() {
        // When ChatSettingsHolder is enabled, the input is closed through a ChatViewModel event.
        // Container visibility, orientation and room resources are left alone on this path.
        if (ChatSettingsHolder.isEnabled()) {
            YYLog.info("LiveVideoBaseActivity", "hideKeyboard: ignore buz disableResizeInput")
            if (!keyboardHide && keyboardVisible) {
                keyboardHide = true
            }

            // Gets or creates the ChatViewModel scoped to this activity. A null result just skips
            // the event.
            val model = ViewModelHelper.getOrCreateViewModel(this, ChatViewModel::class.java, null) as ChatViewModel?
            model?.postEvent(ChatViewModel.Event.CloseInputPanel)
            return
        }

        val component: ChatPanelView? = (getComponent() as ComponentManager).get(ChatPanelView::class.java)
        hideKeyboard(component?.inputView)
        // Example: after onAfterCreate set keyboardHide to false and the IME is still showing,
        // this branch runs once. It then sets the flag to true, so repeated calls skip it until
        // the keyboard is shown again.
        if (!keyboardHide && keyboardVisible) {
            keyboardHide = true
            val root = getContainerView()
            if (root != null) {
                // Toggles rather than sets: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
                // VISIBLE.
                root.visibility = if (root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // Posting defers the orientation switch until the container's queued work, including
            // the visibility change, has been handled. Nothing is posted when there is no
            // container.
            getContainerView()?.post {
                getMultiLiveComponent()?.switchScreenOrientation()
            }
            getCommonComponent().releaseRoomResources()
        }
    }

    final override fun isPortraitLocked(): Boolean {
        // Portrait lock is read from the tag of the room UI root view: "port" means locked. A
        // missing root falls back to the superclass. The getter throws if the room UI component is
        // unavailable.
        if (getLiveRoomUiComponent().rootView == null) return super.isPortraitLocked()
        return "port" == getLiveRoomUiComponent().rootView?.tag
    }

    final override fun getPostComponentBus(): PostComponentBus {
        // With the fallback on, the wrapper's own bus is used and asserted non-null. Otherwise the
        // cache supplies the bus for the current component help.
        return if (PerformanceHelper.fallbackEnabled.value) {
            (getComponentHelp() as ComponentHelpOptWrapper<*>).componentBus!!
        } else {
            componentBusCache.getPostComponentBus(getComponentHelp())
        }
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {
        try {
            // Any YYServiceUnboundException thrown here or by the sync below is swallowed.
            // loginUid may then stay 0 and the user info is not synced.
            loginUid = UserInfoHelper.getUid()
            val shareBusiness: ShitThingComponent? =
                (getComponent() as ComponentManager).get(ShitThingComponent::class.java)
            // User info is synced only when that component is registered. The callback wraps the
            // component.
            if (shareBusiness != null) {
                val token = UserInfoHelper.getAuthToken()
                RoomDataManager.getInstance()
                TextUtils.isEmpty(token)
                UserInfoManager.getInstance()
                    .syncMyUserInfo(SyncUserInfoCallback(shareBusiness), false)
            }
        } catch (ex: YYServiceUnboundException) {
            // do nothing
        }
    }

    final override fun runPendingTasks() {
        // The superclass's pending tasks run first, then the common component's onYYCreate.
        super.runPendingTasks()
        YYLog.debug("LiveVideoBaseActivity", "onYYCreate")

        getCommonComponent().onYYCreate()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.info(
            "LiveVideoBaseActivity",
            "onActivityResult() called with: requestCode = $requestCode, resultCode = $resultCode, data = $data"
        )
        supportFragmentManager
        val liveRoomCallbacks = (getComponent() as ComponentManager).get(LiveRoomCallbacks::class.java)
        val funcComponent = (getComponent() as ComponentManager).get(FunctionBtnComponent::class.java)
    }

    final override fun onBackPressed() {
        // While the common component reports it is interactive, back presses are swallowed
        // entirely.
        if (getCommonComponent().isInteractive()) {
            return
        }

        AppLog.info("LiveVideoBaseActivity", "onBackPressed() called")

        // Example: a viewer in someone else's valid room, with only this activity created, goes
        // straight to the main page and this screen finishes.
        if (RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState()
                .isMyRoom() && CompatBaseActivity.createdActivityCount <= 1) {
            AppLog.info(
                "LiveVideoBaseActivity",
                "onBackPressed() called, go to main page directly when this is the only alive activity"
            )
            MainActivity.Navigator.backToMain2(this)
            finish()
            return
        }

        // List type 60 makes the common component visible and stays in the room.
        if (RoomDataManager.getInstance().listType == 60) {
            setCommonComponentFlag(true)
            return
        }
        super.onBackPressed()
    }

    final override fun onContentChanged() {
        // The framework calls this after the content view changes, so setupContentView in onCreate
        // leads to initLivePageView here.
        getLiveRoomUiComponent().initLivePageView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val insId = hashCode()
        val currentTaskId = taskId
        YYLog.debug(
            "LiveVideoBaseActivity",
            "LiveVideoBaseActivity#onCreate:$insId,taskId:$currentTaskId" +
                    "begin, savedInstanceState is not null = ${savedInstanceState != null}"
        )
        // Reading the saved view state forces it to unparcel before super.onCreate does. If that
        // throws, the entry is replaced with null so the superclass restore does not hit the same
        // error.
        if (savedInstanceState != null) {
            try {
                savedInstanceState.getSparseParcelableArray<Parcelable>("android:view_state")
            } catch (e: Throwable) {
                LogUtils.logWithPrefix(
                    "validateBundle false:",
                    Log.getStackTraceString(e),
                    "LiveVideoBaseActivity"
                )
                savedInstanceState.putSparseParcelableArray("android:view_state", null)
            }
        }
        super.onCreate(savedInstanceState)

        // Paired with onRelease in onDestroy under the same setting, so load and release stay
        // balanced.
        if (!RotyLiveSettings.enableFirstFrameOptV1DownloadImVideo()) {
            ImChatModule.getExportWrapper(ResultListener5::class.java)?.onLoad()
        }

        // This needs the room UI component, so the component manager must hold it by this point.
        // Otherwise the getter throws.
        getLiveRoomUiComponent().setupContentView()
        window.setBackgroundDrawable(ColorDrawable(NewResourceUtils.getColor(R.color.a54)))
        // Keeps the screen on while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val disableHardwareAcc = HardwareAccelUtil.isHardwareAccelDisabled()
        YYLog.debug("LiveVideoBaseActivity", "enable hardware renderer=${!disableHardwareAcc}")
        // Hardware acceleration is requested unless HardwareAccelUtil reports it disabled.
        if (!disableHardwareAcc) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // This is the first access to the lazy builder, so the builder and its livePageType are
        // created here.
        componentBuilder.value.buildMultiRoomAtmosphere()
        // The resize-keyboard component is registered only when ChatSettingsHolder is off. That is
        // the same condition under which onUpdateUi and onAfterCreate drive the keyboard
        // themselves.
        if (!ChatSettingsHolder.isEnabled()) {
            val component: ViewComponent = ResizeKeyboardComponent(this)
            DisplayMetrics()
            component.register()
        }
        getLiveRoomUiComponent()
        // Restored components get the saved Bundle under key 5; save events use key 4. Because the
        // framework also calls onRestoreInstanceState for a non-null saved state, components may
        // receive this restore event twice.
        if (savedInstanceState != null) {
            instanceId = savedInstanceState.getInt("saved_instance_id")
            YYLog.debug(
                "LiveVideoBaseActivity",
                "onCreate,restore,savedInsId:" + instanceId + ", curInsId:" + RoomHelper.getSessionState()
                    .instanceId()
            )
            val bundle = SparseArray<Any>()
            bundle.put(5, savedInstanceState)
            getPostComponentBus().onComponentEvent(
                ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE,
                bundle
            )
        }
        YYLog.debug("LiveVideoBaseActivity", "LiveVideoBaseActivity#onCreate: end")
        logActivityState("Create")
        PerformanceHelper.isWeakDevice()
    }

    override fun onDestroy() {
        super.onDestroy()
        YYLog.debug("LiveVideoBaseActivity", "onDestroy")

        (componentHelp?.componentBus as? ComponentEventBus)?.onDestroy("activityDestroy")

        if (!RotyLiveSettings.enableFirstFrameOptV1DownloadImVideo()) {
            ImChatModule.getExportWrapper(ResultListener5::class.java)?.onRelease()
        }
        // Both bitmap caches belong to the text view classes rather than to this screen, so
        // clearing them affects every screen that uses those views.
        FrescoTextView.bitmapCache.evictAll()
        ImageTextView.bitmapCache.trimToSize(-1)

        logActivityState("Destroy")

        // Below API 24, the static UserManager instance is cleared through reflection. Any
        // failure, such as the field being absent, is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                val field = UserManager::class.java.getDeclaredField("sInstance")
                if (field != null) {
                    field.isAccessible = true
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    field.set(null, null)
                }
            } catch (ignore: Exception) {
            }
        }
        AppLog.info("more_menu_test", "reset_onDestroy")
    }

    override fun onPause() {
        // Cleared before super.onPause, so code that runs during the pause already sees the screen
        // as not in the foreground.
        isForeground = false
        super.onPause()
        YYLog.debug("LiveVideoBaseActivity", "onPause")
        logActivityState("Pause")
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        // Every exception here is swallowed, including one from the superclass and one from the
        // non-null assertion when the intent has no extras.
        try {
            super.onPostCreate(savedInstanceState)
            if (isRestoredActivityFromExtras) {
                onRestoreInstanceState(intent.extras!!)
            }
        } catch (ex: Exception) {
            // ignore
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            val sdkVersionCode = Build.VERSION.SDK_INT
            // On API 28, 29 and 30 only, this activity's class loader is put on the nested view
            // hierarchy Bundle before the superclass reads it. Errors here are ignored so the
            // restore still proceeds.
            if (sdkVersionCode == Build.VERSION_CODES.Q || sdkVersionCode == Build.VERSION_CODES.P || sdkVersionCode == Build.VERSION_CODES.R) {
                val bundle = savedInstanceState.getBundle("android:viewHierarchyState")
                bundle?.classLoader = classLoader
            }
        } catch (e: Throwable) {
            // ignore
        }
        super.onRestoreInstanceState(savedInstanceState)
        // Forwards the restored Bundle to components under key 5, the same key onCreate uses.
        val bundle = SparseArray<Any>()
        bundle.put(5, savedInstanceState)
        getPostComponentBus().onComponentEvent(
            ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE,
            bundle
        )
    }

    override fun onResume() {
        // Both flags are set before super.onResume, so code that runs during the resume already
        // sees the screen as active.
        isForeground = true
        getCommonComponent().active = true
        YYLog.debug("LiveVideoBaseActivity", "LiveVideoBaseActivity#onResume: begin")
        super.onResume()
        if (RoomHelper.getSessionState().isValid() && RoomHelper.getSession().enabled) {
            (getComponent() as ComponentManager).get(RoomStateListener::class.java)?.onMessage("base.onResume")
        }
        // 确保公共组件已就绪
        getCommonComponent()
        var shareJumpUrl: String? = ""
        // A link is built only when both the live id and the owner uid are non-zero. The uid is
        // masked to its unsigned 32-bit value: an ownerUid of -5 becomes 4294967291.
        if (RoomDataManager.getInstance().liveId != 0L && RoomDataManager.getInstance().ownerUid != 0) {
            shareJumpUrl =
                DeepLinkUtil.addAppScheme("room?roomid=" + RoomDataManager.getInstance().liveId + "&uid=" + (RoomDataManager.getInstance().ownerUid.toLong() and 4294967295L))
        }
        // With no link, notification id 1001 is cancelled. Otherwise the notification tagged with
        // the link's hash string is cancelled, so the tag depends on the exact link text.
        if (TextUtils.isEmpty(shareJumpUrl)) {
            NotificationHelper.cancelNotification(this, 1001)
        } else {
            NotificationHelper.cancelNotificationWithTag(
                0, this,
                shareJumpUrl.hashCode().toString()
            )
        }
        YYLog.debug("LiveVideoBaseActivity", "LiveVideoBaseActivity#onResume: end")
        logActivityState("Resume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A caller can put "skip_super_save_state" into the Bundle beforehand to skip the
        // framework's own view state. The room keys are written either way.
        val skipSave = outState.getBoolean("skip_super_save_state", false)
        if (!skipSave) {
            super.onSaveInstanceState(outState)
        }
        AppLog.info(
            "LiveVideoBaseActivity",
            "onSaveInstanceState#insId:$instanceId liveShowEnded=$liveEnded"
        )
        outState.putInt("saved_instance_id", instanceId)
        outState.putBoolean(
            "saved_live_is_preparing",
            RoomHelper.getSessionState().isPreparing()
        )
        outState.putBoolean("saved_live_ended", liveEnded)
        // saveRoomInfo needs the common component, so saving throws if that component is not
        // available. onStop catches such failures.
        saveRoomInfo(outState)
        val bundle = SparseArray<Any>()
        // Components receive the Bundle under key 4 and can add their own state to it.
        bundle.put(4, outState)
        getPostComponentBus().onComponentEvent(
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE,
            bundle
        )
    }

    override fun onStart() {
        super.onStart()
        if (RoomHelper.getSessionState()
                .isValid() && !RoomHelper.getSessionState().isPreparing()
        ) {
            val roomTag: String = MediaServiceNotifier.roomTag
        }
        logActivityState("Start")
    }

    override fun onStop() {
        super.onStop()
        YYLog.debug("LiveVideoBaseActivity", "onStop")
        // A fresh Bundle is filled through onSaveInstanceState, which also fires the save event to
        // components again. If that fails, the Bundle holds only the room info and lacks
        // "saved_activity_info".
        var bundle: Bundle
        try {
            bundle = Bundle()
            onSaveInstanceState(bundle)
            bundle.putBoolean("saved_activity_info", true)
            YYLog.info("LiveVideoBaseActivity", "save room activity info success")
        } catch (e: Exception) {
            YYLog.errorWithThrowable("LiveVideoBaseActivity", "save room activity info failed", e)
            bundle = Bundle()
            saveRoomInfo(bundle)
        }
        // 直播未开始时不记录
        if (RoomHelper.getSessionState()
                .isValid() && !RoomHelper.getSessionState().isPreparing()
        ) {
            RoomSessionUtils.saveSessionEndInfo(intent, bundle)
        } else {
            RoomSessionUtils.clearSessionEndInfo()
        }
        logActivityState("Stop")
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change. hideNavigationBar replaces all system UI flags when it acts,
        // and the blocks below then OR their flags on top.
        hideNavigationBar()
        // Immersive fullscreen applies only to game live rooms that are focused and not
        // portrait-locked.
        if (hasFocus && !isPortraitLocked() && RoomHelper.getSessionState().isGameLive()) {
            window?.let {
                val decorView = it.decorView
                val visibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = visibility
                decorView.requestApplyInsets()
                SystemUiHelper.setUiVisibilityListener(visibility, decorView)
            }
            window?.let {
                val decorView = it.decorView
                // Each block reads the current flags, so the flags accumulate across the three
                // blocks. SystemUiHelper is given each resulting value.
                val visibility = decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                decorView.systemUiVisibility = visibility
                decorView.requestApplyInsets()
                SystemUiHelper.setUiVisibilityListener(visibility, decorView)
            }
            window?.let {
                // The navigation bar is hidden only when the screen reports a navigation bar
                // height above zero.
                if (ScreenUtils.getNavigationBarHeight() > 0) {
                    val decorView = it.decorView
                    val visibility = decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    decorView.systemUiVisibility = visibility
                    decorView.requestApplyInsets()
                    SystemUiHelper.setUiVisibilityListener(visibility, decorView)
                }
            }

        }
    }

    final override fun onFirstUpdate() {
        // The first update always goes through onAfterCreate.
        onAfterCreate()
    }

    final override fun onAfterCreate() {
        // With ChatSettingsHolder enabled, the keyboard is not opened here, and keyboardHide stays
        // as it was.
        if (ChatSettingsHolder.isEnabled()) {
            YYLog.info("LiveVideoBaseActivity", "showKeyboard: ignore buz disableResizeInput")
            return
        }
        val chatPanelView: ChatPanelView? = (getComponent() as ComponentManager).get(ChatPanelView::class.java)
        chatPanelView?.showKeyboard()
        // Set false even if no input view exists. onUpdateUi then acts on it only when the IME is
        // visible.
        keyboardHide = false
        val root = getContainerView()
        if (root != null) {
            // The same toggle as in onUpdateUi. Calling both in turn restores the container's
            // original visibility.
            root.visibility = if (root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        val inputPanelView: ChatPanelView? = (getComponent() as ComponentManager).get(ChatPanelView::class.java)
        if (inputPanelView != null) {
            val inputView = inputPanelView.inputView
            if (inputView != null) {
                inputView.requestFocus()

                val iMM = AppContext2.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager?
                if (iMM != null) {
                    // Focus is requested first. The show call is posted so it runs after the
                    // request. The common component is told the keyboard was shown even when no
                    // input method manager is returned.
                    inputView.post {
                        iMM.showSoftInput(inputView, 0)
                    }
                }
                getCommonComponent().onKeyboardShown()
            }
        }
    }

    fun hideNavigationBar() {
        // Acts only while the window has focus on a long screen.
        if (hasWindowFocus() && DeviceCpuInfo.isLongScreen()) {
            try {
                // 小米全面屏手势模式下没有导航栏，无需隐藏
                if ("Xiaomi".equals(DeviceInfo.manufacturer, ignoreCase = true)
                    && Settings.Global.getInt(AppContext2.getContext().contentResolver, "force_fsg_nav_bar", 0) != 0
                ) {
                    return
                }
            } catch (e: Throwable) {
                YYLog.error("PhoneUtils", "isMiPhoneWithoutNavigationBar exception = " + e.message)
            }
            val decorView = window.decorView
            // This assignment replaces every existing system UI flag rather than adding to them.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    final override fun supportsDarkStatusBar(): Boolean {
        return false
    }
}
