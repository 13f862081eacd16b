/*
 * Runs a live-room debug overlay that shows session, config and media-connection details and
 * refreshes them on the main-thread handler. onCreate subscribes to media flag changes into
 * mediaFlags and videoFlags, which debugInfoTask later renders as protocol and encryption text.
 * onResume posts the periodic runnables and onPause removes them; each runnable reposts itself
 * after one second. onClose inflates the panel on demand and wires click, long-click and drag
 * handling. The panel's dragged position is packed into one long in preferences and restored the
 * next time the panel is set up.
 */
package sg.dalvadex.live.component.basicFunction.debugPanel

import android.content.Context
import android.content.SharedPreferences
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sg.ixvalin.live.draghelper.CommonDragLayout
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppInfo
import sg.cymeza.voicechat.CloseableCallback
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.DebugPanelClickListener
import sg.cymeza.voicechat.DebugPanelLongClickListener
import sg.cymeza.voicechat.DebugPanelUpdater
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.FeatureFlags2
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogMessageBuilder2
import sg.cymeza.voicechat.LogStringFormat
import sg.cymeza.voicechat.Logger2
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.PrefsProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.ServerEndpoints
import sg.cymeza.voicechat.StateMachineLogger
import sg.cymeza.voicechat.StringBuilderAppender
import sg.cymeza.voicechat.StringBuilderHelper
import sg.cymeza.voicechat.StringConcat
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.TextFormatter
import sg.cymeza.voicechat.ViewUpdateTask2
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.manager.setting.SdkConfigManager
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.media.MediaSdkCallbackAdapter
import sg.dalvadex.live.room.stat.AudienceLiveStat
import sg.dalvadex.mediasdk.MediaSdkAccess
import sg.dalvadex.mediasdk.MediaSdkManager

/**
 * Registers itself in the ServiceRegistry as the CloseableCallback, so the registry's holder of
 * that key can call onClose to build and show the panel.
 */
class LiveDebugPanelComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), CloseableCallback {

    companion object {

        @JvmField
        val TAG = LiveTag.buildKeyedPath("debugPanel", LiveTag.Category.MODULE, "LiveBizBase")

        /**
         * Builds the panel header from session and app state, one labelled field per line, then
         * passes the joined text through TextFormatter.format.
         */
        @JvmStatic
        fun buildHeaderInfo(): String {
            val versionCode: Int = AppInfo.getVersionCode()
            val ownerUid: Int = RoomHelper.getSessionState().ownerUid()
            val selfUid: Int = RoomHelper.getSessionState().selfUid()
            val myId: String? = SeatConfig.getInstance().myId
            var sessionGroup: String? = RoomHelper.getSessionState().getServerGroup()
            // Only this one server group value gets the extra label appended; any other group, or
            // null, is shown unchanged.
            if (sessionGroup == "1264000") {
                sessionGroup = StringConcat.concat(sessionGroup, "(灰度)")
            }
            val timeMillis: Long = System.currentTimeMillis()
            var timeString = ""
            // If formatting throws, the timestamp stays an empty string and the rest of the header
            // is still built.
            try {
                timeString = SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(
                    Date(timeMillis)
                )
            } catch (ignored: Exception) {
            }
            // The header is assembled across three helpers in a fixed order: version, owner, me,
            // myId, group, then timestamp.
            val sbHead: StringBuilder = LogStringFormat.buildString(
                "\n        版本:", versionCode, "\n        owner:", ownerUid,
                "\n        me:"
            )
            StringBuilderAppender.append(sbHead, selfUid, "\n        myId:", myId, "\n        分组:")
            val format: String = sbHead.append(sessionGroup).append("\n        时间戳:").append(timeString)
                .append("\n    ").toString()
            return TextFormatter.format(format)
        }
    }

    /**
     * Set by mediaFlagListener; bit 0x01 selects UDP over TCP, and bits 0x40 and 12 select the
     * encryption label in debugInfoTask.
     */
    var mediaFlags: Int = 0

