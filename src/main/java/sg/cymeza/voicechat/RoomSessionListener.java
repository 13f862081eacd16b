/*
 * Defines a binder callback interface for room and media-server events, together with both ends of
 * its one-way transport. The proxy flattens each call into a Parcel, writing the interface token
 * and then the arguments in a fixed order, and sends it under a numeric transaction code. The
 * binder side checks the token, reads the same fields in the same order and calls the matching
 * method on its subclass. ParcelHelper encodes nullable Parcelables behind a presence int on both
 * sides, and a do-nothing listener serves callers that need an instance but no events.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.Map;

import sg.dalvadex.live.room.data.MediaSrcInfo;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.dalvadex.live.room.proto.PYYMediaServerInfo;

/**
 * Every method declares RemoteException because an instance may be a proxy to another process;
 * through the proxy all calls are one-way, so the sender does not wait for the receiver.
 */
public interface RoomSessionListener 
    extends IInterface {

    /**
     * Sent as int, map, then the boolean as int 1 or 0. The map goes through Parcel.writeMap, so
     * its keys and values must be types a Parcel can hold.
     */
    void onSessionState(
        int roomId, 
        Map extraInfo, 
        boolean isPublishUpstream)
        throws RemoteException;

    /**
     * Both Parcelable arguments may be null; each travels behind a presence int from ParcelHelper.
     * The two trailing booleans travel as ints.
     */
    void onMediaStreamChanged(
        int type, 
        long uid, 
        int mediaType, 
        PYYMediaServerInfo withdrawedServer, 
        int isVideo, 
        int enableAudio, 
        MediaSrcInfo enableVideo, 
        boolean isPublishUpstream, 
        boolean logMsg)
        throws RemoteException;

    /**
     * serverInfo may be null; the other three values are written in parameter order.
     */
    void onMediaServerAssigned(
        int roomId, 
        long mediaServerId, 
        int uid, 
        PYYMediaServerInfo serverInfo)
        throws RemoteException;

    /**
     * On the wire voiceDuration comes first, then roomId, the byte and callStatMsg, unlike the
     * parameter order; both sides keep that layout.
     */
    void onStreamState(
        int roomId, 
        byte isPublishUpstream, 
        long voiceDuration, 
        long callStatMsg)
        throws RemoteException;

    /**
     * Nine values in parameter order. roomDetail and mediaSrcInfo may be null, and speakers
     * arrives on the receiving side as a HashMap read with readHashMap.
     */
    void onRoomJoined(
        int roomId, 
        long ownerUid, 
        int rate, 
        int promotedCount, 
        int roomFillLevel, 
        RoomDetail roomDetail, 
        MediaSrcInfo mediaSrcInfo, 
        Map speakers, 
        boolean isPublishUpstream)
        throws RemoteException;

    void onMediaServerChanged(
        int roomId, 
        PYYMediaServerInfo serverInfo)
        throws RemoteException;

    /**
     * msgSeqId is written ahead of rawSize on the wire, although the parameter list puts rawSize
     * first.
     */
    void onMemberData(
        int rawSize, 
        long msgSeqId, 
        Map outSize)
        throws RemoteException;

    /**
     * The two arrays travel as separate length-prefixed arrays, and nothing here ties their
     * lengths together. A null array is read back as null.
     */
    void onMediaServersUpdated(
        int[] mediaServerIds, 
        PYYMediaServerInfo[] mediaServerInfos, 
        int countdown)
        throws RemoteException;

    void onTimeSync(
        long timestampMillis)
        throws RemoteException;

    /**
     * Receiving end: subclasses implement the listener methods, and onTransact turns each incoming
     * Parcel into a call to one of them on this object.
     */
    abstract class RoomSessionListenerBinder 
        extends Binder
        implements RoomSessionListener {
        /**
         * These codes pair each method with its Parcel layout, so the proxy and onTransact must
         * agree on every number. All nine fall between 1 and 9, inside the call range, so each one
         * passes through the token check in onTransact.
         */
        public static final int TRANSACTION_onSessionState = 9;
        public static final int TRANSACTION_onMediaStreamChanged = 2;
        public static final int TRANSACTION_onMediaServerAssigned = 3;
        public static final int TRANSACTION_onStreamState = 7;
        public static final int TRANSACTION_onRoomJoined = 1;
        public static final int TRANSACTION_onMediaServerChanged = 6;
        public static final int TRANSACTION_onMemberData = 4;
        public static final int TRANSACTION_onMediaServersUpdated = 5;
        public static final int TRANSACTION_onTimeSync = 8;
        /**
         * The proxy writes this string as the interface token, and onTransact checks it with
         * enforceInterface. A mismatch makes enforceInterface throw a SecurityException on the
         * receiving side. The same string answers INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "sg.dalvadex.live.room.ipc.IRoomSessionListener";

        public RoomSessionListenerBinder() {
            // Registers this object as the local implementation for DESCRIPTOR, so
            // queryLocalInterface on this binder in the same process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel dat, Parcel reply, int flags) 
            throws RemoteException {
            // Call-range codes must carry the token as their first field. enforceInterface
            // consumes it, which leaves the Parcel at the first argument for the reads below.
            if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION)) {
                dat.enforceInterface(DESCRIPTOR);
            } else if (code == INTERFACE_TRANSACTION) {
                // INTERFACE_TRANSACTION only asks for the descriptor; it is answered here and
                // never reaches the switch.
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Every listed case sets this to true, and unknown codes return from default, so the
            // method returns true for each code it dispatches.
            boolean handled = false;
            switch (code) {
                case TRANSACTION_onRoomJoined:
                    handled = true;
                    // Java evaluates arguments left to right, so the reads happen in parameter
                    // order, which is the order the proxy wrote them. The last int becomes a
                    // boolean, with any nonzero value read as true. readHashMap rebuilds map
                    // values with this subclass's class loader.
                    onRoomJoined(
                        dat.readInt(),
                        dat.readLong(),
                        dat.readInt(),
                        dat.readInt(),
                        dat.readInt(),
                        (RoomDetail) ParcelHelper.readNullableParcelable(
                            dat,
                            RoomDetail.CREATOR),
                        (MediaSrcInfo) ParcelHelper.readNullableParcelable(
                            dat,
                            MediaSrcInfo.CREATOR),
                        dat.readHashMap(
                            getClass().getClassLoader()
                        ),
                        dat.readInt() != 0);
                    break;
                case TRANSACTION_onMediaStreamChanged:
                    handled = true;
                    // Each nullable Parcelable is read through its presence int, and the last two
                    // ints become booleans.
                    onMediaStreamChanged(
                        dat.readInt(),
                        dat.readLong(),
                        dat.readInt(),
                        (PYYMediaServerInfo) ParcelHelper.readNullableParcelable(
                            dat,
                            PYYMediaServerInfo.CREATOR),
                        dat.readInt(),
                        dat.readInt(),
                        (MediaSrcInfo) ParcelHelper.readNullableParcelable(
                            dat,
                            MediaSrcInfo.CREATOR),
                        dat.readInt() != 0,
                        dat.readInt() != 0);
                    break;
                case TRANSACTION_onMediaServerAssigned:
                    handled = true;
                    onMediaServerAssigned(
                        dat.readInt(),
                        dat.readLong(),
                        dat.readInt(),
                        (PYYMediaServerInfo) ParcelHelper.readNullableParcelable(
                            dat,
                            PYYMediaServerInfo.CREATOR));
                    break;
                case TRANSACTION_onMemberData: {
                    handled = true;
                    // The long is sent ahead of the int.
                    long msgSeqId = dat.readLong();
                    // The long was already read into a local, so rawSize and then the map come
                    // next. Moving readLong into the argument list would read the fields in the
                    // wrong order.
                    onMemberData(
                        dat.readInt(),
                        msgSeqId,
                        dat.readHashMap(
                            getClass().getClassLoader()
                        ));
                    break;
                }
                case TRANSACTION_onMediaServersUpdated:
                    handled = true;
                    // createIntArray and createTypedArray consume the length prefixes written by
                    // the proxy. A null element inside the typed array comes back as null.
                    onMediaServersUpdated(
                        dat.createIntArray(),
                        dat.createTypedArray(
                            PYYMediaServerInfo.CREATOR),
                        dat.readInt());
                    break;
                case TRANSACTION_onMediaServerChanged:
                    handled = true;
                    onMediaServerChanged(
                        dat.readInt(),
                        (PYYMediaServerInfo) ParcelHelper.readNullableParcelable(
                            dat,
                            PYYMediaServerInfo.CREATOR));
                    break;
                case TRANSACTION_onStreamState: {
                    handled = true;
                    // The first long is sent ahead of the int and byte.
                    long voiceDuration = dat.readLong();
                    // voiceDuration is read into a local first to keep the reads in wire order;
                    // the second long here is callStatMsg.
                    onStreamState(
                        dat.readInt(),
                        dat.readByte(),
                        voiceDuration,
                        dat.readLong());
                    break;
                }
                case TRANSACTION_onTimeSync:
                    handled = true;
                    onTimeSync(
                        dat.readLong());
                    break;
                case TRANSACTION_onSessionState:
                    handled = true;
                    // int, map, then the flag as an int, where nonzero means true.
                    onSessionState(
                        dat.readInt(),
                        dat.readHashMap(
                            getClass().getClassLoader()
                        ),
                        dat.readInt() != 0);
                    break;
                default:
                    // Unknown codes, including system transactions other than
                    // INTERFACE_TRANSACTION, go to Binder's default handling.
                    return super.onTransact(
                        code, 
                        dat, 
                        reply, 
                        flags);
            }

            // Nothing is written to reply for the listener methods, which fits the proxy sending
            // them one-way with no reply Parcel.
            return handled;
        }

        // Proxy declaration.
        public static final class RoomSessionListenerProxy 
            implements RoomSessionListener {

            /**
             * The remote binder.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                // Returns the binder this proxy forwards to. remote must be set before any
                // listener method is called, since every one of them calls transact on it.
                return remote;
            }

            /**
             * Each proxy method follows the same steps. It obtains a Parcel and writes the token
             * and the arguments in the order onTransact reads them. It then sends with flag 1
             * (IBinder.FLAG_ONEWAY) and no reply Parcel, so the call returns without waiting and
             * receiver-side exceptions do not come back. Finally it recycles the Parcel even when
             * transact throws.
             */
            @Override
            public final void onSessionState(
                int roomId, 
                Map extraInfo, 
                boolean isPublishUpstream) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(roomId);
                    data.writeMap(extraInfo);
                    // Booleans go as 1 or 0; onTransact reads back any nonzero int as true.
                    data.writeInt(isPublishUpstream ? 1 : 0);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onSessionState,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMediaStreamChanged(
                int type, 
                long uid, 
                int mediaType, 
                PYYMediaServerInfo withdrawedServer, 
                int isVideo, 
                int enableAudio, 
                MediaSrcInfo enableVideo, 
                boolean isPublishUpstream, 
                boolean logMsg) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeLong(uid);
                    data.writeInt(mediaType);
                    // A null argument becomes a single int 0; otherwise int 1 is followed by the
                    // object's own fields.
                    ParcelHelper.writeNullableParcelable(data, withdrawedServer);
                    data.writeInt(isVideo);
                    data.writeInt(enableAudio);
                    ParcelHelper.writeNullableParcelable(data, enableVideo);
                    data.writeInt(isPublishUpstream ? 1 : 0);
                    data.writeInt(logMsg ? 1 : 0);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onMediaStreamChanged,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMediaServerAssigned(
                int roomId, 
                long mediaServerId, 
                int uid, 
                PYYMediaServerInfo serverInfo) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(roomId);
                    data.writeLong(mediaServerId);
                    data.writeInt(uid);
                    ParcelHelper.writeNullableParcelable(data, serverInfo);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onMediaServerAssigned,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onStreamState(
                int roomId, 
                byte isPublishUpstream, 
                long voiceDuration, 
                long callStatMsg) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // voiceDuration leads, ahead of roomId, to match the local read in
                    // onTransact's onStreamState case.
                    data.writeLong(voiceDuration);
                    data.writeInt(roomId);
                    data.writeByte(isPublishUpstream);
                    data.writeLong(callStatMsg);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onStreamState,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onRoomJoined(
                int roomId, 
                long ownerUid, 
                int rate, 
                int promotedCount, 
                int roomFillLevel, 
                RoomDetail roomDetail, 
                MediaSrcInfo mediaSrcInfo, 
                Map speakers, 
                boolean isPublishUpstream) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(roomId);
                    data.writeLong(ownerUid);
                    data.writeInt(rate);
                    data.writeInt(promotedCount);
                    data.writeInt(roomFillLevel);
                    // Both Parcelables may be null, and each takes its own presence int.
                    ParcelHelper.writeNullableParcelable(data, roomDetail);
                    ParcelHelper.writeNullableParcelable(data, mediaSrcInfo);
                    data.writeMap(speakers);
                    data.writeInt(isPublishUpstream ? 1 : 0);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onRoomJoined,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMediaServerChanged(
                int roomId, 
                PYYMediaServerInfo serverInfo) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(roomId);
                    ParcelHelper.writeNullableParcelable(data, serverInfo);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onMediaServerChanged,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMemberData(
                int rawSize, 
                long msgSeqId, 
                Map outSize) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // msgSeqId goes before rawSize to match the local read in onTransact's
                    // onMemberData case.
                    data.writeLong(msgSeqId);
                    data.writeInt(rawSize);
                    data.writeMap(outSize);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onMemberData,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMediaServersUpdated(
                int[] mediaServerIds, 
                PYYMediaServerInfo[] mediaServerInfos, 
                int countdown) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeIntArray(mediaServerIds);
                    // Flags 0 means no special write flags for the elements. writeTypedArray
                    // writes a 0 marker for a null element and a 1 marker before a present one.
                    data.writeTypedArray(mediaServerInfos, 0);
                    data.writeInt(countdown);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onMediaServersUpdated,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onTimeSync(
                long timestampMillis) 
                throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(timestampMillis);
                    remote.transact(
                        RoomSessionListenerBinder.TRANSACTION_onTimeSync,
                        data,
                        (Parcel) null,
                        1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Listener that has no binder and ignores every callback.
     */
    class NullRoomSessionListener 
        implements RoomSessionListener {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        /**
         * Each callback here returns at once without touching its arguments, so null maps, arrays
         * and Parcelables are all accepted.
         */
        @Override
        public void onSessionState(int roomId, Map extraInfo, boolean isPublishUpstream) throws RemoteException {
        }

        @Override
        public void onMediaStreamChanged(int type, long uid, int mediaType, PYYMediaServerInfo withdrawedServer,
                int isVideo, int enableAudio, MediaSrcInfo enableVideo, boolean isPublishUpstream, boolean logMsg)
                throws RemoteException {
        }

        @Override
        public void onMediaServerAssigned(int roomId, long mediaServerId, int uid, PYYMediaServerInfo serverInfo)
                throws RemoteException {
        }

        @Override
        public void onStreamState(int roomId, byte isPublishUpstream, long voiceDuration, long callStatMsg)
                throws RemoteException {
        }

        @Override
        public void onRoomJoined(int roomId, long ownerUid, int rate, int promotedCount, int roomFillLevel,
                RoomDetail roomDetail, MediaSrcInfo mediaSrcInfo, Map speakers, boolean isPublishUpstream)
                throws RemoteException {
        }

        @Override
        public void onMediaServerChanged(int roomId, PYYMediaServerInfo serverInfo) throws RemoteException {
        }

        @Override
        public void onMemberData(int rawSize, long msgSeqId, Map outSize) throws RemoteException {
        }

        @Override
        public void onMediaServersUpdated(int[] mediaServerIds, PYYMediaServerInfo[] mediaServerInfos, int countdown)
                throws RemoteException {
        }

        @Override
        public void onTimeSync(long timestampMillis) throws RemoteException {
        }
    }

    /**
     * Utilities
     */
    final class ParcelHelper {

        /**
         * Writes a presence int so the reader can tell null apart. For example, null costs one int
         * 0, while a value costs int 1 plus whatever its writeToParcel writes, with flags 0.
         */
        public static void writeNullableParcelable(
            Parcel parcel, 
            Parcelable value) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Mirrors writeNullableParcelable: it consumes the presence int and lets the Creator read
         * an object only if that int is nonzero. Callers cast the result. A Creator for a
         * different type than was written would misread this field and every field after it.
         */
        public static Object readNullableParcelable(
            Parcel parcelReader,
            Parcelable.Creator factory) {
            if (parcelReader.readInt() != 0) {
                return factory.createFromParcel(parcelReader);
            }
            return null;
        }
    }
}
