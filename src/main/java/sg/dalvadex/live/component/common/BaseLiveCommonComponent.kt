/*
 * Base for the live room's common component. It builds the room's RoomInitializeInfo, copies room
 * fields into the RoomDataManager singleton, reacts to room mode changes and posts room-init and
 * room-mode events on the component bus. It registers itself in the ServiceRegistry as
 * LiveCommonApi. It looks up sibling services such as the chat panel, room accessor and call
 * engine listener only when needed, and skips them when they are not registered. The host activity
 * must be a LiveVideoBaseActivity, or construction throws. The component also compares server-sent
 * minimum client versions with the installed one and shows an update dialog when the installed one
 * is lower.
 */
package sg.dalvadex.live.component.common

import android.app.Activity
import android.content.Intent
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import com.yy.iheima.outlets.YYServiceUnboundException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.ArrayUtils
import sg.cymeza.voicechat.AudienceComponent
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.BoolCallback
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.CallEngineListener
import sg.cymeza.voicechat.CallManager
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CountryCodePullCallback
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.DataViewModel
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.LayoutAreaView
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper2
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.MapResultListenerStub
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.MinClientVersionHandler
import sg.cymeza.voicechat.MinVersionNotifyHandler
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PreferenceDelegate
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomInitializeInfo
import sg.cymeza.voicechat.FollowCache
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewModelUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController
import sg.dalvadex.live.widget.LiveButtonContainer

