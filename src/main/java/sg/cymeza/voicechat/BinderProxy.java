/*
 * Base for Binder client proxies. transactForReply sends a data parcel to the remote binder and
 * returns the reply after rethrowing any exception the remote side wrote into it.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
      this.binder = binder;
    }

    public final Parcel transactForReply(Parcel data, int code)
        throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
        // Flags 0 makes this a blocking call that waits for the reply.
        binder.transact(code, data, reply, 0);
        // Throws the exception the remote side recorded in the reply, if any.
        reply.readException();
      } catch (RuntimeException e) {
        // On success the caller owns the returned reply and must recycle it.
        reply.recycle();
        throw e;
      } finally {
        // The data parcel is recycled here, so callers must not reuse it.
        data.recycle();
      }
      return reply;
    }

    @Override
    public final IBinder asBinder() {
      return binder;
    }
}
