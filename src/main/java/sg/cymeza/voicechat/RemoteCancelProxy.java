/*
 * Binder client proxy that sends a one-way cancel call, transaction code 2, carrying the parcel
 * from createRequestParcel.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCancelProxy extends RemoteServiceClient implements RemoteCancelStub {

  public RemoteCancelProxy(IBinder remote, String key) {
    super(remote, key);
  }

  @Override
  public final void cancel() throws RemoteException {
    Parcel data = createRequestParcel();
    try {
      // FLAG_ONEWAY returns without waiting for the remote side, which is why no reply parcel is
      // passed.
      remote.transact(2, data, (Parcel) null, IBinder.FLAG_ONEWAY);
    } finally {
      // The request parcel is recycled even when transact throws.
      data.recycle();
    }
  }
}
