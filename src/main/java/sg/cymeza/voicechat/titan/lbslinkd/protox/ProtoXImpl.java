package sg.cymeza.voicechat.titan.lbslinkd.protox;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.BooleanParser;
import sg.cymeza.voicechat.ExecutorHolder3;
import sg.cymeza.voicechat.LinkdClient;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LinkdSender;
import sg.cymeza.voicechat.NativeImApi;
import sg.cymeza.voicechat.NativeLibraryLoader;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.ProtoListenerApi;
import sg.cymeza.voicechat.ProtoXCallback;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.SessionConfig;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.titan.antiban.config.OverwallRequestClient;

/**
 * The lbs/linkd link over the native ProtoX library (libprotox_shared). The Java side keeps the
 * link's registrations and settings; the native link itself sends and connects, so without it the
 * link stays down and requests are refused.
 */
public class ProtoXImpl extends LinkdSender implements LinkdClient, VoiceService {
    private static final String TAG = "ProtoXImpl";
    public static final boolean soLoaded = loadNative();
    public static final boolean D = BooleanParser.debug;

    public final ServiceContext host;
    public final ServiceContext sdkHost;
    public final ProtoXCallback callback;
    public final boolean overwallEnabled;
    public final ExecutorHolder3 executor;
    public ProtoListenerApi protoSource;
    public YYProtoX protoX;
    public YYProtoX yyProtoX;
    public volatile boolean foreground;
    public volatile VoiceServiceListener listener;
    public volatile OnIndexChangedListener callConfig;
    public volatile OverwallRequestClient.ConnectStateListenerAdapter overwallClient;
    public volatile int rangeMin;
    public volatile int rangeMax;
    public final ConcurrentHashMap<String, SessionConfig> sessionConfigs = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<PushCallBack> pushCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PushCallBack> extraPushCallbacks = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<Integer, YYPushCallback> yyPushCallbacks = new ConcurrentHashMap<>();

    private static boolean loadNative() {
        try {
            NativeLibraryLoader.loadLibrary("protox_shared");
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "protox so load fail", t);
            return false;
        }
    }

    public ProtoXImpl(Context context, ServiceContext host, ProtoXCallback callback, boolean overwallEnabled, ExecutorHolder3 executor) {
        this.context = context;
        this.host = host;
        this.sdkHost = host;
        this.callback = callback;
        this.overwallEnabled = overwallEnabled;
        this.executor = executor;
    }

    @Override
    public void onCreate() {
        host.log("ProtoXImpl created, so loaded: " + soLoaded);
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean setCredentials(String key, String secret, ReportResultCallback callback) {
        return false;
    }

    @Override
    public void addPushCallback(PushCallBack callback) {
        pushCallbacks.addIfAbsent(callback);
    }

    @Override
    public void addExtraPushCallback(PushCallBack callback) {
        extraPushCallbacks.addIfAbsent(callback);
    }

    public int getLinkdType() {
        return 2;
    }

    public void addConnStatListener(OnIndexChangedListener listener) {
        setCallConfig(listener);
    }

    public <E extends IProtocol> void addYYPushCallback(int resUri, YYPushCallback<E> callback) {
        registerYyPushCallback(resUri, callback);
    }

    public void addJsonPushCallback(String key, SessionConfig config) {
        setSessionConfig(key, config);
    }

    @Override
    public boolean setCallConfig(OnIndexChangedListener config) {
        this.callConfig = config;
        return true;
    }

    @Override
    public boolean setSessionConfig(String sessionId, SessionConfig config) {
        if (sessionId == null || config == null) {
            return false;
        }
        sessionConfigs.put(sessionId, config);
        return true;
    }

    @Override
    public boolean updateSessionConfig(String sessionId, SessionConfig config) {
        return setSessionConfig(sessionId, config);
    }

    @Override
    public boolean removeSessionConfig(String sessionId) {
        return sessionId != null && sessionConfigs.remove(sessionId) != null;
    }

    @Override
    public void setListener(VoiceServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean setRange(int min, int max) {
        this.rangeMin = min;
        this.rangeMax = max;
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean setOverwallClient(OverwallRequestClient.ConnectStateListenerAdapter client) {
        this.overwallClient = client;
        return true;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean sendMessage(IProtocol message) {
        return false;
    }

    @Override
    public <E extends IProtocol> boolean registerPushCallback(PushCallBack<E> callback) {
        return pushCallbacks.addIfAbsent(callback);
    }

    @Override
    public <E extends IProtocol> boolean unregisterPushCallback(PushCallBack<E> callback) {
        return pushCallbacks.remove(callback);
    }

    @Override
    public <E extends IProtocol> boolean registerYyPushCallback(int uri, YYPushCallback<E> callback) {
        yyPushCallbacks.put(uri, callback);
        return true;
    }

    @Override
    public <E extends IProtocol> boolean sendRequest(IProtocol request, RequestCallback<E> callback) {
        return false;
    }

    @Override
    public <E extends IProtocol> boolean sendRequestWithOptions(IProtocol request, RequestCallback<E> callback, RequestOptions options) {
        return false;
    }

    @Override
    public LinkdConnection getStatus() {
        return null;
    }

    @Override
    public NativeImApi getChannel() {
        return null;
    }

    @Override
    public Object getConnection() {
        return yyProtoX;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getLastError() {
        return 0;
    }

    @Override
    public int[] getSupportedIds() {
        return new int[0];
    }
}