abstract class BaseLiveCommonComponent(help: ComponentHelp<*>) :
    AbstractComponent<AlbumTabPresenter, ComponentEvent, ComponentHost>(help),
    LiveCommonApi,
    LiveButtonContainer.ButtonListener,
    BoolCallback {

    companion object {
        /**
         * Static and shared by all instances; every construction sets it to true in init.
         */
        @JvmField
        var floatWindowVisible: Boolean = false

        @JvmField
        val TAG: String = LiveTag.ofModule("commonBase", LiveTag.Category.MODULE, "LiveBizBase")

        private val TEN_SECONDS_MS = TimeUnit.SECONDS.toMillis(10L)

        /**
         * Preference key under which isMirrorOn is stored.
         */
        @JvmField
        val KEY_IS_MIRROR_ENABLED: String = "session_data_key_is_mirrow_enabled"
    }

    /**
     * Reads and writes go through PreferenceDelegate under KEY_IS_MIRROR_ENABLED rather than
     * through a backing field.
     */
    var isMirrorOn: Boolean by PreferenceDelegate(true, 2, KEY_IS_MIRROR_ENABLED)

    /**
     * Set once in init from the host's activity, which must be a LiveVideoBaseActivity;
     * releaseRoomResources calls releaseRoom on it.
     */
    @JvmField
    val liveActivity: LiveVideoBaseActivity

    @Volatile
    var enterRoomPending: Boolean

    /**
     * True after construction and set to false by onRoomEnter; isLiveStarted returns it as is.
     */
    var active: Boolean = false
    /**
     * Multi-live state seen by the last onRoomModeChange; a difference from the current state
     * triggers a full layout reset.
     */
    @JvmField
    var lastMultiLive: Boolean = false
    /**
     * False until the first onRoomModeChange, so that first call always takes the reset path.
     */
    @JvmField
    var roomModeInitialized: Boolean = false
    var ownerAvatarUrl: String? = null
    var ownerName: String? = null
    var roomLanguage: String? = null
    var roomTopic: String? = null
    /**
     * Null until initRoomInfo runs; each call replaces it with a new instance, which getLiveInfo
     * returns.
     */
    var roomInfo: RoomInitializeInfo? = null

    /**
     * Lookup cache filled by getRoomModeComponent. While the registry returns null, every call
     * looks it up again.
     */
    @JvmField
    var roomModeComponent: ChatPanelController? = null

    /**
     * A null activity also fails the type check, so it throws the same IllegalStateException.
     */
    init {
        floatWindowVisible = true
        val activity = (view as ComponentHost).getActivity()
        if (activity !is LiveVideoBaseActivity) {
            throw IllegalStateException("baseActivity must not null")
        }
        liveActivity = activity
        enterRoomPending = true
        active = true
    }

    open fun isInteractive(): Boolean = false
    open fun getComponentEvents(): Array<ComponentBusEvent> = emptyArray()
    open fun onEvent(event: ComponentBusEvent?, array: SparseArray<Any>?) {}

    /**
     * The owner's follow state was changed from a user card: the follow-cache listeners (the owner
     * info bar among them) re-read it. Runs on the main thread, as the card's click does.
     */
    open fun onFollowChanged() {
        FollowCache.getInstance().notifyListeners()
    }

    /**
     * getRoomModeComponent() is called only to fill its cache. When no AudienceComponent is
     * registered, the chat panel is bound to a null container.
     */
    open fun lazyLoadViews(source: String) {
        getRoomModeComponent()
        LogFacade.info(TAG, "onLazyLoadViews() called, source = $source")
        val chatPanel = (component as ServiceRegistry).get(ChatPanelView::class.java)
        if (chatPanel != null) {
            val audience = component.get(AudienceComponent::class.java)
            chatPanel.bindContainer(audience?.getContainer(false))
        }
    }

    fun initRoomInfo(
        roomSource: String?,
        coverUrl: String?,
        smallCoverUrl: String?,
        ownerBigAvatarUrl: String?,
        ownerName: String?,
        ownerUid: Int,
        roomId: Long,
        sourceOwnerUid: String?,
        locSwitch: Int,
        roomTopic: String?,
        roomLanguage: String?,
        isMultiVideo: Boolean,
        isVoiceLive: Boolean,
        multiRoomType: Int,
        extraInfo: HashMap<*, *>?,
        hideLiveBroadcaster: Boolean,
        roomKey: String?,
        sourceName: String?,
        pageType: Int
    ) {
        YYLog.info(TAG, "initRoomInfo roomId:$roomId")
        // A missing room id is only logged with a stack trace; the method goes on and stores it
        // anyway.
        if (roomId <= 0L) {
            LogHelper2.logWithPrefix("initRoomInfo roomId = 0 stack=\n ", Log.getStackTraceString(Throwable()), RoomConfig.TAG_ROOM)
        }
        // An empty cover URL replaces the stored one only when the room id differs from the stored
        // one. For stored room 5 with cover "a", a call for room 5 with "" keeps "a", while a call
        // for room 6 clears it. This test needs the old roomId, which is why roomId is written
        // after it.
        if (!TextUtils.isEmpty(coverUrl) ||
            TextUtils.isEmpty(coverUrl) && roomId != RoomDataManager.getInstance().roomId
        ) {
            RoomDataManager.getInstance().setCoverUrl(coverUrl)
        }
        if (!TextUtils.isEmpty(smallCoverUrl) ||
            TextUtils.isEmpty(smallCoverUrl) && roomId != RoomDataManager.getInstance().roomId
        ) {
            RoomDataManager.getInstance().setSmallCoverUrl(smallCoverUrl)
        }
        // -1 means no value for locSwitch: it is kept for the same room but written for a
        // different room.
        if (locSwitch != -1 || roomId != RoomDataManager.getInstance().roomId) {
            RoomDataManager.getInstance().locSwitch = locSwitch
            LogHelper3.log("locSwitch = ", locSwitch, "RoomDataManager")
        }
        RoomDataManager.getInstance().ownerUid = ownerUid
        RoomDataManager.getInstance().roomTopic = roomTopic
        RoomDataManager.getInstance().roomSource = roomSource
        RoomDataManager.getInstance().roomId = roomId
        RoomDataManager.getInstance().setSourceOwnerUid(sourceOwnerUid, "init")
        // The uid is read back from RoomDataManager. A value of 0 skips the country code pull,
        // which otherwise runs asynchronously through CountryCodePullCallback.
        val ownerUidNow = RoomDataManager.getInstance().ownerUid
        if (ownerUidNow == 0) {
            YYLog.info(TAG, "pullCountryCode cancel cuz ownerUid is 0")
        } else {
            try {
                val ownerUidList = intArrayOf(ownerUidNow)
                val countryCodeListener = CountryCodePullCallback(this, ownerUidNow)
                val userManager = ServiceGlobals.getAppUserManager()
                // Without a user manager, the callback is handed error code 9 directly.
                // RemoteException and YYServiceUnboundException are swallowed, so a failed pull
                // never stops initRoomInfo.
                if (userManager == null) {
                    try {
                        countryCodeListener.onErrorCode(9)
                    } catch (ignore: RemoteException) {
                        // ignored
                    }
                } else {
                    try {
                        userManager.fetchUsersByUid(MapResultListenerStub(countryCodeListener), ownerUidList)
                    } catch (ignore: RemoteException) {
                        // ignored
                    }
                }
            } catch (ignore: YYServiceUnboundException) {
                // ignored
            }
        }
        RoomDataManager.setBigAvatar(RoomDataManager.getInstance().ownerBigAvatar, ownerBigAvatarUrl)
        LogFacade.info("RoomDataManager", "setOwnerBigAvtar = $ownerBigAvatarUrl")
        RoomDataManager.getInstance().ownerName = ownerName
        // A null or empty roomKey keeps the previously stored key.
        if (!roomKey.isNullOrEmpty()) {
            RoomDataManager.getInstance().roomKey = roomKey
        }
        // extraInfo keys must be Strings and values Numbers, or the casts throw
        // ClassCastException. Values are truncated to int text, so 3.7 becomes "3".
        var hashMap: HashMap<String, String> = HashMap()
        if (!ArrayUtils.isEmptyMap(extraInfo)) {
            for ((key, value) in extraInfo!!) {
                hashMap[key as String] = (value as Number).toInt().toString()
            }
        }
        // Always set, so it replaces any "countryCode" entry copied from extraInfo.
        hashMap["countryCode"] = CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), true)
        // 推送埋点上报
        val pushMsgType = (view as ComponentHost)
            .getIntent()
            .getIntExtra("extra_push_msg_type", 0)
        val pushDesOpen = RotyLiveSettings.pushDesCountFunctionOpen()
        YYLog.info(TAG, "pushMsgType=$pushMsgType, isDesOpen=$pushDesOpen")
        // 非推送进房不上报
        if (pushMsgType != 0 && pushDesOpen) {
            hashMap["push_msgtype"] = pushMsgType.toString()
        }
        val roominfo =
            RoomInitializeInfo()
        this.roomInfo = roominfo
        roominfo.setRoomId(roomId)
        roominfo.ownerUid = ownerUid
        // The foreground flag is taken from the host's running state at the moment of this call.
        roominfo.isUIForeground = view.isRunning()
        // When the broadcaster is hidden, 0 is stored instead of the owner uid; ownerUid itself is
        // still kept.
        roominfo.liveBroadcasterUid = if (hideLiveBroadcaster) 0 else ownerUid
        roominfo.isMultiVideo = isMultiVideo
        roominfo.isVoiceLive = isVoiceLive
        YYLog.info(RoomConfig.TAG_ROOM, "setMultiRoomType() called with: multiRoomType = [$multiRoomType]")
        roominfo.multiRoomType = multiRoomType
        roominfo.broadcastExtraInfo = hashMap as HashMap<String, String>
        roominfo.sourceName = sourceName
        roominfo.pageType = pageType
        this.ownerAvatarUrl = ownerBigAvatarUrl
        this.ownerName = ownerName
        this.roomLanguage = roomLanguage
        this.roomTopic = roomTopic
        RoomDataManager.getInstance().roomLanguage = this.roomLanguage
    }

    open fun onSizeChanged(w: Int, h: Int) {
    }

    /**
     * Makes this component reachable by other components as LiveCommonApi until detachParams
     * removes it.
     */
    final override fun attachParams(manager: ServiceRegistry) {
        manager.register(LiveCommonApi::class.java, this)
    }

    final override fun detachParams(manager: ServiceRegistry) {
        manager.remove(LiveCommonApi::class.java)
    }

    final override fun isLiveStarted(): Boolean {
        return this.active
    }

    open fun onYYCreate() {
        LogFacade.debug(TAG, "onYYCreate")
    }

    /** Told when the room activity has just asked for the soft keyboard. */
    open fun onKeyboardShown() {
        LogFacade.debug(TAG, "onKeyboardShown")
    }

    /**
     * Order of steps: release the chat panel, clear its messages, release the room on the
     * activity, then emit false to DataViewModel's state if that view model exists.
     */
    open fun releaseRoomResources() {
        (view as ComponentHost).getComponent()?.get(ChatPanelView::class.java)?.release()
        this.clearPlaybackState()
        liveActivity.releaseRoom()
        val viewModel = ViewModelUtils.get(liveActivity, DataViewModel::class.java, null)
        if (viewModel != null) {
            BaseViewModel.emitValue(viewModel.state, false)
        }
    }

    final override fun onRoomEnter() {
        this.active = false
    }

    /**
     * The result is only logged by LocationSwitchCallback; nothing waits on it.
     */
    override fun onRoomLeave() {
        RoomHelper.getController(SettingController::class.java).updateRoomLocationSwitch(LocationSwitchCallback())
    }

    /**
     * Does nothing when no RoomAccessor is registered.
     */
    override fun onRoomSwitch() {
        (component as ServiceRegistry).get(RoomAccessor::class.java)?.onRoomSwitch()
    }

    final override fun initViews() {
    }

    final override fun setUpListeners() {
    }

    /**
     * This callback and the next two only log.
     */
    override fun onVisibilityChanged(view: View) {
        YYLog.info(TAG, "onReportBtnClicked() called with: view = $view")
    }

    override fun onCloseClicked(view: View) {
        YYLog.info(TAG, "onCloseBtnClicked() called with: view = $view")
    }

    override fun onMiniClicked(view: View) {
        YYLog.info(TAG, "onMiniBtnClicked() called with: view = $view")
    }

    /**
     * A toast is shown only when the host is offline and the value is false; in every other case
     * nothing happens.
     */
    override fun onValueChanged(value: Boolean) {
        if (!(view as ComponentHost).isOffline()) {
            return
        }
        if (value) {
            return
        }
        ToastUtils.showToastByResId(R.string.a_v, Toast.LENGTH_SHORT)
    }

    /**
     * Subclasses choose their bus events through getComponentEvents; the default is an empty
     * array.
     */
    override fun getEvents(): Array<ComponentEvent> {
        return getComponentEvents() as Array<ComponentEvent>
    }

    /**
     * Passes the event on to the ComponentBusEvent overload that subclasses override.
     */
    override fun onEvent(p0: ComponentEvent?, p1: SparseArray<Any>?) {
        onEvent(
            p0 as ComponentBusEvent?, p1
        )
    }

    /**
     * Hides the keyboard, then dismisses the host's dialogs, then those of LiveRoomCallbacks, then
     * web dialogs under the three fragment tags.
     */
    override fun reset() {
        LogFacade.info(TAG, "dismissAllDialog")
        (view as ComponentHost).hideKeyboard()
        view.dismissDialogs()
        val common = (component as ServiceRegistry).get(LiveRoomCallbacks::class.java)
        common?.dismissAllDialog()
        val fragmentManager = view.getSupportFragmentManager()
        DialogFragmentUtils.dismissDialogs(fragmentManager, "js_web_dialog_bottom")
        DialogFragmentUtils.dismissDialogs(fragmentManager, "js_web_dialog_center")
        DialogFragmentUtils.dismissDialogs(fragmentManager, "js_web_dialog_full")
    }

    /**
     * The path depends on RoomHelper's isMultiLive, not on roomMode, which is only passed on in
     * the bus event. The first call resets the layout; so does any change between multi and
     * normal, for example false to true. Repeated calls in the same state only refresh.
     * determineMultiOrNormal runs only while the host is alive.
     */
    override fun onRoomModeChange(roomMode: Int, caller: RoomModeChangeCaller) {
        YYLog.info(TAG, "handleRoomModeChange() called, roomMode = $roomMode, caller = $caller")
        val roomAccessor = (component as ServiceRegistry).get(RoomAccessor::class.java)
        val min = RoomHelper.getInstance().isMultiLive()
        if (!roomModeInitialized || lastMultiLive != min) {
            lastMultiLive = min
            roomModeInitialized = true
            if ((view as ComponentHost).isAlive()) {
                getRoomModeComponent()?.determineMultiOrNormal(min)
            }
            roomAccessor?.resetLayout()
            component.get(ChatPanelView::class.java)?.onRoomModeChanged()
        } else {
            roomAccessor?.refreshLayout()
            roomAccessor?.refreshViews()
        }
        YYLog.error("memory_xlog", "enter live room mode changed, is owner = " + RoomHelper.getInstance().isMyRoom() + ", room type = " + RoomTypeInfo.getRoomTypeCode())
        val args = SparseArray<Any?>()
        args.put(1, roomMode)
        // Posted on every call, whichever path was taken, with roomMode under key 1.
        postBus.post(ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED, args)
    }

    final override fun getLiveInfo(): sg.cymeza.voicechat.RoomInitializeInfo? {
        return this.roomInfo
    }

    /**
     * Only clears chat panel messages, and does nothing when no chat panel is registered.
     */
    fun clearPlaybackState() {
        val chatPanel = (view as ComponentHost).getComponent()?.get(ChatPanelView::class.java)
        chatPanel?.clearMessages()
    }

    open fun onViewReady() {
        YYLog.info(TAG, "followSuccess() called")
    }

    /**
     * Removes this component from CallManager listeners after the base teardown.
     */
    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        CallManager.getInstance().removeListener(this)
    }

    /**
     * Lazily fetched and cached; the returned value may still be null.
     */
    fun getRoomModeComponent(): ChatPanelController? {
        if (this.roomModeComponent == null) {
            this.roomModeComponent = (component as ServiceRegistry).get(ChatPanelController::class.java)
        }
        return this.roomModeComponent
    }

    /**
     * A null activity is ignored. Otherwise the owner activity finishes with RESULT_OK and an
     * empty result intent.
     */
    override fun bindOwnerActivity(data: LiveVideoOwnerActivity?) {
        data?.let {
            it.setResult(Activity.RESULT_OK, Intent())
            it.finish()
        }
    }

    /**
     * The new value is stored before the comparison. An unchanged value returns early, so a given
     * minimum version can show the dialog at most once. An empty installed or required version is
     * stored but never compared.
     */
    fun handleMinClientVersionNotify(minClientVersion: String?) {
        if (!RoomHelper.getInstance().isValid() || minClientVersion == null) {
            return
        }
        if (TextUtils.equals(minClientVersion, RoomHelper.getInstance().getMinClientVersion())) {
            return
        }
        YYLog.info(TAG, "handleMinClientVersionNotify minClientVersion changed, from: " + RoomHelper.getInstance().getMinClientVersion() + ", to: " + minClientVersion + ", my version: " + AppInfo2.getVersionName())
        RoomHelper.getInstance().setMinClientVersion(minClientVersion)
        val myClientVersion = AppInfo2.getVersionName()
        if (myClientVersion.isNullOrEmpty() || minClientVersion.isEmpty()) {
            return
        }
        LogFacade.info("Utils", "myClientVersion:$myClientVersion minClientVersion:$minClientVersion")
        // Text after the first "-" is dropped before splitting on dots, so "2.10.1-beta" compares
        // as 2, 10, 1.
        val myParts = myClientVersion.split("-")[0].split(".")
        val minParts = minClientVersion.split("-")[0].split(".")
        // The first numeric part that is lower than the required one asks for an update;
        // a higher one ends the check, unparsable parts are skipped.
        var needUpdate = false
        var i = 0
        // Only parts present in both versions are compared. For 2.10.1 against 2.9.5, 10 > 9
        // returns with no dialog. For 2.7.3 against 2.8, 7 < 8 sets needUpdate. For 2.8 against
        // 2.8.1, the loop runs out with no update.
        while (i < myParts.size && i < minParts.size) {
            try {
                if (Integer.parseInt(myParts[i]) > Integer.parseInt(minParts[i])) {
                    return
                }
                if (Integer.parseInt(myParts[i]) >= Integer.parseInt(minParts[i])) {
                    i++
                    continue
                }
            } catch (e: NumberFormatException) {
                i++
                continue
            }
            needUpdate = true
            break
        }
        if (needUpdate) {
            // The !! throws if the host has no activity at this point.
            val activityHelper = (view as ComponentHost).getActivity()!!
            val dialog = LayoutAreaView.CommonAreaBuilder().build(activityHelper)
            val areaBuilder = AlertDialogView.AlertDialogBuilder()
            // If NewResourceUtils throws for a string, ResourceUtils is used instead; the same
            // fallback applies to both button labels.
            val description = try {
                NewResourceUtils.getString(R.string.ae3)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ae3)
            }
            areaBuilder.setDescription(description)
            val areaContainer = areaBuilder.build(activityHelper)
            val actionsBuilder = ButtonDialogArea.ButtonDialogBuilder()
            val positiveText = try {
                NewResourceUtils.getString(R.string.abn)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.abn)
            }
            // Button 1 is handled by MinClientVersionHandler and button 2 by
            // MinVersionNotifyHandler.
            actionsBuilder.addButton(activityHelper, 1, positiveText, MinClientVersionHandler(activityHelper))
            val negativeText = try {
                NewResourceUtils.getString(R.string.abk)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.abk)
            }
            actionsBuilder.addButton(activityHelper, 2, negativeText, MinVersionNotifyHandler(activityHelper))
            val actions = actionsBuilder.build(activityHelper)
            val customDialog = CommonCustomDialog.create(dialog, areaContainer, actions)
            // The dialog can be dismissed by back or by a touch outside, with no button handler
            // being run.
            customDialog.setCancelable(true)
            customDialog.setCanceledOnTouchOutside(true)
            customDialog.show(activityHelper.supportFragmentManager, "handleMinClientVersionNotify")
            val shownReporter = DialogShownReporter()
            shownReporter.setAction("1")
            shownReporter.setType("1")
            shownReporter.reportCommon()
        }
    }

    /**
     * The init event, carrying the room id under key 1, and the CallEngineListener notice are sent
     * on every call. The enter-success event needs the enter-room process to have fully succeeded
     * and enterRoomPending to still be set. It clears the chat messages first.
     */
    open fun postRoomInit(source: String) {
        getRoomModeComponent()
        (view as ComponentHost).hideKeyboard()
        val args = SparseArray<Any?>()
        args.put(1, RoomHelper.getInstance().roomId())
        YYLog.info(TAG, "post ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT start, source = $source arg = $args")
        postBus.post(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT, args)
        YYLog.info(TAG, "post ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT end, source = $source")
        (component as ServiceRegistry).get(CallEngineListener::class.java)?.onRoomInit()
        if (RoomHelper.getInstance().isEnterRoomProcessAllSuccess() && enterRoomPending) {
            enterRoomPending = false
            clearPlaybackState()
            postBus.post(ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED, null)
        }
    }

    /**
     * onRoomModeChange only logs the caller; the caller does not change which path it takes.
     */
    enum class RoomModeChangeCaller {
        SCREEN_LOGIN,
        AUDIENCE_TRIGGER,
        AUDIENCE_ON_LAZY,
        OWNER_ON_YY_CREATE,
        SCREEN_ON_YY_CREATE,
        SWITCH_COMPLETE,
        AUDIENCE_MIC_CHANGE,
        OWNER_MIC_CHANGE,
        OWNER_LOGIN
    }
}
