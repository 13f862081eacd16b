package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback of a PIN code request: the SMS/call details on success, or the failure reason. */
public interface IGetPinListener extends android.os.IInterface {
    String DESCRIPTOR = "com.yy.sdk.service.IGetPinListener";

    void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway, int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) throws RemoteException;

    void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) throws RemoteException;

    /** Receiving side: unpacks each transaction and calls the matching callback. */
    abstract class Stub extends Binder implements IGetPinListener {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onGetPinSuccess(data.readInt(), data.readString(), data.readInt(), data.readLong(), data.readString(),
                        data.readInt(), data.readString(), data.readInt(), data.readString());
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onGetPinFailed(data.readInt(), data.readInt(), data.readInt());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Sending side: writes each call into a one-way parcel for the remote binder. */
        public static final class Proxy implements IGetPinListener {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway, int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resCode);
                    data.writeString(smsTemplate);
                    data.writeInt(channelCode);
                    data.writeLong(reqId);
                    data.writeString(gateway);
                    data.writeInt(requestType);
                    data.writeString(flashCallPrefix);
                    data.writeInt(requiredPinCodeType);
                    data.writeString(redirectUrl);
                    remote.transact(1, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(reason);
                    data.writeInt(requestType);
                    data.writeInt(requiredPinCodeType);
                    remote.transact(2, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
