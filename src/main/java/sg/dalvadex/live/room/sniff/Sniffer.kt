/*
 * Keeps a config of echo servers fetched over the linkd connection, pings those servers and the
 * ones a channel-join reply lists, and reports loss and round-trip figures for each server.
 * requestNewEchoConfigIfNeeded2 sends the fetch. Its reply stores echoConfig, arms a timeout check
 * a little over an hour later and calls handleNewEchoConfigUpdate2, which starts the periodic
 * pinging. A request timeout, or a new-echo server that loses every packet, clears the config and
 * schedules a retry ten minutes out. Every sent packet registers a reply callback that ends in
 * onSniffStatAck; once a target's acks plus losses reach sendCount, its entry is uploaded and
 * removed from pingStats. The Sniffer monitor guards echoConfig and retryTask, and lock guards
 * pingStats.
 */
package sg.dalvadex.live.room.sniff

import android.content.Context
import android.os.SystemClock
import android.util.LongSparseArray
import android.util.Pair
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import rx.Observable
import rx.functions.Action1
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.EchoConfig
import sg.cymeza.voicechat.EchoConfigPingTask
import sg.cymeza.voicechat.ErrorLogger
import sg.cymeza.voicechat.IpInfo2
import sg.cymeza.voicechat.LiftOperator
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.PacketSendTask
import sg.cymeza.voicechat.PacketStatInfo
import sg.cymeza.voicechat.PeriodicScheduleAction
import sg.cymeza.voicechat.SchedulerProvider
import sg.cymeza.voicechat.SdkHandlers
import sg.cymeza.voicechat.SniffResult
import sg.cymeza.voicechat.SnifferCallback
import sg.cymeza.voicechat.TakeOperator
import sg.cymeza.voicechat.SniffOrPermissionAction
import sg.cymeza.voicechat.TypedTask
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.cymeza.voicechat.svcapi.util.AppUtil
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.sniff.packet.IPacket
import sg.dalvadex.live.room.sniff.proto.PGetEchoServer
import sg.dalvadex.live.room.proto.PJoinChannelRes
import sg.dalvadex.live.room.sniff.proto.PGetEchoServerRes
import sg.dalvadex.live.room.sniff.stat.DetectResult
import sg.dalvadex.live.room.sniff.stat.PCS_DetectResultUpload

