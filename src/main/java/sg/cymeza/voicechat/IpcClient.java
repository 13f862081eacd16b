package sg.cymeza.voicechat;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRequestEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCUnRegPushEntity;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

/** UI-process end of the IPC bridge to YYService: the requests still waiting for an answer, by callback code. */
public final class IpcClient {
    private static final String TAG = "IPCClient";
    private static final int TRANSACTION_SEND_REQUEST = IBinder.FIRST_CALL_TRANSACTION;
    private static final int TRANSACTION_REG_PUSH = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int TRANSACTION_UNREG_PUSH = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int TRANSACTION_SET_CLIENT = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final String SEQ_GENERATOR_DESCRIPTOR = "sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator";

    private static volatile IpcClient instance;

    public final ConcurrentHashMap<Integer, PendingRequest> requestCallbacks = new ConcurrentHashMap<>();

    /** Link state listeners registered through this client, by their hash code. */
    public final ConcurrentHashMap<Integer, AudioListener> connStatListenerMap = new ConcurrentHashMap<>();

    /** Push callbacks registered through this client, by their callback code. */
    public final ConcurrentHashMap<Integer, PushCallBack<?>> yyPushCallbackMap = new ConcurrentHashMap<>();

    private final AtomicInteger localSeq = new AtomicInteger((int) (System.nanoTime() & 0x3FFFFFFF));
    private volatile IBinder server;
    private volatile IInterface seqGenerator;
    private volatile String lsAddress;
    private LocalSocket socket;
    private DataOutputStream socketOut;
    /** The callback binder handed to the service's handler: the service's responses and pushes come back on it. */
    private final ClientBridge clientBridge = new ClientBridge();

    public static IpcClient getInstance() {
        if (instance == null) {
            synchronized (IpcClient.class) {
                if (instance == null) {
                    instance = new IpcClient();
                }
            }
        }
        return instance;
    }

    /** Sends through the service's AIDL handler; seqGenerator (may be null) hands out request seqs. */
    public static void initWithHandler(IpcServerHandler handler, IInterface seqGenerator) {
        IpcClient client = getInstance();
        client.server = handler != null ? handler.asBinder() : null;
        client.seqGenerator = seqGenerator;
        client.lsAddress = null;
        LogFacade.info(TAG, "init with aidl handler " + handler);
        if (client.server != null) {
            client.attachToServer();
        }
    }

