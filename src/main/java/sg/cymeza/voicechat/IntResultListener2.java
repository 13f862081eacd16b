/*
 * Binder interface for a listener that receives single int results across processes through two
 * one-way calls. Stub.asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps it in Proxy2. Proxy2 writes the interface token and the int into a Parcel
 * and sends it with transaction code 2 for onIntResult and 1 for onIntResultAlt. Stub.onTransact
 * reads the same layout and dispatches by code, so the codes on both sides must stay paired.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IntResultListener2 extends IInterface {

    abstract class Stub extends Binder implements IntResultListener2 {

        public static final class Proxy2 implements IntResultListener2 {

            /**
             * Set by asInterface right after construction; a call made before that throws
             * NullPointerException.
             */
            public IBinder remote;

            @Override
            public final void onIntResult(int value) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.yy.sdk.service.IIntResultListener");
                    parcelObtain.writeInt(value);
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed and the caller does not
                    // wait.
                    this.remote.transact(2, parcelObtain, null, 1);
                } finally {
                    // Recycled in finally, so the parcel is released even when transact throws.
                    parcelObtain.recycle();
                }
            }

            @Override
            public final void onIntResultAlt(int value) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.yy.sdk.service.IIntResultListener");
                    parcelObtain.writeInt(value);
                    this.remote.transact(1, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * A null binder gives null; a local implementation from queryLocalInterface is returned
         * directly, so same-process calls skip marshalling.
         */
        public static IntResultListener2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.yy.sdk.service.IIntResultListener");
            if (localInterface != null && (localInterface instanceof IntResultListener2)) {
                return (IntResultListener2) localInterface;
            }
            Proxy2 proxy = new Proxy2();
            proxy.remote = iBinder;
            return proxy;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are user calls and must carry the interface token; 1598968902 is
            // the interface query, answered with the descriptor string.
            if (code < 1 || code > 16777215) {
                if (code == 1598968902) {
                    reply.writeString("com.yy.sdk.service.IIntResultListener");
                    return true;
                }
            } else {
                parcel.enforceInterface("com.yy.sdk.service.IIntResultListener");
            }
            // Code 1 calls onIntResultAlt and code 2 calls onIntResult, each through a cast to
            // IntResultListenerStub, so the runtime object must be that subclass.
            if (code == 1) {
                int value = parcel.readInt();
                ((IntResultListenerStub) this).onIntResultAlt(value);
                return true;
            }
            if (code == 2) {
                int value = parcel.readInt();
                ((IntResultListenerStub) this).onIntResult(value);
                return true;
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, parcel, reply, flags);
        }
    }

    void onIntResult(int value) throws RemoteException;

    void onIntResultAlt(int value) throws RemoteException;
}
