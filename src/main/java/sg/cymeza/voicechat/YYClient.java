package sg.cymeza.voicechat;

import com.yy.sdk.proto.lbs.LoginLbsAuthType;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.yy.sdk.client.IPCChannelAntibanInfoEntity;
import com.yy.sdk.config.SDKUserData;
import com.yy.sdk.service.YYService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.network.ipc.IPCSeqGenerator;
import sg.cymeza.voicechat.sdk.network.ipc.IPCServer;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.IPCServerBridgeAidlImpl;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/** Service-side IYYClient: the object YYService hands out, holding the service process's config, locator and listeners. */
public class YYClient extends IYYClient.Stub {
    private static final String TAG = "YYClient";
    private static final int MAX_HELD_WAKE_LOCKS = 8;
    public static final int LINKD_EVENT_TYPE = 1;

    public final Context context;
    public final YYConfigImpl userDataHolder;
    public final ServiceLocatorBinder serviceLocator;
    public final IPCServer ipcServer;
    /** The UI's way into ipcServer (getIPCServerHandler). */
    public final IpcServerHandler ipcServerHandler;
    public final ConcurrentLinkedQueue<SafeWakeLock> heldWakeLocks = new ConcurrentLinkedQueue<>();
    public IAppWebAuthToken webAuthToken;
    public NativeImApi loginApi;
    public ClientInfoRequester requestSender;
    public UserInfoListener6 userInfoListener;
    public ILinkdStatListener linkdStatListener;
    public LinkdManager linkdManager;
    /** The linkd login/account operations of this client. */
    public final LoginManager loginManager = new LoginManager(this);
    /** The same manager under the name the service callbacks use. */
    public final LoginManager accountRepository = loginManager;
    /** The LBS ticket/passkey login of this client. */
    public final LbsLoginClient loginClient = new LbsLoginClient();

    /**
     * Logs in through the LBS with a session key (password or passkey ticket). No LBS login channel
     * serves it in this build, so the callback hears result_code 2, as requestLbsAuth reports.
     */
    public static final class LbsLoginClient {
        public void login(String sessionKey, String account, String password, byte mode, boolean passkeyFlag, ResultCallback10 callback) {
            YYLog.error(TAG, "login(ticket) has no login channel in this build, account=" + account + ", mode=" + mode);
            if (callback == null) {
                return;
            }
            android.os.Bundle res = new android.os.Bundle();
            res.putInt("result_code", 2);
            res.putString("result_data", "no login channel");
            callback.onResult(res);
        }
    }
    public volatile LinkdStatCollector linkdStatCollector;
    public IClientInfoResultListener clientInfoResultListener;
    public NotifyListener notifyListener;
    public ILiveStatisSender liveStatisSender;
    public ResultListener10 loginCallback;
    public final ConcurrentLinkedQueue<ResultListener10> resultListeners = new ConcurrentLinkedQueue<>();
    public int titanCloseUserStatSamplingRate;
    public String connectConfig;
    public String enableRemoteConfigLbsLinkdConnect;
    public String linkdConnectMultiWsAddressActively;
    public String linkdConnectMultiWsAddressInOrder;
    public String lbsConnectOverwallActively;
    public String protoStatDebugNoCallback;
    public int protoXExpGroup;
    public int protoXConfig;
    public String restartLbsWhenOverwallConfigUpdate;
    public String ipcServerLSAddress;
    public String clientTag;
    public String extraInfo;
    public int linkdPolicy;
    public int[] clientParams = new int[5];
    public volatile boolean foreground;
    public volatile boolean keepAlive;
    public volatile boolean roomServiceEnabled;
    public volatile boolean roomMediaEnabled;
    public volatile int linkdState;
    public volatile long lastForegroundTime;
    public final IPCChannelAntibanInfoEntity antibanInfo = new IPCChannelAntibanInfoEntity(new HashMap<>(), new HashMap<>());
    /** The client's LBS channel: its held LBS addresses, dropped by reset. */
    public final LbsChannel lbsChannel = new LbsChannel();
    /** The client's linkd channel: the link state and the socket options the app hands it. */
    public final IpcChannel ipcChannel = new IpcChannel();

    /** LBS side of the client: the addresses last resolved for it; reset makes the next login resolve them again. */
    public static final class LbsChannel {
        public final ConcurrentLinkedQueue<String> addresses = new ConcurrentLinkedQueue<>();

