/*
 * Binder interface that sends statistics in one of two forms. The first is a byte payload with an
 * int, a flag and a map. The second is an event string with two string arrays and a flag. Stub
 * unpacks incoming transactions 1 and 2 into the matching abstract methods. Proxy packs the same
 * arguments in the same order and transacts on a remote binder. Both sides use the interface token
 * sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ILiveStatisSender extends IInterface {
    void reportBytes(byte[] bArr, int i, boolean z, Map map) throws RemoteException;

    void reportEvent(String str, String[] strArr, String[] strArr2, boolean z) throws RemoteException;

    public static abstract class Stub extends Binder implements ILiveStatisSender {
        public static final int DEFAULT_IMPL_MARKER;

        static {
            DEFAULT_IMPL_MARKER = 0;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 maps to reportBytes and code 2 to reportEvent, and each checks the interface
            // token first. The read order here must mirror the write order in Proxy, or arguments
            // land in the wrong parameters.
            if (code == 1) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                byte[] createByteArray = data.createByteArray();
                int readInt = data.readInt();
                // Booleans travel as ints, so any nonzero value reads as true.
                boolean z = data.readInt() != 0;
                // The map is read with this class's own class loader.
                reportBytes(createByteArray, readInt, z, data.readHashMap(getClass().getClassLoader()));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                reportEvent(data.readString(), data.createStringArray(), data.createStringArray(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                return true;
            }
        }

        public static final class Proxy implements ILiveStatisSender {
            /**
             * Must be set before either call: both methods transact on it, and asBinder returns
             * it.
             */
            public IBinder remote;

            @Override
            public final void reportBytes(byte[] bArr, int i, boolean z, Map map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                    data.writeByteArray(bArr);
                    data.writeInt(i);
                    data.writeInt(z ? 1 : 0);
                    data.writeMap(map);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int marker = Stub.DEFAULT_IMPL_MARKER;
                    }
                    // readException rethrows an exception that the remote Stub wrote into the
                    // reply. The finally block recycles both parcels even when it throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void reportEvent(String str, String[] strArr, String[] strArr2, boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                    data.writeString(str);
                    data.writeStringArray(strArr);
                    data.writeStringArray(strArr2);
                    data.writeInt(z ? 1 : 0);
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int marker = Stub.DEFAULT_IMPL_MARKER;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
