/*
 * Client-side binder proxy that sends two ints and a string list to a remote listener as one
 * transaction. remote must be set before reportStrings is called.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class BroadcastConfigProxy implements IStringListCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void reportStrings(int i, int i2, List<String> list) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("sg.dalvadex.live.room.ipc.IGetBroadcastConfigListener");
            obtain.writeInt(i);
            obtain.writeInt(i2);
            obtain.writeStringList(list);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the call does not wait for the
            // remote side. The parcel is recycled even if transact throws.
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
