/*
 * Defines the remote entry point for fetching server config and the Binder glue on both sides. The
 * proxy writes request types, client info, a flag and the listener binder as a one-way code-1
 * transaction, and the stub reads them back in the same order and calls fetchConfig. The stub also
 * accepts code 2, which reads the same fields but builds and sends the request itself, and only
 * when the link client reports it is connected. A listener binder becomes the local object when
 * one lives in this process, or is wrapped in a proxy otherwise.
 */
package com.yy.sdk.module.serverconfig;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.PCS_FetchConfigV2Req;
import com.yy.sdk.protocol.userinfo.PCS_FetchConfigV2Res;

import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.Crypto;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public interface IFetchServerConfigManager extends IInterface {
    void fetchConfig(int[] requestTypes, HashMap clientInfos, boolean requestFlag, IFetchServerConfigListener listener) throws RemoteException;

    abstract class IFetchServerConfigManagerStub extends Binder implements IFetchServerConfigManager {
        public static final int VERSION = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every code in the user range must begin with the manager's interface token, and
            // enforceInterface checks it before any field is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.module.serverconfig.IFetchServerConfigManager");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.module.serverconfig.IFetchServerConfigManager");
                return true;
            }
            // Stays false unless the code-1 path reads a non-zero int.
            boolean requestFlag = false;
            if (code != 1) {
                if (code != 2) {
                    // Codes other than 1 and 2 fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
                // Field order here mirrors the code-1 layout: int array, map, flag int, then
                // listener binder.
                int[] requestTypes = data.createIntArray();
                HashMap clientInfos = data.readHashMap(getClass().getClassLoader());
                boolean httpFlag = data.readInt() != 0;
                IBinder binder = data.readStrongBinder();
                final IFetchServerConfigListener callbackListener;
                if (binder == null) {
                    callbackListener = null;
                } else {
                    // queryLocalInterface returns the listener object itself when it lives in this
                    // process, which avoids a proxy round trip. Otherwise calls go through a proxy
                    // bound to the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                    if (localInterface != null && localInterface instanceof IFetchServerConfigListener) {
                        callbackListener = (IFetchServerConfigListener) localInterface;
                    } else {
                        IFetchServerConfigListener.IFetchServerConfigListenerStub.IFetchServerConfigListenerProxy proxy =
                                new IFetchServerConfigListener.IFetchServerConfigListenerStub.IFetchServerConfigListenerProxy();
                        callbackListener = proxy;
                        proxy.remote = binder;
                    }
                }
                // Fetch variant that only sends when the link is already connected
                final FetchServerConfigManager manager = (FetchServerConfigManager) this;
                // The cast above means code 2 only works when this stub is a
                // FetchServerConfigManager. The request is built the same way as in fetchConfig,
                // with appId 126 and uid taken from the session's getAppId.
                PCS_FetchConfigV2Req req = new PCS_FetchConfigV2Req();
                req.clientInfos = clientInfos;
                String unusedValue = Crypto.ALGORITHM;
                ArrayList<Integer> list = null;
                if (requestTypes != null) {
                    list = new ArrayList<>();
                    int length = requestTypes.length;
                    for (int i = 0; i < length; i++) {
                        list.add(requestTypes[i]);
                    }
                }
                req.requestTypes = list;
                AppConfigAccessor session = manager.userSession;
                req.uid = session.getAppId();
                req.appId = 126;
                LogFacade.debug("FetchServerConfigManager", "fetchConfigEnableHttp " + req);
                ClientInfoRequester linkClient = manager.linkClient;
                // When the link is not connected, nothing is sent and the listener gets no
                // callback of either kind.
                if (linkClient.isConnected()) {
                    linkClient.sendWithFlag(req, new RequestCallback<PCS_FetchConfigV2Res>() {
                        @Override // sg.cymeza.voicechat.svcapi.RequestCallback
                        public void onResponse(PCS_FetchConfigV2Res res) {
                            // Responses share handleResponse with the code-1 path, so logging and
                            // delivery are identical for both.
                            FetchServerConfigManager.handleResponse(manager, res, callbackListener);
                        }

                        @Override // sg.cymeza.voicechat.svcapi.RequestCallback
                        public void onTimeout() {
                            IFetchServerConfigListener callback = callbackListener;
                            if (callback != null) {
                                try {
                                    callback.onError(13);
                                } catch (RemoteException e) {
                                }
                            }
                        }
                    }, httpFlag);
                }
                // Returns true whether or not a request actually went out.
                return true;
            }
            int[] requestTypes = data.createIntArray();
            HashMap clientInfos = data.readHashMap(getClass().getClassLoader());
            if (data.readInt() != 0) {
                requestFlag = true;
            }
            IBinder binder = data.readStrongBinder();
            IFetchServerConfigListener listener = null;
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                if (localInterface != null && localInterface instanceof IFetchServerConfigListener) {
                    listener = (IFetchServerConfigListener) localInterface;
                } else {
                    IFetchServerConfigListener.IFetchServerConfigListenerStub.IFetchServerConfigListenerProxy proxy =
                            new IFetchServerConfigListener.IFetchServerConfigListenerStub.IFetchServerConfigListenerProxy();
                    listener = proxy;
                    proxy.remote = binder;
                }
            }
            // Code 1 delegates to the subclass's fetchConfig, with the flag decoded from a
            // non-zero int.
            fetchConfig(requestTypes, clientInfos, requestFlag, listener);
            return true;
        }

        public static final class IFetchServerConfigManagerProxy implements IFetchServerConfigManager {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void fetchConfig(int[] requestTypes, HashMap clientInfos, boolean requestFlag, IFetchServerConfigListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.serverconfig.IFetchServerConfigManager");
                    // Parcel writes a null array or map as null, and the stub's createIntArray and
                    // readHashMap read it back as null.
                    data.writeIntArray(requestTypes);
                    data.writeMap(clientInfos);
                    data.writeInt(requestFlag ? 1 : 0);
                    data.writeStrongInterface(listener);
                    // This proxy always uses code 1, so the connected-only code-2 path is never
                    // reached through it. Flag 1 makes the call one-way.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
