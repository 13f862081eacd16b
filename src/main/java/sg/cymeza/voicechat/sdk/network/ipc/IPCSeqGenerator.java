/*
 * Defines a Binder interface with both ends in one place: Proxy2 runs in the caller's process and
 * turns each method into a transaction, and Stub runs in the serving process and turns each
 * transaction back into a call. Each proxy call writes the descriptor token, transacts with a
 * fixed code, then reads the exception header and the result, and the stub's onTransact checks the
 * token and writes those two things in the same order. Both sides must use the same descriptor
 * string and codes, or calls are rejected or misread.
 */
package sg.cymeza.voicechat.sdk.network.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface. Codes 1 and 2 return the two counts, code 5 the linkd remote address. Codes 3
 * and 4 are handled only on the stub side: they send auth and close the connection.
 */
public interface IPCSeqGenerator  extends IInterface {
    /**
     * Server half; codes 1 to 4 cast this object to IPCServer, so any other subclass would throw
     * ClassCastException on them.
     */
    abstract class Stub extends Binder implements IPCSeqGenerator {
        public static final int FLAG_NONE = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class Proxy2 implements IPCSeqGenerator {
            /**
             * Binder of the serving Stub; it must be assigned before any call, since every method
             * transacts on it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int getSeqCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }

                    // Rethrows an exception the stub wrote, and must come before readInt because
                    // the stub writes the no-exception header before the value.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getConnectionCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int flag = Stub.FLAG_NONE;
                    }

                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getRemoteAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // With IPCServer as the stub this is never null, so an empty string means
                    // there is no address.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from this descriptor.
                    data.enforceInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    int seqCount = ((IPCServer) this).getSeqCount();
                    reply.writeNoException();
                    reply.writeInt(seqCount);
                    return true;
                case 2:
                    data.enforceInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    int connectionCount = ((IPCServer) this).getConnectionCount();

                    reply.writeNoException();
                    reply.writeInt(connectionCount);
                    return true;
                case 3:
                    data.enforceInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    ((IPCServer) this).connection.sendAuth("IPCServer", null);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    ((IPCServer) this).connection.close();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    // Unlike codes 1 to 4, code 5 goes through the interface method, so it needs
                    // no cast.
                    String addr = getRemoteAddress();
                    reply.writeNoException();
                    reply.writeString(addr);
                    return true;

                // Answers descriptor queries from the Binder framework with the same token the
                // proxy writes.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("sg.cymeza.voicechat.sdk.network.ipc.IIPCSeqGenerator");
                    return true;
                default:
                    // Binder's default handles standard codes such as ping and dump and returns
                    // false for any other code.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    int getSeqCount() throws RemoteException;

    int getConnectionCount() throws RemoteException;

    String getRemoteAddress() throws RemoteException;
}
