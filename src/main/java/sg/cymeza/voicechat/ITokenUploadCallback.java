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

        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                int readInt = parcel.readInt();
                ArrayList<ClientToken> createTypedArrayList = parcel.createTypedArrayList(ClientToken.CREATOR);
                ((MultiTokenUploadCallback) this).onTokenUploaded(readInt, createTypedArrayList);
                return true;
            } else if (i != 2) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                return true;
            } else {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                int readInt2 = parcel.readInt();
                ((MultiTokenUploadCallback) this).onUploadResult(readInt2);
                return true;
            }
        }

        public static final class Proxy2 implements ITokenUploadCallback {
            public IBinder remote;

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onTokenUploaded(int i, List<ClientToken> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                    obtain.writeInt(i);
                    obtain.writeTypedList(list);
                    if (!this.remote.transact(1, obtain, null, 1)) {
                        int i2 = Stub.NO_FLAGS;
                    }
                } finally {
                    obtain.recycle();
                }
            }

            public final void onUploadResult(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ITokenUploadCallback");
                    obtain.writeInt(i);
                    if (!this.remote.transact(2, obtain, null, 1)) {
                        int i2 = Stub.NO_FLAGS;
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
