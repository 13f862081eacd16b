/*
 * Manages the background of a multi-person room: a static image with a blurred copy behind the
 * room, plus an SVGA animation on top when a theme gives three URLs in multi-live mode. Room
 * events, mic changes and hangups schedule two main-handler Runnables, refreshBgTask and
 * queryThemeTask. Before each post, any pending copy is removed, so a burst of triggers leads to
 * one run. setMoodBackground picks the animation and image URLs. changeSurfaceBg then loads the
 * image, stores its URL in surfaceBg.tag and, once the view is laid out, starts a background blur
 * task sized to the view. requestCounter gives every blur task its own id, and onDestroy advances
 * the counter again.
 */
package sg.dalvadex.live.multiatmosphere

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import com.opensource.svgaplayer.control.CommonSvgaView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.AtmosphereCallback
import sg.cymeza.voicechat.AtmosphereComponentBinder
import sg.cymeza.voicechat.AtmosphereStateObserver
import sg.cymeza.voicechat.BlurBackgroundTask
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ChatViewModel2
import sg.cymeza.voicechat.CodeMessages
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ConcatLogger
import sg.cymeza.voicechat.DispatchRunnable13
import sg.cymeza.voicechat.DynamicThemeConfig
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.FloatAnimUtils
import sg.cymeza.voicechat.ItemSizeLiveData
import sg.cymeza.voicechat.ItemSizeObserver
import sg.cymeza.voicechat.LiveBackgroundHelper
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.MarkerInterface11
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.MultiRoomThemeSessionModel
import sg.cymeza.voicechat.MultiRoomThemeViewModel2
import sg.cymeza.voicechat.MultiRoomThemeStruct
import sg.cymeza.voicechat.PrefixLogger
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.TokenFetchCallback
import sg.cymeza.voicechat.VoiceChatCallback
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.manager.groupvideo.GroupVideoLet
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.cymeza.voicechat.AlbumTabPresenter