class Sniffer(
    context: Context,
    config: AppConfigAccessor,
    connection: LinkdConnection,
) {
    val context: Context = context
    val userInfo: AppConfigAccessor = config
    val requestSender: LinkdConnection = connection

    /**
     * Tells which caller started a startPing round; it is only written to the log there.
     */
    enum class Source {
        JOIN_CHANNEL,
        PK_JOIN_CHANNEL,
        FETCH_DIRECTOR,

        PRE_JOIN
    }

    /**
     * Why a new echo config is fetched; it is logged and carried by RetryNewEchoTask so a delayed
     * retry logs the same reason.
     */
    enum class FetchNewEchoReason {
        DEFAULT,
        EXPIRED,
        RES_TIMEOUT,
        RES_INVALID,
        PING_FAIL
    }

    companion object {
        @JvmField
        val TAG = LiveTag.buildKeyedPath(
            "core",
            LiveTag.Category.CORE,
            "media",
            "sniff",
        )
        var instance: Sniffer? = null
        /**
         * Copied into every uploaded detect report as clientSdkVersion.
         */
        var clientSdkVersion = 0

        private const val RETRY_REQ_NEW_ECHO_DELAY = 10 * 60 * 1000L // 10分钟后重试
    }

    /**
     * Guards pingStats only; echoConfig and retryTask are guarded by the Sniffer instance monitor
     * instead.
     */
    val lock = Object()
    var seqCounter: AtomicLong? = null
    /**
     * Per-target tallies keyed by the caller's key; an entry lives from addPingTarget until its
     * sendCount replies and timeouts have all arrived.
     */
    val pingStats = LongSparseArray<SniffResult>()
    val packetTransport: UdpSniffer = UdpSniffer()
    /**
     * The delayed retry currently posted on requestHandler, kept so a newer request or retry can
     * remove it first.
     */
    var retryTask: RetryNewEchoTask? = null

    var echoConfig: EchoConfig? = null

    // 定时检查 echoConfig 是否过期, 执行 onEchoConfigTimeout()
    val echoConfigTimeoutTask = Runnable { onEchoConfigTimeout() }

    /**
     * Runs on requestHandler; if a newer config arrived after the task was posted, nothing is
     * fetched.
     */
    fun onEchoConfigTimeout() {
        if (isEchoConfigNotExpired()) {
            YYLog.info(TAG, "echoConfigTimeoutTask.run() called, but echoConfig is not expired")
        } else {
            requestNewEchoConfigIfNeeded2(FetchNewEchoReason.EXPIRED)
        }
    }

    /**
     * When a fresh config already exists this returns without starting any ping; pinging for a
     * fetched config starts from the fetch reply.
     */
    fun startNewEchoServerPingIfNeeded2() {
        if (!RoomUiGlobals.settings2.useNewEchoServer()) {
            LogFacade.info(TAG, "startNewEchoServerPingIfNeeded() called, but isNewEchoProxyEnabled is false")
            // 没开新功能
            return
        }

        @Suppress("DEPRECATION")
        YYLog.info(TAG, "startNewEchoServerPingIfNeeded() called")
        if (isEchoConfigNotExpired()) {
            // 当前 config 未过期
            return
        }
        // 否则请求新的回声配置
        requestNewEchoConfigIfNeeded2(FetchNewEchoReason.DEFAULT)
    }

    /**
     * A config whose server sent zero for the interval or the max ping time, or no servers, counts
     * as missing, just like a null one.
     */
    @Synchronized
    fun isEchoConfigCacheValid(): Boolean {
        return echoConfig != null && !echoConfig!!.ipInfo.isEmpty() && echoConfig!!.pingInterval > 0 && echoConfig!!.maxPingTime > 0
    }

    /**
     * Example: createTs 61 minutes ago gives a difference of 3,660,000 ms, above 3,600,000, so the
     * config is expired even though the cache is valid.
     */
    @Synchronized
    fun isEchoConfigNotExpired(): Boolean {
        // echoConfig有效， 上次创建时间 与当前的时间差不超过1小时，说明config未过期
        return isEchoConfigCacheValid() && echoConfig!!.createTs.let {
            System.currentTimeMillis() - it
        } <= 1 * 60 * 60 * 1000L // 1 hour
    }

    /**
     * An existing entry is left untouched, so adding the same key again during a round does not
     * reset its counts.
     */
    fun addPingTarget(port: Int, key: Long, ip: String) {
        synchronized(lock) {
            if (pingStats.indexOfKey(key) < 0 || pingStats[key] == null) {
                val sniffResult = SniffResult()
                sniffResult.serverIp = ip
                sniffResult.serverPort = port
                // Completion in onSniffStatAck compares acks plus losses against this, so the
                // report is sent after 40 outcomes, for example 37 acks and 3 timeouts.
                sniffResult.sendCount = 40
                pingStats.put(key, sniffResult)
            }
        }
    }

    /**
     * Holds the Sniffer monitor while building and sending; the callbacks below take the same
     * monitor again before touching echoConfig.
     */
    @Synchronized
    fun requestNewEchoConfigIfNeeded2(reason: FetchNewEchoReason) {
        if (!RoomUiGlobals.settings2.useNewEchoServer()) {
            return
        }
        @Suppress("DEPRECATION")
        YYLog.info(
            TAG,
            "requestNewEchoConfigIfNeeded() called, reason = " + reason + ", cache is valid = " + isEchoConfigCacheValid() + ", cache is not expired = " + isEchoConfigNotExpired()
        )
        // Any pending delayed retry is dropped because this request supersedes it; a timeout here
        // schedules a fresh one.
        if (retryTask != null) {
            // 取消之前的 runnable
            SdkHandlers.requestHandler.removeCallbacks(retryTask!!)
            @Suppress("DEPRECATION")
            YYLog.info(TAG, "cancelPrevRetryNewEchoRequest() called, remove prev runnable")
        }

        val req = PGetEchoServer()
        RoomUiGlobals.liveSettings!!
        req.setCc(
            CountryCodeUtil.getCountryCodeForUse(AppContextHolder.getContext())
        )
        req.setUid(userInfo.getUid())
        // The request's ip field is filled from userInfo.channelId.
        req.setIp(userInfo.channelId)
        @Suppress("DEPRECATION")
        YYLog.info(TAG, "requestNewEchoConfigIfNeeded() called, req = [$req]")
        requestSender.sendRequest(req, object : RequestCallback<PGetEchoServerRes>() {
            override fun onResponse(res: PGetEchoServerRes) {
                @Suppress("DEPRECATION")
                YYLog.info(TAG, "requestNewEchoConfigIfNeeded() called, res = [$res]")
                synchronized(this@Sniffer) {
                    // The old config is cleared first, so a reply that is not ready leaves no
                    // config and later validity checks fail.
                    echoConfig = null
                    //判断是否准备就绪
                    if (res.isReady()) {
                        echoConfig = EchoConfig(
                            System.currentTimeMillis(),
                            res.getPingInterval(),
                            res.getMaxPingTime(),
                            res.getEchoProxyInfoPairs()
                        )
                    }
                    res.wipeIpForMtr()

                    // Removing before posting keeps just one timeout check pending; 3,603,000 ms
                    // is three seconds past the one-hour window, so on firing the config has
                    // expired unless replaced.
                    SdkHandlers.requestHandler.removeCallbacks(echoConfigTimeoutTask)
                    //设个定时器
                    SdkHandlers.requestHandler.postDelayed(echoConfigTimeoutTask, 3603000L)
                }
                //通知已经收到新的echo
                handleNewEchoConfigUpdate2()
            }

            // With no reply the config is dropped and the fetch is retried after
            // RETRY_REQ_NEW_ECHO_DELAY.
            override fun onTimeout() {
                synchronized(this@Sniffer) {
                    @Suppress("DEPRECATION")
                    YYLog.info(TAG, "requestNewEchoConfigIfNeeded() called, timeout.")

                    echoConfig = null
                    // 延迟一段时间后再重试, 10分钟后重试
                    retryRequestNewEchoConfigIfNeeded2(FetchNewEchoReason.RES_TIMEOUT)
                }
            }
        })
    }

    /**
     * Callers hold the Sniffer monitor. Only cache validity is checked here, not age, so a valid
     * but expired config also blocks the retry.
     */
    fun retryRequestNewEchoConfigIfNeeded2(reason: FetchNewEchoReason) {
        if (isEchoConfigCacheValid()) {
            return
        }
        @Suppress("DEPRECATION")
        YYLog.warn(TAG, "retryRequestNewEchoConfigIfNeeded() called, start retry. reason = $reason")
        if (retryTask != null) {
            // 取消之前的 runnable
            SdkHandlers.requestHandler.removeCallbacks(retryTask!!)
            @Suppress("DEPRECATION")
            YYLog.info(TAG, "cancelPrevRetryNewEchoRequest() called, remove prev runnable")
        }
        // Replacing the field after removing the old runnable keeps at most one retry posted.
        retryTask = RetryNewEchoTask(reason)
        SdkHandlers.requestHandler.postDelayed(retryTask!!, RETRY_REQ_NEW_ECHO_DELAY)
    }

    fun handleNewEchoConfigUpdate2() {
        synchronized(this) {
            // The flag is read again here because the setting can change between the request and
            // its reply.
            val useNewEchoServer = RoomUiGlobals.settings2.useNewEchoServer()
            //如果禁用则直接退出
            if (!useNewEchoServer) {
                @Suppress("DEPRECATION")
                YYLog.info(TAG, "handleNewEchoConfigUpdate() called, but isNewEchoProxyEnabled is false")
                return
            }

            // Reentrant on the monitor already held; a missing or expired config ends the method
            // before any transport work.
            val config = synchronized(this) {
                if (!isEchoConfigNotExpired()) {
                    @Suppress("DEPRECATION")
                    YYLog.info(TAG, "handleNewEchoConfigUpdate() called, but proxy is not valid")
                    null
                } else {
                    echoConfig
                }
            } ?: return

            @Suppress("DEPRECATION")
            YYLog.info(TAG, "handleNewEchoConfigUpdate() called, start ping")
            //ping的对象 解析ipInfo
            val newEchoProxy = IpInfo2.fromPairs(config.ipInfo, true)

            // The UDP transport must be running before the periodic action sends packets through
            // sendSniffPacket.
            packetTransport.start()

            val startFrom = 0L
            val pingIntervalU = config.pingInterval
            val maxPingTime = config.maxPingTime

            // Ticks start at 0 and repeat every pingInterval seconds; maxPingTime goes to
            // TakeOperator. Example: interval 30 and max 10 give TakeOperator(10) over a 30 s
            // period.
            Observable
                .create(
                    PeriodicScheduleAction(
                        startFrom,
                        pingIntervalU.toLong(),
                        TimeUnit.SECONDS,
                        SchedulerProvider.getInstance().scheduler
                    )
                )
                .lift(LiftOperator(SnifferCallback(this@Sniffer)))
                .lift(TakeOperator(maxPingTime.toInt()))
                .subscribe(
                    SniffOrPermissionAction(
                        1,
                        this@Sniffer,
                        newEchoProxy
                    ),
                    Action1<Throwable> { ErrorLogger().call(it) },
                    EchoConfigPingTask(),
                )
        }
    }

    /**
     * Pings the echo servers that a joinChannel reply carries. Each entry holds the ip in its high
     * 32 bits and the port in its low 16 bits, as in PGetEchoServerRes. An empty list pings nothing.
     */
    fun startPing(res: PJoinChannelRes, source: Source) {
        val servers = ArrayList<Pair<String, Int>>()
        for (info in res.echoProxyInfo) {
            // The ip word is written little-endian, so a high word of 0x0100007F yields bytes 7F
            // 00 00 01 for bytesToIpString.
            val ip = NetworkUtils.bytesToIpString(
                ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((info shr 32).toInt()).array()
            )
            // Example: low bits 0x1F90 give port 8080; bits 16 to 31 are ignored.
            servers.add(Pair(ip, (info and 0xffff).toInt()))
        }
        val targets = IpInfo2.fromPairs(servers, false)
        LogFacade.info(TAG, "startPing source:$source, echoType:${res.echoType}, targets:$targets")
        if (targets.isNullOrEmpty()) {
            return
        }
        packetTransport.start()
        // Pings once, immediately, with the current uptime, instead of on a periodic schedule.
        SniffOrPermissionAction(1, this, targets).call(SystemClock.elapsedRealtime())
    }

    /**
     * Sends one packet to ipInfo; its reply or timeout is routed to onSniffStatAck under the same
     * key.
     */
    fun sendSniffPacket(key: Long, ipInfo: IpInfo2, packet: IPacket) {
        val transport = packetTransport
        val ip = ipInfo.ip
        val port = ipInfo.port
        val callback = object : UdpSniffer.ReplyCallback {
            override fun onReply(packet: IPacket, rtt: Int) {
                onSniffStatAck(key, false, ipInfo, packet, rtt)
            }

            override fun onTimeout() {
                onSniffStatAck(key, true, ipInfo, packet, 0)
            }
        }
        // With no selector or channel, nothing is sent and no callback is stored, so this packet
        // never adds to the key's counts.
        if (transport.selector != null && transport.channel != null) {
            // Sequence numbers start from the truncated uptime and increase by one per packet
            // across all targets.
            if (transport.seqGenerator == null) {
                transport.seqGenerator = AtomicInteger(SystemClock.elapsedRealtime().toInt())
            }
            packet.setSeq(transport.seqGenerator!!.incrementAndGet())
            val seq = packet.seq()
            // The callback is stored under its seq before the send is posted, so it is in
            // pendingCallbacks when the packet leaves.
            synchronized(transport) {
                transport.pendingCallbacks.append(seq, callback)
            }
            transport.senderHandler.post(PacketSendTask(transport, packet, ip, port))
            // Five seconds after sending, a TypedTask for this packet is posted on the callback
            // handler.
            transport.callbackHandler.postDelayed(TypedTask(2, transport, packet), 5000L)
            return
        }
        LogFacade.error(UdpSniffer.TAG, "send error, selector: " + transport.selector + " , channel: " + transport.channel)
    }

    fun onSniffStatAck(key: Long, timeout: Boolean, ipInfo: IpInfo2, packet: IPacket, rtt: Int) {
        // A missing entry means the key was never added or its round was already reported and
        // deleted, so late outcomes are dropped.
        val result: SniffResult? = synchronized(lock) { pingStats[key] }
        if (result == null) {
            return
        }

        // Each known reply uri gets its own stat bucket, 1 to 3; any other uri is counted under
        // bucket 0.
        val subType = when (packet.uri()) {
            227586 -> {
                1
            }

            71426 -> {
                2
            }

            5 -> {
                3
            }

            else -> {
                0
            }
        }

        // The bucket is created the first time a reply of that type is seen.
        val stat = result.packetStat.get(subType) ?: PacketStatInfo().apply {
            result.packetStat.put(subType, this)
        }

        LogFacade.info(TAG, "sniffStatAck, ack = $packet")
        if (timeout) {
            @Suppress("DEPRECATION")
            YYLog.info(TAG, "sniffStatAck timeout: $result")
            ++result.lossCount
            ++stat.lossCount
        } else {
            ++result.ackCount
            ++stat.ackCount

            LogFacade.info(TAG, "sniffStatAck seq: ${packet.seq().toLong() and 0xffffffL} , ack uri: ${packet.uri()} , rtt: ${rtt - packet.getTimestamp()}")

            // Summed per bucket and divided by ackCount when the report is built.
            stat.ackTotalTime += rtt - packet.getTimestamp()
            val realIp = packet.parseExtra()
            val message: String
            // A realIp of zero from parseExtra keeps the previous value, which reportStatResult
            // then treats as absent.
            if (realIp != 0) {
                result.realIp = realIp
                message = "sniffStatAck, realIp = "
            } else {
                message = "sniffStatAck, realIp = 0, "
            }
            LogHelper3.log(message, realIp, TAG)
        }

        // Equality, not greater-or-equal, triggers the report exactly once at the outcome that
        // completes the round.
        if (result.lossCount + result.ackCount == result.sendCount) {
            reportStatResult(context, userInfo, requestSender, result)

            // Only a total loss counts as failure; for example, 39 timeouts and 1 ack still report
            // but keep the config.
            if (result.lossCount == result.sendCount) { //新的节点全部丢包，重新发起请求
                if (ipInfo.isNewEcho) { //新回声ip 不可达(丢包率 100%)
                    @Suppress("DEPRECATION")
                    YYLog.error(TAG, "onAllPingFailed() called with: ipInfo = [$ipInfo], result = [$result]")
                    // The Sniffer monitor is taken because echoConfig and retryTask are guarded by
                    // it, not by lock.
                    synchronized(this@Sniffer) {
                        echoConfig = null
                        retryRequestNewEchoConfigIfNeeded2(FetchNewEchoReason.PING_FAIL)
                    }
                }
            }
            // Deleting after reporting makes any further replies for this key return early above.
            synchronized(lock) { pingStats.delete(key) }
        }
    }

    private fun reportStatResult(context: Context, userInfo: AppConfigAccessor, requestSender: LinkdConnection, sniffResult: SniffResult) {
        LogFacade.info(TAG, "start report stat: $sniffResult")

        // Any exception, such as an unknown host in getByName, is logged, so a failed report never
        // escapes into the ack path.
        try {
            val req = PCS_DetectResultUpload()
            userInfo.resetState()
            req.appId = 126
            req.uid = userInfo.getUid().toInt()
            req.clientIp = userInfo.channelId
            req.countryCode = userInfo.countryCode?.businessCountryCode()
            val networkOperator = NetworkUtils.getNetworkOperator3(context)
            var mcc = ""
            var mnc = ""
            // Example: operator "12345" gives mcc "123" and mnc "45"; null or shorter strings
            // leave both empty.
            if (networkOperator != null && networkOperator.length >= 5) {
                mcc = networkOperator.substring(0, 3)
                mnc = networkOperator.substring(3)
            }
            req.mcc = mcc
            req.mnc = mnc
            req.clientVersion = AppUtil.getAppVersionCode(context)
            req.clientSdkVersion = clientSdkVersion
            req.platform = 2

            // The network type code maps to the uploaded netType: 1, 2 and 3 stay as they are, 4
            // becomes 7, and anything else becomes 5.
            when (NetworkUtils3.getNetworkType()) {
                2 -> req.netType = 2.toByte()
                3 -> req.netType = 3.toByte()
                4 -> req.netType = 7.toByte()
                1 -> req.netType = 1.toByte()
                else -> req.netType = 5.toByte()
            }

            // The address from the reply's extra field wins; otherwise the configured server ip is
            // resolved and packed little-endian.
            req.serverIp = if (sniffResult.realIp != 0) sniffResult.realIp else NetworkUtils.bytesToIntLE(InetAddress.getByName(sniffResult.serverIp).address)
            req.serverPort = sniffResult.serverPort.toShort()

            val packetStat = sniffResult.packetStat
            val size = packetStat.size()
            for (i in 0 until size) {
                val type = packetStat.keyAt(i)
                val stat = packetStat.get(type)
                if (stat != null) {
                    val detect = DetectResult()
                    detect.type = type.toByte()
                    detect.loss = stat.lossCount.toShort()
                    // Average round trip as float division, truncated. Example: three acks
                    // totalling 90 give 30.
                    detect.rtt = (stat.ackTotalTime.toFloat() / stat.ackCount).toInt().toShort()
                    req.result.add(detect)
                }
            }
            requestSender.send(req)
            YYLog.info(TAG, "report stat data: $req")
        } catch (exception: Exception) {
            YYLog.error(TAG, "reportStatResult exception , cause: ${exception.message}")
        }
    }

    /**
     * Inner, so running it re-enters the full request path on this Sniffer, including its setting
     * check and retry cancellation.
     */
    inner class RetryNewEchoTask(val reason: FetchNewEchoReason) : Runnable {
        override fun run() {
            requestNewEchoConfigIfNeeded2(reason)
        }
    }
}
