package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.yy.sdk.config.ConfigWrapper;
import com.yy.sdk.config.NetworkData;
import com.yy.sdk.config.SdkConfig;
import com.yy.sdk.service.YYService;

import sg.cymeza.voicechat.protox.JavaLinkProtoX;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.yymeet.linkd.LinkdService;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;
import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs.ProtoXLbs;
import sg.dalvadex.live.manager.PullRoomInfoManager;
import sg.dalvadex.live.manager.account.ILiveAccountManager;
import sg.dalvadex.live.manager.statistic.IStatisticManager;
import sg.dalvadex.live.room.controllers.micconnect.service.MicconnectManager;
import sg.ixvalin.sdk.message.service.IServiceMessageManager;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;

/** The YYClient that the service process builds and YYService returns from onBind. */
public class LiveServiceImpl extends YYClient implements LinkdConnection.PushListener {
    /** The link binder's delegate (LinkdServiceFactory): the UI reads the link's state through it. */
    public LinkdDelegate linkdDelegate;
    /** What AppUserInfoFactory builds the user manager (IAppUserManager) from: the context, the user data, the account config, the link and the LBS api. */
    public Context userInfoSource;
    public YYConfigImpl userInfoRemote;
    public SdkConfig userInfoLocal;
    public ClientInfoRequester userInfoConfig;
    public NativeImApi userInfoScope;
    /** The account config of the service process, the one AppConfigAccessor (the LBS login writes it). */
    public final ConfigWrapper accountConfig;

    public LiveServiceImpl(Context context) {
        super(context);
        // The service process hands out its managers by interface name (ServiceLocatorBinder.getService).
        serviceLocator.serviceFactories.put(IStatisticManager.class.getName(), new StatisticServiceFactory());
        this.accountConfig = new ConfigWrapper(context, userDataHolder);
        this.loginApi = createLbs(context, accountConfig);
        serviceLocator.serviceFactories.put(LbsService.class.getName(), new LbsBinderSupplier(this));
        // The linkd connection: the login connects it, the client's requests and the account
        // manager go over it, and its kick-offs come back to this client (onKickOff).
        LinkdService linkd = createLinkd(context, accountConfig, loginApi);
        linkd.setPushListener(this);
        linkd.addStateListener(this::onLinkdStateChanged);
        this.linkdManager = new LinkdManager(linkd);
        // The UI's IPC requests and push registrations (getIPCServerHandler) go over this connection.
        ipcServer.dispatcher = linkd;
        ipcServer.connection = linkd;
        this.requestSender = linkd;
        // The protocol engine of SessionManager2: the room login and the screens' requests go over this connection.
        SessionManager2.getInstance().setEngine(new LinkdVoiceService(linkd, loginApi));
        this.linkdDelegate = new LinkdDelegate((BaseLinkdManager) linkd.delegate);
        serviceLocator.serviceFactories.put(LinkdInterface.class.getName(), new LinkdServiceFactory(this));
        serviceLocator.serviceFactories.put(ILiveAccountManager.class.getName(), new LiveAccountManagerFactory(this));
        serviceLocator.serviceFactories.put(RoomSessionManager.class.getName(), new RoomFactory(context, accountConfig, linkd));
        // The room's seats (mic-connect): status pushes and seat requests over the same connection.
        serviceLocator.serviceFactories.put(IMicconnectManager.class.getName(), () -> new MicconnectManager(context, accountConfig, linkd));
        // The IM manager on this connection: the UI's chat side sends through it and reads its send
        // seqs from the service provider (ServiceMessageManager.sharedInstance); it hands the UI the
        // account's uid when the link's state changes.
        ServiceMessageManager messageManager = new ServiceMessageManager(context, accountConfig, linkd, null, false, (byte) 0);
        serviceLocator.serviceFactories.put(IServiceMessageManager.class.getName(), new BinderHolder(messageManager));
        this.userInfoSource = context;
        this.userInfoRemote = userDataHolder;
        this.userInfoLocal = accountConfig;
        this.userInfoConfig = linkd;
        this.userInfoScope = loginApi;
        serviceLocator.serviceFactories.put(IAppUserManager.class.getName(), new AppUserInfoFactory(this));
        // The room's audience and room-info pulls (ChatRoomUsersHelper, the startup's preload) over the same connection.
        serviceLocator.serviceFactories.put(IPullRoomInfoManager.class.getName(), () -> new PullRoomInfoManager(context, userDataHolder, linkd));
    }

