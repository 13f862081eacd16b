/*
 * Client-side Binder proxy: each getter sends a request parcel from createRequestParcel with its
 * own transaction code, reads one value from the reply and then recycles the reply.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy5 extends RemoteServiceClient implements RemoteInfoService {
    public RemoteServiceProxy5(IBinder iBinder, String str) {
        super(iBinder, str);
    }
    @Override
    public int getVersion() throws RemoteException {
        // Code 2 returns the version and code 1 below returns device info, so both codes must
        // match the service side.
        Parcel parcelTransactAndRead = transactAndRead(createRequestParcel(), 2);
        int i = parcelTransactAndRead.readInt();
        parcelTransactAndRead.recycle();
        return i;
    }

    @Override
    public RemoteObject getDeviceInfo() throws RemoteException {
        Parcel parcelTransactAndRead = transactAndRead(createRequestParcel(), 1);
        // The binder is read before recycle, because a recycled parcel can be reused.
        RemoteObject result = RemoteObject.Stub.asInterface(parcelTransactAndRead.readStrongBinder());
        parcelTransactAndRead.recycle();
        return result;
    }
}
