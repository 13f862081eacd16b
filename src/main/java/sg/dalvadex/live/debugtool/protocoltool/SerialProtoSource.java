package sg.dalvadex.live.debugtool.protocoltool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.DateSelectCallback;
import sg.cymeza.voicechat.GsonUtils;
import sg.cymeza.voicechat.IpcClient;
import sg.cymeza.voicechat.LocalBroadcasts;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MockServerConfig;
import sg.cymeza.voicechat.NativeBase;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.ProtocolUtil;
import sg.cymeza.voicechat.PushQueryCallback;
import sg.cymeza.voicechat.QuerySelectedInfoTask;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.RetryingResponseHandler;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRequestEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCUnRegPushEntity;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/**
 * The protocol channel of debug builds: sends through the IPC client like the normal channel, and, as the
 * mock tool's switches say, reports the traffic to the mock protocol server, takes replies of selected
 * protocols from it, and injects the pushes it serves.
 */
public final class SerialProtoSource implements NativeBase {
    private static final String TAG = "SerialProtoSource";

    /** Set from the mock server's selection: when on, only the selected ids and keys below are reported or mocked. */
    public static volatile boolean filterEnabled;
    /** Event ids whose reports go to the mock server ("all" for every one). */
    public static final List<String> pendingUris = new CopyOnWriteArrayList<>();
    /** Protocol keys (uris) whose requests and responses are reported. */
    public static final List<String> allowedUris = new CopyOnWriteArrayList<>();
    /** Protocol keys (uris) whose responses are served by the mock server. */
    public static final List<String> filteredResponseUris = new CopyOnWriteArrayList<>();

    static volatile boolean mockEnabled;
    static volatile boolean logEnabled;

    private final IpcClient client;
    private final Map<Integer, List<PushCallBack>> pushCallbacks = new ConcurrentHashMap<>();

