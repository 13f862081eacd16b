package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiveMessageBinder extends IInterface {
    void registerListener(ReceiveMessageListener receiveMessageListener) throws RemoteException;
    void unregisterListener(int i, int i2) throws RemoteException;
    void sendMessage(long j, int i, int i2, int i3, long j2, String str, Bundle bundle, byte[] bArr, String str2, String str3) throws RemoteException;

    public abstract class Stub extends Binder implements ReceiveMessageBinder {
        public static final int DEFAULT_RESULT = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            ReceiveMessageListener receiveMessageListener = null;
            if (i == 1) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                long readLong = parcel.readLong();
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                int readInt3 = parcel.readInt();
                long readLong2 = parcel.readLong();
                String readString = parcel.readString();
                Bundle createFromParcel = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                byte[] createByteArray = parcel.createByteArray();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                ((ReceiveMessageBinderImpl) this).sendMessage(readLong, readInt, readInt2, readInt3, readLong2, readString, createFromParcel, createByteArray, readString2, readString3);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                ((ReceiveMessageBinderImpl) this).unregisterListener(parcel.readInt(), parcel.readInt());
                return true;
            } else if (i == 3) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                int readInt4 = parcel.readInt();
                int readInt5 = parcel.readInt();
                ReceiveMessageBinderImpl binderImpl = (ReceiveMessageBinderImpl) this;
                synchronized (binderImpl) {
                    PushManager2.logDebug("IReceiveMessageBinder#unregisterMessageCallback, type=" + readInt4 + ", subType=" + readInt5);
                    CellKey cellKey = new CellKey(readInt4, readInt5);
                    if (binderImpl.otherProcessCallbacks.remove(cellKey)) {
                        PushManager2.logInfo("unregisterOtherProcessCallback: key=" + cellKey);
                    }
                }
                return true;
            } else if (i == 4) {
                parcel.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageListener");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiveMessageListener)) {
                        ReceiveMessageListener.Stub.Proxy proxy = new ReceiveMessageListener.Stub.Proxy();
                        proxy.remote = readStrongBinder;
                        receiveMessageListener = proxy;
                    } else {
                        receiveMessageListener = (ReceiveMessageListener) queryLocalInterface;
                    }
                }
                ((ReceiveMessageBinderImpl) this).registerListener(receiveMessageListener);
                return true;
            } else if (i != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                return true;
            }
        }

        public static final class Proxy2 implements ReceiveMessageBinder {
            public IBinder remote;

            @Override
            public final void sendMessage(long j, int i, int i2, int i3, long j2, String str, Bundle bundle, byte[] bArr, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    obtain.writeLong(j);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeInt(i3);
                    obtain.writeLong(j2);
                    obtain.writeString(str);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeByteArray(bArr);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    if (!this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY)) {
                        int i4 = Stub.DEFAULT_RESULT;
                    }
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerListener(ReceiveMessageListener receiveMessageListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    IBinder iBinder = null;
                    if (receiveMessageListener != null) {
                        iBinder = receiveMessageListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    if (!this.remote.transact(4, obtain, null, IBinder.FLAG_ONEWAY)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void unregisterListener(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    if (!this.remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY)) {
                        int i3 = Stub.DEFAULT_RESULT;
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
