/*
 * Client-side binder proxy that asks a remote service for a tunnel. Each call writes two optional
 * binders, a string and an int into a request parcel, sends it with a transaction code, and turns
 * the strong binder in the reply into a TunnelInterface. The two request methods differ only in
 * that code, 2 versus 3. Parcel creation and the transaction itself are inherited from
 * RemoteServiceClient.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TunnelServiceProxy extends RemoteServiceClient {
    public final TunnelInterface requestTunnel(TunnelRequest tunnelRequest, String str, int i, TunnelRequest tunnelRequest2) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        // The write order (first binder, string, int, second binder) must match the order in which
        // the remote side reads them.
        ParcelUtils5.writeNullableBinder(createRequestParcel, tunnelRequest);
        createRequestParcel.writeString(str);
        createRequestParcel.writeInt(i);
        ParcelUtils5.writeNullableBinder(createRequestParcel, tunnelRequest2);
        Parcel transactAndRead = transactAndRead(createRequestParcel, 2);
        TunnelInterface asInterface = TunnelInterface.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    public final TunnelInterface requestTunnelV2(TunnelRequest tunnelRequest, String str, int i, TunnelRequest tunnelRequest2) throws RemoteException {
        Parcel createRequestParcel = createRequestParcel();
        ParcelUtils5.writeNullableBinder(createRequestParcel, tunnelRequest);
        createRequestParcel.writeString(str);
        createRequestParcel.writeInt(i);
        ParcelUtils5.writeNullableBinder(createRequestParcel, tunnelRequest2);
        Parcel transactAndRead = transactAndRead(createRequestParcel, 3);
        // The reply parcel is recycled only after its binder has been read.
        TunnelInterface asInterface = TunnelInterface.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    public TunnelServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
