package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData

/**
 * Holds the latest client IP info and fans it out to registered observers. The http and linkd
 * fetch channels are each added at most once, when their module is created.
 */
class ClientIpInfoManager : BaseService, ClientIpInfoProvider, IpInfoCache.ClientIpInfoListener {
    var clientInfo: ClientIpInfoData? = null

    private val config: IpInfoConfig

    private val fetchMode: Int
    val titanIPCServiceManager: TitanIpcServiceManager

    internal val backgroundExecutor: ExecutorHolder3

    val channelManager: IpInfoCache by lazy { IpInfoCache(this) }

    val channels = ConcurrentHashMap<Any, ClientIpInfoObserver>()

    /**
     * These guards keep each fetch channel registered once, even under concurrent module
     * callbacks.
     */
    private val httpFetchAdded = AtomicBoolean(false)
    private val linkdFetchAdded = AtomicBoolean(false)
    val eventListener = ClientIpInfoStub(this)

    constructor(
        context: TitanSdkHost,
        config: IpInfoConfig,
        fetchMode: Int,
        titanIPCServiceManager: TitanIpcServiceManagerStub
    ) : super(context) {
        this.config = config
        this.fetchMode = fetchMode
        this.titanIPCServiceManager = titanIPCServiceManager
        // Initialization runs on the SDK task queue, not on the constructing thread.
        this.backgroundExecutor = context.taskQueue

        (this.backgroundExecutor as TaskQueue).post(ClientInfoInitTask(this))
    }

    fun addHttpFetchChannel() {
        val httpClient = (sdk as TitanSdkHost).httpClient
        val logger = TitanLogger
        if (httpClient != null) {
            // The flag is only set when a client exists, so a call made while the client is null
            // leaves a later call free to add the channel.
            if (this.httpFetchAdded.compareAndSet(false, true)) {
                // Requests location and network fields; proxy, carrier and tor are explicitly off.
                val subscribeFlags = SubscribeFlags()
                subscribeFlags.ip = true
                subscribeFlags.country = true
                subscribeFlags.region = true
                subscribeFlags.city = true
                subscribeFlags.isp = true
                subscribeFlags.timezone = true

                subscribeFlags.proxy = false
                subscribeFlags.carrier = false
                subscribeFlags.tor = false
                val result = httpClient.subscribe(subscribeFlags)

                logger.verbose("Titan-ClientInfo", "addHttpFetchChannel")
                // Stored under "http" and the other channel under "linkd", so both can coexist.
                this.channelManager.channels["http"] =
                    JsonHttpRequest(result, this.config, (sdk as TitanSdkHost).taskQueue)
            }
        } else {
            logger.info("Titan-ClientInfo", "addHttpFetchChannel err, httpclient is null")
        }
    }

    fun addLinkdFetchChannel() {
        val lbslinkd = (sdk as TitanSdkHost).lbsLinkd
        val logger = TitanLogger
        if (lbslinkd != null) {
            if (this.linkdFetchAdded.compareAndSet(false, true)) {
                logger.verbose("Titan-ClientInfo", "addLinkdFetchChannel")
                (lbslinkd as VoiceService).setCallConfig(ClientInfoListener(this))
                this.channelManager.channels["linkd"] =
                    LinkdClientInfoProvider(
                        lbslinkd as VoiceService,
                        (sdk as TitanSdkHost).taskQueue
                    )
            }
        } else {
            logger.info("Titan-ClientInfo", "addLinkdFetchChannel err, lbslinkd is null")
        }
    }

    override fun onModuleCreated(module: Int) {
        TitanLogger.verbose("Titan-ClientInfo", "onTitanModuleCreated " + module)
        // Module 1 adds the HTTP channel and module 2 the linkd channel; other ids are only
        // logged.
        when (module) {
            1 -> {
                this.addHttpFetchChannel()
            }

            2 -> {
                this.addLinkdFetchChannel()
            }
        }
    }

    /**
     * A report is posted to the task queue for every stopped module, whatever its id.
     */
    override fun onModuleStopped(module: Int) {
        (this.backgroundExecutor as TaskQueue).post(ClientInfoReporter2(this))
    }

    override fun getClientIpInfo(): ClientIpInfoData? {
        return this.clientInfo
    }

    override fun onClientIpInfo(clientInfo: ClientIpInfoData) {
        TitanLogger.verbose(
            "Titan-ClientInfo",
            "onFetchSuc, notify size = " + this.channels.size
        )
        this.dispatchClientInfo(clientInfo)
    }

    /**
     * Stores the info before notifying, so observers reading getClientIpInfo see the new value. A
     * null value clears the cache and is still saved and dispatched.
     */
    fun dispatchClientInfo(clientInfo: ClientIpInfoData?) {
        this.clientInfo = clientInfo
        // Persisting is skipped when the config has no helper.
        val t = this.config.clientInfoHelper as ClientInfoHelper?
        if (t != null) {
            (t as ClientInfoHelperImpl).saveClientInfo(clientInfo)
        }

        // ConcurrentHashMap iteration tolerates observers being added or removed during dispatch.
        for (listener in this.channels.values) {
            listener.onClientIpInfoUpdated(clientInfo)
        }
    }
}
