/*
 * Carries a ClientIpInfoData update from one process to another over Binder. The proxy writes the
 * interface token, a 1 or 0 presence int, and the parcelled data when present. It then sends code
 * 1 with no reply parcel. The stub reads in the same order on code 1 and dispatches by casting
 * itself to IpInfoListenerBase, so any concrete stub must be that type. It answers descriptor
 * queries with the same string and passes other codes to Binder.
 */
package sg.cymeza.voicechat.titan.clientipinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.IpInfoListenerBase;

public interface ClientIpInfoListener extends IInterface {

    abstract class IpInfoListenerStub extends Binder implements ClientIpInfoListener {

        public static final class IpInfoListenerProxy implements ClientIpInfoListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoListener
            public void onInfoUpdated(ClientIpInfoData info) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // This token must match the descriptor that enforceInterface checks on the
                    // receiving side.
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfoUpdateListener");
                    if (info != null) {
                        obtain.writeInt(1);
                        info.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting; a false result
                    // only reads defaultFlags and changes nothing.
                    if (!this.remote.transact(1, obtain, null, 1)) {
                        int flags = IpInfoListenerStub.defaultFlags;
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even when writeToParcel
                    // or transact throws.
                    obtain.recycle();
                }
            }
        }

        public static final int defaultFlags = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                ClientIpInfoData clientIpInfoData;
                data.enforceInterface("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfoUpdateListener");
                // This presence int is what the proxy writes before the data; zero yields a null
                // update.
                if (data.readInt() != 0) {
                    clientIpInfoData = new ClientIpInfoData(data);
                } else {
                    clientIpInfoData = null;
                }
                ((IpInfoListenerBase) this).onInfoUpdated(clientIpInfoData);
                return true;
            }
            // INTERFACE_TRANSACTION is Binder's descriptor query, answered with the descriptor
            // string below.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfoUpdateListener");
            return true;
        }
    }

    void onInfoUpdated(ClientIpInfoData info) throws RemoteException;
}
