/*
 * Client-side Binder proxy that asks a remote object whether something is enabled, using
 * transaction code 1 and a boolean read from the reply.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CheckPreDownloadListenerProxy implements IFlagService {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final boolean isEnabled() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("sg.dalvadex.live.manager.download.ICheckPreDownloadListener");
         this.remote.transact(1, data, reply, 0);
         // Any exception the remote side wrote into the reply is rethrown here before the result
         // is read.
         reply.readException();
         return reply.readInt() != 0;
      } finally {
         // Both parcels go back to the pool on every path, including when the call throws.
         reply.recycle();
         data.recycle();
      }
   }
}