        public void reset() {
            YYLog.info(TAG, "lbs channel reset, dropped " + addresses.size() + " addresses");
            addresses.clear();
        }
    }

    /** Linkd side of the client: linkd reads the link state; applyConfig takes the five positional socket options. */
    public final class IpcChannel {
        public final LinkdLinkState linkd = new LinkdLinkState();

        public void reset() {
            YYLog.info(TAG, "ipc channel reset, linkd state was " + linkdState);
            linkdState = 0;
        }

        public void applyConfig(int[] options) {
            if (options == null) {
                return;
            }
            int[] params = new int[5];
            System.arraycopy(options, 0, params, 0, Math.min(options.length, params.length));
            clientParams = params;
        }
    }

    /** The linkd link's state as the client last saw it (0 disconnected, 2 connected). */
    public final class LinkdLinkState {
        public int getState() {
            return linkdState;
        }
    }

    /** Drops what waited on the account while it was pending: the login callback and the queued result listeners. */
    public final void clearPendingState() {
        loginCallback = null;
        resultListeners.clear();
    }

    public YYClient(Context context) {
        this.context = context;
        attachInterface(this, "com.yy.sdk.client.IYYClient");
        this.userDataHolder = new YYConfigImpl(context);
        this.serviceLocator = new ServiceLocatorBinder();
        IPCServer server = new IPCServer();
        server.requestCallbacks = new ConcurrentHashMap<>();
        server.pushCallbacks = new ConcurrentHashMap<>();
        server.client = new IpcPushHandler();
        this.ipcServer = server;
        this.ipcServerHandler = new IPCServerBridgeAidlImpl(server);
    }

    /** Passes a login outcome to the listener: onOpSuccess when ok, onLoginResult(code, data) otherwise. */
    public static void notifyLoginResult(LoginResultListener listener, boolean ok, int code, String data) {
        if (listener == null) {
            return;
        }
        try {
            if (ok) {
                listener.onOpSuccess();
            } else {
                listener.onLoginResult(code, data);
            }
        } catch (RemoteException e) {
            LogFacade.warn(TAG, "notifyLoginResult failed, code=" + code, e);
        }
    }

    public static void dispatchLoginResult(LoginResultListener listener, boolean ok, int code, String data) {
        notifyLoginResult(listener, ok, code, data);
    }

    public static void handleLoginResult(LoginResultListener listener, boolean ok, int code, String data) {
        notifyLoginResult(listener, ok, code, data);
    }

    public static void notifyResult(LoginResultListener listener, boolean ok, int code, String data) {
        notifyLoginResult(listener, ok, code, data);
    }

    /** Starts the stat session of a login; with no network the listener gets code 2 and the key is null. */
    public final String getSessionKey(AccountSession callback, String tag) {
        if (!IntParser.isNetworkAvailable(context)) {
            YYLog.warn(TAG, "[client]" + tag + " fail due to no network.");
            notifyLoginResult(callback, false, 2, null);
            return null;
        }
        return SessionStatManager.getInstance().markSessionStart((byte) 1);
    }

    /** Keeps a keepalive wake lock referenced until it is released; false when too many are held. */
    public final boolean addWakeLock(SafeWakeLock lock) {
        Iterator<SafeWakeLock> it = heldWakeLocks.iterator();
        while (it.hasNext()) {
            if (!it.next().acquired) {
                it.remove();
            }
        }
        if (heldWakeLocks.size() >= MAX_HELD_WAKE_LOCKS) {
            return false;
        }
        return heldWakeLocks.offer(lock);
    }

    public final void enableRoomService(boolean enabled) {
        roomServiceEnabled = enabled;
        YYLog.info(TAG, "enableRoomService " + enabled);
    }

    public final void enableRoomMedia(boolean enabled) {
        roomMediaEnabled = enabled;
        YYLog.info(TAG, "enableRoomMedia " + enabled);
    }

    public final void notifyEvent(String event) {
        NotifyListener listener = notifyListener;
        YYLog.info(TAG, "notifyEvent " + event);
        if (listener == null) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("event", event);
        try {
            listener.onNotify(0, data);
        } catch (RemoteException e) {
            LogFacade.warn(TAG, "notifyEvent " + event + " failed", e);
        }
    }

