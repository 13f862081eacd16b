/*
 * Downloads image bytes over one of two transports: a Nerv stream from TitanSdkHost's nervClient,
 * or an OkHttp-based fetcher. chooseDownloadType picks between them. fetch stamps the queue time
 * and asks chooseDownloadType for the first transport. Each transport's failure handler can hand
 * the same request once to the other transport, with allowTransferRetry cleared so the switch
 * cannot repeat. Both paths report results to StatisticReporter, HttpImageStats and the network
 * channel stats. The NervFetchContext timestamps feed getExtraMap after onFetchCompleted records
 * the end time.
 */
package sg.dalvadex.live.fresco

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException

import sg.cymeza.voicechat.AntibanCallbacks
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.BaseInfoProvider
import sg.cymeza.voicechat.CallerContext
import sg.cymeza.voicechat.EmptyCallback
import sg.cymeza.voicechat.FetchState
import sg.cymeza.voicechat.FetchStrategy
import sg.cymeza.voicechat.HttpImageStats
import sg.cymeza.voicechat.HttpNetworkFetcher
import sg.cymeza.voicechat.HttpUtil
import sg.cymeza.voicechat.ImageRequestState
import sg.cymeza.voicechat.ImageUrlUtils
import sg.cymeza.voicechat.LazyHolders
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.NervInputStream
import sg.cymeza.voicechat.NervProvider
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.PicPrivacyManager
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.StatisticReporter
import sg.cymeza.voicechat.StatsRecorder
import sg.cymeza.voicechat.TitanSdkHost
import sg.cymeza.voicechat.VoiceChatUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.nerv.TaskArgType
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings
import sg.dalvadex.live.abconfig.RotyLiveSettings

/**
 * createFetchState, fetch, onFetchCompleted and getExtraMap are the overridden entry points; the
 * other methods are helpers they route through.
 */
class FileSdkNetworkFetcher : BaseInfoProvider() {
    /**
     * Built on the first OkHttp fetch from HttpUtil.createBaseClient and reused by later ones.
     */
    var sdkFetcher: FrescoConfig.OkHttpNetworkFetcher? = null

    /**
     * Per-request state for this provider. The three times are elapsedRealtime milliseconds.
     * CancelListener sets cancelled, and the IOException branch of fetchByNerv reads it.
     */
    class NervFetchContext : FetchState {
        var queueStartTime: Long = 0
        var fetchStartTime: Long = 0
        var fetchEndTime: Long = 0

        var cancelled: Boolean = false

        /**
         * This no-argument constructor always throws, so instances come only from the two-argument
         * constructor.
         */
        constructor() : super(null, null) {
            throw NullPointerException()
        }

        constructor(
            callerContext: CallerContext<*>?,
            requestState: ImageRequestState?
        ) : super(callerContext, requestState)
    }

