/*
 * Binder interface for two one-way callbacks. Proxy marshals a call into a Parcel and transacts it
 * to the remote binder, and Stub.onTransact unpacks the Parcel and calls the matching method.
 * Transaction 1 carries the single int for onTelephoneUpdated, and transaction 2 carries status
 * then detail for onUpdateStatus. Both sides must write and read those ints in the same order.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TelephoneUpdateListener extends IInterface {
    void onTelephoneUpdated(int result) throws RemoteException;
    
    void onUpdateStatus(int status, int detail) throws RemoteException;
    
    /**
     * onTransact casts this to CallbackDispatcher2, so any concrete Stub must be that class or
     * extend it.
     */
    abstract class Stub extends Binder implements TelephoneUpdateListener {
        @Override
        public final IBinder asBinder() {
            return (IBinder)this;
        }
        
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes must begin with the descriptor token that Proxy writes, or
            // enforceInterface throws SecurityException.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener");
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers a descriptor query without running any callback.
                reply.writeString("com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener");
                return true;
            } 
            if (code != 1) {
                if (code != 2)
                    return super.onTransact(code, data, reply, flags); 
                int status = data.readInt();
                int detail = data.readInt();
                ((CallbackDispatcher2) this).onUpdateStatus(status, detail);
                return true;
            } 
            ((CallbackDispatcher2) this).onTelephoneUpdated(data.readInt());
            return true;
        }
        
        public static final class Proxy implements TelephoneUpdateListener {
            public IBinder remote;
            
            @Override
            public final void onTelephoneUpdated(int result) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener");
                    parcel.writeInt(result);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting, and no
                    // result comes back.
                    this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    parcel.recycle();
                }

            }
            
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public final void onUpdateStatus(int status, int detail) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.yy.sdk.module.userinfo.IUpdateTelephoneResultListener");
                    parcel.writeInt(status);
                    parcel.writeInt(detail);
                    this.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }

            }
        }
    }
}