    public final void onLinkdError(int code, String extraInfo, Map<String, String> extras) {
        YYLog.error(TAG, "onLinkdError code=" + code + ", extra=" + extraInfo);
        linkdState = 0;
        for (ResultListener10 listener : resultListeners) {
            try {
                listener.onOpFailed(code);
            } catch (RemoteException e) {
                resultListeners.remove(listener);
            }
        }
    }

    public final void onKickOff(int code, String reason, String meta) {
        YYLog.warn(TAG, "onKickOff code=" + code + ", reason=" + reason);
        linkdState = 0;
        ResultListener10 listener = loginCallback;
        if (listener != null) {
            try {
                listener.onOpFailed(code);
            } catch (RemoteException e) {
                LogFacade.warn(TAG, "onKickOff notify failed", e);
            }
        }
        // Signed out by the server: the account is forgotten, the UI turns visitor, and the screens
        // hear the kick-off broadcast; its code is the kick reason that MainActivity's dialog shows.
        userDataHolder.sdkUserData.clearForLogout();
        AppSupportUtils.setRegisterUid(0);
        AppSupportUtils.setVisitorState(userDataHolder.sdkUserData.visitorUid, true);
        KickFlagKt.setKickReason(code);
        Intent kickOff = new Intent("sg.cymeza.voicechat.action.KICKOFF");
        kickOff.putExtra("key_kickoff_data", reason);
        kickOff.putExtra("key_kickoff_device_ext_data", meta);
        context.sendBroadcast(kickOff, "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
    }

    @Override
    public void onServiceCommand(String action) {
        LogFacade.debug(TAG, "onServiceCommand " + action);
        boolean start = action == null || action.isEmpty();
        if (start || NetworkExtras.ACTION_RECONNECT.equals(action) || NetworkExtras.ACTION_RECONNECT_WAKEUP.equals(action)) {
            if (!start) {
                notifyEvent("onReconnect");
            }
            // A start with no action (the app's own, ServiceGlobals.startYYService, or a sticky restart) and a reconnect:
            // a signed-in account (uid and cookie) whose link is down connects it, as the screens' connect does.
            SDKUserData user = userDataHolder.sdkUserData;
            if (user.uid != 0 && user.cookie != null && user.cookie.length > 0 && !linkdManager.linkd.isReady()) {
                ((LiveServiceImpl) this).linkdDelegate.registerCallback(null);
            }
        }
    }

    @Override
    public String getClientInfo() {
        return "uid=" + userDataHolder.getUid() + ",tag=" + clientTag + ",linkd=" + linkdState + ",fg=" + foreground;
    }

    @Override
    public void ping() {
    }

    @Override
    public IClientInfoResultListener getClientInfoResultListener() {
        return clientInfoResultListener;
    }

    @Override
    public void loginWithExtras(AccountSession callback, String first, String second, String third, HashMap extras, boolean flag) {
        AppExecutors.getInstance().execute(TaskType.NETWORK,
                new ThirdAccountLoginTask((LiveServiceImpl) this, callback, first, second, third, flag, (Map<String, String>) extras));
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @Override
    public void setLinkdPolicy(int policy) {
        this.linkdPolicy = policy;
    }

    @Override
    public void setClientParams(int first, int second, int third, int fourth, int fifth) {
        this.clientParams = new int[] {first, second, third, fourth, fifth};
    }

    @Override
    public YYConfig getConfig() {
        return userDataHolder;
    }

    @Override
    public void stopService() {
        context.stopService(new Intent(context, YYService.class));
    }

    @Override
    public void loginWithUid(byte mode, long uid, AccountSession callback, byte[] payload) {
        YYLog.error(TAG, "loginWithUid has no login channel in this build, uid=" + uid);
        notifyLoginResult(callback, false, 2, "no login channel");
    }

    /** An LBS auth request (device verify, pay password, pin code...): no login channel serves it in this build. */
    public void requestLbsAuth(LoginLbsAuthType type, AccountSession callback, byte[] token, long timestamp, String account,
            String secret, byte flag, int seq, boolean autoLogin, int pinType, byte extraFlag, int extra) {
        YYLog.error(TAG, "requestLbsAuth " + type + " has no login channel in this build, seq=" + seq);
        notifyLoginResult(callback, false, 2, "no login channel");
    }

    /** A login through the LBS (password, cookie...): the same request as requestLbsAuth. */
    public void login(LoginLbsAuthType type, AccountSession callback, byte[] token, long timestamp, String account,
            String secret, byte flag, int seq, boolean autoLogin, int pinType, byte extraFlag, int extra) {
        requestLbsAuth(type, callback, token, timestamp, account, secret, flag, seq, autoLogin, pinType, extraFlag, extra);
    }

    @Override
    public void setClientInfoCallback(RemoteCallbackBridge bridge) {
        this.clientInfoResultListener = bridge;
    }

    @Override
    public IPCSeqGenerator getSeqGenerator() {
        return ipcServer;
    }

    @Override
    public void loginWithToken(long id, byte[] payload, byte mode, boolean flag, int first, byte secondMode, int second, AccountSession callback) {
        YYLog.error(TAG, "loginWithToken has no login channel in this build, id=" + id);
        notifyLoginResult(callback, false, 2, "no login channel");
    }

    @Override
    public void notifyForeground() {
        lastForegroundTime = System.currentTimeMillis();
        notifyEvent("onForeground");
    }

    @Override
    public IAppWebAuthToken getWebAuthToken() {
        return webAuthToken;
    }

    /**
     * Transaction 13, the UI's logout from the server (LoginUtils2.logout while linkd is connected):
     * linkd sends PCS_Logout and closes, then the account is forgotten and the UI's login state
     * turns visitor before the listener hears the outcome.
     */
    @Override
    public void setLoginCallback(ResultListener10 listener) {
        this.loginCallback = listener;
        linkdManager.linkd.setSyncListener(new ResultListener10.Stub() {
            @Override
            public void onOpSuccess() throws RemoteException {
                userDataHolder.sdkUserData.clearForLogout();
                AppSupportUtils.setRegisterUid(0);
                AppSupportUtils.setVisitorState(userDataHolder.sdkUserData.visitorUid, true);
                listener.onOpSuccess();
            }

            @Override
            public void onOpFailed(int reason) throws RemoteException {
                listener.onOpFailed(reason);
            }
        });
    }

    @Override
    public void setClientTag(String tag) {
        this.clientTag = tag;
    }

    @Override
    public void setNotifyListener(NotifyListener listener) {
        this.notifyListener = listener;
        this.userDataHolder.notifyListener = listener;
    }

    /**
     * Transaction 12, the UI's logout while linkd is not connected (LoginUtils2.logout offline, the
     * env switch): the service logs out locally, with no server to tell. The linkd link is closed,
     * the account is forgotten, the UI's login state turns visitor and the local-logout broadcast
     * goes out, then the listener hears success, as with transaction 13.
     */
    @Override
    public void registerResultListener(ResultListener10 listener) {
        linkdManager.linkd.close();
        userDataHolder.sdkUserData.clearForLogout();
        AppSupportUtils.setRegisterUid(0);
        AppSupportUtils.setVisitorState(userDataHolder.sdkUserData.visitorUid, true);
        context.sendBroadcast(new Intent("sg.cymeza.voicechat.action.LOCAL_LOGOUT"), "sg.cymeza.voicechat.permission.PERMISSION_SAFE_BROADCAST");
        if (listener != null) {
            try {
                listener.onOpSuccess();
            } catch (RemoteException e) {
                LogFacade.warn(TAG, "logoutLocal listener gone", e);
            }
        }
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (foreground) {
            lastForegroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public String getConnectConfig() {
        return connectConfig;
    }

    @Override
    public IPCChannelAntibanInfoEntity getAntibanInfo() {
        return antibanInfo;
    }

    @Override
    public void login(byte mode, int first, int second, long id, AccountSession callback, String text, boolean flag, byte[] payload, String[] keys, String[] values) {
        AppExecutors.getInstance().execute(TaskType.NETWORK,
                new PinCodeRegisterTask((LiveServiceImpl) this, callback, payload, id, flag, keys, values, text, first, mode, second));
    }

    @Override
    public void flushLogs() {
        YYLog.flush();
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public void setLiveStatisSender(ILiveStatisSender sender) {
        this.liveStatisSender = sender;
    }

    @Override
    public void updateState(byte mode, int value, long id, boolean flag) {
        YYLog.info(TAG, "updateState mode=" + mode + ", value=" + value + ", id=" + id + ", flag=" + flag);
        linkdState = value;
        ILinkdStatListener listener = linkdStatListener;
        if (listener != null) {
            listener.onStatUpdate(value);
        }
    }

    @Override
    public void setLoginProtocolReporter(ILoginProtocolReporter reporter) {
        ColorReporter.INSTANCE.setReporter(reporter);
    }

    @Override
    public long getTimestamp() {
        return ServiceGlobals.bootTime;
    }

    @Override
    public String getTicket() {
        return null;
    }

    @Override
    public String getEnableRemoteConfigLbsLinkdConnect() {
        return enableRemoteConfigLbsLinkdConnect;
    }

    @Override
    public String getLbsConnectOverwallActively() {
        return lbsConnectOverwallActively;
    }

    @Override
    public String getLinkdConnectMultiWsAddressActively() {
        return linkdConnectMultiWsAddressActively;
    }

    @Override
    public String getLinkdConnectMultiWsAddressInOrder() {
        return linkdConnectMultiWsAddressInOrder;
    }

    @Override
    public String getProtoStatDebugNoCallback() {
        return protoStatDebugNoCallback;
    }

    @Override
    public int getTitanCloseUserStatSamplingRate() {
        return titanCloseUserStatSamplingRate;
    }

    @Override
    public int getProtoXExpGroup() {
        return protoXExpGroup;
    }

    @Override
    public int getProtoXConfig() {
        return protoXConfig;
    }

    @Override
    public String getRestartLbsWhenOverwallConfigUpdate() {
        return restartLbsWhenOverwallConfigUpdate;
    }

    @Override
    public String getIPCServerLSAddress() {
        return ipcServerLSAddress;
    }

    @Override
    public int getClientUuid() {
        return AppUtils.loadClientUuid(context);
    }

    /** The debug tools' simulated client uuid replaces the stored one. */
    @Override
    public void submitNumber(int uuid) {
        MMKVFactory.getPreferences("service_pref_uuid_data").edit().putInt("client_uuid_data", uuid).apply();
    }

    /** The statistics SDK was set up by hand in the app: this process sets up its own too. */
    @Override
    public void notifySettingsChanged() {
        StatsInitializer.Holder.INSTANCE.init();
    }

    @Override
    public IpcServerHandler getIPCServerHandler() {
        return ipcServerHandler;
    }

    @Override
    public IBinder getMainBinder() {
        return serviceLocator;
    }

    @Override
    public IBinder getServiceBinder(String name) {
        return serviceLocator.getService(name);
    }

    @Override
    public void loginWithName(byte mode, AccountSession callback, String first, String second) {
        AppExecutors.getInstance().execute(TaskType.NETWORK, new PasswordLoginTask(this, callback, second, first, mode));
    }

    @Override
    public int getProtoVersion() {
        return 1;
    }

    @Override
    public void disconnect() {
        linkdState = 0;
        notifyEvent("onDisconnect");
    }

    @Override
    public int getLinkdState() {
        return linkdState;
    }

    @Override
    public boolean isConnected() {
        return linkdState == 2;
    }

    @Override
    /**
     * A login with the phone number and its SMS code (or a temporary password) over the login
     * channel: the LBS login, then the linkd connect of PinCodeLoginCallback.
     */
    public void loginWithSecret(long id, byte[] payload, boolean flag, byte mode, boolean secondFlag, int first, byte secondMode, int second, AccountSession callback) {
        NativeImApi channel = loginApi;
        if (channel == null) {
            YYLog.error(TAG, "loginWithSecret has no login channel, id=" + id);
            notifyLoginResult(callback, false, 2, "no login channel");
            return;
        }
        String sessionKey = getSessionKey(callback, "loginWithSecret");
        if (sessionKey == null) {
            return;
        }
        channel.sendTextMessage(sessionKey, id, payload, flag, mode, secondFlag, first, secondMode, second,
                new PinCodeLoginCallback((LiveServiceImpl) this, String.valueOf(id), callback, sessionKey));
    }

    @Override
    public void loginWithAccount(byte mode, AccountSession callback, String first, String second, boolean flag) {
        AppExecutors.getInstance().execute(TaskType.NETWORK, new LoginRunnable(this, callback, first, second, mode, flag));
    }

    @Override
    public void setLinkdStatListener(ILinkdStatListener listener) {
        this.linkdStatListener = listener;
    }
}
