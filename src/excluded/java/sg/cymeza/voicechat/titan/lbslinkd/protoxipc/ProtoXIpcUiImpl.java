package sg.cymeza.voicechat.titan.lbslinkd.protoxipc;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.ExecutorHolder3;
import sg.cymeza.voicechat.LinkdClient;
import sg.cymeza.voicechat.LinkdSender;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.TitanIpcManager;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.titan.ipc.protox.ProtoXIpcHelper;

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
}
