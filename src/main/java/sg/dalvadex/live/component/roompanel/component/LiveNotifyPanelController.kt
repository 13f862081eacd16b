/*
 * Routes live-room notices into two panel managers: one for room-entry panels and one for common
 * notify (banner) panels. Entry notices arrive through roomMessageListener. Banner pushes arrive
 * through bannerPushCallback and run on MainHandler2 in dealWithNewBanner2. Both paths call
 * initPanelManager2 before showing, which builds a manager only when it is null and its container
 * exists. release3 clears per-room state on room init or live end, and room init then replays
 * parked entry notices whose room matches. As a viewer, banners within 5000 ms of entering are
 * held in delayedNotifyBundles behind one delayed task.
 */
package sg.dalvadex.live.component.roompanel.component

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.ViewGroup
import java.io.Serializable
import java.util.LinkedList
import java.util.concurrent.PriorityBlockingQueue
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DisplayInfoProvider
import sg.cymeza.voicechat.DispatchRunnable10
import sg.cymeza.voicechat.ErrorLogger2
import sg.cymeza.voicechat.Lifecycle2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveEnterPanelManager
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.LiveNotifyPanelManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.NotifyForwarder
import sg.cymeza.voicechat.NotifyPanelDataListener
import sg.cymeza.voicechat.NumberUtils
import sg.cymeza.voicechat.PanelManagerHandler
import sg.cymeza.voicechat.QueuePanelManagerHandler
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomMessageListener
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.roompanel.enumcase.LivePanelEnum
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.protocol.panel.PSC_SendNewBannerNotify
import sg.dalvadex.live.room.RoomHelper
import unnamed.RxErrorLogger
import sg.cymeza.voicechat.AlbumTabPresenter

//
// 直播间通知面板管理
//
class LiveNotifyPanelController(ky: ComponentHelp<*>?) : AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(ky), Lifecycle2 {
    /**
     * Built by initPanelManager2 only when the enter container is found, and set back to null by
     * release3 so the next notice builds a fresh one.
     */
    var enterPanelManager: LiveEnterPanelManager? = null

    /**
     * Shows CommonNotifyPanel bundles from dealWithNewBanner2; it has the same create and release
     * cycle as enterPanelManager.
     */
    var notifyPanelManager: LiveNotifyPanelManager? = null
    /**
     * Reassigned on every initPanelManager2 call; onReset moves this container's top margin.
     */
    var enterPanelContainer: ViewGroup? = null

    /**
     * Entry-notice bundles for a room other than currentRoomId, held while the user is not in
     * their own room. They are only touched inside synchronized blocks on this list and are
     * drained on EVENT_ON_ROOM_INIT_COMPONENT.
     */
    val pendingRoomBundles = ArrayList<Bundle>()

    /*当前房间Id*/
    var currentRoomId: Long = 0

    /**
     * elapsedRealtime at the last room init. While still 0, the banner delay check measures time
     * since boot instead.
     */
    var roomEnterTime: Long = 0
    /**
     * Banner bundles held back during the first 5000 ms after entering; delayedShowTask is posted
     * for them.
     */
    val delayedNotifyBundles = ArrayList<Bundle>()

    /**
     * Last status bar height applied by onReset. Starting at 0 means the first nonzero height
     * triggers a layout update.
     */
    var marginTop = 0
    val panelHeightPx = DimenUtils.dpToPx(68f)
    val marginPx = DimenUtils.dpToPx(14f)
    val screenHeightPx = ResourceUtils.getDisplayMetrics().heightPixels
    /**
     * Multiplication happens before integer division, e.g. width 1080 gives 1080*600/750 = 864.
     */
    val maxBannerWidthPx = ResourceUtils.getDisplayMetrics().widthPixels * 600 / 750
    /**
     * For width 1080 this is 129600/750 = 172 after truncation.
     */
    val minBannerWidthPx = ResourceUtils.getDisplayMetrics().widthPixels * 120 / 750
    /**
     * Set by onReset from the space check and reported by isEnabled.
     */
    var bannerOnTop = false

    /**
     * Registered for PSC_SendNewBannerNotify.URI broadcasts in setUpListeners and removed in
     * onDestroy.
     */
    val newBannerListener = NotifyPanelDataListener(this)