    /**
     * The link's state for the UI: kept as this client's linkd state (getLinkdState), handed to a set
     * ILinkdStatListener, and announced by LINKD_CONN_CHANGE, on which the UI's LinkdConnectionRegistrar
     * reads it.
     */
    private void onLinkdStateChanged(int state) {
        updateState((byte) 0, state, 0, false);
        context.sendBroadcast(new Intent("sg.cymeza.voicechat.action.LINKD_CONN_CHANGE").setPackage(context.getPackageName()),
                "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
    }

    /**
     * The linkd connection of the service process over the Java link (LinkdStateManager), with its
     * reconnect schedule and keep-alive alarms; linkd addresses come from the LBS login through the
     * account config's network data.
     */
    public static LinkdService createLinkd(Context context, ConfigWrapper config, NativeImApi lbs) {
        networkConfig(context);
        // The reconnect and keep-alive alarms wake YYService, which handles their actions (onStartCommand).
        NetworkExtras.serviceComponent = YYService.class;
        ReconnectScheduler reconnect = new ReconnectScheduler();
        reconnect.context = context;
        reconnect.reconnectTask = new ReconnectTask(reconnect);
        return new LinkdService(context, config, new TracingProtocolSender(lbs, config), reconnect,
                CallManager.getInstance(), new AlarmScheduler2(context), null);
    }

    /**
     * The process configuration of the network core, made once per process, and the context of the
     * links' session stats. Without the native ProtoX library the links run the Java key exchange
     * (state 1).
     */
    public static AppConfig2 networkConfig(Context context) {
        synchronized (AppConfig2.class) {
            if (SessionStatManager.appContext == null) {
                // The links' session stats read the network name through it.
                SessionStatManager.appContext = context.getApplicationContext();
            }
            if (AppConfig2.instance == null) {
                AppConfig2 config = new AppConfig2(null, AppInfo2.getVersionCode(), (short) SdkInfo.getSdkVersion(), null,
                        false, DeviceId.getHashedDevId(context), 0, false, false, true, false, (short) 0, null);
                if (!ProtoXImpl.soLoaded) {
                    config.state = 1;
                }
                AppConfig2.instance = config;
            }
            return AppConfig2.instance;
        }
    }

    /**
     * The LBS requests of the client's login channel (ProtoXLbs) over the ProtoX engine, which
     * reaches the LBS addresses of the "key_lbs_defaults" setting and of the stored LBS lists.
     */
    public static ProtoXLbs createLbs(Context context, ConfigWrapper config) {
        networkConfig(context);
        NetworkData networkData = config.getNetworkData();
        YYProtoX engine = new JavaLinkProtoX(networkData);
        ProtoDispatcher dispatcher = new ProtoDispatcher(engine);
        ImageLoaderConfig accountManager = new ImageLoaderConfig();
        accountManager.context = context;
        accountManager.cache = config;
        ClientIpHelper clientIp = TitanSdkHost.getInstance().sessionManager;
        if (clientIp == null) {
            clientIp = new ClientIpHelper((Application) context.getApplicationContext(), 1, new TitanIpcManager(),
                    TitanIpcServiceManagerStub.Holder.INSTANCE, null);
        }
        return new ProtoXLbs(engine, dispatcher, new ProtoXAppConfig(), new SessionState(config), new DeviceInfoProvider3(),
                new AppVersionConfig(), new AuthInfoHolder(config), new ExtraClientInfoProviderImpl(),
                new SecurityPacketSessionProvider(), accountManager, new AccountSessionHolder(config), new ContextHolder(context),
                networkData, new LinkdIpListUpdater(networkData), new ProxyConfig3(), null, clientIp);
    }
}
