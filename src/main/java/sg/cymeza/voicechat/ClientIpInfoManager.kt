/*
 * Keeps the client IP info and fetches it over an http channel and a linkd channel. On
 * construction, setup is posted to the SDK task queue. Setup loads the saved copy, registers the
 * binder stub and adds a channel for each module that already exists. Modules created later reach
 * the same add methods through onServiceReady. Each channel is added at most once, and each
 * addition starts a fetch round. A result comes back through onClientIpInfo, is stored and saved,
 * and is then passed to every listener in channels.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider as ClientIpInfoBinder

class ClientIpInfoManager(
    context: TitanSdkHost,
    private val config: IpInfoConfig,
    private val fetchMode: Int,
    @JvmField val titanIPCServiceManager: TitanIpcServiceManagerStub
) : BaseService(context), ClientIpInfoProvider, IpInfoCache.ClientIpInfoListener {
    /** The latest info; read by the binder stub. */
    @JvmField
    var clientIpInfo: ClientIpInfoData? = null

    /** Initialization and fetch results run on the SDK task queue, not on the calling thread. */
    val backgroundExecutor: TaskExecutor2 = context.taskQueue

    /**
     * Built on first access, which is the first channel addition or the first startFetch.
     */
    val channelManager: IpInfoCache by lazy(ProviderLambda(this))

    /**
     * These are the listeners told of new info, not the fetch channels. A concurrent map lets
     * listeners register from other threads while dispatchClientInfo iterates over it.
     */
    val channels = ConcurrentHashMap<Any, ClientIpInfoUpdateListener>()

    /**
     * Once set, the flag stays true, so later calls through init or onServiceReady neither replace
     * the channel nor start a second round.
     */
    private val httpFetchAdded = AtomicBoolean(false)
    private val linkdFetchAdded = AtomicBoolean(false)
    val eventListener = ClientIpInfoStub(this)

    private val sdk: TitanSdkHost
        get() = serviceContext as TitanSdkHost

    init {
        backgroundExecutor.post(Runnable { initClientInfo() })
    }

    /** Loads the saved copy, publishes the binder stub and adds the channels whose module already exists. */
    private fun initClientInfo() {
        val logger = TitanLogger.Holder.INSTANCE
        // If the helper is not a ClientInfoHelper2, or it loads nothing, clientIpInfo stays as it
        // was (null at startup).
        val saved = (config.clientInfoHelper as? ClientInfoHelper2)?.loadClientInfo()
        if (saved != null) {
            clientIpInfo = saved
        }
        // Keyed by the provider interface's class name, so a lookup by that name gets
        // eventListener.
        titanIPCServiceManager.binders[ClientIpInfoBinder::class.java.name] = eventListener
        logger.debug("Titan-ClientInfo", "init fetchMode=$fetchMode saved=$saved")
        // Module codes 1 (http) and 2 (linkd) are the same ones that onServiceReady handles.
        if (sdk.hasLinkd(1)) {
            addHttpFetchChannel()
        }
        if (sdk.hasLinkd(2)) {
            addLinkdFetchChannel()
        }
    }

    /** Starts a fetch round over every channel, with the retry count reset. */
    fun startFetch() {
        val cache = channelManager
        cache.attempt = 0
        cache.fetchEnabled = true
        cache.refreshAll()
    }

    fun addHttpFetchChannel() {
        val httpService = sdk.httpClient
        val logger = TitanLogger.Holder.INSTANCE
        if (httpService != null) {
            // Only the first caller to flip the flag gets through. A missing http client leaves
            // the flag false, so a later onServiceReady(1) can still add the channel.
            if (this.httpFetchAdded.compareAndSet(false, true)) {
                // The client keeps stats, cache, proxy, dns, retry and reporting; cookies,
                // compression and redirects are off.
                val features = ClientFeatures()
                features.statEnabled = true
                features.cacheEnabled = true
                features.proxyEnabled = true
                features.dnsEnabled = true
                features.retryEnabled = true
                features.reportEnabled = true

                features.cookieEnabled = false
                features.compressEnabled = false
                features.redirectEnabled = false
                val client = httpService.subscribe(features)

                logger.verbose("Titan-ClientInfo", "addHttpFetchChannel")
                this.channelManager.channels["http"] = JsonHttpRequest(client, this.config, sdk.taskQueue)
                startFetch()
            }
        } else {
            logger.info("Titan-ClientInfo", "addHttpFetchChannel err, httpclient is null")
        }
    }

    fun addLinkdFetchChannel() {
        val lbslinkd = sdk.lbsLinkd
        val logger = TitanLogger.Holder.INSTANCE
        if (lbslinkd != null) {
            // Works like the http guard: a null lbsLinkd leaves the flag false, so the linkd
            // channel can still be added later.
            if (this.linkdFetchAdded.compareAndSet(false, true)) {
                logger.verbose("Titan-ClientInfo", "addLinkdFetchChannel")
                // Every time linkd connects (state 1) the info is fetched again.
                (lbslinkd as VoiceService).setCallConfig(OnIndexChangedListener { state ->
                    if (state == 1) {
                        // The fetch is posted to the task queue instead of running on the
                        // connection callback's thread.
                        backgroundExecutor.post(Runnable { startFetch() })
                    }
                })
                this.channelManager.channels["linkd"] =
                    LinkdClientInfoProvider(lbslinkd as VoiceService, sdk.taskQueue)
                startFetch()
            }
        } else {
            logger.info("Titan-ClientInfo", "addLinkdFetchChannel err, lbslinkd is null")
        }
    }

    override fun onServiceReady(type: Int) {
        TitanLogger.Holder.INSTANCE.verbose("Titan-ClientInfo", "onTitanModuleCreated $type")
        when (type) {
            1 -> this.addHttpFetchChannel()
            2 -> this.addLinkdFetchChannel()
        }
    }

    fun onModuleStopped(module: Int) {
        // The module value is not passed on; the reporter gets only this manager and runs on the
        // task queue.
        this.backgroundExecutor.post(ClientInfoReporter2(this))
    }

    override fun getClientIpInfo(): ClientIpInfoData? {
        return this.clientIpInfo
    }

    override fun onClientIpInfo(clientInfo: ClientIpInfoData) {
        TitanLogger.Holder.INSTANCE.verbose(
            "Titan-ClientInfo",
            "onFetchSuc, notify size = " + this.channels.size
        )
        this.dispatchClientInfo(clientInfo)
    }

    /**
     * Stores the info before notifying, so observers reading getClientIpInfo see the new value. A
     * null value clears the cache and is still dispatched.
     */
    fun dispatchClientInfo(clientInfo: ClientIpInfoData?) {
        this.clientIpInfo = clientInfo
        if (clientInfo != null) {
            (this.config.clientInfoHelper as? ClientInfoHelper2)?.saveClientInfo(clientInfo)
        }

        // Each listener is called in turn on the caller's thread, after the value has been stored.
        for (listener in this.channels.values) {
            listener.onClientIpInfo(clientInfo)
        }
    }
}