    val bannerPushCallback = object : PushCallBack<PSC_SendNewBannerNotify>() {
        override fun onPush(pSCSendNewBannerNotify: PSC_SendNewBannerNotify) {
            // Handling is moved onto MainHandler2. The room id is read when the push arrives,
            // not when the posted block runs.
            val pushRoomId = RoomHelper.getSessionState().roomId()
            MainHandler2.post {
                // If the room changed before this runs, the room-id check in dealWithNewBanner2
                // drops the banner.
                dealWithNewBanner2(
                    pushRoomId,
                    pSCSendNewBannerNotify
                )
            }
        }
    }

    /**
     * Filters room messages. Any with extra new_banner equal to "1" is dropped. Type 1 becomes an
     * entry panel sized by show_type. Notices for another room are parked until that room
     * initialises.
     */
    val roomMessageListener: NotifyForwarder =
        NotifyForwarder(object : RoomMessageListener {
            override fun onMessage(msgType: Int, roomId: Long, msg: String?, icon: String?, extra: String?) {
                LiveLog.info(TAG, "getPanelByType $msgType")

                // If extra is not valid JSON, json stays null and the message is handled normally;
                // optString gives an empty string when the key is missing.
                if (!TextUtils.isEmpty(extra)) {
                    var json: String? = null
                    try {
                        val extraJson = JSONObject(extra)
                        json = extraJson.optString("new_banner")
                    } catch (e: JSONException) {
                        ErrorLogger2.logError(
                            "isHideBanner() ==> extra=",
                            extra,
                            "PCS_RoomSystemMsgNotify"
                        )
                    }
                    // Only the exact string "1" suppresses the message.
                    if ("1" == json) {  //new_banner为1的时候，不做处理

                        RxErrorLogger.logWithPrefix("ignore for use LiveRoomCommonNotifyPanel to show:", msgType, TAG)
                        LogFacade.error(TAG, "onRoomScreenMsg panel is null");
                        return
                    }

                }

                // Only type 1 produces a panel; every other type falls through to the error log
                // below.
                if (msgType == ROOM_MSG_ENTER_TYPE) {
                    val livePanelEnum: LivePanelEnum?
                    livePanelEnum = if (getShowType(this@LiveNotifyPanelController, extra) == 2) {
                        LivePanelEnum.EnterRoomTipAndSmallPanel
                    } else if (getShowType(this@LiveNotifyPanelController, extra) == 3) {
                        LivePanelEnum.EnterRoomTipAndMediumPanel
                    } else if (getShowType(this@LiveNotifyPanelController, extra) == 4) {
                        LivePanelEnum.EnterRoomTipAndBigPanel
                    } else {
                        LivePanelEnum.EnterRoomTipPanel
                    }

                    // Every branch above assigns a value, so this check always passes.
                    if (livePanelEnum != null) {
                        this@LiveNotifyPanelController.initPanelManager2()

                        val bundle = Bundle().apply {
                            putLong("roomId", roomId)
                            putString("msg", msg)
                            putString("icon", icon)
                            putString("extra", extra)
                            putInt("type", msgType)
                        }

                        // In the user's own room, notices are shown even when roomId differs. For
                        // example, a viewer with currentRoomId 0 (no init yet) who gets a notice
                        // for room 42 has it parked.
                        if (roomId != currentRoomId && !RoomHelper.getSessionState().isMyRoom()) {
                            synchronized(pendingRoomBundles) { pendingRoomBundles.add(bundle) }
                            return
                        }

                        // If the enter container was not found, the manager is null and the notice
                        // is dropped.
                        enterPanelManager?.showPanel(livePanelEnum, bundle)
                        return;
                    }
                }
                LogFacade.error(TAG, "onRoomScreenMsg panel is null");
            }
        }, true)

    /**
     * Starts the next queued entry panel only when the manager is idle: not visible, queue
     * non-empty, not busy and nothing pending.
     */
    override fun onStop4() {
        enterPanelManager?.let {
            if (!it.visible && !it.queue.isNullOrEmpty() && !it.isBusy() && !it.hasPendingPanel()) {
                it.showNextPanel()
            }
        }
    }

    override fun isVisible(): Boolean {
        return enterPanelManager?.visible ?: false
    }