    public SerialProtoSource(IpcClient client) {
        this.client = client;
        IntentFilter filter = new IntentFilter();
        filter.addAction("sg.cymeza.voicechat.broadcast_receiver_action_mock_protocol");
        filter.addAction("sg.cymeza.voicechat.broadcast_receiver_action_push_protocol");
        filter.addAction("sg.cymeza.voicechat.broadcast_receiver_action_protocol_log");
        LocalBroadcasts.getInstance(AppContextHolder.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSwitch(intent.getAction(), intent.getBooleanExtra("switch_status", false));
            }
        }, filter);
    }

    void onSwitch(String action, boolean on) {
        if ("sg.cymeza.voicechat.broadcast_receiver_action_mock_protocol".equals(action)) {
            mockEnabled = on;
            if (on) {
                AppExecutors.getInstance().execute(TaskType.IO, new QuerySelectedInfoTask(MockServerConfig.INSTANCE.getServerAddress(), new DateSelectCallback()));
            }
        } else if ("sg.cymeza.voicechat.broadcast_receiver_action_push_protocol".equals(action)) {
            if (on) {
                ProtocolUtil.query(ProtocolUtil.serverUrl("query_push_info"), new PushQueryCallback(this));
            }
        } else if ("sg.cymeza.voicechat.broadcast_receiver_action_protocol_log".equals(action)) {
            logEnabled = on;
        }
    }

    static boolean isSelected(List<String> keys, int uri) {
        return !filterEnabled || keys.contains(String.valueOf(uri)) || keys.contains("all");
    }

    /** True when the protocol's traffic is to be reported to the mock server. */
    public static boolean shouldReport(int uri) {
        return logEnabled && isSelected(allowedUris, uri);
    }

    private static void report(IProtocol protocol, int type, int resUri) {
        if (shouldReport(protocol.uri())) {
            ProtocolUtil.INSTANCE.submitIoTask(protocol.uri(), type, protocol.getClass().getSimpleName(),
                    GsonUtils.beanToJson(protocol), ProtocolUtil.encodeBase64(protocol), resUri);
        }
    }

    /**
     * Builds the push the mock server describes ({"uri", then "data" as the Base64 wire bytes or
     * "content" as JSON}) and hands it to the push callbacks registered for that uri.
     */
    public static void handlePushInfo(SerialProtoSource source, JSONObject json) {
        int uri = json.optInt("uri");
        List<PushCallBack> callbacks = source.pushCallbacks.get(uri);
        if (callbacks == null || callbacks.isEmpty()) {
            LogFacade.info(TAG, "handlePushInfo no callback for uri " + uri);
            return;
        }
        for (PushCallBack callback : callbacks) {
            try {
                IProtocol push = callback.getNewInstance();
                String data = json.optString("data");
                if (!data.isEmpty()) {
                    push.unmarshall(ByteBuffer.wrap(Base64.decode(data, Base64.NO_WRAP)).order(ByteOrder.LITTLE_ENDIAN));
                } else {
                    push = (IProtocol) GsonUtils.jsonToBean(push.getClass(), json.optString("content"));
                }
                callback.onPush(push);
            } catch (Exception e) {
                LogFacade.error(TAG, "handlePushInfo failed for uri " + uri, e);
            }
        }
    }

    /**
     * Sends the request through the IPC client; the reply reaches callback, and is reported when
     * selected. url is the mock endpoint a retried request came from; the real send does not use it.
     */
    public boolean sendRequestEntity(IProtocol protocol, RequestOptions options, String url, RequestCallback callback) {
        RequestCallback target = callback == null ? null : new MockProtocolSourceCallback(this, callback, callback);
        IPCRequestEntity entity = new IPCRequestEntity(protocol, options.opt, options.timeout, options.resendCount,
                options.multiRes, options.quickResend, callback != null ? callback.getResClzName() : null, options.tunnel,
                options.preSend, options.linkdVersion, options.dyncRetry, options.traceEnable, options.partialRes,
                options.traceId, options.traceSpanParentName, options.partialExtra, options.statReqUri);
        return client.sendRequest(entity, target);
    }

    private static RequestOptions defaultOptions(boolean noResponse, boolean multiRes) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeout = NetworkTimeouts.getTimeout(false);
        builder.resendCount = 2;
        builder.noResponse = noResponse;
        builder.multiRes = multiRes;
        return builder.build();
    }

    @Override
    public boolean isReady() {
        return client != null;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean sendProtocol(IProtocol proto) {
        report(proto, 1, 0);
        return sendRequestEntity(proto, defaultOptions(true, false), null, null);
    }

    @Override
    public boolean sendProtocolSeq(IProtocol proto, int seq) {
        proto.setSeq(seq);
        return sendProtocol(proto);
    }

    @Override
    public <E extends IProtocol> void sendRequest(IProtocol proto, RequestCallback<E> callback, RequestOptions options) {
        report(proto, 1, 0);
        if (mockEnabled && callback != null && isSelected(filteredResponseUris, proto.uri())) {
            String url = ProtocolUtil.serverUrl("mock_protocol_data");
            JSONObject body = new JSONObject();
            try {
                body.put("protoKey", proto.uri());
                body.put("protocol", proto.getClass().getSimpleName());
                body.put("detailData", GsonUtils.beanToJson(proto));
                body.put("sourceData", ProtocolUtil.encodeBase64(proto));
            } catch (JSONException e) {
                LogFacade.error(TAG, "mock request body failed", e);
            }
            ProtocolUtil.post(url, body.toString(), new RetryingResponseHandler(this, new boolean[1], proto, options, url, callback));
            return;
        }
        sendRequestEntity(proto, options, null, callback);
    }

    @Override
    public <E extends IProtocol> void sendWithCallback(IProtocol proto, RequestCallback<E> callback) {
        sendRequest(proto, callback, defaultOptions(false, false));
    }

    @Override
    public <E extends IProtocol> void sendWithCallbackFlag(IProtocol proto, RequestCallback<E> callback, boolean streaming) {
        sendRequest(proto, callback, defaultOptions(false, streaming));
    }

    /** Raw buffers carry no protocol object the IPC request can hold, so they are refused. */
    @Override
    public <E extends IProtocol> void sendBufferWithOptions(ByteBuffer data, int seq, RequestCallback<E> callback, RequestOptions options) {
        LogFacade.error(TAG, "sendBufferWithOptions is not supported, seq=" + seq);
        if (callback != null) {
            callback.onError(RequestCallback.ERR_LINKD_NOT_SUPPORT);
        }
    }

    @Override
    public void removeByUri(int uri) {
        pushCallbacks.remove(uri);
    }

    @Override
    public void removeBySeq(int seq, int uri) {
        client.requestCallbacks.remove(seq);
    }

    @Override
    public int nextSeq() {
        return client.nextSeq();
    }

    @Override
    public <E extends IProtocol> void registerPush(PushCallBack<E> callback) {
        int uri = callback.getResUri();
        List<PushCallBack> list = pushCallbacks.computeIfAbsent(uri, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(callback)) {
            list.add(callback);
        }
        client.regPush(new IPCRegPushEntity(callback.getResClzName(), callback.hashCode()), callback);
    }

    @Override
    public <E extends IProtocol> void unregisterPush(PushCallBack<E> callback) {
        List<PushCallBack> list = pushCallbacks.get(callback.getResUri());
        if (list != null) {
            list.remove(callback);
        }
        client.unRegPush(new IPCUnRegPushEntity(callback.hashCode()));
    }
}
