/*
 * Binder interface with a local stub and a remote proxy for asking another process to report
 * client info. The proxy sends call 2 one-way with ext, force and a listener. The stub's
 * onTransact decodes call 2 into checkReportClientInfo and also accepts call 1, which carries only
 * force and reports without ext or a listener. Both sides use the same interface token string,
 * which must match.
 */
package com.yy.sdk.statistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.ClientInfoReporter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ResultListener10;

public interface IClientInfoService extends IInterface {
    void checkReportClientInfo(String ext, boolean force, ResultListener10 listener) throws RemoteException;

    abstract class ClientInfoStub extends Binder implements IClientInfoService {
        public static final int STUB_VERSION = 0x0;

        public static final class ClientInfoProxy implements IClientInfoService {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void checkReportClientInfo(String ext, boolean force, ResultListener10 listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // Fields are written in the order the stub reads them: token, ext, force as 0
                    // or 1, then the listener binder.
                    _data.writeInterfaceToken("com.yy.sdk.statistics.IClientInfoManager");
                    _data.writeString(ext);
                    _data.writeInt(force ? 1 : 0);
                    _data.writeStrongInterface(listener);
                    // Flag 1 is FLAG_ONEWAY and the reply is null, so transact returns without
                    // waiting, and no result or remote error comes back.
                    remote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 (FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION) must carry the
            // interface token; 1598968902 is IBinder.INTERFACE_TRANSACTION and is answered with
            // the descriptor.
            if (code >= 1) {
                if (code <= 16777215) {
                    data.enforceInterface("com.yy.sdk.statistics.IClientInfoManager");
                } else if (code == 1598968902) {
                    reply.writeString("com.yy.sdk.statistics.IClientInfoManager");
                    return true;
                }
                boolean force = false;
                if (code == 1) {
                    if (data.readInt() != 0) {
                        force = true;
                    }
                    // Call 1 assumes this stub is a ClientInfoManager and repeats its check
                    // inline, with a null ext and no listener.
                    ClientInfoManager manager = (ClientInfoManager) this;

                    LogFacade.debug("ClientInfoManager", "checkReportClientInfo()");
                    ClientInfoReporter cache = manager.cache;
                    cache.collectInfo();
                    if (force || cache.shouldRefresh()) {
                        manager.reportClientInfoV2(null, null);
                    }
                    return true;
                }
                if (code == 2) {
                    String ext = data.readString();
                    force = data.readInt() != 0;
                    this.checkReportClientInfo(ext, force, ResultListener10.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
            }
            // Codes of 0 or below, and any other unknown code, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