    /**
     * Hands the server this client's callback binder, then registers again the push callbacks that
     * were kept while no server was set.
     */
    private void attachToServer() {
        IBinder binder = server;
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IpcServerHandler.Stub.DESCRIPTOR);
            data.writeStrongBinder(clientBridge);
            binder.transact(TRANSACTION_SET_CLIENT, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException | RuntimeException e) {
            LogFacade.error(TAG, "set client callback failed", e);
            return;
        } finally {
            data.recycle();
        }
        for (java.util.Map.Entry<Integer, PushCallBack<?>> entry : yyPushCallbackMap.entrySet()) {
            IPCRegPushEntity regPush = new IPCRegPushEntity(entry.getValue().getResClzName(), entry.getKey());
            regPush.initSerialBeforeSend();
            send(TRANSACTION_REG_PUSH, regPush);
        }
    }

    /** Sends over a local socket at the service's address; seqGenerator (may be null) hands out request seqs. */
    public static void initWithAddress(String lsAddress, IInterface seqGenerator) {
        IpcClient client = getInstance();
        client.server = null;
        client.seqGenerator = seqGenerator;
        client.lsAddress = lsAddress;
        LogFacade.info(TAG, "init with local socket address " + lsAddress);
    }

    /** The next request seq: from the service's generator when bound, else counted locally. */
    public int nextSeq() {
        IInterface generator = seqGenerator;
        if (generator != null && generator.asBinder() != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SEQ_GENERATOR_DESCRIPTOR);
                generator.asBinder().transact(1, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } catch (RemoteException | RuntimeException e) {
                LogFacade.warn(TAG, "nextSeq from service failed, count locally: " + e);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return localSeq.incrementAndGet();
    }

    /** Sends a request entity; its answer goes to callback (kept by the entity's serial number until then). */
    public boolean sendRequest(IPCEntity request, RequestCallback<?> callback) {
        if (request == null) {
            return false;
        }
        request.initSerialBeforeSend();
        // The server answers under the request's callback code.
        int key = request instanceof IPCRequestEntity ? ((IPCRequestEntity) request).getCallbackCode() : request.serialNum;
        if (callback != null) {
            PendingRequest pending = new PendingRequest(callback);
            pending.multiRes = request instanceof IPCRequestEntity && ((IPCRequestEntity) request).multiRes;
            requestCallbacks.put(key, pending);
        }
        boolean sent = send(TRANSACTION_SEND_REQUEST, request);
        if (!sent && callback != null) {
            requestCallbacks.remove(key);
        }
        return sent;
    }

    /** Registers a push callback with the service under the entity's callback code. */
    public boolean regPush(IPCRegPushEntity regPush, PushCallBack<?> callback) {
        if (regPush == null || callback == null) {
            return false;
        }
        yyPushCallbackMap.put(regPush.callbackCode, callback);
        regPush.initSerialBeforeSend();
        return send(TRANSACTION_REG_PUSH, regPush);
    }

    /** Drops the push callback under the entity's callback code, here and in the service. */
    public boolean unRegPush(IPCUnRegPushEntity unRegPush) {
        if (unRegPush == null) {
            return false;
        }
        yyPushCallbackMap.remove(unRegPush.callbackCode);
        unRegPush.initSerialBeforeSend();
        return send(TRANSACTION_UNREG_PUSH, unRegPush);
    }

    private boolean send(int code, IPCEntity entity) {
        IBinder binder = server;
        if (binder != null) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(IpcServerHandler.Stub.DESCRIPTOR);
                data.writeInt(1);
                entity.writeToParcel(data, 0);
                return binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException | RuntimeException e) {
                LogFacade.error(TAG, "send over aidl failed, code=" + code, e);
                return false;
            } finally {
                data.recycle();
            }
        }
        if (lsAddress != null) {
            return sendOverSocket(code, entity);
        }
        LogFacade.error(TAG, "send before the IPC client is initialised, code=" + code);
        return false;
    }

    /** Writes one frame to the local socket: transaction code, length, then the parcelled entity. */
    private synchronized boolean sendOverSocket(int code, IPCEntity entity) {
        Parcel data = Parcel.obtain();
        try {
            entity.writeToParcel(data, 0);
            byte[] bytes = data.marshall();
            if (socketOut == null) {
                LocalSocket s = new LocalSocket();
                s.connect(new LocalSocketAddress(lsAddress));
                socket = s;
                socketOut = new DataOutputStream(s.getOutputStream());
            }
            socketOut.writeInt(code);
            socketOut.writeInt(bytes.length);
            socketOut.write(bytes);
            socketOut.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            LogFacade.error(TAG, "send over local socket failed, code=" + code, e);
            closeSocket();
            return false;
        } finally {
            data.recycle();
        }
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        socketOut = null;
    }

    /** A response from the service: goes to the request's callback by its type (IPCResponseEntity.TYPE_*). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void onResponse(IPCResponseEntity response) {
        PendingRequest pending = requestCallbacks.get(response.callbackCode);
        if (pending == null) {
            LogFacade.warn(TAG, "response for unknown callback code " + response.callbackCode);
            return;
        }
        RequestCallback callback = pending.callback;
        callback.putExtras(response.mExtraMap);
        switch (response.resType) {
            case IPCResponseEntity.TYPE_RESPONSE:
                if (!pending.multiRes) {
                    requestCallbacks.remove(response.callbackCode);
                }
                response.raw2iProtocol(callback);
                IProtocol protocol = response.getIProtocol();
                if (protocol != null) {
                    callback.onResponse(protocol);
                }
                break;
            case IPCResponseEntity.TYPE_TIMEOUT:
                requestCallbacks.remove(response.callbackCode);
                callback.onTimeout();
                break;
            case IPCResponseEntity.TYPE_REMOVE:
            case IPCResponseEntity.TYPE_REMOVE_RESET:
                requestCallbacks.remove(response.callbackCode);
                callback.onRemoveSend(response.resType == IPCResponseEntity.TYPE_REMOVE_RESET);
                break;
            case IPCResponseEntity.TYPE_PARTIAL_RESPONSE:
                callback.onPartialResponse(response.index, response.getRawData(), response.getSeq(), response.isLastFragment);
                break;
            case IPCResponseEntity.TYPE_ERROR:
                requestCallbacks.remove(response.callbackCode);
                callback.onError(response.errCode);
                break;
            default:
                LogFacade.warn(TAG, "unknown response type " + response.resType);
        }
    }

    /** A push from the service: decoded with the callback registered under its code, then handed to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void onPush(IPCPushEntity push) {
        PushCallBack callback = yyPushCallbackMap.get(push.callbackCode);
        if (callback == null) {
            LogFacade.warn(TAG, "push for unknown callback code " + push.callbackCode);
            return;
        }
        push.raw2iProtocol(callback);
        IProtocol protocol = push.getIProtocol();
        if (protocol != null) {
            callback.onPush(protocol);
        }
    }

    /** The binder the service answers on (IpcPushHandler.Bridge's interface). */
    private final class ClientBridge extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IpcPushHandler.Bridge.TRANSACTION_HANDLE_RESPONSE:
                    data.enforceInterface(IpcPushHandler.Bridge.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        onResponse(IPCResponseEntity.CREATOR.createFromParcel(data));
                    }
                    return true;
                case IpcPushHandler.Bridge.TRANSACTION_HANDLE_PUSH:
                    data.enforceInterface(IpcPushHandler.Bridge.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        onPush(IPCPushEntity.CREATOR.createFromParcel(data));
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** A request sent to the service process, with the callback that gets its answer. */
    public static final class PendingRequest {
        public final RequestCallback<?> callback;
        /** A multi-response request keeps its callback after the first response. */
        public boolean multiRes;

        public PendingRequest(RequestCallback<?> callback) {
            this.callback = callback;
        }
    }
}
