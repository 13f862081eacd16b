/*
 * Serves a client process over Binder for a linkd connection: handleRequest turns an
 * IPCRequestEntity into a raw send through dispatcher with options copied from the entity, and
 * handleRegPush registers a raw push listener for each callback code. Each outcome is packed into
 * an IPCResponseEntity or IPCPushEntity that carries the caller's callbackCode and is delivered
 * through client.bridge, with responses going via sendResponse. The Stub codes reach getSeqCount,
 * getConnectionCount and getRemoteAddress, and codes 3 and 4 reach connection directly.
 * dispatcher, client and connection must be assigned before these methods run, and pushCallbacks
 * must be non-null before handleRegPush.
 */
package sg.cymeza.voicechat.sdk.network.ipc;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.GroupCacheListener;
import sg.cymeza.voicechat.IpcPushHandler;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRequestEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCResponseEntity;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class IPCServer extends IPCSeqGenerator.Stub implements GroupCacheListener {

    private static final String TAG = "IPCServer";

    /**
     * Sends raw requests and hands out seqs; connection is a separate LinkdConnection field used
     * for queue size, address, auth and close.
     */
    public LinkdConnection dispatcher;
    public IpcPushHandler client;
    public LinkdConnection connection;
    public ConcurrentHashMap<Integer, RequestCallback> requestCallbacks;
    /**
     * Keyed by callbackCode; an entry means that code already has a listener registered with
     * dispatcher.
     */
    public ConcurrentHashMap<Integer, PushCallBack> pushCallbacks;

    /**
     * Returns true only when the client is connected and handleResponse finished without throwing;
     * on false the response is dropped after logging.
     */
    public final boolean sendResponse(IPCResponseEntity responseEntity) {
        // Stamps extra key 6 with SystemClock.elapsedRealtime() milliseconds before the connection
        // check, so even an undelivered entity is marked; the request callback stamped key 5 when
        // it was created.
        responseEntity.mExtraMap.put((short) 6, String.valueOf(SystemClock.elapsedRealtime()));
        if (client.isConnected()) {
            try {
                client.bridge.handleResponse(responseEntity);
                return true;
            } catch (Exception e) {
                LogFacade.error("IPCServerBridgeAidlImpl", "client handleResponse RemoteException " + e.getMessage());
            }
        } else {
            LogFacade.error("IPCServerBridgeAidlImpl", "client handleResponse while client is null");
        }
        return false;
    }

    public final void handleRegPush(IPCRegPushEntity regPushEntity) {
        if (regPushEntity == null) {
            LogFacade.error(TAG, "handleRegPush got null regPushEntity");
            return;
        }
        final int callbackCode = regPushEntity.callbackCode;
        final String clzName = regPushEntity.resClzName;
        PushCallBack callback = new PushCallBack() {
            @Override
            public void onPush(IProtocol response) {
                // The IProtocol overload only logs; pushes reach the client only through the
                // ByteBuffer overload below.
                LogFacade.error(TAG, "onPush with iprotocol is called");
            }

            @Override
            public void onPush(final ByteBuffer res, int seq, final int cgi, final String resClzName) {
                // Forwards the raw buffer unparsed, marked successful and tagged with the
                // registered callbackCode; the push seq is not passed on.
                IPCPushEntity pushEntity = new IPCPushEntity(
                        res, true, cgi, resClzName, callbackCode);
                // Forwards only while the callbackCode is present in pushCallbacks; a bridge call
                // that throws is logged and that push is lost.
                if (pushCallbacks.containsKey(pushEntity.callbackCode)) {
                    if (client.isConnected()) {
                        try {
                            client.bridge.handlePush(pushEntity);
                        } catch (Exception e) {
                            LogFacade.error("IPCServerBridgeAidlImpl", "client handlePush Exception " + e.getMessage());
                        }
                    } else {
                        LogFacade.error("IPCServerBridgeAidlImpl", "client handlePush while client is null");
                    }
                }
            }

            @Override
            public IProtocol createNewInstance() {
                final Class<?> clz;
                try {
                    // Builds the response type by the name sent in the client's entity; a missing
                    // class or a failed instantiation yields null after logging.
                    clz = Class.forName(clzName);
                    if (clz == null) {
                        return null;
                    }
                } catch (ClassNotFoundException e) {
                    LogFacade.error(TAG, "unmarshall failed as class not found", e);
                    return null;
                }

                IProtocol instance;
                try {
                    instance = (IProtocol) clz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    LogFacade.error(TAG, "new instance failed", e);
                    return null;
                }
                return instance;
            }

            @Override
            public boolean needRawPush() {
                return true;
            }
        };

        // Registers only the first listener for a callbackCode; for a duplicate the new listener
        // is discarded and the existing one keeps forwarding.
        if (!pushCallbacks.containsKey(callbackCode)) {
            dispatcher.addPushCallback(callback);
            pushCallbacks.put(callbackCode, callback);
        }

        LogFacade.info(TAG, "IPCServer regpush clzname " + clzName + ", callback code " + callbackCode);
    }


    /**
     * Hands out the next request seq from the dispatcher for binder code 1.
     */
    @Override
    public final int getSeqCount() {
        return dispatcher.nextSeq();
    }

    @Override
    public final int getConnectionCount() {
        // Reports the connection's send queue size for binder code 2.
        return connection.getSendQueueSize();
    }

    /**
     * The linkd connection's remote address as InetSocketAddress.toString() gives it, for binder
     * code 5; "" when there is none.
     */
    @Override
    public final String getRemoteAddress() {
        InetSocketAddress remote = connection != null ? connection.getRemoteAddress() : null;
        return remote != null ? remote.toString() : "";
    }

    public final void handleRequest(IPCRequestEntity requestEntity) {
        if (requestEntity == null) {
            LogFacade.error(TAG, "handleRequest got null requestEntity");
            return;
        }
        final int callbackCode = requestEntity.callbackCode;
        final String clzName = requestEntity.resClzName;
        final boolean multiRes = requestEntity.multiRes;
        RequestCallback callback = null;
        // Without a response class name no callback is built and the request is sent with a null
        // callback, so the client gets no reply for it.
        if (!TextUtils.isEmpty(clzName)) {
            callback = new RequestCallback() {
                @Override
                public void onResponse(IProtocol response) {
                    LogFacade.error(TAG, "onResponse with iprotocol is called");
                }

                @Override
                public void onRemoveSend(boolean triedRetry) {
                    // The client tells outcomes apart by this byte: 0 timeout, 1 full response, 2
                    // removal without retry, 3 removal after retry, 4 partial, 5 error.
                    IPCResponseEntity responseEntity = new IPCResponseEntity(
                            null,
                            triedRetry ? (byte) 3 : (byte) 2,
                            callbackCode);
                    // Carries the callback's extras, including key 5, into the entity;
                    // sendResponse then adds key 6.
                    responseEntity.setExtraMap(getExtras());
                    sendResponse(responseEntity);
                }

                @Override
                public void onError(int reason) {
                    // The error entity also carries the numeric reason.
                    IPCResponseEntity errorEntity =
                            new IPCResponseEntity(null, (byte) 5, reason, callbackCode);
                    errorEntity.setExtraMap(getExtras());
                    sendResponse(errorEntity);
                }

                @Override
                public void onTimeout() {
                    IPCResponseEntity responseEntity = new IPCResponseEntity(
                            null, (byte) 0, callbackCode);
                    responseEntity.setExtraMap(getExtras());
                    sendResponse(responseEntity);
                }

                @Override
                public void onPartialResponse(byte type,
                                              ByteBuffer data,
                                              int seq,
                                              boolean notifyDownload) {
                    // Partial chunks are sent with success false and an empty class name, keeping
                    // the chunk type and download flag.
                    IPCResponseEntity responseEntity = new IPCResponseEntity(
                            data, false, seq, "",
                            (byte) 4, type,
                            notifyDownload, callbackCode);
                    responseEntity.setExtraMap(getExtras());
                    sendResponse(responseEntity);
                }

                @Override
                public void onResponse(ByteBuffer res, boolean success, int result, int seq, String clz) {
                    IPCResponseEntity entityResponse =
                            new IPCResponseEntity(res, success, seq, clz,
                                    (byte) 1, callbackCode);
                    entityResponse.setExtraMap(getExtras());
                    // When delivery fails for a multi-response request with positive result and
                    // seq, the dispatcher is told; e.g. result 3 and seq 17 with the client
                    // disconnected calls notifyUpdate(3, 17), while result 0 calls nothing.
                    if (!sendResponse(entityResponse)) {
                        if (result > 0 && seq > 0 && multiRes) {
                            dispatcher.notifyUpdate(result, seq);
                        }
                    }
                }

                @Override
                public IProtocol createNewInstance() {
                    final Class<?> clz;
                    try {
                        clz = Class.forName(clzName);
                        if (clz == null) {
                            return null;
                        }
                    } catch (ClassNotFoundException e) {
                        LogFacade.error(TAG, "unmarshall failed as class not found", e);
                        return null;
                    }

                    IProtocol instance;
                    try {
                        instance = (IProtocol) clz.newInstance();
                    } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                        LogFacade.error(TAG, "new instance failed", e);
                        return null;
                    }
                    return instance;
                }

                @Override
                public boolean needRawResponse() {
                    return true;
                }
            };
            // Stamps key 5 with the time the callback was created, in elapsedRealtime
            // milliseconds.
            callback.putExtra((short) 5,
                    String.valueOf(SystemClock.elapsedRealtime()));
        }
        // Returns before sending when there is no raw data, dropping the callback built above, so
        // no outcome reaches the client.
        if (requestEntity.getRawData() == null) {
            return;
        }
        // Copies each send option from the entity unchanged.
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.opt = requestEntity.opt;
        builder.timeout = requestEntity.timeout;
        builder.resendCount = requestEntity.resendCount;
        builder.multiRes = requestEntity.multiRes;
        builder.quickResend = requestEntity.quickResend;
        builder.preSend = requestEntity.preSend;
        builder.tunnel = requestEntity.tunnel;
        builder.linkdVersion = requestEntity.linkdVersion;
        builder.dyncRetry = requestEntity.dyncRetry;
        builder.traceEnable = requestEntity.traceEnable;
        builder.traceId = requestEntity.traceId;
        builder.traceSpanParentName = requestEntity.traceSpanParentName;
        // partialExtra is merged only when present, since putAll with null would throw.
        if (requestEntity.partialExtra != null) {
            builder.partialExtra.putAll(requestEntity.partialExtra);
        }
        builder.partialRes = requestEntity.partialRes;
        builder.statReqUri = requestEntity.statReqUri;
        RequestOptions options = builder.build();

        ByteBuffer request = requestEntity.getRawData();
        // The entity's seq is passed as the cgi argument of sendRawWithOptions.
        final int cgi = requestEntity.getSeq();
        dispatcher.sendRawWithOptions(request, cgi, callback, options);
    }

}
