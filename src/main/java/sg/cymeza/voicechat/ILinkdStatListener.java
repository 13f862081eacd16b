/*
 * One-way Binder callback carrying a single int. Proxy2 writes the interface token and the int
 * under transaction code 1, and Stub reads them back in that order and calls onStatUpdate. Both
 * sides need the same descriptor and the same field order.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILinkdStatListener extends IInterface {

    public void onStatUpdate(int stat);

    public abstract class Stub extends Binder implements ILinkdStatListener {

        // transact
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Codes 1 through 16777215 are the Binder range for user calls. For them,
            // enforceInterface throws SecurityException if the caller wrote a different token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.client.ILinkdStatListener");
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.yy.sdk.client.ILinkdStatListener");
                return true;
            }
            if (code == 1) {
                int stat = data.readInt();

                onStatUpdate(stat);
                return true;
            }
            // Any other code, including in-range codes other than 1, gets Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }


        // ---------- Proxy ----------
        public static final class Proxy2 implements ILinkdStatListener {
            /**
             * Must be set before onStatUpdate is called, since no constructor sets it.
             */
            public IBinder remote;

            @Override
            public void onStatUpdate(int stat) {
                try {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.yy.sdk.client.ILinkdStatListener");

                        data.writeInt(stat);


                        // One-way with no reply parcel: the call returns without waiting, so
                        // failures in the receiver's onStatUpdate never reach this caller.
                        remote.transact(1, data, null, FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            // Rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
