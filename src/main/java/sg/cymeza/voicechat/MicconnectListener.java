/*
 * Binder IPC contract for mic-connect callbacks across processes: eight one-way notifications and
 * two synchronous queries that return parcelable state. On the calling side, Proxy2 writes the
 * interface token and the arguments into a Parcel and sends them under a fixed transaction code.
 * On the receiving side, Stub.onTransact checks the token, reads the arguments back in the same
 * order and calls the abstract method a subclass implements. Codes and field order must agree on
 * both sides, because nothing in the parcel names the fields. DefaultImpl is a no-op
 * implementation.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.micconnect.data.MediaIndexInfo;

public interface MicconnectListener extends IInterface {
    /**
     * Synchronous query sent as code 9; the proxy returns null when the remote side reported no
     * value.
     */
    MediaIndexInfo getMediaIndexInfo() throws RemoteException;

    /**
     * Synchronous query sent as code 8, with the same null handling as getMediaIndexInfo.
     */
    SessionState getSessionState() throws RemoteException;

    /**
     * One-way, code 10; the map goes through Parcel.writeMap, so its keys and values must be types
     * a Parcel can write.
     */
    void notifyAdjustBanInfo(Map map) throws RemoteException;

    void onMicconnectKicked(int i) throws RemoteException;

    void onMicconnectMessage(int i, int i2, long j, int i3, String str, boolean z) throws RemoteException;

    void onMicconnectMuteStateChanged(int i, int i2, long j, int i3, boolean z, boolean z2) throws RemoteException;

    /**
     * One-way, code 1; on the wire the long sits between the second and third ints, not last.
     */
    void onMicconnectSeatChanged(int i, int i2, int i3, int i4, long j) throws RemoteException;

    void onMicconnectStatus(int i, int i2, long j, int i3, byte b, boolean z, boolean z2) throws RemoteException;

    /**
     * One-way, code 3; on the wire the long comes after the first two ints rather than second.
     */
    void onMicconnectTimeUpdate(int i, long j, int i2, int i3) throws RemoteException;

    void onUnsupportedMicconnectReceive(int i) throws RemoteException;

    /**
     * Receiving-side base: a subclass implements the listener methods and hands this object out as
     * an IBinder, and incoming transactions arrive through onTransact on a binder thread.
     */
    public abstract class Stub extends Binder implements MicconnectListener {
        public Stub() {
            // Registers this object as the local implementation for the descriptor, so
            // queryLocalInterface with the same string in this process yields the object itself
            // rather than a proxy.
            attachInterface(this, "sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
        }

        public final IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming transaction by checking the token, reading the arguments in the
         * order Proxy2 wrote them and calling the matching method; it returns true when the code
         * was handled here.
         */
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1 to 0xFFFFFF is the framework's range for user calls, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION; enforceInterface throws when the caller wrote a different
            // descriptor, so a mismatched client fails before any argument is read.
            if (code >= 1 && code <= 0xFFFFFF) {
                data.enforceInterface("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
            } else if (code == 0x5f4e5446) {
                reply.writeString("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                return true;
            }

            switch (code) {
                case 1: {
                    // the long is sent third but passed last
                    int first = data.readInt();
                    int second = data.readInt();
                    long longValue = data.readLong();
                    int third = data.readInt();
                    int fourth = data.readInt();
                    // Example: Proxy2 sends seatChanged(1, 2, 3, 4, 9L) as 1, 2, 9L, 3, 4; reading
                    // the long third and passing it last restores the original call.
                    onMicconnectSeatChanged(first, second, third, fourth, longValue);
                    return true;
                }
                case 2:
                    // Java evaluates arguments left to right, so these reads follow the write
                    // order of Proxy2.onMicconnectMessage; reordering parameters without changing
                    // both sides misreads the data.
                    onMicconnectMessage(data.readInt(), data.readInt(), data.readLong(), data.readInt(), data.readString(), data.readInt() != 0);
                    return true;
                case 3: {
                    // the long is sent third but passed second
                    int first = data.readInt();
                    int second = data.readInt();
                    long longValue = data.readLong();
                    int third = data.readInt();
                    // Example: timeUpdate(1, 9L, 2, 3) is sent as 1, 2, 9L, 3; the long is read
                    // third and passed second, giving back (1, 9L, 2, 3).
                    onMicconnectTimeUpdate(first, longValue, second, third);
                    return true;
                }
                case 4:
                    // The byte is read between the fourth value and the two flags, and each flag
                    // is an int where nonzero means true, all matching Proxy2.onMicconnectStatus.
                    onMicconnectStatus(data.readInt(), data.readInt(), data.readLong(), data.readInt(), data.readByte(), data.readInt() != 0, data.readInt() != 0);
                    return true;
                case 5:
                    // Four values, then two int-encoded flags, in the same order
                    // Proxy2.onMicconnectMuteStateChanged writes them.
                    onMicconnectMuteStateChanged(data.readInt(), data.readInt(), data.readLong(), data.readInt(), data.readInt() != 0, data.readInt() != 0);
                    return true;
                case 6:
                    onUnsupportedMicconnectReceive(data.readInt());
                    return true;
                case 7:
                    onMicconnectKicked(data.readInt());
                    return true;
                case 8:
                    // Queries are sent without the one-way flag, so Proxy2 blocks until this reply
                    // is filled in.
                    SessionState sessionState = getSessionState();
                    // The exception header goes first because Proxy2 calls readException before
                    // reading any value.
                    reply.writeNoException();
                    if (sessionState != null) {
                        // A 1 or 0 marker precedes the object so that null can be told apart;
                        // Proxy2 reads it before calling CREATOR.
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
                        // value.
                        sessionState.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 9:
                    MediaIndexInfo mediaIndexInfo = getMediaIndexInfo();
                    reply.writeNoException();
                    // Same marker scheme as case 8, which Proxy2.getMediaIndexInfo reads back.
                    if (mediaIndexInfo != null) {
                        reply.writeInt(1);
                        mediaIndexInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 10:
                    // The map is rebuilt as a HashMap with the class loader of the concrete Stub
                    // subclass, which must be able to load any custom types among its entries.
                    notifyAdjustBanInfo(data.readHashMap(getClass().getClassLoader()));
                    return true;
                default:
                    // Codes this switch does not handle, including framework ones and any in-range
                    // code above 10 whose token already passed, go to Binder, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling-side implementation that turns each method into a transaction on the remote
         * binder. One-way methods pass a null reply and flag 1 (FLAG_ONEWAY), so they return
         * without waiting and failures on the remote side are not reported back.
         */
        public static final class Proxy2 implements MicconnectListener {
            /**
             * The remote Stub's binder; every call goes through its transact.
             */
            public final IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public final void onMicconnectSeatChanged(int i, int i2, int i3, int i4, long j) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The token must come first, because Stub.onTransact checks it with
                    // enforceInterface before reading any argument.
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // Written third even though it is the last parameter; Stub case 1 relies on
                    // this order.
                    obtain.writeLong(j);
                    obtain.writeInt(i3);
                    obtain.writeInt(i4);
                    this.remote.transact(1, obtain, null, 1);
                } finally {
                    // Recycled in finally, so the pooled Parcel goes back even when transact
                    // throws.
                    obtain.recycle();
                }
            }

            public final void onMicconnectMessage(int i, int i2, long j, int i3, String str, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeLong(j);
                    obtain.writeInt(i3);
                    obtain.writeString(str);
                    // Booleans are sent as 1 or 0 and read back with readInt() != 0.
                    obtain.writeInt(z ? 1 : 0);
                    this.remote.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final void onMicconnectStatus(int i, int i2, long j, int i3, byte b, boolean z, boolean z2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeLong(j);
                    obtain.writeInt(i3);
                    // The byte goes after i3 and before the two flags, matching the reads in Stub
                    // case 4.
                    obtain.writeByte(b);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeInt(z2 ? 1 : 0);
                    this.remote.transact(4, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so callers pass on the
                // underlying connection.
                return this.remote;
            }

            public final void onMicconnectTimeUpdate(int i, long j, int i2, int i3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // The long goes after i2 instead of in its parameter position; Stub case 3
                    // moves it back.
                    obtain.writeLong(j);
                    obtain.writeInt(i3);
                    this.remote.transact(3, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final SessionState getSessionState() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    // Flag 0 makes this a blocking call that fills obtain2 with the reply.
                    this.remote.transact(8, obtain, obtain2, 0);
                    // Rethrows an exception the remote side wrote into the reply, before any value
                    // is read.
                    obtain2.readException();
                    // Reads the presence marker written by Stub case 8; zero means the remote
                    // method returned null.
                    return obtain2.readInt() != 0 ? SessionState.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    // Both parcels are recycled whether the call returns or throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public final void onMicconnectKicked(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    this.remote.transact(7, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final void notifyAdjustBanInfo(Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeMap(map);
                    // Code 10 with no reply parcel, so the map is delivered one-way.
                    this.remote.transact(10, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final void onMicconnectMuteStateChanged(int i, int i2, long j, int i3, boolean z, boolean z2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeLong(j);
                    obtain.writeInt(i3);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeInt(z2 ? 1 : 0);
                    this.remote.transact(5, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final void onUnsupportedMicconnectReceive(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    obtain.writeInt(i);
                    this.remote.transact(6, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            public final MediaIndexInfo getMediaIndexInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.dalvadex.live.room.controllers.micconnect.ipc.IMicconnectListener");
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    // MediaIndexInfo is read only when the marker from Stub case 9 is nonzero.
                    return obtain2.readInt() != 0 ? MediaIndexInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Does nothing: notifications are ignored, the queries return null and asBinder returns null,
     * so there is no binder to send across processes.
     */
    class DefaultImpl implements MicconnectListener {
        public void onMicconnectSeatChanged(int i, int i2, int i3, int i4, long j) throws RemoteException {
        }

        public void onMicconnectMessage(int i, int i2, long j, int i3, String str, boolean z) throws RemoteException {
        }

        public void onMicconnectStatus(int i, int i2, long j, int i3, byte b, boolean z, boolean z2) throws RemoteException {
        }

        public final IBinder asBinder() {
            return null;
        }

        public void onMicconnectTimeUpdate(int i, long j, int i2, int i3) throws RemoteException {
        }

        public SessionState getSessionState() throws RemoteException {
            return null;
        }

        public void onMicconnectKicked(int i) throws RemoteException {
        }

        public void notifyAdjustBanInfo(Map map) throws RemoteException {
        }

        public void onMicconnectMuteStateChanged(int i, int i2, long j, int i3, boolean z, boolean z2) throws RemoteException {
        }

        public void onUnsupportedMicconnectReceive(int i) throws RemoteException {
        }

        public MediaIndexInfo getMediaIndexInfo() throws RemoteException {
            return null;
        }
    }
}