    /**
     * Same bit layout as mediaFlags, but filled from the video flag callback.
     */
    var videoFlags: Int = 0

    var rootView: View? = null

    /**
     * Read from the "debug_info" intent extra in onCreate; stays null when the intent or its
     * extras are missing.
     */
    var debugInfoText: String? = null

    var roomDebugInfoView: TextView? = null

    var debugInfoView: TextView? = null

    /**
     * When false, onResume does not post debugInfoTask and onPause does not remove it.
     */
    var infoRunning = false
    val statReportTask = StatReportRunnable()
    /**
     * Flushes the active room's stats and reports the first voice play time, then reschedules
     * itself once per second.
     */
    class StatReportRunnable : Runnable {

        override fun run() {
            // 统计上报
            val cc = MicControllerFactory.getActiveRoom()
            if (cc != null) {
                cc.flush()
                val firstVoicePlayTime: Long = AudienceLiveStat.getInstance().statData.firstVoicePlayTs
                cc.reportCost(firstVoicePlayTime, "audio_first_frame_render_cost")
            }
            // Removing pending copies before reposting keeps only one scheduled instance, even if
            // run is also called directly or posted twice.
            MainHandler2.removeCallbacks(this)
            MainHandler2.postDelayed(this, 1000L)
        }
    }


    /**
     * Refreshes the header text every second while the screen stays active.
     */
    val timeRefreshTask: Runnable = object : Runnable {
        override fun run() {
            if (view.isFinishing) {
                return
            }
            val baseRequest = view.getCurrentRequest()
            // When the host is finishing or not a resumed LiveVideoBaseActivity, the task returns
            // without reposting, so the loop stops until onResume posts it again.
            if (baseRequest !is LiveVideoBaseActivity || baseRequest == null || !baseRequest.isResumed) {
                return
            }
            if (debugInfoView != null) {
                debugInfoView!!.setText(buildHeaderInfo())
            }
            MainHandler2.postDelayed(this, 1000L)
        }
    }

