/*
 * Binder interface for reporting token upload results across processes, either an int with a token
 * list or a single int. Stub checks the interface token, then dispatches code 1 to onTokenUploaded
 * and code 2 to onUploadResult. Proxy2 writes the same layout and sends it one-way, so its caller
 * neither waits nor gets a reply or a remote exception.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.token.multi.MultiTokenUploadCallback;

public interface ITokenUploadCallback extends IInterface {
    public void onTokenUploaded(int i, List<ClientToken> list) throws RemoteException;
    public void onUploadResult(int i) throws RemoteException;

    public static abstract class Stub extends Binder implements ITokenUploadCallback {
        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        public final IBinder asBinder() {
            return this;
        }

        /**
         * 1598968902 is Binder's interface-query code and is answered with the descriptor. Any
         * other code goes to Binder's default handling.
         */
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                // Fields are read in the order Proxy2 writes them, int first and then the typed
                // list. The list comes back null if null was written. The dispatch below casts
                // this to MultiTokenUploadCallback, so each Stub subclass must be one.
                int readInt = data.readInt();
                ArrayList<ClientToken> createTypedArrayList = data.createTypedArrayList(ClientToken.CREATOR);
                ((MultiTokenUploadCallback) this).onTokenUploaded(readInt, createTypedArrayList);
                return true;
            } else if (code != 2) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                return true;
            } else {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                int readInt2 = data.readInt();
                ((MultiTokenUploadCallback) this).onUploadResult(readInt2);
                return true;
            }
        }

        public static final class Proxy2 implements ITokenUploadCallback {
            /**
             * Set by whoever creates the proxy. If it is still null, each call throws a
             * NullPointerException when it reaches transact.
             */
            public IBinder remote;

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onTokenUploaded(int i, List<ClientToken> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                    data.writeInt(i);
                    data.writeTypedList(list);
                    // Flag 1 is FLAG_ONEWAY. transact returns without waiting, and no reply parcel
                    // is needed, so null is passed.
                    if (!this.remote.transact(1, data, null, 1)) {
                        int i2 = Stub.NO_FLAGS;
                    }
                } finally {
                    // The request parcel is recycled on every path, including when transact
                    // throws.
                    data.recycle();
                }
            }

            public final void onUploadResult(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                    data.writeInt(i);
                    if (!this.remote.transact(2, data, null, 1)) {
                        int i2 = Stub.NO_FLAGS;
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
