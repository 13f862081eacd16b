/*
 * Binder interface for push message delivery. Stub decodes incoming transactions by code: code 1
 * calls sendMessage, code 2 calls unregisterListener, code 3 removes an other-process callback
 * inline, code 4 calls registerListener, and the interface query returns the descriptor. Proxy2 is
 * the client side, writing the same fields in the same order and sending codes 1, 2 and 4 as
 * one-way transactions. Both sides must keep the code numbers, the descriptor string and the field
 * order in step, or calls are rejected or misread.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiveMessageBinder extends IInterface {
    void registerListener(ReceiveMessageListener receiveMessageListener) throws RemoteException;
    void unregisterListener(int type, int subType) throws RemoteException;
    /**
     * Fields travel in this order: seqId, type, subType, cmd, ts, payload, extras, raw, str2,
     * str3; Stub and Proxy2 must both keep exactly this sequence.
     */
    void sendMessage(long seqId, int type, int subType, int cmd, long ts, String payload, Bundle extras, byte[] raw, String str2, String str3) throws RemoteException;

    /**
     * Server side: every handled branch casts this to ReceiveMessageBinderImpl, so a Stub subclass
     * of any other type throws ClassCastException on its first call.
     */
    public abstract class Stub extends Binder implements ReceiveMessageBinder {
        public static final int DEFAULT_RESULT = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Only the interface query writes to reply; the other codes arrive from Proxy2 as one-way
         * calls with a null reply.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ReceiveMessageListener receiveMessageListener = null;
            if (code == 1) {
                // enforceInterface throws SecurityException before any field is read if the
                // parcel's token does not match this descriptor.
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                long readLong = data.readLong();
                int readInt = data.readInt();
                int readInt2 = data.readInt();
                int readInt3 = data.readInt();
                long readLong2 = data.readLong();
                String readString = data.readString();
                // A leading int marks the optional Bundle: 0 means null, and any other value means
                // a Bundle follows, matching the writeInt(1) in Proxy2.
                Bundle createFromParcel = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // A null byte array written by the proxy comes back as null here.
                byte[] createByteArray = data.createByteArray();
                String readString2 = data.readString();
                String readString3 = data.readString();
                ((ReceiveMessageBinderImpl) this).sendMessage(readLong, readInt, readInt2, readInt3, readLong2, readString, createFromParcel, createByteArray, readString2, readString3);
                return true;
            } else if (code == 2) {
                // The two ints after the token are read left to right as type and then subType,
                // matching Proxy2's write order.
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                ((ReceiveMessageBinderImpl) this).unregisterListener(data.readInt(), data.readInt());
                return true;
            } else if (code == 3) {
                // Proxy2 never sends code 3. It is handled here directly, removing CellKey(type,
                // subType) from otherProcessCallbacks while holding the impl's lock.
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                int readInt4 = data.readInt();
                int readInt5 = data.readInt();
                ReceiveMessageBinderImpl binderImpl = (ReceiveMessageBinderImpl) this;
                // Locks the impl object itself, so this removal is serialised with any other code
                // synchronized on the same instance.
                synchronized (binderImpl) {
                    PushManager2.logDebug("IReceiveMessageBinder#unregisterMessageCallback, type=" + readInt4 + ", subType=" + readInt5);
                    CellKey cellKey = new CellKey(readInt4, readInt5);
                    // remove returns false when no entry matches the key; in that case nothing is
                    // logged and the transaction still succeeds.
                    if (binderImpl.otherProcessCallbacks.remove(cellKey)) {
                        PushManager2.logInfo("unregisterOtherProcessCallback: key=" + cellKey);
                    }
                }
                return true;
            } else if (code == 4) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                // A null binder is passed on as a null listener.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder != null) {
                    // In the same process, queryLocalInterface returns the listener object itself,
                    // so it is used directly; otherwise the binder is wrapped in a Proxy that
                    // forwards calls over IPC.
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
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                return true;
            }
        }

        /**
         * Client side: each method writes the descriptor and then the arguments in the order Stub
         * reads them, and sends a one-way transaction that returns without waiting for the other
         * side to handle it.
         */
        public static final class Proxy2 implements ReceiveMessageBinder {
            public IBinder remote;

            @Override
            public final void sendMessage(long seqId, int type, int subType, int cmd, long ts, String payload, Bundle extras, byte[] raw, String str2, String str3) throws RemoteException {
                // The parcel is recycled in finally, even when transact throws RemoteException.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    obtain.writeLong(seqId);
                    obtain.writeInt(type);
                    obtain.writeInt(subType);
                    obtain.writeInt(cmd);
                    obtain.writeLong(ts);
                    obtain.writeString(payload);
                    if (extras != null) {
                        obtain.writeInt(1);
                        extras.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeByteArray(raw);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // Code 1 is the sendMessage branch in Stub; FLAG_ONEWAY with a null reply
                    // means the call returns once the data is handed off.
                    if (!this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY)) {
                        int i4 = Stub.DEFAULT_RESULT;
                    }
                } finally {
                    obtain.recycle();
                }
            }

            /**
             * Returns the remote binder, not this proxy, so callers reach the other side's object.
             */
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerListener(ReceiveMessageListener receiveMessageListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    // A null listener is written as a null binder, which Stub then delivers to
                    // registerListener as null.
                    IBinder iBinder = null;
                    if (receiveMessageListener != null) {
                        iBinder = receiveMessageListener.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    // Code 4 is the registration branch in Stub.
                    if (!this.remote.transact(4, obtain, null, IBinder.FLAG_ONEWAY)) {
                        int i = Stub.DEFAULT_RESULT;
                    }
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void unregisterListener(int type, int subType) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder");
                    obtain.writeInt(type);
                    obtain.writeInt(subType);
                    // Code 2 is the unregisterListener branch in Stub, which reads the two ints in
                    // type, subType order.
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
