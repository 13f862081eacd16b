package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder contract for pull-tab entrance updates. Both calls are one-way, so the caller never waits
 * for the listener and gets no result back.
 */
public interface PullTabEntranceListListener extends IInterface {
   void onEntranceListChanged(List entrances) throws RemoteException;

   void onEntranceStatusChanged(int status) throws RemoteException;

   abstract class Stub extends Binder implements PullTabEntranceListListener {
      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Codes 1 to 0xFFFFFF are user transactions and must carry this descriptor as their
         // interface token. 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with
         // the descriptor.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("sg.dalvadex.live.aidl.IPullTabEntranceListListener");
         } else if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("sg.dalvadex.live.aidl.IPullTabEntranceListListener");
            return true;
         }

         if (code == 1) {
            // Elements are unmarshalled with this class's loader, so their classes must be visible
            // to it.
            ClassLoader classLoader = this.getClass().getClassLoader();
            // Every Stub instance is assumed to be a ForwardingListener2; any other subclass fails
            // here with ClassCastException.
            ArrayList entrances = data.readArrayList(classLoader);
            ((ForwardingListener2)this).onEntranceListChanged(entrances);
            return true;
         } else {
            if (code == 2) {
               int status = data.readInt();
               ((ForwardingListener2)this).onEntranceStatusChanged(status);
               return true;
            }

            return super.onTransact(code, data, reply, flags);
         }
      }

      public static final class Proxy implements PullTabEntranceListListener {
         public IBinder remote;

         @Override
         public final IBinder asBinder() {
            return this.remote;
         }

         @Override
         public final void onEntranceListChanged(List entrances) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken("sg.dalvadex.live.aidl.IPullTabEntranceListListener");
               data.writeList(entrances);
               // Flag 1 is FLAG_ONEWAY, so there is no reply parcel. Codes 1 and 2 must match the
               // Stub's dispatch.
               this.remote.transact(1, data, (Parcel)null, IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }

         }

         @Override
         public final void onEntranceStatusChanged(int status) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken("sg.dalvadex.live.aidl.IPullTabEntranceListListener");
               data.writeInt(status);
               this.remote.transact(2, data, (Parcel)null, IBinder.FLAG_ONEWAY);
            } finally {
               data.recycle();
            }

         }
      }
   }
}
