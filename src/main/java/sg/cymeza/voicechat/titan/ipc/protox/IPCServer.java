/*
 * Server end of a cross-process bridge. Client requests and push registrations arrive as entities
 * and are turned into protocol callbacks registered with the shared ProtoDispatcher or with the
 * VoiceService held by ProtoXIpcHelper. Each reply or push is wrapped back into an entity and sent
 * through bridgeClient's callback, matched by callbackCode. Protocol type 1 uses the linkd send
 * path, type 2 the lbs path, and type 4 carries JSON inside FakeJsonProtocol.
 * ProtoXIpcHelper.getInstance() is called before its static fields are read.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.MiscUtils;
import sg.cymeza.voicechat.IpcServerStub;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.SessionConfig;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.IpcPushDelegate;
import sg.cymeza.voicechat.protox.IpcRequestDelegate;
import sg.cymeza.voicechat.protox.IpcSimpleRequestDelegate;
import sg.cymeza.voicechat.protox.YYDelegate;
import sg.cymeza.voicechat.protox.YYRequest;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYCallback;
import sg.cymeza.voicechat.protox.api.YYIpcPushCallback;
import sg.cymeza.voicechat.protox.api.YYIpcRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.entity.FakeJsonProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRequestEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCResponseEntity;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.SendParamsAdapter;
import sg.cymeza.voicechat.SendParamsRequest;
import sg.cymeza.voicechat.NoResponseRequest;

public final class IPCServer extends IProtoXIpcBridge.ProtoXIpcBridgeStub {
    /**
     * Push callbacks for protocol type 1, keyed by Integer callbackCode. Holding them keeps each
     * YYIpcPushCallback referenced, and a repeat registration for the same code does nothing.
     */
    public final ConcurrentHashMap pushCallbacks = new ConcurrentHashMap();
    /**
     * JSON push registrations for protocol type 4, keyed by callbackCode, each stored as a Pair of
     * the SessionConfig and its class name.
     */
    public final ConcurrentHashMap jsonPushCallbacks = new ConcurrentHashMap();
    public final ConcurrentHashMap requestCallbacks = new ConcurrentHashMap();
    /**
     * Holds the client's callback; handlePush and handleResponse check isConnected on every call
     * before using it.
     */
    public final IpcServerStub bridgeClient = new IpcServerStub(this);

    public IPCServer() {
        // Binds this stub to the interface descriptor string, so binder transactions with that
        // descriptor reach this object.
        attachInterface(this, "sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
    }

    /**
     * Forwards a push only while its callbackCode is registered in either push map. If the client
     * is disconnected or onPush throws, the failure is logged at info level and the push is
     * dropped with no retry.
     */
    public final void handlePush(IPCPushEntity iPCPushEntity) {
        String str;
        if (this.pushCallbacks.containsKey(Integer.valueOf(iPCPushEntity.callbackCode)) || this.jsonPushCallbacks.containsKey(Integer.valueOf(iPCPushEntity.callbackCode))) {
            IpcServerStub ipcServerStub = this.bridgeClient;
            if (ipcServerStub.isConnected()) {
                try {
                    ipcServerStub.callback.onPush(iPCPushEntity);
                    return;
                } catch (Exception e) {
                    str = "client handlePush Exception " + e.getMessage();
                }
            } else {
                str = "client handlePush while client is null";
            }
            TitanLogger.Holder.INSTANCE.info("IPCServerBridgeAidlImpl", str);
        }
    }

    /**
     * Registers a client's push interest once per callbackCode. For protoType 1 it builds a
     * callback that rebuilds resClzName by reflection and routes each push back through
     * handlePush. For protoType 4 it subscribes a SessionConfig on the VoiceService. Any other
     * protoType returns without doing anything.
     */
    public final void handleRegPush(IPCRegPushEntity iPCRegPushEntity) {
        TitanLogger titanLogger = TitanLogger.Holder.INSTANCE;
        if (iPCRegPushEntity == null) {
            titanLogger.info("IPCServer", "handleRegPush got null regPushEntity");
            return;
        }
        int protoType = iPCRegPushEntity.protoType;
        final int callbackCode = iPCRegPushEntity.callbackCode;
        final String clzName = iPCRegPushEntity.resClzName;
        if (protoType == 1) {
            YYIpcPushCallback pushCallback = new YYIpcPushCallback() {
                @Override
                public IProtocol createNewInstance() {
                    TitanLogger titanLogger = TitanLogger.Holder.INSTANCE;
                    Class<?> cls;
                    // A missing class or a failed no-arg construction is logged and yields null
                    // instead of throwing.
                    try {
                        cls = Class.forName(clzName);
                        if (cls == null) {
                            return null;
                        }
                    } catch (ClassNotFoundException e) {
                        titanLogger.warnException("IPCServer", "unmarshall failed as class not found", e);
                        return null;
                    }
                    try {
                        return (IProtocol) cls.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        titanLogger.warnException("IPCServer", "new instance failed", e);
                        return null;
                    }
                }

                @Override
                public void onPush(ByteBuffer byteBuffer, int uri, int seq, String resClzName) {
                    // The push is re-wrapped with isJson false and protoType 1 under the captured
                    // callbackCode; the uri argument is not carried over.
                    IPCServer.this.handlePush(new IPCPushEntity(byteBuffer, false, seq, resClzName, callbackCode, 1));
                }
            };
            ConcurrentHashMap concurrentHashMap2 = this.pushCallbacks;
            // A second registration with the same callbackCode skips dispatcher setup entirely and
            // keeps the first callback.
            if (!concurrentHashMap2.containsKey(Integer.valueOf(callbackCode))) {
                ProtoXIpcHelper.getInstance();
                int resUri = pushCallback.getResUri();
                ProtoDispatcher protoDispatcher = (ProtoDispatcher) ProtoXIpcHelper.sProtoSource;
                ConcurrentHashMap<YYCallback, YYDelegate> delegates = protoDispatcher.pushDelegates;
                // The delegate is recorded against the callback in pushDelegates and the callback
                // is added to the dispatcher before the delegate is registered with protoX for
                // resUri.
                if (delegates.get(pushCallback) == null) {
                    IpcPushDelegate ipcPushDelegate = new IpcPushDelegate(protoDispatcher, pushCallback);
                    delegates.put(pushCallback, ipcPushDelegate);
                    protoDispatcher.addCallback(pushCallback);
                    protoDispatcher.protoX.registerPush(resUri, ipcPushDelegate);
                }
                concurrentHashMap2.put(Integer.valueOf(callbackCode), pushCallback);
            }
            titanLogger.debug("IPCServer", "IPCServer regpush clzname " + clzName + ", callback code " + callbackCode);
        } else if (protoType == 4) {
            ProtoXIpcHelper.getInstance();
            VoiceService lbsLinkdService = ProtoXIpcHelper.sLbsLinkdService;
            // Without a VoiceService the JSON registration is skipped and nothing is logged, so
            // the client gets no sign of it.
            if (lbsLinkdService != null) {
                SessionConfig jsonPushCallback = new SessionConfig() {
                    @Override
                    public final void onPush(String uri, String json) {
                        // The uri and json are packed into a FakeJsonProtocol with seq 0 and sent
                        // as a JSON push (isJson true, protoType 4).
                        ByteBuffer buffer = ProtoCodec.packProtocol(0, new FakeJsonProtocol(uri, json));
                        Object creator = IPCPushEntity.CREATOR;
                        IPCPushEntity pushEntity = new IPCPushEntity(buffer, true, 0, clzName, callbackCode, 4);
                        IPCServer.this.handlePush(pushEntity);
                    }
                };
                ConcurrentHashMap concurrentHashMap3 = this.jsonPushCallbacks;
                if (!concurrentHashMap3.containsKey(Integer.valueOf(callbackCode))) {
                    // The session config is keyed by resClzName, which for JSON pushes holds a
                    // uri, as the log message below labels it.
                    lbsLinkdService.setSessionConfig(iPCRegPushEntity.resClzName, jsonPushCallback);
                    concurrentHashMap3.put(Integer.valueOf(callbackCode), new Pair(jsonPushCallback, clzName));
                }
                titanLogger.info("IPCServer", "IPCServer reg json push uri " + clzName + ", callback code " + callbackCode);
            }
        }
    }

    /**
     * Stamps key 6 of the extra map with the elapsed realtime at delivery, then passes the entity
     * to the client callback. Returns true only if the call went through, and false when the
     * client is absent or onResponse threw.
     */
    public final boolean handleResponse(IPCResponseEntity iPCResponseEntity) {
        String str;
        iPCResponseEntity.mExtraMap.put((short) 6, String.valueOf(SystemClock.elapsedRealtime()));
        IpcServerStub ipcServerStub = this.bridgeClient;
        if (ipcServerStub.isConnected()) {
            try {
                ipcServerStub.callback.onResponse(iPCResponseEntity);
                return true;
            } catch (Exception e) {
                str = "client handleResponse RemoteException " + e.getMessage();
            }
        } else {
            str = "client handleResponse while client is null";
        }
        TitanLogger.Holder.INSTANCE.info("IPCServerBridgeAidlImpl", str);
        return false;
    }

    /**
     * Sends a client request on the path chosen by protocolType and wires any reply back by
     * callbackCode. For types 1 and 2, an empty resClzName means no reply is expected: no callback
     * is built, the request carries response uri 0, and a no-response send-params adapter is used.
     * A null raw buffer or an unknown protocolType drops the request without a log.
     */
    public final void handleRequest(final IPCRequestEntity iPCRequestEntity) {
        IpcRequestCallback requestCallback;
        TitanLogger titanLogger = TitanLogger.Holder.INSTANCE;
        if (iPCRequestEntity == null) {
            titanLogger.info("IPCServer", "handleRequest got null requestEntity");
            return;
        }
        final int callbackCode = iPCRequestEntity.callbackCode;
        final String clzName = iPCRequestEntity.resClzName;
        boolean multiRes = iPCRequestEntity.multiRes;
        if (TextUtils.isEmpty(clzName)) {
            requestCallback = null;
        } else {
            requestCallback = new IpcRequestCallback(callbackCode, clzName, multiRes);
            // Key 5 holds the elapsed realtime at arrival, paired with key 6, which handleResponse
            // stamps on the reply.
            requestCallback.putExtra((short) 5, String.valueOf(SystemClock.elapsedRealtime()));
        }
        if (iPCRequestEntity.getRawData() != null) {
            int protocolType = iPCRequestEntity.protocolType;
            if (protocolType == 2) {
                ProtoXIpcHelper.getInstance();
                ProtoDispatcher protoDispatcher = (ProtoDispatcher) ProtoXIpcHelper.sProtoSource;
                ByteBuffer rawData = iPCRequestEntity.getRawData();
                int reqUri = iPCRequestEntity.getReqUri();
                int seq = iPCRequestEntity.getSeq();
                SendParamsWrapper sendParamsWrapper = iPCRequestEntity.sendParamsWrapper;
                SendParamsAdapter sendParams;
                YYRequest request;
                if (requestCallback != null) {
                    sendParams = new SendParamsAdapter(sendParamsWrapper);
                    // array() hands over the whole backing array, ignoring position and limit, and
                    // throws if the buffer has no accessible array.
                    request = new YYRequest(reqUri, requestCallback.getResUri(), seq, rawData.array());
                    requestCallback.getResUri();
                    // The callback is added to the dispatcher before sending, and the same
                    // callback is also handed to the delegate below.
                    protoDispatcher.addCallback(requestCallback);
                } else {
                    sendParams = new NoResponseRequest(sendParamsWrapper);
                    request = new YYRequest(reqUri, 0, seq, rawData.array());
                }
                // When no reply is expected, the delegate receives a null callback.
                IpcSimpleRequestDelegate ipcSimpleRequestDelegate = new IpcSimpleRequestDelegate(requestCallback);
                protoDispatcher.protoX.sendLbsWithParams(request, ipcSimpleRequestDelegate, sendParams);
            } else if (protocolType == 1) {
                ProtoXIpcHelper.getInstance();
                ProtoDispatcher protoDispatcher = (ProtoDispatcher) ProtoXIpcHelper.sProtoSource;
                ByteBuffer rawData = iPCRequestEntity.getRawData();
                int reqUri = iPCRequestEntity.getReqUri();
                int seq = iPCRequestEntity.getSeq();
                SendParamsWrapper sendParamsWrapper = iPCRequestEntity.sendParamsWrapper;
                SendParamsAdapter sendParams;
                YYRequest request;
                if (requestCallback != null) {
                    sendParams = new SendParamsAdapter(sendParamsWrapper);
                    request = new YYRequest(reqUri, requestCallback.getResUri(), seq, rawData.array());
                    requestCallback.getResUri();
                    protoDispatcher.addCallback(requestCallback);
                } else {
                    sendParams = new SendParamsRequest(sendParamsWrapper);
                    request = new YYRequest(reqUri, 0, seq, rawData.array());
                }
                IpcRequestDelegate ipcRequestDelegate = new IpcRequestDelegate(protoDispatcher, requestCallback);
                protoDispatcher.protoX.sendLinkdWithParams(request, ipcRequestDelegate, sendParams);
            } else if (protocolType == 4) {
                ProtoXIpcHelper.getInstance();
                VoiceService lbsLinkdService = ProtoXIpcHelper.sLbsLinkdService;
                if (lbsLinkdService != null) {
                    final FakeJsonProtocol fakeJsonProtocol = new FakeJsonProtocol();
                    ByteBuffer rawData = iPCRequestEntity.getRawData();
                    // A buffer that fails to parse is only logged at debug level, and the call
                    // still goes ahead with whatever uri and json fakeJsonProtocol holds.
                    try {
                        ProtoCodec.prepareRead(rawData);
                        fakeJsonProtocol.unmarshall(rawData);
                    } catch (Exception e) {
                        titanLogger.debugException("IPCServer", "unmarshall fakeJsonProtocol error", e);
                    }
                    // JSON requests bypass the dispatcher. The VoiceService answers through this
                    // ReportResultCallback, whose outcomes go straight to handleResponse under the
                    // captured callbackCode, and a failed delivery is logged at error level.
                    lbsLinkdService.setCredentials(fakeJsonProtocol.uri, new String(fakeJsonProtocol.json), new ReportResultCallback() {
                        @Override
                        public final void onError(int errorCode) {
                            // An error entity has no buffer, uses byte 5 and carries errorCode,
                            // matching IpcRequestCallback.onError.
                            IPCResponseEntity iPCResponseEntity = new IPCResponseEntity(null, (byte) 5, errorCode, callbackCode);
                            if (!IPCServer.this.handleResponse(iPCResponseEntity)) {
                                TitanLogger.Holder.INSTANCE.error("IPCServer", "send Json onError fail, uri: " + fakeJsonProtocol.uri + ", json: " + new String(fakeJsonProtocol.json));
                            }
                        }

                        @Override
                        public final void onResult(String uri, String json) {
                            FakeJsonProtocol resultProtocol = new FakeJsonProtocol(uri, json);
                            ByteBuffer buffer = ProtoCodec.packProtocol(0, resultProtocol);
                            // The entity carries the original request's seq, while the packed
                            // buffer header uses seq 0.
                            IPCResponseEntity iPCResponseEntity = new IPCResponseEntity(buffer, true, iPCRequestEntity.getSeq(), clzName, (byte) 1, callbackCode);
                            if (!IPCServer.this.handleResponse(iPCResponseEntity)) {
                                TitanLogger.Holder.INSTANCE.error("IPCServer", "send Json onResponse fail, uri: " + resultProtocol.uri + ", json: " + new String(resultProtocol.json));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Reads the next sequence id from the shared dispatcher's protoX on each call.
     */
    @Override
    public final int getStatusCode() {
        ProtoXIpcHelper.getInstance();
        return ((ProtoDispatcher) ProtoXIpcHelper.sProtoSource).protoX.getNextSeqId();
    }

    /**
     * Reports protoX's connection state as a plain int, read fresh on each call.
     */
    @Override
    public final int getConnectionState() {
        ProtoXIpcHelper.getInstance();
        return ((ProtoDispatcher) ProtoXIpcHelper.sProtoSource).protoX.getState();
    }

    /**
     * Reply side of one request: it rebuilds responses by reflection from clzName and forwards
     * results and errors to the client through handleResponse under callbackCode, copying its
     * extras into each entity.
     */
    public class IpcRequestCallback extends YYIpcRequestCallback {
        final int callbackCode;
        final String clzName;
        final boolean multiRes;

        public IpcRequestCallback(int callbackCode, String clzName, boolean multiRes) {
            this.callbackCode = callbackCode;
            this.clzName = clzName;
            this.multiRes = multiRes;
        }

        /**
         * Same reflection as the push callback, but a class that is not an IProtocol is also
         * caught, as ClassCastException, and yields null.
         */
        @Override
        public IProtocol createNewInstance() {
            TitanLogger titanLogger = TitanLogger.Holder.INSTANCE;
            Class<?> cls;
            try {
                cls = Class.forName(this.clzName);
                if (cls == null) {
                    return null;
                }
            } catch (ClassNotFoundException e) {
                titanLogger.warnException("IPCServer", "unmarshall failed as class not found", e);
                return null;
            }
            try {
                return (IProtocol) cls.newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                titanLogger.warnException("IPCServer", "new instance failed", e);
                return null;
            }
        }

        /**
         * This overload only logs uri, seq and a stack trace and sends nothing to the client; a
         * null protocol logs uri and seq as 0.
         */
        @Override
        public void onResponse(IProtocol iProtocol) {
            int seq = 0;
            int uri;
            if (iProtocol != null) {
                uri = iProtocol.uri();
                seq = iProtocol.seq();
            } else {
                uri = 0;
            }
            TitanLogger.Holder.INSTANCE.info("IPCServer", MiscUtils.buildString("onResponse with iprotocol is called, uri: ", uri, ", seqId: ", seq, ", stack=\n").append(Log.getStackTraceString(new Throwable())).toString());
        }

        /**
         * Error path: an entity with no buffer, byte 5 and errorCode, carrying this callback's
         * extras.
         */
        @Override
        public void onError(int errorCode) {
            IPCResponseEntity iPCResponseEntity = new IPCResponseEntity(null, (byte) 5, errorCode, this.callbackCode);
            iPCResponseEntity.setExtraMap(getExtras());
            IPCServer.this.handleResponse(iPCResponseEntity);
        }

        /**
         * Normal path: the raw reply buffer goes back as-is with isJson, seq and resClzName, and
         * the uri argument is not forwarded.
         */
        @Override
        public void onResponse(ByteBuffer byteBuffer, boolean isJson, int uri, int seq, String resClzName) {
            IPCResponseEntity iPCResponseEntity = new IPCResponseEntity(byteBuffer, isJson, seq, resClzName, (byte) 1, this.callbackCode);
            iPCResponseEntity.setExtraMap(getExtras());
            IPCServer.this.handleResponse(iPCResponseEntity);
        }
    }
}
