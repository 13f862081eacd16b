/*
 * Process-wide singleton that routes protocol requests, push registrations and stat lookups. Each
 * call goes first to in-process objects held in static fields (sProtoSource, sLbsLinkdService,
 * sYYProtoX) and, when those are absent, to the IPC bridge in sIpcClient, which bindIpcServer
 * fills in. If neither path is available, sendYYRequest and sendJsonRequest log an error and
 * return false, and getTitanStat returns null. The constructor prepares clientStub so another
 * process can fetch the server bridge and handler from it.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.Parcel;

import sg.cymeza.voicechat.IPCClientBridge;
import sg.cymeza.voicechat.IPCClientBridgeAidlImpl;
import sg.cymeza.voicechat.ProtoListenerApi;
import sg.cymeza.voicechat.ReportResultCallback;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.VoiceService;
import sg.cymeza.voicechat.protox.ProtoDispatcher;
import sg.cymeza.voicechat.protox.TitanStat;
import sg.cymeza.voicechat.protox.YYProtoX;
import sg.cymeza.voicechat.protox.api.SendParamsWrapper;
import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.entity.FakeJsonProtocol;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRequestEntity;

public final class ProtoXIpcHelper {
    public volatile static ProtoXIpcHelper sInstance;

    /**
     * Double-checked locking: the volatile field guarantees that other threads see a fully built
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static ProtoXIpcHelper getInstance() {
        if (sInstance == null) {
            synchronized (ProtoXIpcHelper.class) {
                if (sInstance == null)
                    sInstance = new ProtoXIpcHelper();
            }
        }
        return sInstance;
    }

    /**
     * Null until bindIpcServer succeeds; after that it holds the shared IPCClientBridge instance.
     */
    public IPCClientBridge sIpcClient;
    public final ProtoXIpcClientImpl clientStub = new ProtoXIpcClientImpl();
    public static VoiceService sLbsLinkdService;
    public static ProtoListenerApi sProtoSource;

    public static YYProtoX sYYProtoX;

    public ProtoXIpcHelper() {
        // attachInterface makes queryLocalInterface with this descriptor return the stub itself,
        // so IpcBinderConverter hands in-process callers the object directly rather than a proxy.
        clientStub.attachInterface(clientStub, "sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
        clientStub.server = new IPCServer();
    }

    /**
     * The in-process dispatcher wins whenever sProtoSource is set; true then means only that the
     * request was handed over. Otherwise the request is wrapped in an IPCRequestEntity and passed
     * to sIpcClient.
     */
    public final <E extends IProtocol> boolean sendYYRequest(IProtocol req, YYRequestCallback<E> callback, SendParamsWrapper wrapper) {
        if (sProtoSource != null) {
            ((ProtoDispatcher) sProtoSource).sendLinkd(req, callback, wrapper);
            return true;
        }

        // The callback may be null, and then no response class name goes into the entity.
        String resClzName = callback == null ? null : callback.getResClzName();

        if (sIpcClient != null)
            return sIpcClient.sendRequest(new IPCRequestEntity(req, false, 1, resClzName, wrapper), callback);

        TitanLogger.Holder.INSTANCE.error("ProtoXIpcHelper", "sendLinkdYY with empty sProtoSource and empty sIpcClient, req: " + req);
        return false;
    }

    /**
     * Credentials go straight to sLbsLinkdService when it is set. Otherwise they travel over IPC
     * as a FakeJsonProtocol, and an anonymous callback adapts the reply back to
     * ReportResultCallback.
     */
    public final boolean sendJsonRequest(String key, String value, final ReportResultCallback callback) {
        if (sLbsLinkdService != null)
            return sLbsLinkdService.setCredentials(key, value, callback);

        if (sIpcClient != null)
            return sIpcClient.sendRequest(new IPCRequestEntity(new FakeJsonProtocol(key, value), false, 4, "", null), new YYRequestCallback<FakeJsonProtocol>() {
                @Override
                public void onError(int error) {
                    if (callback != null)
                        callback.onError(error);
                }

                @Override
                public void onResponse(FakeJsonProtocol response) {
                    if (callback != null)
                        callback.onResult(response.uri, new String(response.json));
                }
            });

        TitanLogger.Holder.INSTANCE.error("ProtoXIpcHelper", "sendLinkdJson with empty sLbsLinkdOnServiceProcess and empty sIpcClient, uri: " + key);
        return false;
    }

    /**
     * Unlike the send methods, this has no failing branch: without sIpcClient it still registers
     * through IPCClientBridge.getInstance(). The callback must be non-null on both IPC paths,
     * because its class name and hashCode go into the entity.
     */
    public final <E extends IProtocol> boolean registerPush(int serviceType, YYPushCallback<E> callback) {
        if (sProtoSource != null) {
            ((ProtoDispatcher) sProtoSource).registerPush(serviceType, callback);
            return true;
        }

        if (sIpcClient == null)
            return IPCClientBridge.getInstance().regPush(new IPCRegPushEntity(callback.getResClzName(), callback.hashCode(), 1), callback);

        return sIpcClient.regPush(new IPCRegPushEntity(callback.getResClzName(), callback.hashCode(), 1), callback);
    }

    /**
     * Only a non-null handler leads to registration, and sIpcClient is set only after
     * registerClient returns. Any exception, including a RemoteException from either remote
     * getter, is logged and leaves sIpcClient unchanged.
     */
    public final void bindIpcServer(IProtoXIpcClient ipcClient) {
        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        try {
            IPCServerAidlHandler ipcServer = ipcClient.getServerHandler();
            if (ipcServer != null) {
                IPCClientBridge.registerClient(ipcServer, ipcClient.getBridge());
                sIpcClient = IPCClientBridge.getInstance();
            } else {
                logger.info("ProtoXIpcHelper", "IPC Aidl and LS impl both empty!");
            }
        } catch (Exception e) {
            logger.warnException("ProtoXIpcHelper", "get IPCServer when YYService not binded", e);
        }
    }

    /**
     * Returns null when the remote server is not alive, when the remote call throws, or when it
     * returns no bytes.
     */
    public final TitanStat getTitanStat() {
        if (sYYProtoX != null)
            return sYYProtoX.getTitanStat();

        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        if (sIpcClient != null) {
            TitanStat stat = null;
            IPCClientBridgeAidlImpl aidlImpl = IPCClientBridge.sAidlImpl;
            if (aidlImpl != null && aidlImpl.isServerAlive()) {
                byte[] bytes;
                try {
                    bytes = aidlImpl.serverHandler.getTitanStatBytes();
                } catch (Exception e) {
                    logger.info("IPCClientBridgeAidlImpl", "getTitanStat got Exception " + e.getMessage());
                    return null;
                }
                // The stat comes over IPC as a marshalled parcel
                if (bytes != null) {
                    Parcel parcel = Parcel.obtain();
                    // unmarshall leaves the read position at the end of the data; for a 40-byte
                    // array that is position 40. Resetting it to 0 lets createFromParcel read from
                    // the start.
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    stat = TitanStat.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                }
            }
            return stat;
        }

        logger.error("ProtoXIpcHelper", "getTitanStat with empty sProtoSource and empty sIpcClient");
        return null;
    }
}
