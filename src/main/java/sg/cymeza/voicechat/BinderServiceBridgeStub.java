/*
 * Server side of a binder interface. Subclasses supply getService, and onTransact answers
 * descriptor queries, sends transaction 1 to getService and leaves every other code to Binder.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction 1 takes a service name and replies with the binder that getService gives for it.
 */
public abstract class BinderServiceBridgeStub extends Binder implements IInterface {

  public abstract IBinder getService(String service);

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code == IBinder.INTERFACE_TRANSACTION) {
      reply.writeString("sg.cymeza.voicechat.core.servicelocator.BinderServiceBridge");
      return true;
    }
    if (code == 1) {
      // Rejects parcels not written with this interface token; enforceInterface throws a
      // SecurityException on a mismatch.
      data.enforceInterface("sg.cymeza.voicechat.core.servicelocator.BinderServiceBridge");
      String service = data.readString();
      IBinder serviceBinder = getService(service);
      // The reply holds an exception header followed by the binder, which is written as null if
      // getService returns null.
      reply.writeNoException();
      reply.writeStrongBinder(serviceBinder);
      return true;
    }
    return super.onTransact(
        code, data, reply, flags);
  }
}