open class MultiRoomAtmosphereComponent(componentHelp: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, Event, ComponentHost>(componentHelp),
    VoiceChatCallback {
    /**
     * Inflated from the multi_svg_contain ViewStub the first time setMoodBackground needs it, and
     * reused after that.
     */
    var svgaView: CommonSvgaView? = null

    /**
     * URL currently loaded into svgaView. It is cleared each time the animation is stopped, so the
     * next setMoodBackground call loads the URL again instead of skipping it as a duplicate.
     */
    var svgaUrl: String? = null
    var highDeviceDynamicBg: String? = null//高端机型多人房
    /**
     * Index 1 of a three-URL theme list. When it is non-empty, it replaces backUrl as the static
     * background.
     */
    var secondaryBgUrl: String? = null

    /**
     * Takes the flip flag and the raw URL list on every setMoodBackground call, even when the list
     * is not a three-URL resource.
     */
    val moodBgData = DynamicThemeConfig()

    var viewModel: ChatViewModel2? = null


    /**
     * Registers this component as the VoiceChatCallback, and detachParams removes it again. The
     * ViewModels are scoped to the activity, so they are shared with anything else using the same
     * activity. If the activity is null, viewModel stays null and setUpListeners observes nothing.
     */
    init {
        componentHelp.componentHelp.serviceRegistry.register(VoiceChatCallback::class.java, this)
        val activity = (view as ComponentHost).activity as LiveVideoBaseActivity?
        if (activity != null) {
            viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(
                    ChatViewModel2::class.java
                )
            val themeVM = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(
                    MultiRoomThemeViewModel2::class.java
                )
            viewModel?.init(themeVM)
        }
    }

    /**
     * Only for a voice room that is not the user's own and whose enter process has fully
     * succeeded. Passing null URLs hides any animation and sends an empty URL to changeSurfaceBg,
     * which shows the default background.
     */
    public final override fun initViews() {
        if (!RoomHelper.getSessionState().isMyRoom() && RoomHelper.getSessionState().isVoiceRoom()) {
            if (RoomHelper.getSessionState().isEnterRoomProcessAllSuccess()) {
                setMoodBackground(null, null, false)
            }
        }
    }

    public final override fun setUpListeners() {
        viewModel?.apply {
            atmosphereData.observe(this@MultiRoomAtmosphereComponent, AtmosphereStateObserver())
            atmosphereListData.observe(
                this@MultiRoomAtmosphereComponent,
                AtmosphereCallback(this@MultiRoomAtmosphereComponent, 3)
            )
        }
        // Runs a theme query at once, without waiting for a room event.
        queryCurrentTheme()
    }

    public final override fun attachParams(params: ServiceRegistry) {}
    public final override fun detachParams(params: ServiceRegistry) {
        params.remove(VoiceChatCallback::class.java)
    }

    /**
     * Locking on surfaceBg keeps the check of tag and the default initialization together. An
     * empty tag means no custom image has been applied yet. The blur only starts if the host is
     * running.
     */
    final override fun attachContext(context: Context) {
        synchronized(surfaceBg) {
            if (TextUtils.isEmpty(surfaceBg.tag)) {
                LogFacade.info("LiveSurfaceBGEx", "initDefaultBg :")
                surfaceBg.initDefaultBackground(context)
            }
        }
        if ((view as ComponentHost).isRunning) {
            loadSurfaceBitmap()
        }
    }

    /**
     * Cancels both pending Runnables so neither runs after destruction. It also moves
     * requestCounter on and keeps that value in lastRequestId.
     */
    final override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)
        CodeMessages.CODE_MESSAGES.clear()
        svgaView?.let {
            it.clearAnimation()
            it.u(true)
        }
        svgaUrl = null
        surfaceBg.destroySurfaceBG()
        component.get(ChatPanelController::class.java)?.setCallback(null)
        MainHandler2.removeCallbacks(refreshBgTask)
        MainHandler2.removeCallbacks(queryThemeTask)
        lastRequestId = requestCounter++
    }

    final override fun getEvents(): Array<Event> {
        return arrayOf(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
            ComponentBusEvent.EVENT_ON_MULTI_LIVE_SCREEN_SHARE_STATE_CHANGE,
            ComponentBusEvent.EVENT_LIVE_ROOM_OWNER_ENTER_SUCCESS,
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START
        )
    }

    final override fun onEvent(eventId: Event, map: SparseArray<Any>?) {
        val event = eventId as ComponentBusEvent
        when (event) {
            // Outside multi-live, the animation is hidden and item-size observation stops. svgaUrl
            // is cleared so that a later three-URL theme loads the animation again.
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {
                if (!RoomHelper.getSessionState().isMultiLive()) {
                    svgaView?.let {
                        it.visibility = ViewGroup.GONE
                        it.clearAnimation()
                        it.u(true)
                    }
                    //置空以至于可以重试展示
                    svgaUrl = null
                    setupMultiItemSizeObservation(false)
                }
                // The theme query runs after 100 ms if the room is ready and after 3000 ms
                // otherwise, while the frame refresh always waits 3000 ms.
                getThemeInfoWith3000()
                MainHandler2.removeCallbacks(refreshBgTask)
                MainHandler2.postDelayed(refreshBgTask, 3000L)
                observeCurrentTheme()
            }

            // Only a mode change does any work here. Enter-succeeded and screen-share events fall
            // through with no action, and observeCurrentTheme does nothing if it already observes
            // the current session instance.
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
            ComponentBusEvent.EVENT_ON_MULTI_LIVE_SCREEN_SHARE_STATE_CHANGE -> {
                if (ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED == event) {
                    observeCurrentTheme()
                }
            }

            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START -> queryCurrentTheme()
            else -> {}
        }
    }


    var requestCounter = 0
    var lastRequestId = 0

    final override fun setMode(state: Short) {
        LogFacade.info("MultiRoomAtmosphereComponent", "onMicConnectChange user micNum = $state")
        // The work runs through the main handler, and onMicFrameChanged debounces bursts of mic changes into
        // one refresh.
        MainHandler2.post(object : Runnable {
            override fun run() {
                onMicFrameChanged()
            }
        })
    }

    /**
     * Builds the list of uids on connected mic seats, skipping any index with no MicconnectInfo.
     * For example, indexes [0, 2] where index 2 has no info give a one-element list. It returns
     * without a request outside multi-live or when roomId is 0.
     */
    final override fun onRetry() {
        if (!RoomHelper.getSessionState().isMultiLive()) {
            return
        } else {
            val connectedMicIndexes: IntArray? =
                RoomAccessor.getMicConnectController().getConnectedMicIndexes()
            val multiRoomUids = ArrayList<Int>()
            if (connectedMicIndexes != null) {
                for (index in connectedMicIndexes) {
                    val connectInfo: MicconnectInfo? =
                        RoomAccessor.getMicConnectController().getMicConnectInfo(index)
                    if (null != connectInfo) {
                        multiRoomUids.add(connectInfo.micUid)
                    }
                }
            }
            val roomId: Long = RoomHelper.getSessionState().roomId()
            if (roomId == 0L) return
            GroupVideoLet.getMultiRoomUserFrame(roomId,
                multiRoomUids,
                TokenFetchCallback(this@MultiRoomAtmosphereComponent)
            )
        }
    }

    /**
     * Removing each task before posting it again means repeated calls within 100 ms only push the
     * run further out. A burst of mic changes therefore ends in a single refresh and a single
     * theme query.
     */
    final override fun onMicFrameChanged() {
        MainHandler2.removeCallbacks(refreshBgTask)
        MainHandler2.postDelayed(refreshBgTask, 100L)
        MainHandler2.removeCallbacks(queryThemeTask)
        MainHandler2.postDelayed(queryThemeTask, 100L)
    }


    val refreshBgTask = Runnable {
        onRetry()
    }


    /**
     * tag stores the URL last applied by changeSurfaceBg. It starts empty and is reset to empty
     * when the default background is shown.
     */
    val surfaceBg = LiveBackgroundHelper().apply { tag = "" }

    /**
     * Each call takes a new id from requestCounter and runs the blur off the main thread. The size
     * used is the width and height last stored in surfaceBg.
     */
    fun loadSurfaceBitmap() {
        val requestId: Int = requestCounter++
        AppExecutors.getInstance().background()
            .execute(
                BlurBackgroundTask(this, null, surfaceBg.width, surfaceBg.height, requestId)
            )
    }

    /**
     * 查询主题
     */
    val queryThemeTask: Runnable = Runnable { queryCurrentTheme() }

    /**
     * Any pending theme query is replaced, so only the most recent schedule runs.
     */
    private fun getThemeInfoWith3000() {
        MainHandler2.removeCallbacks(queryThemeTask)
        MainHandler2.postDelayed(queryThemeTask, if (isRoomReadyForTheme()) 100L else 3000L)
    }

    final override fun onHangup() {
        getThemeInfoWith3000()
    }

    /**
     * Does nothing unless the activity is a LiveVideoBaseActivity and the live is not in a float
     * window.
     */
    fun setMoodBackground(
        backUrl: String?,
        multiUrl: List<String>?,
        needFlip: Boolean
    ) {
        LogUtil.i("MultiRoomAtmosphereComponent", "setMoodBackground() called with: backUrl = [$backUrl]")
        if ((view as ComponentHost).activity !is LiveVideoBaseActivity || LiveFloatWindowManager.isLiveInFloatWindow) {
            return
        }
        // Only a list of exactly three URLs counts as a dynamic resource. For ["a", "b", "c"], the
        // animation URL is "c" and the static image is "b". A list of two URLs sets both to null
        // and uses backUrl.
        val isMultiDynamicResource: Boolean = !multiUrl.isNullOrEmpty() && multiUrl.size == 3
        moodBgData.apply {
            reversible = needFlip
            urls = multiUrl
        }
        if (isMultiDynamicResource) {
            highDeviceDynamicBg = multiUrl!!.get(2)
            secondaryBgUrl = multiUrl.get(1)
            ConcatLogger.log("highDeviceMultiDynamicBg=", highDeviceDynamicBg, "MultiRoomAtmosphereComponent")
        } else {
            highDeviceDynamicBg = null
            secondaryBgUrl = null
        }
        BoolLogger.log("isMultiDynamicResource=", isMultiDynamicResource, "MultiRoomAtmosphereComponent")
        // The animation is shown only in multi-live mode once the session is no longer preparing.
        // Otherwise the else branch hides it.
        if (isMultiDynamicResource && RoomHelper.getSessionState().isMultiLive() &&
            !RoomHelper.getSessionState().isPreparing()
        ) {
            if (svgaView == null) {
                val viewStub: ViewStub? =
                    view.findViewById(R.id.multi_svg_contain)
                if (viewStub != null) svgaView = viewStub.inflate() as CommonSvgaView
            }
            svgaView?.let {
                // In a voice room the animation fills its parent from the top, and item sizes are
                // not watched. In other multi-live rooms item sizes are observed instead.
                if (RoomHelper.getSessionState().isVoiceRoom()) {
                    setupMultiItemSizeObservation(false)
                    val layoutParams: ViewGroup.LayoutParams? = it.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        val marginLayoutParams: ViewGroup.MarginLayoutParams = layoutParams
                        if (marginLayoutParams.topMargin != 0) {
                            marginLayoutParams.topMargin = 0
                            marginLayoutParams.height =
                                ViewGroup.LayoutParams.MATCH_PARENT
                            it.layoutParams = marginLayoutParams
                        }
                    }
                } else {
                    setupMultiItemSizeObservation(true)
                }
                // The animation is restarted only when the URL differs from the one loaded, which
                // avoids reloading on repeated theme callbacks.
                if (!TextUtils.equals(svgaUrl, highDeviceDynamicBg)) {
                    it.clearAnimation()
                    it.u(true)
                    svgaUrl = null
                    it.autoPlay = true
                    it.setVisibilityAware(true)
                    it.loadUrl(highDeviceDynamicBg, null, null)
                    svgaUrl = highDeviceDynamicBg
                    it.visibility = ViewGroup.VISIBLE
                    it.v()
                } else {
                    LogUtil.i("MultiRoomAtmosphereComponent", "the svga url has been set! skip duplicated getMultiDymicSvgaBg call.")
                }
                // The view is mirrored with scaleX -1 only when a flip is requested and the layout
                // is right-to-left. Otherwise scaleX is reset to 1.
                val horizontalRelativeSign: Int =
                    if (needFlip && FloatAnimUtils.isRtl()) -1 else 1
                it.setScaleX(horizontalRelativeSign.toFloat())
                LogFacade.info("MultiRoomAtmosphereComponent", "multiVoiceSvga.startAnimation();")
            }
        } else {
            svgaView?.let {
                it.visibility = ViewGroup.GONE
                it.clearAnimation()
                it.u(true)
                LogFacade.info("MultiRoomAtmosphereComponent", " multiVoiceSvga.stopAnimation")
            }
            svgaUrl = null
            setupMultiItemSizeObservation(false)
        }
        // Pair(...).first is just isMultiDynamicResource, so the voice-room flag does not affect
        // this choice. A three-URL theme with a non-empty index 1 uses that URL; any other case
        // uses backUrl.
        val itemBackUrl: String? =
            if (Pair(isMultiDynamicResource, RoomHelper.getSessionState().isVoiceRoom()).first &&
                !TextUtils.isEmpty(secondaryBgUrl)
            ) {
                secondaryBgUrl
            } else
                backUrl
        changeSurfaceBg(
            view.activity,
            itemBackUrl,
            AtmosphereComponentBinder(this@MultiRoomAtmosphereComponent),
            needFlip)

        RoomHelper.getSessionState().ownerUid()
    }


    /**
     * Works only when the session is multi-live or valid. An empty URL shows the default
     * background and blurs it. A URL equal to tag only runs the blur again. A new URL is loaded
     * into the background view, inflating its stub the first time.
     */
    private fun changeSurfaceBg(context: Activity, url: String?, listener: MarkerInterface11?, needFlip: Boolean) {
        LogUtil.i("LiveSurfaceBGEx",
                "changeSurfaceBg() called with: " +
                    "context = [" + context + "], url = [" + url + "], listener = [" +
                    listener + "]")

        if (RoomHelper.getSessionState().isMultiLive() ||
            RoomHelper.getSessionState().isValid()
        ) {
            surfaceBg.liveInfo = listener

            val bgView: YYNormalImageView?

            if (TextUtils.isEmpty(url)) {
                //如果为空路径，展示默认图
                surfaceBg.tag = ""
                surfaceBg.initDefaultBackground(context)
                surfaceBg.liveInfo?.loadSurfaceBitmap()
                return
            }
            if (TextUtils.equals(surfaceBg.tag, url)) {
                PrefixLogger.log("changeSurfaceBg return, because same url:", url, "LiveSurfaceBGEx")
                surfaceBg.liveInfo?.loadSurfaceBitmap()
                return
            }
            PrefixLogger.log("changeSurfaceBg url:", url, "LiveSurfaceBGEx")
            // tag is set before the view lookup, so a later call with the same URL takes the
            // same-URL path.
            surfaceBg.tag = url
            context.findViewById<ViewStub>(R.id.vs_audio_live_live_background)?.inflate()
            bgView = context.findViewById(R.id.audio_live_live_background)
            surfaceBg.backgroundView = bgView
            if (bgView == null) {
                LogUtil.e("LiveSurfaceBGEx", "changeSurfaceBg bgView == null")
                return
            }
            bgView.visibility = View.VISIBLE
            val horizontalRelativeSign: Int =
                if (needFlip && FloatAnimUtils.isRtl()) -1 else 1
            bgView.setScaleX(horizontalRelativeSign.toFloat())
            bgView.loadUri(if (url == null) null else Uri.parse(url))
            // The blur task takes its size from the view's width and height as read once the
            // view has been laid out.
            bgView.post {
                surfaceBg.width = bgView.width
                surfaceBg.height = bgView.height
                surfaceBg.liveInfo?.loadSurfaceBitmap()
            }
        }
    }


    var itemSizeObserver: ItemSizeObserver? = null
    var itemSizeData: ItemSizeLiveData? = null //监听item大小是否变化


    /**
     * false detaches the observer but keeps the cached itemSizeData. true fetches the LiveData
     * from ChatPanelController once and attaches one ItemSizeObserver, and repeated true calls do
     * not add a second observer.
     */
    fun setupMultiItemSizeObservation(observe: Boolean) {
        BoolLogger.log("setupMultiItemSizeObservation observe=", observe, "MultiRoomAtmosphereComponent")
        if (!observe) {
            if (null != itemSizeData && null != itemSizeObserver) {
                itemSizeData!!.removeObserver(itemSizeObserver!!)
                itemSizeObserver = null
            }
            return
        }
        if (null == itemSizeData) {
            val controller: ChatPanelController? = (view as ComponentHost).getComponent()
                .get(ChatPanelController::class.java)
            itemSizeData = controller?.getItemSizeData()
        }
        if (null != itemSizeData && null == itemSizeObserver) {
            itemSizeObserver = ItemSizeObserver(this, 0)
            itemSizeData!!.observe(
                this@MultiRoomAtmosphereComponent,
                itemSizeObserver!!)
        }
    }



    /**
     * Starts at -1 so that the first observeCurrentTheme call registers an observer.
     */
    var lastInstanceId = -1


    /**
     * Registers at most one theme observer per session instance id. If the theme model is not
     * found, lastInstanceId stays the same, so a later call tries again. Each theme value is sent
     * on through the main handler.
     */
    fun observeCurrentTheme() {
        if (lastInstanceId != RoomHelper.getSessionState().instanceId()) {
            val voiceRoomMultiMixTheme = SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java)
                as MultiRoomThemeSessionModel?
            if (voiceRoomMultiMixTheme != null) {
                lastInstanceId = RoomHelper.getSessionState().instanceId()
                voiceRoomMultiMixTheme.themeData.observe(
                    this@MultiRoomAtmosphereComponent
                ) { value ->
                    val theme = value as MultiRoomThemeStruct
                    MainHandler2.postDispatch(
                        DispatchRunnable13(
                            2,
                            this,
                            theme
                        )
                    )
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun isRoomReadyForTheme(): Boolean {
            return RoomHelper.getSessionState().isMyRoom() ||
                (RoomHelper.getSessionState().isVoiceRoom() &&
                    RoomHelper.getSessionState().isEnterRoomProcessAllSuccess())
        }

        @JvmStatic
        fun queryCurrentTheme() {
            LogUtil.i("MultiRoomAtmosphereComponent", "getThemeInfo() called")
            val themeId = RoomDataManager.getInstance().themeId
            val roomId = RoomHelper.getSessionState().roomId()
            if (themeId == 0 || roomId == 0L ||
                !RoomHelper.getSessionState().isValid()
            ) {
                LogUtil.i("MultiRoomAtmosphereComponent", "getThemeInfo() called return")
                return
            }
            LogFacade.info(
                "MultiRoomAtmosphereComponent",
                "queryCurrentUsingTheme,ownerUid=" + RoomHelper.getSessionState().ownerUid()
            )
            val voiceRoomMultiMixTheme: MultiRoomThemeSessionModel? =
                SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java) as MultiRoomThemeSessionModel?
            voiceRoomMultiMixTheme?.refreshUsing2(true)
        }
    }
}