    /**
     * Rebuilds the full debug text every second, writes it into the panel's detail view and logs
     * it.
     */
    val debugInfoTask: Runnable = object : Runnable {
        override fun run() {
                // The sid is masked with 0xFFFFFFFF so it prints as unsigned; for example, an int
                // of -1 is shown as 4294967295.
                val sb = StringBuilderHelper.newStringBuilder("uid:")
                    .append(SeatConfig.getInstance().uid)
                    .append("\nroom:")
                    .append(SeatConfig.getInstance().room)
                    .append("\ncountryCode:")
                    .append(SeatConfig.getInstance().countryCode)
                    .append("\nsid:")
                    .append(RoomHelper.getSessionState().sid().toLong() and 0xFFFFFFFFL)
                    .append("\nroom rec reverse:")
                    .append(SeatConfig.getInstance().roomRecReverse)
                    .append("\n")

                val punishReasonsStr: String? = SeatConfig.getInstance().punishReasons
                // The punish reasons are stored as a JSON string list and are only appended when
                // the string is non-empty and parses to at least one entry.
                if (punishReasonsStr != null && !StringUtils.isEmpty(punishReasonsStr)) {
                    val punishReasons: MutableList<String?> = GsonUtils.jsonToList(
                        String::class.java, punishReasonsStr
                    )
                    if (!punishReasons.isEmpty()) {
                        sb.append(",punish reasons:").append(punishReasons).append("\n")
                    }
                }
                val activeRoom = MicControllerFactory.getActiveRoom()
                if (activeRoom != null) {
                    activeRoom.appendDebugInfo(sb)
                }

                RoomHelper.getSessionState().getLoginStat().appendTo(sb)
                sb.append("\n")
                val hlsSwitch: Boolean = ServerEndpoints.isHlsEnabled()
                sb.append("media_hls_switch:").append(hlsSwitch).append("\n")

                // Reads are done on a HashMap copy of the SDK config, and any exception, such as a
                // failed cast, silently ends the config section.
                var configs: MutableMap<Int?, Any?>? = null
                try {
                    val mConfigManager = SdkConfigManager.getInstance()
                    configs = HashMap<Int?, Any?>(mConfigManager.configs)
                    sb.append("223 tcp rc4加密:").append(configs.get(223)).append("\n")
                    sb.append("243 sdk媒体代理开关:").append(configs.get(243)).append("\n")
                    sb.append("245 加密端口:").append(configs.get(245)).append("\n")
                    sb.append("260 音视频随机填充开关:").append(configs.get(260)).append("\n")
                    sb.append("261 video&audio分开控制:").append(configs.get(261)).append("\n")
                    sb.append("262 音频包随机填充开关:").append(configs.get(262)).append("\n")

                    // Config 270 packs three byte-sized fields. For example, 0x00501E01 gives
                    // switch 1, last N = 0x1E = 30 and threshold 0x50 = 80.
                    val s270Flag = configs.get(270) as Int?
                    if (s270Flag != null) {
                        val s270 = s270Flag
                        sb.append("270 视频媒体自适应开关:").append((s270 and 0xFF)).append("\n")
                        sb.append("270 最近N次无视频统计[0-255]:")
                            .append((s270 shr 8) and 0xFF).append("\n")
                        sb.append("270 无视频比例阈值[0-100]:")
                            .append((s270 shr 16) and 0xFF).append("\n")
                    }
                } catch (ignored: Exception) {
                }

                val audioProtocol: String =
                    if ((mediaFlags and 0x01) != 0) "UDP" else "TCP"
                // Partial encryption (0x40) is checked before full encryption (bits 4 or 8). For
                // example, flags 0x45 read as UDP with partial encryption, and flags 5 read as UDP
                // and encrypted.
                val audioSecurity: String =
                    if ((mediaFlags and 0x40) != 0) "部分加密"
                    else if ((mediaFlags and 12) != 0) "加密" else "明文"
                val videoProtocol: String =
                    if ((videoFlags and 0x01) != 0) "UDP" else "TCP"
                val videoSecurity: String =
                    if ((videoFlags and 0x40) != 0) "部分加密"
                    else if ((videoFlags and 12) != 0) "加密" else "明文"

                StateMachineLogger.appendAll(
                    sb,
                    "Media连接:", audioProtocol, ",", audioSecurity
                )
                sb.append(",").append(mediaFlags).append("\n")

                StateMachineLogger.appendAll(
                    sb,
                    "Video连接:", videoProtocol, ",", videoSecurity
                )
                sb.append(",").append(videoFlags).append("\n")

                val debugInfo: String = sb.toString()

                // The text only reaches the screen after onClose has inflated rootView; before
                // that it is only logged.
                if (rootView != null) {
                    val roomInfoView =
                        rootView!!.findViewById<TextView?>(R.id.tv_live_video_debug_info)
                    if (roomInfoView != null) {
                        roomInfoView.setText(sb.toString())
                    }
                }

                Logger2.info(TAG, "==Debug Info==\n$debugInfo")
                // Removing and then reposting keeps only one pending copy of this task, so
                // repeated posts do not speed up the refresh.
                MainHandler2.removeCallbacks(this)
                MainHandler2.postDelayed(this, 1000L)
        }
    }

    /**
     * Starts listening for media flag changes and picks up optional debug text from the launching
     * intent.
     */
    override fun onCreate(lifecycleOwner: LifecycleProvider) {
        super.onCreate(lifecycleOwner)
        MediaSdkAccess.getManager().addListener(mediaFlagListener)

        val intent = view.getIntent()
        val intentExtras = intent?.getExtras()
        this.debugInfoText = if (intent == null || intentExtras == null) {
            null
        } else {
            intentExtras.getString("debug_info")
        }



        // DebugPanelUpdater is invoked on the room-init bus event for as long as this lifecycle
        // owner is alive.
        val debugPanelUpdater = DebugPanelUpdater(this)
        viewModel.observe(
            lifecycleOwner,
            arrayOf<Event>(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT),
            debugPanelUpdater
        )
    }

