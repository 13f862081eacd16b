/*
 * A process-wide singleton that builds and holds the network clients: the overwall link, DNS
 * resolver, HTTP client, Nerv client, network-quality provider and, on request, the LBS link. It
 * forwards foreground, config and stat events to them. init must run first, because it stores the
 * config, context and process type and creates the task queue and IPC registry that the other
 * methods read. Process type 2 reaches shared services over IPC, while other types serve them
 * locally by registering binders with the service manager stub. hasLinkd reports whether a link
 * type is both enabled in config and created.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.titan.dnsx.LinkdDns;
import sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient;
import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;
import sg.cymeza.voicechat.titan.lbslinkd.appsdk.AppSDKWrapper;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;
import sg.cymeza.voicechat.titan.lbslinkd.protoxipc.ProtoXIpcUiImpl;

public final class TitanSdkHost extends ServiceContext {
    public ClientIpHelper sessionManager;
    /** The last client IP and its observers, updated through sessionManager's listener. */
    public final ClientIpState ipState = new ClientIpState();
    public ClientIpInfoProvider statsCollector;
    public Marker39 pushRegistry;
    public LbsLinkdCreator lbsCreator;
    /**
     * The client fields are volatile, so a client assigned in init or createLbsLinkd is seen by
     * reads on other threads, such as tasks posted to the task queue.
     */
    public volatile LinkdDns dnsResolver;
    public ScreenReceiver mainHandler;
    public TitanConfig config;
    public TitanIpcManager serviceRegistry;
    public HandlerExecutor4 taskQueue;
    public StateProvider networkQuality;
    public volatile ResultSource2 httpClient;
    public volatile LinkdSender overwallLinkd;
    public volatile LinkdSender lbsLinkd;
    public volatile ServiceBridge nervClient;
    /**
     * The last value given to onForegroundChanged; init reads it when it builds the Nerv client.
     */
    public boolean foreground;
    public NetworkChangeReceiver eventBus;
    public Context context;
    /**
     * Stays 1 until init sets it; createLbsLinkd with ProtoX enabled throws for any value other
     * than 1, 2 and 3.
     */
    public int processType = 1;

    public static final class Holder {
        /**
         * Created when Holder is first used, which the JVM does once and thread-safely; both
         * fields name the same object.
         */
        public static final TitanSdkHost INSTANCE = new TitanSdkHost();
        public static final TitanSdkHost instance = INSTANCE;
    }

    public static TitanSdkHost getInstance() {
        return Holder.INSTANCE;
    }

    public final void init(Application application, int processType, TitanConfig titanConfig) {
        // The start time for the total main-thread cost that is logged at the end of init.
        long currentTimeMillis = System.currentTimeMillis();
        this.config = titanConfig;
        this.context = application;
        this.processType = processType;
        this.eventBus = new NetworkChangeReceiver();
        this.mainHandler = new ScreenReceiver();
        this.taskQueue = new HandlerExecutor4();
        this.serviceRegistry = new TitanIpcManager();
        BooleanParser.debug = titanConfig.debug;
        HandlerExecutor4 handlerExecutor = this.taskQueue;
        // Only the creator is made here; createLbsLinkd builds the LBS link itself later and reads
        // this field.
        this.lbsCreator = new LbsLinkdCreator(this, handlerExecutor, processType);
        TitanLogger titanLogger = ((TitanLogger.Holder) null).INSTANCE;
        titanLogger.delegate = titanConfig.logDelegate;
        TitanIpcManager titanIpcManager = this.serviceRegistry;
        int defaultCode = TitanIpcServiceManagerStub.DEFAULT_CODE;
        TitanIpcServiceManagerStub titanIpcServiceManagerStub = TitanIpcServiceManagerStub.Holder.INSTANCE;
        HandlerExecutor4 handlerExecutor2 = this.taskQueue;
        this.sessionManager = new ClientIpHelper(application, processType, titanIpcManager, titanIpcServiceManagerStub, handlerExecutor2);
        TitanIpcManager ipcManager = this.serviceRegistry;
        // Receives the resolved service in the process-2 branch below; the other branch does not
        // use it.
        BinderWrapper serviceHolder = new BinderWrapper();
        // The UI process reaches the host service over IPC, other processes serve it locally
        if (processType == 2) {
            Socks5HelperCreator serviceStub = new Socks5HelperCreator();
            ipcManager.serviceCallbacks.put(ResolvedService.class.getName(), serviceStub);
            // If the registry is already connected, the service is resolved now; the callback
            // added next is also given the holder and the registry.
            if (ipcManager.isConnected()) {
                serviceHolder.resolved = ipcManager.getService(ResolvedService.class);
            }
            ipcManager.addConnectCallback(new ServiceResolver(serviceHolder, ipcManager));
        } else {
            Socks5HelperImpl serviceImpl = new Socks5HelperImpl(this);
            // Published in the stub's binders under ResolvedService's class name, the same key
            // that the process-2 branch uses for its callback.
            titanIpcServiceManagerStub.binders.put(ResolvedService.class.getName(), serviceImpl);
        }
        this.pushRegistry = titanConfig.deviceInfo;
        // Config type 4 is the overwall link, as hasLinkd shows. If it is enabled but there are no
        // overwall settings, overwallLinkd is set to null and no created task is posted. If it is
        // disabled, the field is left as it was.
        if (titanConfig.isEnabled(4)) {
            ChatConfig titanSettings = titanConfig.overwallSettings;
            LinkdSender linkdSender = null;
            if (titanSettings != null) {
                long currentTimeMillis2 = System.currentTimeMillis();
                boolean httpEnabled = this.config.isEnabled(1);
                boolean lbsEnabled = this.config.isEnabled(2);
                TitanIpcManager titanIpcManager2 = this.serviceRegistry;
                int currentProcessType = this.processType;
                if (currentProcessType == 2) {
                    // Construction failures are caught as Throwable and logged. linkdSender stays
                    // null, so hasLinkd(4) reports false while the rest of init goes on.
                    try {
                        linkdSender = new OverwallIpcClient(this, titanSettings, httpEnabled, lbsEnabled, titanIpcManager2);
                    } catch (Throwable unused) {
                        titanLogger.warn("TitanSDK", "create overwall ipc client failed: " + unused);
                        linkdSender = null;
                    }
                } else {
                    try {
                        linkdSender = new AntibanService(this, titanSettings, httpEnabled, lbsEnabled, titanIpcServiceManagerStub, currentProcessType);
                    } catch (Throwable unused2) {
                        titanLogger.warn("TitanSDK", "create overwall client failed: " + unused2);
                        linkdSender = null;
                    }
                }
                titanLogger.debug("TitanSDK", "titan-sdk cost " + (System.currentTimeMillis() - currentTimeMillis2) + "ms to create overwall");
                // Posted whether or not creation succeeded.
                handlerExecutor.post(new OverwallCreatedTask(this));
            }
            this.overwallLinkd = linkdSender;
        }
        DnsConfig dnsConfig = titanConfig.dnsConfig;
        // The DNS resolver is created in every process and for every config.
        LinkdDns linkdDns = new LinkdDns(this);
        handlerExecutor.post(new DnsCreatedTask(this));
        this.dnsResolver = linkdDns;
        SessionState3 httpConfig = titanConfig.httpConfig;
        long currentTimeMillis3 = System.currentTimeMillis();
        boolean overwallEnabled = this.config.isEnabled(4);
        ResultSource2 httpService;
        if (httpConfig != null) {
            if (httpConfig instanceof EmptyInfoProvider) {
                EmptyInfoProvider emptyInfoProvider = (EmptyInfoProvider) httpConfig;
                // This provider gets the device info before HttpImpl is built with it.
                emptyInfoProvider.sessionProvider = this.config.deviceInfo;
            }
            httpService = new HttpImpl(this, httpConfig, overwallEnabled);
        } else {
            // Without an HTTP config, an EmptyHttpService fills the slot. httpClient is therefore
            // non-null after init, and hasLinkd(1) then depends only on isEnabled(1).
            httpService = new EmptyHttpService();
        }
        handlerExecutor.post(new HttpCreatedTask(this));
        titanLogger.debug("TitanSDK", "titan-sdk cost " + (System.currentTimeMillis() - currentTimeMillis3) + "ms to create http");
        this.httpClient = httpService;
        NervConfig2 nervConfig = titanConfig.nervConfig;
        HandlerExecutor4 handlerExecutor3 = this.taskQueue;
        // The foreground state as known now: false unless onForegroundChanged ran before init.
        boolean isForeground = this.foreground;
        long currentTimeMillis4 = System.currentTimeMillis();
        ServiceBridge serviceBridge;
        if (nervConfig != null) {
            serviceBridge = new NervClient(application, nervConfig, this, handlerExecutor3, isForeground);
        } else {
            // Likewise, a DeviceInfo fills the slot when there is no Nerv config, so nervClient is
            // non-null after init.
            serviceBridge = new DeviceInfo();
        }
        handlerExecutor3.post(new NervCreatedTask(this));
        titanLogger.debug("TitanSDK", "titan-sdk cost " + (System.currentTimeMillis() - currentTimeMillis4) + "ms to create nerv");
        this.nervClient = serviceBridge;
        StateProvider stateProvider;
        // Processes 1 and 2 get a TitanStatManager, the only provider that applyConfigMap and
        // report pass data to. Other types publish a VolatileFlagListener as the
        // INetworkQualityProvider binder.
        if (processType == 1 || processType == 2) {
            boolean statEnabled = this.config.statEnabled;
            HandlerExecutor4 handlerExecutor4 = this.taskQueue;
            AudioStatAdapter linkdStatCallback = new AudioStatAdapter(this);
            VideoStatAdapter networkStatCallback = new VideoStatAdapter(this);
            ServiceHostCallback serviceHostCallback = new ServiceHostCallback(this);
            TitanMediaStats titanMediaStats = this.config.mediaStats;
            stateProvider = new TitanStatManager(this, statEnabled, handlerExecutor4, linkdStatCallback, networkStatCallback, serviceHostCallback, titanMediaStats, this.serviceRegistry);
        } else {
            VolatileFlagListener volatileFlagListener = new VolatileFlagListener();
            // attachInterface ties the Binder to that descriptor, so queryLocalInterface with it
            // returns this same object.
            volatileFlagListener.attachInterface(volatileFlagListener, "sg.cymeza.voicechat.titan.stat.INetworkQualityProvider");
            stateProvider = volatileFlagListener;
            titanIpcServiceManagerStub.binders.put(INetworkQualityProvider.class.getName(), volatileFlagListener);
        }
        this.networkQuality = stateProvider;
        // The remaining setup runs later on the task queue, so the cost logged next covers only
        // the main-thread part.
        handlerExecutor.post(new TitanInitTask(this, processType, application, titanConfig));
        titanLogger.debug("TitanSDK", "titan-sdk cost " + (System.currentTimeMillis() - currentTimeMillis) + "ms to initialize in the main thread");
    }

    /**
     * Builds the LBS link for this process and must follow init, because it reads the config,
     * context, registry and creator that init set. The chosen object serves as both the returned
     * LinkdClient and the stored LinkdSender. For example, with ProtoX enabled, process type 3 and
     * the native library loaded, an LbsProtoXClient is built and published to ProtoXIpcHelper;
     * with the library missing, an AppSDKWrapper is used instead.
     */
    public final LinkdClient createLbsLinkd(ProtoXCallback protoXCallback) {
        LinkdSender linkdSender;
        boolean protoXLoaded;
        LinkdClient linkdClient;
        long currentTimeMillis = System.currentTimeMillis();
        boolean overwallEnabled = this.config.isEnabled(4);
        LbsLinkdCreator lbsLinkdCreator = this.lbsCreator;
        Context context = this.context;
        TitanIpcManager titanIpcManager = this.serviceRegistry;
        int defaultCode = TitanIpcServiceManagerStub.DEFAULT_CODE;
        TitanIpcServiceManagerStub titanIpcServiceManagerStub = TitanIpcServiceManagerStub.Holder.INSTANCE;
        int processType = this.processType;
        boolean useProtoX = protoXCallback.enableProtoX;
        HandlerExecutor4 taskExecutor = lbsLinkdCreator.executor;
        TitanLogger titanLogger = ((TitanLogger.Holder) null).INSTANCE;
        // Without ProtoX, every process type gets an AppSDKWrapper. With ProtoX, type 1 gets
        // ProtoXImpl, type 2 the IPC UI client and type 3 an LbsProtoXClient; types 1 and 3 fall
        // back to AppSDKWrapper when the library failed to load.
        if (useProtoX) {
            if (processType == 1) {
                protoXLoaded = ProtoXImpl.soLoaded;
                if (protoXLoaded) {
                    ProtoXImpl protoXImpl = new ProtoXImpl(context, this, protoXCallback, overwallEnabled, lbsLinkdCreator.executor);
                    linkdClient = protoXImpl;
                    linkdSender = protoXImpl;
                } else {
                    titanLogger.warn("LbsLinkdCreator", "createLbsLinkd but protox so load fail");
                    AppSDKWrapper appSDKWrapper = new AppSDKWrapper(context, this, protoXCallback, processType);
                    linkdClient = appSDKWrapper;
                    linkdSender = appSDKWrapper;
                    protoXLoaded = false;
                }
            } else if (processType == 2) {
                ProtoXIpcUiImpl protoXIpcUiImpl = new ProtoXIpcUiImpl(this, titanIpcManager, taskExecutor);
                linkdClient = protoXIpcUiImpl;
                linkdSender = protoXIpcUiImpl;
                protoXLoaded = false;
            } else {
                if (processType != 3) {
                    // Thrown before any field or callback list changes, so the host stays as it
                    // was.
                    throw new RuntimeException(StringFormat.concat("createLbsLinkd error, unknown processType: ", processType));
                }
                protoXLoaded = ProtoXImpl.soLoaded;
                if (protoXLoaded) {
                    LbsProtoXClient lbsProtoXClient = new LbsProtoXClient(context, this, protoXCallback, overwallEnabled, lbsLinkdCreator.executor);
                    linkdClient = lbsProtoXClient;
                    linkdSender = lbsProtoXClient;
                    ProtoXIpcHelper protoXIpcHelper = ProtoXIpcHelper.getInstance();
                    // Type 3 also publishes ProtoX over IPC: the helper's client stub goes into
                    // the stub's binders, an IpcResetTask joins its listeners, and the helper's
                    // static fields point at this client, its proto source and its ProtoX.
                    titanIpcServiceManagerStub.binders.put(IProtoXIpcClient.class.getName(), protoXIpcHelper.clientStub);
                    IpcResetTask ipcResetTask = new IpcResetTask(protoXIpcHelper);
                    titanIpcServiceManagerStub.listeners.add(ipcResetTask);
                    ProtoXIpcHelper.sProtoSource = lbsProtoXClient.protoSource;
                    ProtoXIpcHelper.sYYProtoX = lbsProtoXClient.protoX;
                    ProtoXIpcHelper.sLbsLinkdService = lbsProtoXClient;
                } else {
                    titanLogger.warn("LbsLinkdCreator", "createLbsLinkd but protox so load fail");
                    AppSDKWrapper appSDKWrapper2 = new AppSDKWrapper(context, this, protoXCallback, processType);
                    linkdClient = appSDKWrapper2;
                    linkdSender = appSDKWrapper2;
                }
            }
        } else {
            AppSDKWrapper appSDKWrapper3 = new AppSDKWrapper(context, this, protoXCallback, processType);
            linkdClient = appSDKWrapper3;
            linkdSender = appSDKWrapper3;
            protoXLoaded = false;
        }
        // Hand the push callbacks registered before the client existed over to it
        PushCallbackManager pushCallbackManager = PushCallbackManager.getInstance();
        // The client is set before the pending lists are drained, and each list is cleared after
        // its loop, so each pending callback is added once.
        pushCallbackManager.linkdClient = linkdClient;
        CopyOnWriteArrayList<PushCallBack> pendingCallbacks = pushCallbackManager.pendingCallbacks;
        for (PushCallBack pushCallBack : pendingCallbacks) {
            pushCallbackManager.linkdClient.addPushCallback(pushCallBack);
        }
        pendingCallbacks.clear();
        CopyOnWriteArrayList<PushCallBack> pendingExtraCallbacks = pushCallbackManager.pendingExtraCallbacks;
        for (PushCallBack pushCallBack : pendingExtraCallbacks) {
            pushCallbackManager.linkdClient.addExtraPushCallback(pushCallBack);
        }
        pendingExtraCallbacks.clear();
        LbsLinkdInitTask lbsLinkdInitTask = new LbsLinkdInitTask(lbsLinkdCreator, context, linkdClient, this, protoXCallback, processType, protoXLoaded);
        taskExecutor.post(lbsLinkdInitTask);
        // Assigned after the callbacks are handed over and the init task is posted; from here on,
        // hasLinkd(2) can report true.
        this.lbsLinkd = linkdSender;
        this.taskQueue.post(new Runnable() {
            @Override
            public final void run() {
                // 2 is the LBS link type, as in hasLinkd; the notice is queued rather than run
                // inline.
                TitanSdkHost.this.onLinkdCreated(2);
            }
        });
        titanLogger.debug("TitanSDK", "titan-sdk cost " + (System.currentTimeMillis() - currentTimeMillis) + "ms to create lbsLinkd");
        return linkdClient;
    }

    /**
     * Hands remote settings to the parts that read them: the HTTP client (titan_dnsx_config) and,
     * in a process that collects stats itself, the stat manager (KEY_TITAN_STAT_*).
     */
    public final void applyConfigMap(HashMap<String, String> configMap) {
        log("applyConfigMap, size: " + configMap.size());
        ResultSource2 http = this.httpClient;
        // An HTTP client that is not a BaseService receives nothing.
        if (http instanceof BaseService) {
            ((BaseService) http).onConfigChanged(configMap);
        }
        StateProvider quality = this.networkQuality;
        if (quality instanceof TitanStatManager) {
            ((TitanStatManager) quality).onSettingsChanged(configMap);
        }
    }

    /** A stat report map from the app process (IYYClient code 59), sent through Titan's stat manager. */
    public final void report(HashMap map) {
        StateProvider quality = this.networkQuality;
        if (quality instanceof TitanStatManager) {
            ((TitanStatManager) quality).reportExternal(map);
        } else {
            // Outside processes 1 and 2, networkQuality is the flag listener, so the map is only
            // logged by its size.
            log("report dropped, no stat manager, size: " + map.size());
        }
    }

    /** The signed-in account changed (ConfigWrapper's account switch): logged for the links' stats. */
    public final void onAccountChanged(int uid) {
        // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 appears as 4294967295.
        log("onAccountChanged, uid: " + (uid & 0xFFFFFFFFL));
    }

    public final void onIpcReady() {
        log("onIpcReady");
        for (LinkdSender linkdSender : linkdList) {
        }
        // Binds through the context that init stored, so init must have run.
        this.serviceRegistry.bindIpcService(this.context);
    }

    public final void onForegroundChanged(boolean foreground) {
        // Stored first so that a later init starts the Nerv client with this value; null senders
        // in the list are skipped.
        this.foreground = foreground;
        log("onForegroundChanged, foreground: " + foreground);
        for (LinkdSender linkdSender : linkdList) {
            if (linkdSender != null) {
                linkdSender.setForeground(foreground);
            }
        }
    }

    @Override
    public final boolean hasLinkd(int i) {
        boolean z = true;
        if (!this.config.isEnabled(i)) {
            return false;
        }
        if (i == 4) {
            if (this.overwallLinkd == null) {
                z = false;
            }
            return z;
        }
        if (i == 2) {
            return this.lbsLinkd != null;
        }
        if (i == 1) {
            if (this.httpClient == null) {
                z = false;
            }
            return z;
        }
        if (i != 3 || this.nervClient == null) {
            return false;
        }
        return true;
    }
}
