package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The Binder interface for statistics reporting. Stub and Proxy must agree on the descriptor
 * string, the transaction codes (1 = reportBytes, 2 = reportEvent) and the field order.
 */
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
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Reads in exactly the order Proxy.reportBytes writes: byte array, int, boolean as
            // int, map. Map values are resolved with this class's loader.
            if (i == 1) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                byte[] createByteArray = parcel.createByteArray();
                int readInt = parcel.readInt();
                boolean z = parcel.readInt() != 0;
                reportBytes(createByteArray, readInt, z, parcel.readHashMap(getClass().getClassLoader()));
                parcel2.writeNoException();
                return true;
            } else if (i == 2) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                // Fields are read left to right in argument order, matching Proxy.reportEvent:
                // string, two string arrays, boolean as int.
                reportEvent(parcel.readString(), parcel.createStringArray(), parcel.createStringArray(), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                return true;
            }
        }

        public static final class Proxy implements ILiveStatisSender {
            public IBinder remote;

            @Override
            public final void reportBytes(byte[] bArr, int i, boolean z, Map map) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                    parcel.writeByteArray(bArr);
                    parcel.writeInt(i);
                    parcel.writeInt(z ? 1 : 0);
                    parcel.writeMap(map);
                    // The reply's exception, if any, is rethrown by readException. Both parcels
                    // are recycled in finally even when transact throws.
                    if (!this.remote.transact(1, parcel, parcel2, 0)) {
                        int marker = Stub.DEFAULT_IMPL_MARKER;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final void reportEvent(String str, String[] strArr, String[] strArr2, boolean z) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender");
                    parcel.writeString(str);
                    parcel.writeStringArray(strArr);
                    parcel.writeStringArray(strArr2);
                    // The boolean travels as 1 or 0 because the stub reads it back with readInt()
                    // != 0.
                    parcel.writeInt(z ? 1 : 0);
                    if (!this.remote.transact(2, parcel, parcel2, 0)) {
                        int marker = Stub.DEFAULT_IMPL_MARKER;
                    }
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
