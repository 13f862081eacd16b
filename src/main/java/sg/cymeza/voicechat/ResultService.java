/*
 * Binder interface with two one-way callbacks that deliver a result code and two byte arrays, plus
 * a message string in the second. Stub is the receiving side: onTransact checks the interface
 * token, reads the arguments in the order they were written and calls the matching method. Proxy2
 * is the sending side: it writes the same fields in the same order and sends them with
 * FLAG_ONEWAY, so calls return without waiting and no reply is produced. Both sides must agree on
 * the descriptor string and on transaction codes 1 and 2.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultService extends IInterface {
    void onCheckResult(int code, byte[] data, byte[] extraData) throws RemoteException;

    void onCheckResultWithMessage(int code, byte[] data, byte[] extraData, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements ResultService {
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 and 2 fall within the call-transaction range; INTERFACE_TRANSACTION lies
            // above that range and is answered with the descriptor.
            if (code >= IBinder.FIRST_CALL_TRANSACTION) {
                if (code <= IBinder.LAST_CALL_TRANSACTION) {
                    // Throws SecurityException if the caller wrote a different interface token, so
                    // mismatched peers fail here before any argument is read.
                    data.enforceInterface("com.yy.sdk.lbs.ICheckPhoneListener");
                } else if (code == IBinder.INTERFACE_TRANSACTION) {
                    reply.writeString("com.yy.sdk.lbs.ICheckPhoneListener");
                    return true;
                }
                if (code == 1) {
                    // The read order must match the write order in Proxy2 exactly, or the fields
                    // are misread.
                    int resultCode = data.readInt();
                    byte[] payload = data.createByteArray();
                    byte[] extraData = data.createByteArray();
                    this.onCheckResult(resultCode, payload, extraData);
                    return true;
                }
                if (code == 2) {
                    int resultCode = data.readInt();
                    byte[] payload = data.createByteArray();
                    byte[] extraData = data.createByteArray();
                    String message = data.readString();
                    this.onCheckResultWithMessage(resultCode, payload, extraData, message);
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy2 implements ResultService {
            /**
             * Not set by a constructor; it must be assigned before any call, or the transact call
             * fails.
             */
            public IBinder remote;

            @Override
            public final void onCheckResult(int code, byte[] data, byte[] extraData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.lbs.ICheckPhoneListener");
                    obtain.writeInt(code);
                    obtain.writeByteArray(data);
                    obtain.writeByteArray(extraData);
                    // The reply parcel is null because one-way calls get no reply.
                    remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling happens in finally, so the parcel goes back to the pool even when
                    // transact throws.
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onCheckResultWithMessage(int code, byte[] data, byte[] extraData, String message) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.lbs.ICheckPhoneListener");
                    obtain.writeInt(code);
                    obtain.writeByteArray(data);
                    obtain.writeByteArray(extraData);
                    obtain.writeString(message);
                    remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
