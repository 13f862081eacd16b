/*
 * Binder interface for two one-way callbacks. Stub is the receiving side: onTransact checks the
 * descriptor token, reads the arguments in declaration order and calls the abstract methods.
 * Proxy2 is the sending side: it writes the same token and arguments in the same order and
 * transacts with FLAG_ONEWAY, so a call returns without waiting for the receiver.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpdateTelGetPinListener extends IInterface {
  void onGetPinResult(String phonePrefix, int statusCode, long timeout, String smsTemplate, int resendMinutes, String countryCode, int pinLength, String message) throws RemoteException;

  void onPinStatus(int seqId, int res, int dictionaryVersin) throws RemoteException;

  public abstract static class Stub extends Binder implements UpdateTelGetPinListener {
    /**
     * These codes are shared by Proxy2 and onTransact, so changing the value on one side breaks
     * dispatch.
     */
    private static final int TRANSACTION_onGetPinResult = 1;

    private static final int TRANSACTION_onPinStatus = 2;

    public static UpdateTelGetPinListener asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // In the same process, queryLocalInterface yields the Stub itself and calls skip parceling.
      // Otherwise the binder is wrapped in a new Proxy2, and a null binder gives null.
      IInterface local = iBinder.queryLocalInterface("com.yy.sdk.service.IUpdateTelGetPinListener");
      if (local instanceof UpdateTelGetPinListener) {
        return (UpdateTelGetPinListener) local;
      }
      Proxy2 proxy = new Proxy2();
      proxy.remote = iBinder;
      return proxy;
    }

    @Override
    public final IBinder asBinder() {
      return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Call codes from 1 to LAST_CALL_TRANSACTION must start with the descriptor token, which
      // enforceInterface checks. INTERFACE_TRANSACTION is answered with the descriptor instead.
      if (code >= 1) {
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
          data.enforceInterface("com.yy.sdk.service.IUpdateTelGetPinListener");
        } else if (code == IBinder.INTERFACE_TRANSACTION) {
          reply.writeString("com.yy.sdk.service.IUpdateTelGetPinListener");
          return true;
        }
        // Reads must mirror Proxy2's writes exactly: string, int, long, string, int, string, int,
        // string. Any mismatch shifts every later value.
        if (code == TRANSACTION_onGetPinResult) {
            String phonePrefix = data.readString();
            int statusCode = data.readInt();
            long timeout = data.readLong();
            String smsTemplate = data.readString();
            int resendMinutes = data.readInt();
            String countryCode = data.readString();
            int pinLength = data.readInt();
            String message = data.readString();
            onGetPinResult(phonePrefix, statusCode, timeout, smsTemplate, resendMinutes, countryCode, pinLength, message);
          return true;
        }
        if (code == TRANSACTION_onPinStatus) {
            int seqId = data.readInt();
            int res = data.readInt();
            int dictionaryVersin = data.readInt();
            onPinStatus(seqId, res, dictionaryVersin);
          return true;
        }
      }
      // Unmatched codes, including those outside the call range, go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    public static final class Proxy2 implements UpdateTelGetPinListener {

      public IBinder remote;

      @Override
      public final void onGetPinResult(String phonePrefix, int statusCode, long timeout, String smsTemplate, int resendMinutes, String countryCode, int pinLength, String message) throws RemoteException {
        // The parcel comes from Parcel.obtain and is recycled in finally even if transact throws.
        Parcel data = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.yy.sdk.service.IUpdateTelGetPinListener");
          data.writeString(phonePrefix);
          data.writeInt(statusCode);
          data.writeLong(timeout);

            data.writeString(smsTemplate);
            data.writeInt(resendMinutes);
            data.writeString(countryCode);
            data.writeInt(pinLength);
            data.writeString(message);

          // The call is one-way, so no reply parcel is passed and nothing is read back.
          this.remote.transact(Stub.TRANSACTION_onGetPinResult, data, (Parcel) null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }

      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

        @Override
        public final void onPinStatus(int seqId, int res, int dictionaryVersin) throws RemoteException {
            Parcel data = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.yy.sdk.service.IUpdateTelGetPinListener");
                data.writeInt(seqId);
                data.writeInt(res);
                data.writeInt(dictionaryVersin);
                this.remote.transact(Stub.TRANSACTION_onPinStatus, data, (Parcel)null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }

        }

    }
  }
}
