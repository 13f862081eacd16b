/*
 * Binder proxy for the Google Play services advertising ID service. Each call obtains a Parcel,
 * writes that service's interface token and sends it through transact with a fixed call code. It
 * then reads the answer from the reply and recycles the reply.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxyBase implements AdvertisingIdInterface {
    public AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int flag = Constants7.flag;
        // A single int 1 goes after the token as the call's argument. The reply int is read as a
        // boolean, where nonzero means true.
        data.writeInt(1);
        Parcel reply = transact(data, 2);
        boolean enabled = reply.readInt() != 0;
        reply.recycle();
        return enabled;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = transact(data, 1);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
