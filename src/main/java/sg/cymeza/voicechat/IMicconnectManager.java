/*
 * Binder IPC contract for a mic-connect manager. Stub decodes incoming transactions on the service
 * side and Proxy2 encodes calls on the client side; both use the same descriptor string and
 * transaction codes 1 to 7. Codes 1 to 4 and 6 are sent one-way with no reply parcel, while 5
 * (updateInfo) and 7 (reset) are synchronous and read an exception header back. The parcel layout
 * of each code must match between onTransact and the proxy method, argument for argument, or the
 * receiver reads the wrong values.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;

public interface IMicconnectManager extends IInterface {
    /**
     * Service-side base: subclasses implement the seven methods, and this class routes each
     * transaction code to one of them.
     */
    abstract class Stub extends Binder implements IMicconnectManager {

        public static final int BASE_CODE = 0;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly instead of a proxy.
            this.attachInterface(this, "sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            MicconnectListener listener = null;
            // Codes 1 to 16777215 must carry the interface token. Outside that range only code
            // 1598968902 is handled here, by writing the descriptor.
            if (code < 1 || code > 16777215) {
                if (code == 1598968902) {
                    reply.writeString("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    return true;
                }
            } else {
                // Throws SecurityException when the token in data names a different interface.
                data.enforceInterface("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
            }
            MicconnectInfo info = null;
            int readInt;
            switch (code) {
                case 1:
                    // Java evaluates arguments left to right, so the first readInt is the channel
                    // id, matching the order in which Proxy2.setState writes them.
                    setState(data.readInt(), data.readInt());
                    return true;
                case 2:
                    // Booleans travel as ints; any nonzero value means enabled.
                    setEnabled(data.readInt(), data.readInt() != 0);
                    return true;
                case 3:
                    // The read order int, long, byte, string, string must match the write order in
                    // Proxy2.reportStatus.
                    reportStatus(data.readInt(), data.readLong(), data.readByte(), data.readString(), data.readString());
                    return true;
                case 4:
                    IBinder readStrongBinder = data.readStrongBinder();
                    if (readStrongBinder != null) {
                        // A binder from this process yields its local listener directly; a remote
                        // binder, or a local object of another type, is wrapped in a Proxy2. A
                        // null binder leaves listener null, and null is passed on.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof MicconnectListener)) {
                            listener = new MicconnectListener.Stub.Proxy2(readStrongBinder);
                        } else {
                            listener = (MicconnectListener) queryLocalInterface;
                        }
                    }
                    registerListener(listener);
                    return true;
                case 5:
                    readInt = data.readInt();
                    // A leading int says whether a MicconnectInfo follows: 0 means null, otherwise
                    // the object is unparcelled from the rest of data.
                    if (data.readInt() != 0) {
                        info = MicconnectInfo.CREATOR.createFromParcel(data);
                    }
                    updateInfo(readInt, info);
                    // updateInfo may change info in place; the same object is then written back,
                    // after the no-exception header and flag 1, so the caller's proxy can copy the
                    // changes into its own object.
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    long readLong = data.readLong();
                    IBinder readStrongBinder2 = data.readStrongBinder();
                    IIntResultListener resultListener = null;
                    if (readStrongBinder2 != null) {
                        IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("sg.dalvadex.live.room.ipc.IIntResultListener");
                        if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof IIntResultListener)) {
                            // Unlike case 4, this proxy is made with the no-argument constructor
                            // and gets its remote field set afterwards.
                            IIntResultListener.Stub.Proxy2 proxy = new IIntResultListener.Stub.Proxy2();
                            resultListener = proxy;
                            proxy.remote = readStrongBinder2;
                        } else {
                            resultListener = (IIntResultListener) queryLocalInterface2;
                        }
                    }
                    // No reply is written, because Proxy2.requestValue sends this code one-way.
                    requestValue(readLong, resultListener);
                    return true;
                case 7:
                    // Takes no arguments; the reply carries only the no-exception header that
                    // Proxy2.reset checks with readException.
                    reset();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes, and any reserved code other than the one answered above, go to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: turns each call into a transaction on the remote binder, and every obtained
         * Parcel is recycled in a finally block.
         */
        public static final class Proxy2 implements IMicconnectManager {
            public final IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void updateInfo(int index, MicconnectInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    data.writeInt(index);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Synchronous call: it blocks until the service replies, then rethrows any
                    // exception the service wrote before the echoed info is read.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // With the Stub above, a null info is answered with 0, so readFromParcel is
                    // only reached for a non-null object.
                    if (reply.readInt() != 0) {
                        info.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    // Flags 0 make the call synchronous, so reset returns only after the service
                    // has finished, and any exception from the service is rethrown by
                    // readException.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reportStatus(int index, long uid, byte status, String data, String extra) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    obtain.writeInt(index);
                    obtain.writeLong(uid);
                    obtain.writeByte(status);
                    obtain.writeString(data);
                    obtain.writeString(extra);
                    // Flag 1 is one-way: no reply parcel is passed, and the call returns without
                    // waiting for the service.
                    this.remote.transact(3, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, so writing this proxy with writeStrongInterface sends
                // the original remote object.
                return this.remote;
            }

            @Override
            public final void requestValue(long value, IIntResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    data.writeLong(value);
                    // Writes the listener's binder, or null, which the Stub reads back with
                    // readStrongBinder.
                    data.writeStrongInterface(listener);
                    this.remote.transact(6, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setEnabled(int channelId, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    data.writeInt(channelId);
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void registerListener(MicconnectListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    data.writeStrongInterface(listener);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setState(int channelId, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectManager");
                    data.writeInt(channelId);
                    data.writeInt(state);
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void updateInfo(int index, MicconnectInfo info) throws RemoteException;

    void reset() throws RemoteException;

    void reportStatus(int index, long uid, byte status, String data, String extra) throws RemoteException;

    void requestValue(long value, IIntResultListener listener) throws RemoteException;

    void setEnabled(int channelId, boolean enabled) throws RemoteException;

    void registerListener(MicconnectListener listener) throws RemoteException;

    void setState(int channelId, int state) throws RemoteException;
}
