/*
 * Binder interface with a single call that returns a named IBinder from another process. Stub is
 * the receiving side and dispatches transaction code 1 to fetchBinder. Proxy2 is the calling side
 * and marshals the name into a parcel. Both sides must use the same descriptor string and code.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TitanIpcServiceManager extends IInterface {
    IBinder fetchBinder(String name) throws RemoteException;

    abstract class Stub extends Binder implements TitanIpcServiceManager {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws SecurityException if the caller's interface token differs from this
                // descriptor, so a parcel built for another interface is rejected.
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.ITitanIpcServiceManager");
                String name = data.readString();
                // Dispatch goes through TitanIpcServiceManagerStub, so a Stub subclass of any
                // other type fails here with ClassCastException.
                IBinder binderF = ((TitanIpcServiceManagerStub) this).fetchBinder(name);

                // The no-exception header must come before the binder, because Proxy2 calls
                // readException before readStrongBinder.
                reply.writeNoException();
                reply.writeStrongBinder(binderF);
                return true;
            }
            // Answers descriptor queries such as Binder.getInterfaceDescriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("sg.cymeza.voicechat.titan.ipc.ITitanIpcServiceManager");
                return true;
            }
            // Other codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy2 implements TitanIpcServiceManager {
            /**
             * No constructor sets this field, so it must be assigned before fetchBinder or
             * asBinder is used.
             */
            public IBinder remote;

            @Override // sg.cymeza.voicechat.TitanIpcServiceManager
            public final IBinder fetchBinder(String name) throws RemoteException {
                Parcel infaceObj = Parcel.obtain();
                Parcel replyObj = Parcel.obtain();
                try {
                    infaceObj.writeInterfaceToken("sg.cymeza.voicechat.titan.ipc.ITitanIpcServiceManager");

                    infaceObj.writeString(name);

                    IBinder retr;
                    // Flag 0 makes this a blocking two-way call that fills replyObj before
                    // returning.
                    boolean success = remote.transact(1, infaceObj, replyObj, 0);
                    if (!success) {
                        int noFlags = NO_FLAGS;
                    }

                    // Rethrows any exception the remote side wrote into the reply.
                    replyObj.readException();

                    retr = replyObj.readStrongBinder();

                    return retr;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    replyObj.recycle();
                    infaceObj.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                // Returns the remote binder rather than this proxy, as IInterface callers expect.
                return this.remote;
            }
        }
    }
}