    /**
     * Detaches the flag listener from the SDK's binder so callbacks no longer write into this
     * component.
     */
    override fun onDestroy(owner: LifecycleProvider) {
        super.onDestroy(owner)
        val manager: MediaSdkManager = MediaSdkAccess.getManager()
        manager.ssrcBinder.listeners.remove(mediaFlagListener)
    }

    /**
     * Stops every repeating task so none of them run while the screen is paused.
     */
    override fun onPause(owner: LifecycleProvider) {
        super.onPause(owner)
        if (infoRunning) {
            MainHandler2.removeCallbacks(debugInfoTask)
        }
        MainHandler2.removeCallbacks(timeRefreshTask)

        MainHandler2.removeCallbacks(statReportTask)
    }

    /**
     * Restarts the repeating tasks; debugInfoTask restarts only if infoRunning is set.
     */
    override fun onResume(owner: LifecycleProvider) {
        super.onResume(owner)
        if (infoRunning) {
            MainHandler2.post(debugInfoTask)
        }

        MainHandler2.post(timeRefreshTask)
        MainHandler2.post(statReportTask)
    }

    override fun initViews() {
    }

    /**
     * Inflates the debug panel stub on first use and then reuses the same rootView on later calls.
     */
    override fun onClose() {
        if (rootView == null) {
            val debugInfoStub = view.findViewById<ViewStub?>(
                R.id.vs_live_video_debug_info
            )
            if (debugInfoStub != null) {
                rootView = debugInfoStub.inflate()
            }
        }

        // Nothing is set up if the stub could not be found or the header view is missing.
        if (rootView == null) {
            return
        }
        debugInfoView = rootView!!.findViewById<TextView?>(R.id.rl_debug_info)
        if (debugInfoView == null) {
            return
        }
        // With the feature flag set, the header is hidden and none of the listeners, position
        // restore or drag handling are installed.
        if (FeatureFlags2.hideDebugEntrance) {
            debugInfoView!!.setVisibility(View.GONE)
            return
        }
        val debugInfoBoardInner =
            if (rootView != null) rootView!!.findViewById<View?>(R.id.sv_live_video_debug_info) else null
        val debugInfoInner =
            if (rootView != null) rootView!!.findViewById<TextView?>(R.id.tv_live_video_debug_info) else null
        val rtcRoomInfoView: TextView? =
            if (rootView != null) rootView!!.findViewById<TextView?>(R.id.tv_live_room_debug_info) else null
        this.roomDebugInfoView = rtcRoomInfoView

        debugInfoView!!.setVisibility(View.VISIBLE)
        debugInfoView!!.setText(buildHeaderInfo())
        // 底边距
        if (debugInfoBoardInner != null && debugInfoBoardInner.getLayoutParams() is RelativeLayout.LayoutParams) {
            // Lifts the scrollable detail board by a third of the screen height; for example, on a
            // 2400 px tall display it gets an 800 px bottom margin.
            val lp = debugInfoBoardInner.getLayoutParams() as RelativeLayout.LayoutParams
            val metrics: DisplayMetrics = ResourceUtils.getDisplayMetrics()
            lp.bottomMargin = metrics.heightPixels / 3
            debugInfoBoardInner.setLayoutParams(lp)
        }
        // The header's click listener gets the detail board and its text view, either of which may
        // be null.
        debugInfoView!!.setOnClickListener(
            DebugPanelClickListener(
                debugInfoBoardInner,
                debugInfoInner,
                this
            )
        )

        ///恢复上次debug info位置
        val context: Context = AppContextHolder.context
        // The saved position holds x in the high 32 bits and y in the low 32 bits. A value of 0
        // means nothing is saved, so a stored position of (0, 0) is never restored.
        val lastPos = PrefsProvider.getPrefs("app_status")
            .getLong("key_live_debug_panel_last_position", 0L)
        if (lastPos != 0L) {
            // For example, a stored value of 429496729800 gives x = 100 and y = 200.
            val x = (lastPos shr 32).toFloat()
            val y = (lastPos and 0xFFFFFFFFL).toFloat()

            Logger2.info(TAG, "iniDebugInfo() called, pos.x = $x, pos.y = $y")
            if (debugInfoView != null) {
                debugInfoView!!.setX(x)
                debugInfoView!!.setY(y)
            }
        }

        if (rootView != null) {
            val dragContainer = rootView!!.findViewById<CommonDragLayout?>(R.id.dragContainer)
            if (dragContainer != null) {
                // The drag callback clamps horizontal drags and saves the header's position when
                // it is released.
                val dragCallback = PositionDragCallback(dragContainer, this)
                dragContainer.callbacks.add(dragCallback)
            }
        }
        if (debugInfoInner != null) {
            debugInfoInner.setOnLongClickListener(DebugPanelLongClickListener(this, debugInfoInner))
        }

        // For viewers, or in theme live rooms, ViewUpdateTask2 is scheduled once, one second after
        // setup.
        if (!RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState()
                .isThemeLive()
        ) {
            MainHandler2.postDelayed(ViewUpdateTask2(this, 0), 1000L)
        }
    }