    /**
     * Recomputes the enter container's top margin only when the status bar height changed. For
     * example, height 2340, status bar 80 and width 1080 give space 2260 > 864, so the margin is
     * 80 + panelHeightPx - 172 and bannerOnTop becomes true.
     */
    override fun onReset() {
        enterPanelContainer?.let { container ->
            val statusBarHeight = DisplayInfoProvider.getInstance().statusBarHeight.toInt()
            if (this.marginTop != statusBarHeight) {
                LogFacade.info(TAG, "updateLayout marginTop=\$micLayoutBottom")
                marginTop = statusBarHeight

                (container.layoutParams as ViewGroup.MarginLayoutParams).let {
                    val spaceRemaining = (screenHeightPx - marginTop)

                    when {
                        spaceRemaining > maxBannerWidthPx -> {
                            it.topMargin = marginTop + panelHeightPx - minBannerWidthPx
                            bannerOnTop = true
                        }

                        else -> {
                            it.topMargin = marginTop - marginPx - minBannerWidthPx
                            bannerOnTop = false
                        }
                    }
                    container.layoutParams = it
                }
            }
        }
    }

    /**
     * These are the only two events onEvent reacts to.
     */
    override fun getEvents(): Array<Marker11> {
        return arrayOf(
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        )
    }

