/*
 * Binder client proxy. Each call packs its arguments into a Parcel under the IAppUserQueryListener
 * token and sends it one-way through remote, with transaction code 1 or 2.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUserQueryListenerProxy implements IStatusService {
   public IBinder remote;

   @Override
   public final void onPermissionsResult(int[] got, String[] perms) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserQueryListener");
         data.writeIntArray(got);
         data.writeStringArray(perms);
         // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not wait. The
         // receiver must read the int array before the string array.
         remote.transact(1, data, (Parcel)null, 1);
      } finally {
         // Recycling in finally returns the parcel to the pool even when transact throws.
         data.recycle();
      }

   }

   @Override
   public final void notifyStatus(int status) throws RemoteException {
      Parcel data = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserQueryListener");
         data.writeInt(status);
         remote.transact(2, data, (Parcel)null, 1);
      } finally {
         data.recycle();
      }

   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