    /**
     * Publishes this component under the CloseableCallback key; detachParams removes that entry.
     */
    override fun attachParams(componentHolder: ServiceRegistry) {
        componentHolder.register(CloseableCallback::class.java, this)
    }

    override fun detachParams(componentHolder: ServiceRegistry) {
        componentHolder.remove(CloseableCallback::class.java)
    }

    /**
     * Routes SDK flag updates by code, where the channel argument carries the flag value itself.
     */
    val mediaFlagListener: MediaSdkCallbackAdapter = object : MediaSdkCallbackAdapter() {
        override fun onMediaFlagChanged(channel: Int, mediaFlag: Int) {
            // Code 66 updates videoFlags and code 13 updates mediaFlags; any other code is
            // ignored.
            if (mediaFlag == 66) {
                videoFlags = channel
                Logger2.verbose(TAG, "EVENT_VIDEO_FLAG : $channel")
            } else if (mediaFlag == 13) {
                mediaFlags = channel
                Logger2.verbose(TAG, "EVENT_MEDIA_FLAG : $channel")
            }
        }
    }

    /**
     * Keeps the dragged header inside the drag layout horizontally and persists its position when
     * it is dropped.
     */
    class PositionDragCallback(
        private val layout: CommonDragLayout,
        private val component: LiveDebugPanelComponent
    ) :
        CommonDragLayout.DragCallback() {
        /**
         * A negative offset is clamped to 0.
         */
        override fun getDragOffset(view: View, offest: Float): Float {
            // 处理超出边界拖动
            if (offest < 0) {
                return 0f
            }

            // An offset that would push the view past the right edge is clamped; for example, with
            // a 1080 px layout and a 300 px view, an offset of 900 becomes 780.
            if (offest + view.getWidth() > layout.getWidth()) {
                return (layout.getWidth() - view.getWidth()).toFloat()
            }

            // An in-range offset returns -1.
            return -1f
        }

        /**
         * Only releases of the header view are saved; releases of other views in the layout are
         * ignored.
         */
        override fun onViewReleased(view: View) {
            if (view == component.debugInfoView) {
                val x = view.getX().toLong()
                val y = view.getY().toLong()
                // Packs the position into the same layout that onClose decodes; for example, x =
                // 100 and y = 200 give 429496729800.
                val pos = (x shl 32) or y
                Logger2.info(
                    TAG,
                    LogMessageBuilder2.concatWithLong(
                        "processOnViewRelease() called, x = ",
                        x,
                        ", y = "
                    ).append(y).append(", pos = ").append(pos).toString()
                )

                val context: Context = AppContextHolder.context
                val prefs: SharedPreferences =
                    PrefsProvider.getPrefs("app_status")
                // apply() writes to preferences asynchronously, so the drag release does not wait
                // on disk.
                prefs.edit().putLong("key_live_debug_panel_last_position", pos).apply()
            }
        }
    }
}
