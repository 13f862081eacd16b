package sg.cymeza.voicechat.titan.lbslinkd.protoxipc;

import android.os.RemoteException;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.ExecutorHolder3;
import sg.cymeza.voicechat.IPCClientBridge;
import sg.cymeza.voicechat.IPCClientBridgeAidlImpl;
import sg.cymeza.voicechat.OnIndexChangedListener;
import sg.cymeza.voicechat.SessionConfig;
import sg.cymeza.voicechat.LinkdClient;
import sg.cymeza.voicechat.LinkdSender;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.TitanIpcManager;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;

/**
 * The UI process's side of the ProtoX link, which lives in the service process and is reached over
 * the Titan IPC. Requests go through {@link ProtoXIpcHelper}; push callbacks are kept here.
 */
public final class ProtoXIpcUiImpl extends LinkdSender implements LinkdClient {
    public final ServiceContext host;
    public final TitanIpcManager ipcManager;
    public final ExecutorHolder3 executor;
    public volatile boolean foreground;
    public final CopyOnWriteArrayList<PushCallBack> pushCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PushCallBack> extraPushCallbacks = new CopyOnWriteArrayList<>();

    public ProtoXIpcUiImpl(ServiceContext host, TitanIpcManager ipcManager, ExecutorHolder3 executor) {
        this.host = host;
        this.ipcManager = ipcManager;
        this.executor = executor;
    }

    @Override
    public void onCreate() {
        host.log("ProtoXIpcUiImpl created, ipc connected: " + ipcManager.isConnected());
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean setCredentials(String key, String secret, ReportResultCallback callback) {
        return ProtoXIpcHelper.getInstance().sendJsonRequest(key, secret, callback);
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
        IPCClientBridge.getInstance().optionalListeners.put(listener, listener);
    }

    public <E extends IProtocol> void addYYPushCallback(int resUri, YYPushCallback<E> callback) {
        ProtoXIpcHelper.getInstance().registerPush(resUri, callback);
    }

    /** Kept by the IPC bridge under the callback's code; the server is told at once when it is reachable. */
    public void addJsonPushCallback(String key, SessionConfig config) {
        int code = config.hashCode();
        IPCClientBridge.getInstance().pushCallbacksJson.put(code, new Pair<>(config, key));
        IPCClientBridgeAidlImpl impl = IPCClientBridge.sAidlImpl;
        if (impl != null && impl.isServerAlive()) {
            try {
                impl.serverHandler.regPush(new IPCRegPushEntity(key, code, 4));
            } catch (RemoteException e) {
                host.log("regJsonPush failed: " + key);
            }
        }
    }
}
