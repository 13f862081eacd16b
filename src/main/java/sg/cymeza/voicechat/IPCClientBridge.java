package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.IPCServerAidlHandler;
import sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcBridge;
import sg.cymeza.voicechat.titan.ipc.protox.entity.FakeJsonProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRequestEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCResponseEntity;

/**
 * The client process's end of the ProtoX IPC link: sends requests and push registrations to the
 * service's IPC server and hands the replies and pushes that come back to their callbacks.
 * Push registrations made before the link is up are kept and sent once it is.
 */
public final class IPCClientBridge {
    private static final String TAG = "IPCClientBridgeAidlImpl";
    private static final IPCClientBridge INSTANCE = new IPCClientBridge();

    public static volatile IPCClientBridgeAidlImpl sAidlImpl;

    /** Connection-state listeners of the client, by listener. */
    public final ConcurrentHashMap<Object, OnIndexChangedListener> optionalListeners = new ConcurrentHashMap<>();
    /** Binary push callbacks, by callback code. */
    public final ConcurrentHashMap<Integer, YYPushCallback> pushCallbacks = new ConcurrentHashMap<>();
    /** JSON push callbacks as (SessionConfig, key), by callback code. */
    public final ConcurrentHashMap<Integer, Pair<SessionConfig, String>> pushCallbacksJson = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Integer, YYRequestCallback> requestCallbacks = new ConcurrentHashMap<>();
    private final Set<Integer> multiResCodes = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final AtomicInteger nextCallbackCode = new AtomicInteger(1);

    private IPCClientBridge() {
    }

    public static IPCClientBridge getInstance() {
        return INSTANCE;
    }

    /** Links this process to the server handler, then sends it the push registrations kept so far. */
    public static void registerClient(IPCServerAidlHandler serverHandler, IProtoXIpcBridge bridge) throws RemoteException {
        IPCClientBridgeAidlImpl impl = new IPCClientBridgeAidlImpl(serverHandler, bridge, INSTANCE);
        serverHandler.setClientCallback(impl.callback);
        sAidlImpl = impl;
        for (Map.Entry<Integer, YYPushCallback> entry : INSTANCE.pushCallbacks.entrySet()) {
            serverHandler.regPush(new IPCRegPushEntity(entry.getValue().getResClzName(), entry.getKey(), 1));
        }
    }

    /** Returns false when the server is not reachable; the callback then gets nothing. */
    public <E extends IProtocol> boolean sendRequest(IPCRequestEntity request, YYRequestCallback<E> callback) {
        IPCClientBridgeAidlImpl impl = sAidlImpl;
        if (impl == null || !impl.isServerAlive()) {
            TitanLogger.Holder.INSTANCE.error(TAG, "sendRequest while server is not connected");
            return false;
        }
        int code = 0;
        if (callback != null) {
            code = nextCallbackCode.getAndIncrement();
            request.callbackCode = code;
            requestCallbacks.put(code, callback);
            if (request.multiRes) {
                multiResCodes.add(code);
            }
        }
        try {
            impl.serverHandler.sendRequest(request);
            return true;
        } catch (RemoteException e) {
            TitanLogger.Holder.INSTANCE.warnException(TAG, "sendRequest failed", e);
            if (callback != null) {
                requestCallbacks.remove(code);
                multiResCodes.remove(code);
            }
            return false;
        }
    }

    /** The callback is kept in any case; false means the server has not been told yet. */
    public <E extends IProtocol> boolean regPush(IPCRegPushEntity regPush, YYPushCallback<E> callback) {
        pushCallbacks.put(regPush.callbackCode, callback);
        IPCClientBridgeAidlImpl impl = sAidlImpl;
        if (impl == null || !impl.isServerAlive()) {
            return false;
        }
        try {
            impl.serverHandler.regPush(regPush);
            return true;
        } catch (RemoteException e) {
            TitanLogger.Holder.INSTANCE.warnException(TAG, "regPush failed", e);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchResponse(IPCResponseEntity response) {
        if (response == null) {
            return;
        }
        int code = response.callbackCode;
        YYRequestCallback callback = requestCallbacks.get(code);
        if (callback == null) {
            TitanLogger.Holder.INSTANCE.info(TAG, "response for unknown callback code " + code);
            return;
        }
        callback.putExtras(response.mExtraMap);
        boolean data = response.resType == IPCResponseEntity.TYPE_RESPONSE || response.resType == IPCResponseEntity.TYPE_PARTIAL_RESPONSE;
        if (!data || !multiResCodes.contains(code) || response.isLastFragment) {
            requestCallbacks.remove(code);
            multiResCodes.remove(code);
        }
        if (data) {
            response.raw2iProtocol(callback);
            callback.onResponse(response.getIProtocol());
        } else {
            callback.onError(response.errCode);
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchPush(IPCPushEntity push) {
        if (push == null) {
            return;
        }
        if (push.protoType == 4) {
            Pair<SessionConfig, String> json = pushCallbacksJson.get(push.callbackCode);
            ByteBuffer raw = push.getRawData();
            if (json == null || raw == null) {
                return;
            }
            FakeJsonProtocol protocol = new FakeJsonProtocol();
            try {
                ProtoCodec.skipHeader(raw);
                protocol.unmarshall(raw);
            } catch (Exception e) {
                TitanLogger.Holder.INSTANCE.warnException(TAG, "unmarshall json push failed", e);
                return;
            }
            json.first.onPush(protocol.uri, protocol.json != null ? new String(protocol.json) : null);
            return;
        }
        YYPushCallback callback = pushCallbacks.get(push.callbackCode);
        if (callback == null) {
            return;
        }
        push.raw2iProtocol(callback);
        callback.onPush(push.getIProtocol());
    }
}
