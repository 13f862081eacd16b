/*
 * Sends protocol requests and registers push callbacks through one of two static routes. The
 * NativeBase sdkProxy is used when set; otherwise the IpcClient is used, and requests go to it as
 * IPCRequestEntity objects carrying the RequestOptions fields. When both are null, sends log an
 * error and return false, while registerPush falls back to IpcClient.getInstance().
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.sdk.network.ipc.bridge.entity.IPCRequestEntity;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class SdkProxyHelper {
    public static volatile SdkProxyHelper sInstance;
    public static NativeBase sdkProxy;
    public static LinkdConnection protoSource;
    public static IpcClient ipcClient;

    public static boolean sendWithDefaultSource(IProtocol iProtocol) {
        if (sdkProxy != null) {
            return sdkProxy.sendProtocol(iProtocol);
        }
        // Without sdkProxy, one attempt is sent with no callback: priority 0, no resends, and the
        // timeout from NetworkTimeouts.getTimeout(false).
        if (ipcClient == null) {
            LogFacade.error("AppSDKProtoSourceHelper", "send with empty sProtoSource and empty sIpcClient");
            return false;
        }
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.priority = 0;
        builder.timeout = NetworkTimeouts.getTimeout(false);
        builder.resendCount = 0;
        return sendRequest(iProtocol, null, builder.build());
    }

    public static boolean registerPush(PushCallBack pushCallBack) {
        if (sdkProxy != null) {
            sdkProxy.registerPush(pushCallBack);
            return true;
        }
        if (ipcClient != null) {
            // The push entity pairs the callback's response class name with its hashCode.
            return ipcClient.regPush(new IPCRegPushEntity(pushCallBack.getResClzName(), pushCallBack.hashCode()), pushCallBack);
        }
        return IpcClient.getInstance().regPush(new IPCRegPushEntity(pushCallBack.getResClzName(), pushCallBack.hashCode()), pushCallBack);
    }

    public static SdkProxyHelper getInstance() {
        // Double-checked locking on the volatile sInstance creates at most one instance.
        if (sInstance == null) {
            synchronized (SdkProxyHelper.class) {
                if (sInstance == null) {
                    sInstance = new SdkProxyHelper();
                }
            }
        }
        return sInstance;
    }

    public static boolean ensureSend(IProtocol iProtocol, RequestCallback requestCallback, RequestOptions requestOptions) {
        if (sdkProxy != null) {
            // The sdkProxy route always reports true.
            sdkProxy.sendRequest(iProtocol, requestCallback, requestOptions);
            return true;
        }
        if (ipcClient != null) {
            return sendRequest(iProtocol, requestCallback, requestOptions);
        }
        LogFacade.error("AppSDKProtoSourceHelper", "ensureSend with empty sProtoSource and empty sIpcClient");
        return false;
    }

    public static boolean send(IProtocol iProtocol, RequestCallback requestCallback) {
        // Defaults for a normal request are priority 0, 2 resends, quickResend false, noResponse
        // false and resendMode -1.
        int timeout = NetworkTimeouts.getTimeout(false);
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.priority = 0;
        builder.timeout = timeout;
        builder.resendCount = 2;
        builder.quickResend = false;
        builder.noResponse = false;
        builder.resendMode = -1;
        return ensureSend(iProtocol, requestCallback, builder.build());
    }

    public static boolean sendRequest(IProtocol iProtocol, RequestCallback requestCallback, RequestOptions requestOptions) {
        // This needs ipcClient to be non-null, and both callers check it first. A null callback
        // sends a null response class name.
        return ipcClient.sendRequest(new IPCRequestEntity(iProtocol, requestOptions.opt, requestOptions.timeout, requestOptions.resendCount, requestOptions.multiRes, requestOptions.quickResend, requestCallback != null ? requestCallback.getResClzName() : null, requestOptions.tunnel, requestOptions.preSend, requestOptions.linkdVersion, requestOptions.dyncRetry, requestOptions.traceEnable, requestOptions.partialRes, requestOptions.traceId, requestOptions.traceSpanParentName, requestOptions.partialExtra, requestOptions.statReqUri), requestCallback);
    }
}
