package sg.cymeza.voicechat.titan.lbslinkd.appsdk;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.LinkdClient;
import sg.cymeza.voicechat.LinkdSender;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.ProtoXCallback;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.SessionConfig;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * The lbs/linkd link over the app SDK, used when ProtoX is off or its library failed to load. It
 * keeps the push callbacks registered on it; JSON push callbacks of every instance are kept in
 * {@link #jsonPushCallbacks} so a later link can take them over.
 */
public final class AppSDKWrapper extends LinkdSender implements LinkdClient {
    public static final ConcurrentHashMap<String, Object> jsonPushCallbacks = new ConcurrentHashMap<>();

    public final ServiceContext host;
    public final ProtoXCallback callback;
    public final int processType;
    public volatile boolean foreground;
    public final CopyOnWriteArrayList<PushCallBack> pushCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PushCallBack> extraPushCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<OnIndexChangedListener> connStatListeners = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<Integer, YYPushCallback> yyPushCallbacks = new ConcurrentHashMap<>();

    public AppSDKWrapper(Context context, ServiceContext host, ProtoXCallback callback, int processType) {
        this.context = context;
        this.host = host;
        this.callback = callback;
        this.processType = processType;
    }

    @Override
    public void onCreate() {
        host.log("AppSDKWrapper created, processType: " + processType);
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean setCredentials(String key, String secret, ReportResultCallback callback) {
        // This link carries no JSON requests: the caller hears so instead of waiting for an answer.
        if (callback != null) {
            callback.onError(RequestCallback.ERR_LINKD_NOT_SUPPORT);
        }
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
        return 1;
    }

    public void addConnStatListener(OnIndexChangedListener listener) {
        connStatListeners.addIfAbsent(listener);
    }

    public void addYYPushCallback(int resUri, YYPushCallback callback) {
        yyPushCallbacks.put(resUri, callback);
    }

    /** Kept in the shared map, one list per key, so a later link can take them over. */
    @SuppressWarnings("unchecked")
    public void addJsonPushCallback(String key, SessionConfig config) {
        Object list = jsonPushCallbacks.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<SessionConfig>();
            Object prev = jsonPushCallbacks.putIfAbsent(key, list);
            if (prev != null) {
                list = prev;
            }
        }
        ((CopyOnWriteArrayList<SessionConfig>) list).addIfAbsent(config);
    }
}
