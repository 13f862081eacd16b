/*
 * Defines a Binder interface with one call that carries four strings, two ints and a map, plus its
 * Stub and Proxy. The Proxy writes the interface token and the arguments into a parcel and sends
 * transaction code 1 as a one-way call. The Stub's onTransact checks the token, reads the
 * arguments back in the same order and calls reportLoginProtocol on the implementation. Any change
 * to the argument list must be made in both the write order and the read order.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ILoginProtocolReporter extends IInterface {
    void reportLoginProtocol(String str, String str2, String str3, int i, String str4, int i2, Map map) throws RemoteException;

    public static abstract class Stub extends Binder implements ILoginProtocolReporter {

        public static final class Proxy implements ILoginProtocolReporter {

            /**
             * Binder of the receiving side; both the call and asBinder go through it.
             */
            public IBinder remote;

            @Override
            public void reportLoginProtocol(String str, String str2, String str3, int i, String str4, int i2, Map map) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    // The token must match the descriptor the Stub enforces, or the receiving side
                    // rejects the call.
                    parcelObtain.writeInterfaceToken("com.yy.sdk.service.ILoginProtocolReporter");
                    parcelObtain.writeString(str);
                    parcelObtain.writeString(str2);
                    parcelObtain.writeString(str3);
                    parcelObtain.writeInt(i);
                    parcelObtain.writeString(str4);
                    parcelObtain.writeInt(i2);
                    parcelObtain.writeMap(map);
                    // Flag 1 makes the call one-way and no reply parcel is passed, so the caller
                    // does not wait and no result or remote exception comes back.
                    this.remote.transact(1, parcelObtain, null, 1);
                } finally {
                    // The request parcel is recycled even when transact throws.
                    parcelObtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the user call range must carry the interface token; the one other code
            // handled here answers with the descriptor instead.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.service.ILoginProtocolReporter");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.service.ILoginProtocolReporter");
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the fields in the exact order the Proxy wrote them; the map uses this class's
            // loader so its values can be unmarshalled.
            reportLoginProtocol(data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
            return true;
        }
    }
}
