/*
 * Defines a Binder interface for pushing pulled chat room users across processes. Proxy2 writes
 * each call into a Parcel and sends it with FLAG_ONEWAY. Stub.onTransact reads the Parcel back in
 * the same order and calls the matching method on the receiving object. Code 1 carries
 * onUsersPulled and code 2 carries notifyComplete. No reply parcel is written, so the sender never
 * waits for the receiver.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface PullChatRoomUsersListener extends IInterface {

    abstract class Stub extends Binder implements PullChatRoomUsersListener {
        /**
         * Both sides must use this exact descriptor. writeInterfaceToken stamps it and
         * enforceInterface checks it, and a mismatch makes the receiver throw.
         */
        private static final String DESCRIPTOR = "sg.dalvadex.live.aidl.IPullChatRoomUsersListener";

        public static final class Proxy2 implements PullChatRoomUsersListener {
            public IBinder remote;

            @Override
            public final void notifyComplete() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A one-way call with a null reply parcel returns without waiting. An
                    // exception on the receiving side is not reported back to this caller.
                    this.remote.transact(2, parcelObtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcelObtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onUsersPulled(ArrayList users, List onlineUsers, byte matchMode, byte roomState, int page, int count, int total) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The write order must match onTransact's read order exactly: two lists, two
                    // bytes, then page, count and total. Any reordering shifts every later field.
                    parcelObtain.writeList(users);
                    parcelObtain.writeList(onlineUsers);
                    parcelObtain.writeByte(matchMode);
                    parcelObtain.writeByte(roomState);
                    parcelObtain.writeInt(page);
                    parcelObtain.writeInt(count);
                    parcelObtain.writeInt(total);
                    this.remote.transact(1, parcelObtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcelObtain.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the call range have their interface token checked first.
            // INTERFACE_TRANSACTION just answers with the descriptor.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                // Both lists are read with this class's loader so their elements can be rebuilt on
                // the receiving side.
                ClassLoader classLoader = getClass().getClassLoader();
                onUsersPulled(data.readArrayList(classLoader), data.readArrayList(classLoader), data.readByte(), data.readByte(), data.readInt(), data.readInt(), data.readInt());
                return true;
            }
            if (code == 2) {
                notifyComplete();
                return true;
            }
            // Codes other than 1 and 2 fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void notifyComplete() throws RemoteException;

    void onUsersPulled(ArrayList users, List onlineUsers, byte matchMode, byte roomState, int page, int count, int total) throws RemoteException;
}
