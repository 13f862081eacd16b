/*
 * Watches the link connection and pings for full-link monitoring. State changes and ping send and
 * reply events reach listeners or tasks on a dedicated handler thread. Every 5 s, finished ping
 * records are drained from pendingPings, sorted by send time and reported through the sns manager.
 * The companion builds the event stat snapshot (IPs, role, room, user) and the report payload.
 * Reporting runs only when monitoring is enabled, and the thread exists only when the constructor
 * asks for reporting.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.client.PCS_LinkdFullLinkEventStat
import com.yy.sdk.client.PCS_LinkdFullLinkStat
import com.yy.sdk.client.PCS_LinkdFullLinkStatItem
import sg.dalvadex.mediasdk.MediaSdkManager
import java.util.UUID
import sg.dalvadex.live.room.RoomHelper

/**
 * 用于检测全链路状态，上报数据
 */
class PingStateMonitor(enableReport: Boolean) : LinkdConnection.ConnectionListener,
    AudioListener {

    /**
     * Receives event 2 on each ping sent and event 3 on each reply.
     */
    var listener: NotifyListener? = null
    /**
     * Send time in ms keyed by ping sequence id; an entry is removed when its reply arrives.
     */
    val sendTimes = HashMap<Int, Long>()
    val pendingPings = HashMap<Int, PingItem>()
    /**
     * Stays null when reporting is off, so posted work is silently dropped.
     */
    var handler: Handler? = null
    /**
     * Starts at -1 so that the first real state always counts as a change.
     */
    var lastState: Int = -1

    companion object {
        @JvmStatic
        fun report(data: ArrayList<PCS_LinkdFullLinkStatItem>) {
            if (data.isEmpty()) {
                return
            }
            val stat = PCS_LinkdFullLinkStat().apply {
                this.items = data
            }
            YYLog.info(TAG, "report() called with: size=${stat.size()}")
            // The gate comes after logging, so an empty or disabled report still leaves a log
            // line.
            if (!AppUtils.isFullLinkMonitoringEnabled()) {
                return
            }
            // An unbound service or a null manager ends the report silently, and a RemoteException
            // from the send is swallowed; the data is lost either way.
            val sm = try {
                ServiceGlobals.getSnsManager()
            } catch (e: YYServiceUnboundException) {
                return
            } ?: return
            try {
                sm.reportLinkdStat(stat)
            } catch (ignored: RemoteException) {
            }
        }

        @JvmStatic
        fun buildEventStat(opCode: Int): PCS_LinkdFullLinkEventStat {
            val result = PCS_LinkdFullLinkEventStat()
            // A failure anywhere in this block leaves the remaining address fields at their
            // defaults, and the stat is still returned.
            try {
                ServiceGlobals.ensureBound()
                // 自己的ip
                result.ip = AppGlobals.AppGlobalsHolder.instance.getIpInfoProvider()?.getClientIpInfo()?.clientIp ?: 0

                // 当前的网络状态
                result.networkType = NetworkUtils3.getNetworkType()

                var targetIp = 0
                var targetPort = 0

                val str: String = ServiceGlobals.getLinkdFinalAddress()
                val splitStr = StringUtils2.split(str, arrayOf(":"), 0, 6)
                var strIp = splitStr[0]
                var strPort = if (splitStr.size > 1) {
                    splitStr[1]
                } else {
                    ""
                }
                if (strIp.startsWith("/")) {
                    strIp = strIp.substring(1)
                }
                val ips = StringUtils2.split(strIp, arrayOf("."), 0, 6)
                for (s in ips) {
                    targetIp = targetIp shl 8
                    targetIp = targetIp or AppLogger3.parseIntOrDefault(0, s)
                }
                targetPort =
                    if (strPort.isNotEmpty()) AppLogger3.parseIntOrDefault(0, strPort) else 0
                result.targetModuleIp = targetIp
                result.targetModulePort = targetPort
            } catch (th: Throwable) {
                LogFacade.error(TAG, "getIp fail", th)
            }
            result.reportTs = System.currentTimeMillis()
            result.uuid = "0"

            // Masks to the unsigned 32-bit value, so uid -1 becomes 4294967295.
            result.uid = UserInfoHelper.SafeUserInfo.getUidOrZero().toLong() and 0xffffffffL
            // The media start's trace id (a UUID), folded to the stat's long field.
            result.traceId = MediaSdkManager.getInstance(AppContext2.getContext()).traceIdTracker.traceId
                ?.let { runCatching { UUID.fromString(it).mostSignificantBits }.getOrNull() } ?: 0L

            // Roles: 1 means owner with at least one seat taken; 0 means owner with none; 2 means
            // not owner with the media SDK available; 3 means a valid session only; -1 means none
            // of these. This block is outside the try, so seatCount must hold a value or the call
            // throws.
            val role = if (RoomHelper.getSessionState().isMyRoom) {
                // 我是房主
                if (MicControllerFactory.getMicConnectController().seatCount.value!! >= 1) {
                    // 有人上麦
                    1
                } else {
                    // 没人上麦
                    0
                }
            } else {
                // 不是我的房间
                if (MicControllerFactory.getMicConnectController().isMediaSdkAvailable) {
                    2
                } else if (RoomHelper.getSessionState().isValid) {
                    3
                } else {
                    -1
                }
            }
            result.role = role
            result.roomSid =
                RoomHelper.getSessionState().sid().toLong() and 0xffffffffL
            result.countryCode = CountryCodeUtil.getServerCountryCode(AppContext2.getContext())
            result.opCode = opCode
            // opRes is always 1 here.
            result.opRes = 1
            return result
        }

        @JvmStatic
        fun genReportData(pingItemMap: HashMap<Int, PingItem>): ArrayList<PCS_LinkdFullLinkStatItem> {
            // Only items whose ping finished (sent = 2, answered = 3) are reported.
            val doneStates = setOf(2, 3)
            // Insertion-ordered map of only the finished entries.
            val sendMap = LinkedHashMap<Int, PingItem>()
            for (entry in pingItemMap.entries) {
                if (entry.value.info?.state in doneStates) {
                    sendMap[entry.key] = entry.value
                }
            }
            // Items without info sort as send time 0, that is, first.
            val sorted = sendMap.values.sortedBy { it.info?.sendTs ?: 0L }
            // 丢弃已排好的
            pingItemMap.values.removeAll(sorted.toSet())
            val out = ArrayList<PCS_LinkdFullLinkStatItem>(sorted.size)
            for (item in sorted) {
                val proto = item.proto ?: continue
                // The measured info is attached to the stat item as JSON before it is sent.
                proto.pingStat = GsonUtils.beanToJson(item.info)
                out.add(proto)
            }
            LogFormat.info("genReportData() called with: len = ", out.size, TAG)
            return out
        }

        private const val TAG = "PingStateMonitor"
    }

    /** Reports the finished pings every 5 s while reporting is on. */
    private val flushTask: Runnable = object : Runnable {
        // Reschedules itself after each run, so the flush repeats every 5 s on the ping thread.
        override fun run() {
            reportLocked(pendingPings)
            handler?.postDelayed(this, 5000L)
        }
    }

    init {
        LogUtils.logWithTag("init() called, enableReport=", enableReport, TAG)
        // Without reporting, no thread or handler is created, so neither the flush nor state tasks
        // ever run.
        if (enableReport) {
            val thread = MediaTaskThread("linkd_ping")
            thread.start()
            val pingHandler = Handler(thread.looper)
            handler = pingHandler
            pingHandler.postDelayed(flushTask, 5000L)
        }
    }

    override fun onData(eventType: Int, msg: ByteArray?) {
    }

    override fun onStateChanged(connState: Int) {
        if (!AppUtils.isFullLinkMonitoringEnabled()) {
            return
        }
        // Repeated states are ignored; lastState changes only while monitoring is enabled.
        if (lastState == connState) {
            return
        }
        lastState = connState
        // Only states 0 and 2 are handed to a PingStateTask; other states are only remembered.
        if (connState == 0 || connState == 2) {
            handler?.post(PingStateTask(connState, 0, this))
        }
    }

    @Synchronized
    fun reportLocked(pingItemMap: HashMap<Int, PingItem>) {
        LogFacade.info(TAG, "reportLocked() called, data size = ${pingItemMap.size}")
        val list = genReportData(pingItemMap)
        if (list.isNotEmpty()) {
            report(list)
        }
    }

    /**
     * for ping
     */
    fun onPingSent2(
        isFullPing: Boolean,
        seqId: Int,
        pingLossCount: Int,
        lnkTime: Long,
        noDataTime: Long
    ) {
        LogFacade.info(
            TAG,
            "onPingSent() called with: isActivePing = ${isFullPing}, seq = ${seqId}, lostPingCount = ${pingLossCount}, lnkTime = ${lnkTime}, noDataTime = ${noDataTime}"
        )
        try {
            // A reused sequence id overwrites the earlier send time.
            sendTimes[seqId] = System.currentTimeMillis()
            listener?.onNotify(
                2, mapOf(
                    "isActivePing" to isFullPing,
                    "seq" to seqId,
                    "lostPingCount" to pingLossCount,
                    "lnkTime" to lnkTime,
                    "noDataTime" to noDataTime,
                )
            )
        } catch (th: Throwable) {
            LogFacade.error(TAG, "onPingSent notify fail ", th)
        }
    }

    /**
     * for pong
     */
    fun onPingRes2(
        isFullPing: Boolean,
        seqId: Int,
    ) {
        LogFacade.info(TAG, "onPingRes() called with: isActivePing = ${isFullPing}, seq = ${seqId}")
        try {
            val time = sendTimes.remove(seqId)
            // Round-trip time is now minus the send time, e.g. sent at 1000 and answered at 1150
            // gives 150; with no recorded send, it is reported as -1.
            val rtt = time?.takeIf { it > 0L }?.run { System.currentTimeMillis() - this }
            listener?.onNotify(
                3, mapOf(
                    "isActivePing" to isFullPing,
                    "seq" to seqId,
                    "pingRTT" to (rtt ?: -1L)
                )
            )
        } catch (th: Throwable) {
            LogFacade.error(TAG, "onPingRes notify fail ", th)
        }
    }

    /** One ping: what was measured (info, reported as pingStat json) and the stat item it fills (proto). */
    data class PingItem(@JvmField val info: PingInfo?, @JvmField val proto: PCS_LinkdFullLinkStatItem?)

    /** state: 2 once sent, 3 once answered; rtt -1 until answered. */
    data class PingInfo(
        @JvmField val seq: Int,
        @JvmField val isFullPing: Boolean,
        @JvmField var state: Int,
        @JvmField val sendTs: Long,
        @JvmField var rtt: Long = -1L,
    )
}