    /**
     * Opens the URL through the Nerv client, then reads one byte on the shared executor to sort
     * the outcome into three cases: success, a failure that may fall back to OkHttp, or a terminal
     * case that only calls onStart. allowTransferRetry permits one fallback. fromNervRetry marks
     * this call as a fallback itself, so its final failure also reports 302.
     */
    fun fetchByNerv(
        fetchContext: NervFetchContext,
        callback: FetchStrategy.StreamCallback,
        allowTransferRetry: Boolean,
        fromNervRetry: Boolean
    ) {
        val url = fetchContext.uri.toString()
        val start = SystemClock.elapsedRealtime()
        YYLog.debug("NervDownTask", "fetchByNerv $url");
        // URLs carrying the resize marker are only logged and reported; the fetch goes on with the
        // same URL.
        if (ImageUrlUtils.containsResizeMarker(url)) {
            LogFacade.debug("OkHttpNetworkFetchProducer", "intercept url is $url")
            VoiceChatUtils.reportResizeUrl(url);
        }
        // The same cached value is passed to every recordHttpResult call below, so each recorded
        // result is tied to this URL's entry.
        var fakeSeq = HttpImageStats.Holder.instance.getCachedValue(url);
        Log.d("HttpSuitImgStat", "markHttpReq fakeSeq:$fakeSeq")

        // Extra task arguments keyed by TaskArgType ordinal. The map stays empty unless private
        // asset encryption is on and a token pair is found.
        val nervInfo = HashMap<Int, String?>()
        if (RotyLiveSettings.assetsPrivateEncrpty()) {
            val enableToken = PicPrivacyManager.tokens
            val tokenKey = PicPrivacyManager.findPrivacyToken(fetchContext.uri)
            // Both halves of the token must be non-empty; a partial pair sends no token at all.
            if (tokenKey != null && !TextUtils.isEmpty(tokenKey.first) && !TextUtils.isEmpty(tokenKey.second)) {
                nervInfo[TaskArgType.ARG_PRIVATE_FILE_UID_KEY.ordinal] = tokenKey.first
                nervInfo[TaskArgType.ARG_PRIVATE_FILE_UID_VAL.ordinal] = tokenKey.second
            }
            LogFacade.info("OkHttpNetworkFetchProducer", "token key  is " + (tokenKey != null))
        }
        // The stream is opened on the calling thread, while all reading of it happens in the
        // executor task below.
        val input = TitanSdkHost.Holder.instance.nervClient.openStream(url, nervInfo)
        LazyHolders.executors.execute {
            var costTime = 0
            try {
                // Cost runs from the start of fetchByNerv to when the task starts. It includes
                // executor queueing but not the one-byte read.
                costTime = (SystemClock.elapsedRealtime() - start).toInt()
                val nervInputStream = input.nervStream
                val byteBuffer = nervInputStream?.read(1)
                //如果能读取出来buf，代表读取成功了
                if (nervInputStream != null && byteBuffer != null && byteBuffer.remaining() == 1) {
                    // Rewinds after the one-byte probe so the callback gets the stream from its
                    // first byte. The size comes from the Nerv stream, or 0 when it is gone.
                    nervInputStream.seek(0)
                    callback.onStream(input, (input.nervStream?.size() ?: 0L).toInt())
                    // fetchStartTime is set only here, after onStream returns, and getExtraMap's
                    // times are measured against it.
                    fetchContext.fetchStartTime = SystemClock.elapsedRealtime()
                    //statistics
                    StatisticReporter.reportReqSucceed(301, costTime)
                    StatisticReporter.reportReqSucceed(302, costTime)
                    StatisticReporter.reportReqSucceed(303, costTime)

                    HttpImageStats.Holder.instance.recordHttpResult(
                        0,
                        fakeSeq, url
                    )

                    (TitanSdkHost.Holder.instance.overwallLinkd as AntibanCallbacks).getNetChannelStats()
                        .markSuccess("PhotoNervNetChan");
                } else {
                    // A missing stream yields -1, which isFatalErrorCode treats as fatal.
                    val errCode = input.nervStream?.errorCode() ?: -1L
                    // Only a non-fatal code on a stream not marked finished counts as a failure.
                    // Fatal codes, or a stream CancelListener has finished, go to the branch that
                    // only calls onStart and records result 1.
                    if (!isFatalErrorCode(errCode) && !input.finished) {
                        HttpImageStats.Holder.instance.recordHttpResult(
                            2,
                            fakeSeq, url
                        )
                        //statistics
                        StatisticReporter.reportReqFailed(301)
                        StatisticReporter.reportReqFailed(303)

                        (TitanSdkHost.Holder.instance.overwallLinkd as AntibanCallbacks).getNetChannelStats()
                            .markFailure("PhotoNervNetChan");

                        val isNetWorkAvailable = NetworkUtils3.isNetworkConnected()
                        // Falls back to OkHttp only if three things hold: the network is up, this
                        // call allows a retry, and chooseDownloadType with the retry flag returns
                        // 1. With strategy "1,2" that happens only for a whitelisted host with
                        // stored switcher 2.
                        if (!isNetWorkAvailable || !allowTransferRetry || chooseDownloadType(
                                url,
                                true
                            ) != 1
                        ) {
                            if (fromNervRetry) {
                                //statistics
                                StatisticReporter.reportReqFailed(302)
                            }
                            callback.onFailure(Throwable("err code $errCode"))
                        } else {
                            // The fallback passes allowTransferRetry false and fromNervRetry true,
                            // so an OkHttp failure reports 302 and does not return to Nerv.
                            fetchByOkHttp(fetchContext, callback, false, true);
                        }
                        YYLog.error(
                            "NervDownTask",
                            "fetchByNerv onFailed errCode:$errCode,isNetworkAvailable:$isNetWorkAvailable"
                        )
                    } else {
                        callback.onStart();
                        HttpImageStats.Holder.instance.recordHttpResult(
                            1,
                            fakeSeq, url
                        )
                        // A queue delay over 15000 ms is reported as a 303 failure, even though no
                        // failure callback is made.
                        if (costTime > 15000) {
                            StatisticReporter.reportReqFailed(303)
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException from the probe, the seek or the callback gets the same handling
                // as the failure branch above. The difference is that cancellation is read from
                // fetchContext.cancelled instead of input.finished.
                val nervInputStream = input.nervStream
                val errCode = nervInputStream?.errorCode() ?: -1L
                if (!isFatalErrorCode(errCode) && !fetchContext.cancelled) {
                    //statistics
                    StatisticReporter.reportReqFailed(301)
                    StatisticReporter.reportReqFailed(303)
                    (TitanSdkHost.Holder.instance.overwallLinkd as AntibanCallbacks).getNetChannelStats()
                        .markFailure("PhotoNervNetChan");

                    val isNetWorkAvailable = NetworkUtils3.isNetworkConnected()
                    if (!isNetWorkAvailable || !allowTransferRetry || chooseDownloadType(
                            url,
                            true
                        ) != 1
                    ) {
                        if (fromNervRetry) {
                            //statistics
                            StatisticReporter.reportReqFailed(302)
                        }
                        callback.onFailure(Throwable("err code $e"))
                    } else {
                        fetchByOkHttp(fetchContext, callback, false, true);
                    }
                    YYLog.error(
                        "NervDownTask",
                        "fetchByNerv onFailed errCode:" + e + ",isNetworkAvailable:" + isNetWorkAvailable
                    )
                } else {
                    if (costTime > 15000) {
                        //statistics
                        StatisticReporter.reportReqFailed(303)
                    }
                    // Fatal codes and cancelled requests end with onStart, with no failure
                    // callback and no fallback.
                    callback.onStart()
                }
            } finally {
                try {
                    // The Nerv input is closed on every path, after the callbacks above have
                    // returned; close errors are dropped.
                    input.close()
                } catch (e: IOException) {
                    //ignor
                }
            }
        }

        // Registered after the task is queued. Cancelling closes the input and marks the context,
        // which makes the IOException branch skip failure reporting and fallback.
        fetchContext.requestState.addCallbacks(CancelListener(input, fetchContext))
    }

    /**
     * Cancel hook for one Nerv request. The stream is marked finished and the context cancelled,
     * so either branch of the task sees the request as cancelled.
     */
    class CancelListener(
        val input: NervInputStream?,
        val fetchContext: NervFetchContext
    ) : EmptyCallback() {

        override fun cancel() {
            input?.apply {
                finished = true
                close()
            }
            fetchContext.cancelled = true
        }
    }

    /**
     * Sends the request through the shared OkHttp fetcher using a new HttpFetchState. That state
     * is built from the same caller context and request state and stamped with submitTime for
     * FetchCallback's timing.
     */
    fun fetchByOkHttp(
        fetchContext: NervFetchContext,
        callback: FetchStrategy.StreamCallback,
        allowTransferRetry: Boolean,
        fromNervRetry: Boolean
    ) {
        val networkFetchProducer = sdkFetcher ?: FrescoConfig.OkHttpNetworkFetcher(
            HttpUtil.createBaseClient()
        ).also { sdkFetcher = it }
        val httpFetchState = HttpNetworkFetcher.HttpFetchState(fetchContext.callerContext, fetchContext.requestState)
        httpFetchState.submitTime = SystemClock.elapsedRealtime()
        networkFetchProducer.fetchImage(
            httpFetchState,
            FetchCallback(callback, httpFetchState, allowTransferRetry, fromNervRetry)
        )
    }

    /**
     * Declared inner so its failure path can call fetchByNerv and chooseDownloadType on this
     * provider.
     */
    inner class FetchCallback(
        private val delegate: FetchStrategy.StreamCallback,
        private val fetchContext: HttpNetworkFetcher.HttpFetchState,
        private val allowTransferRetry: Boolean,
        private val fromNervRetry: Boolean
    ) : FetchStrategy.StreamCallback {

        override fun onStart() {
            fetchContext?.let {
                // A start more than 15000 ms after submission is reported as a 303 failure before
                // the call is forwarded.
                val costTime = (SystemClock.elapsedRealtime() - it.submitTime).toInt()
                if (costTime > 15000) {
                    StatisticReporter.reportReqFailed(303)
                }
            }
            delegate.onStart()
        }

        override fun onStream(stream: InputStream, imageSize: Int) {
            // The delegate is served first; the timing and stats below are computed after it
            // returns.
            delegate.onStream(stream, imageSize)

            val costTime = (SystemClock.elapsedRealtime() - fetchContext.submitTime).toInt()
            // Speed is integer bytes per millisecond: 50000 bytes in 200 ms gives 250, and a 0 ms
            // cost leaves it at 0.
            var speed = 0f
            if (costTime > 0) {
                speed = (imageSize / costTime).toFloat()
            }
            // The recorder is created once under a lock on the class, with a second check inside
            // the lock.
            if (StatsRecorder.instance == null) {
                synchronized(StatsRecorder::class.java) {
                    if (StatsRecorder.instance == null) {
                        val recorder = StatsRecorder()
                        StatsRecorder.instance = recorder
                    }
                }
            }
            StatsRecorder.instance!!.recordEvent(speed.toInt(), imageSize, costTime)

            //statistics
            StatisticReporter.reportReqSucceed(252, costTime)
            StatisticReporter.reportReqSucceed(302, costTime)
            StatisticReporter.reportReqSucceed(303, costTime)

            (TitanSdkHost.Holder.instance.overwallLinkd as AntibanCallbacks).getNetChannelStats()
                .markSuccess("PhotoHttpNetChan");
        }

        override fun onFailure(throwable: Throwable) {
            // downType stays 0 (no retry) unless the network is connected, a retry is allowed and
            // the throwable asks for a transfer retry. Only then does chooseDownloadType with the
            // retry flag decide, and 2 or 3 sends the request to Nerv.
            var downType = 0
            if (NetworkUtils3.isNetworkConnected() && allowTransferRetry) {
                val shouldRetryWithTransfer =
                    (throwable is NetFailureThrowable && throwable.shouldRetryWithTransfer())
                if (shouldRetryWithTransfer) {
                    val url = fetchContext.uri.toString();
                    downType = chooseDownloadType(url, true)
                }
            }
            if (downType == 2 || downType == 3) {
                // The Nerv retry gets a new NervFetchContext from the same caller context and
                // request state. allowTransferRetry is false, so a second failure ends there.
                fetchByNerv(
                    NervFetchContext(fetchContext.callerContext, fetchContext.requestState),
                    delegate,
                    false,
                    true
                );
            } else {
                LogFacade.debug(
                    "OkHttpNetworkFetchProducer",
                    "MyCallback onFailure: shouldRetryWithTransfer is true：fromNervRetry$fromNervRetry"
                );
                delegate.onFailure(throwable)
                if (fromNervRetry) {
                    StatisticReporter.reportReqFailed(302)
                }
            }

            //statistics
            StatisticReporter.reportReqFailed(252)
            StatisticReporter.reportReqFailed(303)
            (TitanSdkHost.Holder.instance.overwallLinkd as AntibanCallbacks).getNetChannelStats()
                .markFailure("PhotoHttpNetChan");

            val isNetWorkAvailable = NetworkUtils3.isNetworkConnected()
            YYLog.error(
                "NervDownTask",
                "fetchByOkHttp onFailed throwable" + throwable + ",isNetworkAvailable:" + isNetWorkAvailable + ", " + fetchContext.uri
            )

        }
    }

    /**
     * Returns a transport code. On a first try, callers treat 2 or 3 as Nerv and anything else as
     * OkHttp; on the retry path, fetchByNerv needs exactly 1 to fall back. Inputs are the stored
     * switcher (default 1), whether the host is whitelisted or accepted by Nerv, and the
     * comma-separated strategy string. Its first entry serves first tries and its second serves
     * retries.
     */
    fun chooseDownloadType(url: String, fromNervRetry: Boolean): Int {
        val context = AppContext2.context
        val prefs = MMKVFactory.getPrefs("app_status")
        val switcher = prefs.getInt(
            "key_img_download_type",
            1
        )
        // A URL that does not parse leaves isWhiteList false.
        var isWhiteList = false
        try {
            val uri = URI(url)
            isWhiteList = hostWhitelist.contains(uri.host)
            // A host outside the fixed set still counts when Nerv download support is on and the
            // loaded Nerv accepts this URL.
            if (!isWhiteList && RotyLiveSettings.isNervDownSupport()) {
                val controller = NervProvider.controller
                controller.loadNerv()
                val nerv = controller.nerv
                if (nerv != null) {
                    val nervDownSupport = nerv.isNervDownSupport(url)
                    if (nervDownSupport) {
                        isWhiteList = true
                    }
                }
            }
        } catch (e: URISyntaxException) {
            // ignore
        }

        // Before settings are initialized, the strategy defaults to "1,2".
        val abstr = if (SettingsManager2.isInitialized()) {
            SettingsManager2.getSettings(
                RotyLiveAppConfigSettings::class.java
            ).downloadImageStrategyNew
        } else {
            "1,2"
        }

        // Used when the strategy entry is missing or not a number: 1 for first tries, 0 for
        // retries.
        val retryDefault = if (fromNervRetry) {
            0
        } else {
            1
        }

        var abChannel: Int
        val split = abstr.split(",")
        // With "1,2", a first try reads abChannel 1 and a retry reads 2; with "3" alone, a retry
        // gets the default 0.
        val index = if (fromNervRetry) 1 else 0
        if (split.size > index) {
            abChannel = try {
                split[index].toInt()
            } catch (e: java.lang.Exception) {
                retryDefault
            }
        } else {
            abChannel = retryDefault;
        }

        val method: Int = if (isWhiteList) {
            // Whitelisted with switcher 2: a first try with strategy "1,2" reads abChannel 1,
            // falls to the retry entry 2 and returns 2, so it starts on Nerv. Any retry returns 1.
            if (switcher == 2) {
                if (!fromNervRetry) {
                    if (abChannel == 3) {
                        3
                    } else if (abChannel == 2 || split.size <= 1) {
                        2
                    } else {
                        try {
                            val retryChannel = split[1].toInt()
                            if (retryChannel == 3) {
                                3
                            } else {
                                2
                            }
                        } catch (e: java.lang.Exception) {
                            2
                        }
                    }
                } else {
                    1
                }
            } else {
                // Any other switcher maps abChannel 1, 2 or 3 to itself and other values to the
                // default.
                try {
                    when (abChannel) {
                        1 -> 1
                        3 -> 3
                        2 -> 2
                        else -> retryDefault
                    }
                } catch (e: java.lang.Exception) {
                    2
                }
            }
        } else if (abChannel != 1) {
            // 如果不走nerv请使用okhttp
            retryDefault
        } else {
            // For hosts not whitelisted, 1 is returned only when abChannel is 1. With "1,2" a
            // first try returns 1 and a retry returns 0.
            1
        }
        val append = StringBuilder("isWhiteList ").append(isWhiteList)
            .append(" switcher ").append(switcher)
            .append(" abstr ").append(abstr)
            .append(" abChannel ").append(abChannel)
            .append(" retry ").append(fromNervRetry)
            .append(" channel ").append(method).toString()
        LogFacade.debug("OkHttpNetworkFetchProducer", append)
        return method
    }

    /**
     * Treats the four listed codes, -1 and 0 as fatal; fetchByNerv answers a fatal code with
     * onStart and no failure callback or fallback.
     */
    fun isFatalErrorCode(errCode: kotlin.Long): Boolean {
        val set = longArrayOf(
            3001L,
            3002L,
            3003L,
            3009L
        )
        return if (set.contains(errCode) || -1L == errCode || 0L == errCode) true
        else {
            false
        }
    }

    /**
     * The state must be a NervFetchContext or the cast throws. Times never set stay 0 in the
     * differences; fetchStartTime, for example, is set only on Nerv success. down_type is always
     * "0".
     */
    override fun getExtraMap(
        fetchState: FetchState?,
        byteSize: kotlin.Int
    ): kotlin.collections.Map<kotlin.String, kotlin.String> {
        val extraMap = HashMap<String, String>(4)
        val nervFetchContext = fetchState as NervFetchContext
        extraMap.put("queue_time", (nervFetchContext.fetchStartTime - nervFetchContext.queueStartTime).toString())
        extraMap.put("fetch_time", (nervFetchContext.fetchEndTime - nervFetchContext.fetchStartTime).toString())
        extraMap.put("total_time", (nervFetchContext.fetchEndTime - nervFetchContext.queueStartTime).toString())
        extraMap.put("image_size", byteSize.toString())
        extraMap.put("down_type", 0.toString())
        YYLog.debug("NervDownTask", "getExtraMap $extraMap")
        return extraMap
    }

    /**
     * Every request gets a NervFetchContext, which fetch, onFetchCompleted and getExtraMap cast
     * back to.
     */
    override fun createFetchState(
        callerContext: CallerContext<*>,
        requestState: ImageRequestState
    ): FetchState {
        return NervFetchContext(callerContext, requestState)
    }

    /**
     * Stamps the end time that getExtraMap subtracts from.
     */
    override fun onFetchCompleted(fetchState: FetchState?) {
        (fetchState as NervFetchContext).fetchEndTime = SystemClock.elapsedRealtime()
    }

    /**
     * Stamps the queue start, then starts on Nerv when the first-try download type is 2 or 3,
     * otherwise on OkHttp. Both allow one transport switch. callback must not be null.
     */
    override fun fetch(
        fetchState: FetchState,
        callback: FetchStrategy.StreamCallback?
    ) {
        val fetchContext = fetchState as NervFetchContext
        fetchContext.queueStartTime = SystemClock.elapsedRealtime();

        // fetch image by network lib according to strategy
        val downType = chooseDownloadType(fetchContext.uri.toString(), false)
        if (downType == 2 || downType == 3) {
            fetchByNerv(fetchContext, callback!!, true, false)
        } else {
            fetchByOkHttp(fetchContext, callback!!, true, false)
        }
    }

    companion object {

        /**
         * Hosts eligible for Nerv without asking the Nerv controller, matched exactly against the
         * URI host.
         */
        val hostWhitelist = object : HashSet<String>() {
            init {
                add("host1.media.example")
                add("host2.media.example")
                add("host3.media.example")
                add("host4.media.example")
                add("host5.media.example")
                add("host6.media.example")
                add("host7.media.example")
                add("host8.media.example")
                add("host9.media.example")
            }
        }
    }

}
