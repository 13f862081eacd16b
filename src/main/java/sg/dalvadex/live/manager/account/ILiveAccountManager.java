/*
 * Binder interface for third-party account binding, with three calls that each carry a result
 * listener binder. Stub maps transaction codes 1 to 3 onto those methods; Proxy2 writes the
 * arguments in the same order and sends each call one-way. Since nothing comes back in a reply
 * parcel, results reach the caller only through the listeners. The read order in onTransact and
 * the write order in Proxy2 must stay in step.
 */
package sg.dalvadex.live.manager.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

import sg.cymeza.voicechat.IntResultListener2;
import sg.cymeza.voicechat.MapResultListener;

public interface ILiveAccountManager extends IInterface {
    void bindAccount(int type, String token, String extraData, boolean safeMode, HashMap checkList, IntResultListener2 listener) throws RemoteException;

    void checkBinding(MapResultListener listener) throws RemoteException;

    void unbindAccount(int type, IntResultListener2 listener) throws RemoteException;

    public abstract static class Stub extends Binder implements ILiveAccountManager {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 0xFFFFFF are user calls, and each must begin with this interface's token;
            // enforceInterface throws SecurityException on a mismatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("sg.dalvadex.live.manager.account.ILiveAccountManager");
            } else if (code == 1598968902) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply is the descriptor, used
                // by callers checking which interface they hold.
                reply.writeString("sg.dalvadex.live.manager.account.ILiveAccountManager");
                return true;
            }
            switch (code) {
                case 1: {
                    // Reads in the order Proxy2.bindAccount writes: int, string, string, int read
                    // back as a boolean, map, listener binder. The map is read with this class's
                    // loader.
                    bindAccount(data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readHashMap(getClass().getClassLoader()), IntResultListener2.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case 2: {
                    unbindAccount(data.readInt(), IntResultListener2.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case 3: {
                    checkBinding(MapResultListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static final class Proxy2 implements ILiveAccountManager {
            /**
             * Target binder for every transaction; it must be set before any call, because each
             * method dereferences it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void bindAccount(int type, String token, String extraData, boolean safeMode, HashMap checkList, IntResultListener2 rz) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.manager.account.ILiveAccountManager");
                    data.writeInt(type);
                    data.writeString(token);
                    data.writeString(extraData);
                    data.writeInt(safeMode ? 1 : 0);
                    data.writeMap(checkList);
                    data.writeStrongInterface(rz);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and the reply is
                    // null. The finally block recycles the parcel even if transact throws.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void unbindAccount(int type, IntResultListener2 rz) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.manager.account.ILiveAccountManager");
                    data.writeInt(type);
                    data.writeStrongInterface(rz);
                    // Same one-way pattern: the type, then the listener binder, matching case 2 in
                    // onTransact.
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void checkBinding(MapResultListener b) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.manager.account.ILiveAccountManager");
                    data.writeStrongInterface(b);
                    // Only the listener binder follows the token, matching case 3.
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