    /**
     * Undoes the three registrations from setUpListeners, cancels the pending delayed banner task,
     * then releases both managers.
     */
    override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)

        LiveVideoLet.removeLiveVideoCallback(roomMessageListener)
        LiveVideoLet.removeLiveBroadcastHandler(PSC_SendNewBannerNotify.URI, newBannerListener)
        SessionManager2.getInstance().removeCallBack(bannerPushCallback)

        MainHandler2.removeCallbacks(delayedShowTask)
        this.release3()
    }

    /**
     * On room init, the old managers are released, then the new room id and entry time are
     * recorded. currentRoomId is set before replaying, so replayed notices pass the room check in
     * onMessage and are shown rather than re-added to the list being iterated.
     */
    override fun onEvent(hw: Marker11, array: SparseArray<Any>?) {
        val event = hw as ComponentBusEvent
        when {
            event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {
                release3()
                currentRoomId = RoomHelper.getSessionState().roomId()
                roomEnterTime = SystemClock.elapsedRealtime()

                synchronized(pendingRoomBundles) {
                    val iterator = pendingRoomBundles.listIterator()
                    while (iterator.hasNext()) {
                        val bundle = iterator.next()
                        if (bundle.getLong("roomId", 0L) == currentRoomId) {
                            roomMessageListener.onMessage(
                                bundle.getInt("type", 0),
                                bundle.getLong("roomId", 0L),
                                bundle.getString("msg", ""),
                                bundle.getString("icon", ""),
                                bundle.getString("extra", "")
                            )
                        }
                        // Every bundle is removed, including those for other rooms, so stale
                        // notices never survive a room change.
                        iterator.remove()
                    }
                }
            }

            // Ending the live tears down both managers and their views.
            event == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW -> release3()
        }
    }

    override fun initViews() {}

    /**
     * Registers the room message callback, the banner broadcast handler and the push callback;
     * onDestroy removes the same three.
     */
    override fun setUpListeners() {
        LiveVideoLet.addLiveVideoCallback(roomMessageListener)
        LiveVideoLet.addLiveBroadcastHandler(PSC_SendNewBannerNotify.URI, newBannerListener)
        SessionManager2.getInstance().addCallBack(bannerPushCallback)
    }

    /**
     * Returns bannerOnTop, which is false until onReset takes the first branch.
     */
    override fun isEnabled(): Boolean {
        return bannerOnTop
    }

    /**
     * Publishes this controller as the Lifecycle2 service; detachParams removes it.
     */
    override fun attachParams(so: ServiceRegistry) {
        so.register(Lifecycle2::class.java, this)
    }

    override fun detachParams(so: ServiceRegistry) {
        so.remove(Lifecycle2::class.java)
    }

    /**
     * Filters a banner in order: game-live landscape, stale room id, unsupported imageType, then
     * the configured minimum app version. A banner that passes is shown at once, or held if a
     * viewer entered less than 5000 ms ago.
     */
    fun dealWithNewBanner2(roomId: Long, pSCSendBannerNotify: PSC_SendNewBannerNotify) {
        pSCSendBannerNotify.apply {
            LogFacade.info(TAG, "dealWithNewBanner. roomId = $roomId, notify = $pSCSendBannerNotify")
            // During game live, a banner goes through only when the host is in portrait.
            if (RoomHelper.getSessionState().isGameLive && !(view as ComponentHost).isPortrait) {
                LogFacade.info(TAG, "dealWithNewBanner(), but in landscape when game live, so skip it")
                return
            }
            // roomId is the value captured when the push arrived; a mismatch means the user has
            // since changed rooms.
            if (RoomHelper.getSessionState().roomId() != roomId) {
                return
            }
            // Only imageType values 1 through 4 inclusive are accepted.
            if (imageType !in 1..4) {
                LogFacade.error(TAG, "dealWithNewBanner(), imageType = ${pSCSendBannerNotify.imageType}, it is not support.")
                return
            }
            // Compares the two versions part by part, only over the shorter length. For example, a
            // configured "3.12.0" against current "3.11.5-beta" trims the current one to "3.11.5".
            // Parts 3 = 3, then 12 > 11, so the banner is skipped. A configured "3.12.1" against
            // current "3.12" compares equal and is shown.
            if (!TextUtils.isEmpty(androidVersion)) {
                // 比较配置的android版本与app当前版本
                val versionArray1 = androidVersion.split(".")
                var currentVersionName = AppInfo2.getVersionName()
                val index = currentVersionName.indexOf('-')
                if (index > -1) {
                    // 去除'-'之后的后缀
                    currentVersionName = currentVersionName.substring(0, index)
                }
                LogFacade.info(
                    "RoomEntranceSingleton#",
                    "isLessOrEqualCurrentVersion currentVersionName =" + currentVersionName + " ,versionName=" + androidVersion
                )
                val versionArray2 = currentVersionName.split(".")
                val minIndex = Math.min(versionArray2.size, versionArray1.size)
                for (i in 0 until minIndex) {
                    val value1 = NumberUtils.parseInt(0, versionArray1[i])
                    val value2 = NumberUtils.parseInt(0, versionArray2[i])
                    if (value1 == value2) {
                        continue
                    }
                    if (value1 > value2) {
                        // 配置的android版本大于当前版本，则不显示
                        return
                    }
                    // The first part where the configured value is lower ends the check and lets
                    // the banner through.
                    break
                }
            }

            initPanelManager2()

            val livePanelEnum: LivePanelEnum = LivePanelEnum.CommonNotifyPanel
            val bundle = Bundle().apply {
                putString("image1", image1)
                putString("image2", image2)
                putString("border", border)
                putInt("imageType", imageType)
                putInt("backgroundType", backgroundType)
                putString("backgroundColor", backgroundColor)
                putString("content", content)
                putString("deeplink", deepLink)
                putString("buttonBGColor", buttonBackGround)
                putString("buttonBDColor", buttonBorder)
                // The room owner gets the anchor button title and link; viewers get only the
                // audience title and no buttonLink.
                if (RoomHelper.getSessionState().isMyRoom()) {
                    putString("buttonStr", anchorButtonTittle)
                    putString("buttonLink", anchorClickLinkUrl)
                } else {
                    putString("buttonStr", audienceButtonTittle)
                }
                putLong("stayTime", showupTime.toLong())
                putLong("fromRoomId", fromRoomId)
                putString("uniqueKey", uniqueKey)
                putInt("actionType", actionType)
                // reportData is cast to Serializable and stored only when non-empty.
                if (!pSCSendBannerNotify.reportData.isEmpty()) {
                    putSerializable("reportData", pSCSendBannerNotify.reportData as Serializable)
                }

                // The style-related fields are added only when style is positive.
                if (style > 0) {
                    putInt("style", style)
                    putString("arrowColor", arrowColor)
                    putString("skipJsonStr", skipJsonStr)
                    putInt("skipRole", skipRole)
                }

                putString("flow_light_url", flowLightUrl)
            }

            // Time since entering the room. For example, entering 2000 ms ago gives a delay of
            // 3000 ms. Zero or a negative value shows the banner at once.
            val tempTime = SystemClock.elapsedRealtime() - roomEnterTime
            LogFacade.info(TAG, "dealWithNewBanner tempTime = $tempTime")
            if (RoomHelper.getSessionState().isMyRoom() || tempTime > 5000L || tempTime <= 0) {

                //直接显示
                notifyPanelManager?.showPanel(livePanelEnum, bundle)
            } else {
                //添加到缓存列表，延迟显示
                delayedNotifyBundles.add(bundle)
                LogFacade.info(
                    TAG,
                    "dealWithNewBanner add delay notify, delay = ${5000L - tempTime}"
                )
                // Removing before posting keeps a single pending task. 5000 - tempTime always
                // targets roomEnterTime + 5000, so all held banners share that deadline.
                MainHandler2.removeCallbacks(delayedShowTask)
                MainHandler2.postDelayed(delayedShowTask, 5000L - tempTime)
            }
            return
        }
    }

    /**
     * Looks up both containers on every call but creates a manager only when its field is null.
     * The enter manager uses a priority queue and the notify manager a linked list. onReset runs
     * right after the enter manager is created so its margin is applied.
     */
    fun initPanelManager2() {
        LogFacade.info(TAG, "LiveNotifyPanelController #initPanelManager(): 进入房间或者切换房间，初始化PanelManager")
        val notifyContainer = (view as ComponentHost).findViewById(R.id.rl_live_notify_panel_container) as ViewGroup?
        val enterContainer = view.findViewById(R.id.rl_live_enter_panel_container) as ViewGroup?
        enterPanelContainer = enterContainer

        val panel = enterContainer
        if (enterPanelManager == null && panel != null) {
            val ui = LiveEnterPanelManager()
            ui.queue = PriorityBlockingQueue()
            ui.handler = PanelManagerHandler(ui)
            ui.host = view as ComponentHost
            ui.lifecycleRef = panel
            ui.tag = "LiveEnterPanelManager"
            enterPanelManager = ui
            onReset()
        }

        val panel2 = notifyContainer
        if (notifyPanelManager == null && panel2 != null) {
            val ui = LiveNotifyPanelManager()
            ui.queue = LinkedList()
            ui.handler = QueuePanelManagerHandler(ui)
            ui.host = view as ComponentHost
            ui.lifecycleRef = panel2
            ui.tag = "LiveNotifyPanelManager"
            notifyPanelManager = ui
        }
        LogFacade.info(TAG, "initPanelManager finish")
    }

    /**
     * Posted by dealWithNewBanner2 for held banners and cancelled in onDestroy.
     */
    val delayedShowTask = DispatchRunnable10(this, 4)

    /**
     * For each manager, releases the current panel and every queued panel, cancels its handler on
     * MainHandler2, marks it hidden, and clears animations before removing all child views. The
     * field is then nulled.
     */
    fun release3() {
        LogFacade.debug(TAG, "LiveNotifyPanelController #release(): 直播结束或者切换房间，释放资源")
        enterPanelManager?.let { current ->
            LogFacade.debug("LiveNotifyPanelController", "release()")
            val panel = current.currentPanel
            if (panel != null) {
                panel.release()
            }
            val queue = current.queue
            // The entry queue is drained with poll until empty, releasing each non-null panel.
            while (!queue.isEmpty()) {
                val panel = queue.poll()
                if (panel != null) {
                    panel.release()
                }
            }
            MainHandler2.removeCallbacks(current.handler)
            current.visible = false
            current.lifecycleRef?.let {
                LogFacade.info(
                    TAG,
                    "${current.tag}#release()：释放资源时，清除容器里子view的动画，并移除所有子view"
                )
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    if (child != null) {
                        child.clearAnimation()
                    }
                }
                it.removeAllViews()
            }
        }
        // Nulling the field lets the next initPanelManager2 build a fresh manager for the new
        // room.
        enterPanelManager = null

        notifyPanelManager?.let { current ->
            LogFacade.debug(TAG, "release()")
            val panel = current.currentPanel
            if (panel != null) {
                panel.release()
            }
            val queue = current.queue
            // Each notify panel is released by index before the whole queue is cleared.
            for (index in 0 until queue.size) {
                queue[index].release()
            }
            current.queue.clear()
            MainHandler2.removeCallbacks(current.handler)
            current.visible = false
            current.lifecycleRef?.let {
                LogFacade.info(
                    TAG,
                    "${current.tag}#release()：释放资源时，清除容器里子view的动画，并移除所有子view"
                )
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    if (child != null) {
                        child.clearAnimation()
                    }
                }
                it.removeAllViews()
            }
        }
        notifyPanelManager = null
    }

    companion object {
        private const val TAG = "LiveNotifyPanelController"

        /**
         * The room message type that is turned into an entry panel.
         */
        private const val ROOM_MSG_ENTER_TYPE = 1

        @JvmStatic
        fun getShowType(controller: LiveNotifyPanelController, extra: String?): Int {
            if (!TextUtils.isEmpty(extra)) {
                try {
                    val extraJson = JSONObject(extra)
                    return extraJson.optInt("show_type")
                } catch (e: JSONException) {
                    ErrorLogger2.logError(
                        "isBigEnterShowType() ==> extra=",
                        extra,
                        TAG
                    )
                }
            }
            return 1
        }
    }
}
