package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder listener interface used to deliver notifications.
 */
public interface NotifyListener extends IInterface {

    /**
     * Callback invoked when a notification is received.
     *
     * @param type  A numeric notification type.
     * @param data  A map containing optional event-specific payload, may be {@code null}.
     * @throws RemoteException if a Binder communication error occurs.
     */
    void onNotify(int type, Map data) throws RemoteException;

    /**
     * Abstract implementation of the AIDL Stub for this interface.
     *
     * <p>Provides Binder transaction handling for:
     * {@link #onNotify(int, Map)}.</p>
     */
    abstract class Stub extends Binder implements NotifyListener {

        /**
         * Returns this object as the Binder interface that clients
         * should use when talking to this service.
         *
         * @return this Stub as an {@link IBinder}
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Handles Binder transactions by dispatching to the appropriate AIDL method.
         *
         * <p>Uses a transaction-code range to distinguish between generated interfaces
         * (codes 1-16777215) and special Binder codes (e.g. {@link IBinder#INTERFACE_TRANSACTION}).</p>
         *
         * @param code      the transaction code identifying the method
         * @param data      the input parcel containing the arguments
         * @param reply     the output parcel to write the return value to
         * @param flags     optional flags (see {@link Binder#FLAG_ONEWAY})
         * @return {@code true} if the transaction was handled
         * @throws RemoteException if a Binder error occurs
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Defined value range for generated AIDL code
            if (code >= 1 && code <= 16777215) {
                // Throws SecurityException when the caller's interface token differs. The proxy
                // writes this same string first.
                data.enforceInterface("com.yy.sdk.client.INotifyListener");
            }
            // Special Binder-interface introspection code
            else if (code == 1598968902) {
                // Answers the descriptor query without reading the data parcel.
                reply.writeString("com.yy.sdk.client.INotifyListener");
                return true;
            }

            // Transaction code for onNotify(int, Map)
            if (code == 1) {
                // Reads in the order the proxy writes: the int type first, then the map.
                int type = data.readInt();
                // The stub's own class loader resolves custom classes inside the map. A null map
                // written by the proxy reads back as null.
                Map dataMap = data.readHashMap(this.getClass().getClassLoader());
                ((SdkEventListener) this).onNotify(type, dataMap);
                // No reply is written, because the proxy sends one-way with a null reply parcel.
                return true;
            }

            // Any other code, including in-range codes with no method, falls through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy implementation that forwards calls to a remote Binder.
         *
         * <p>All calls are forwarded via IPC using a Parcel.</p>
         */
        public static final class Proxy2 implements NotifyListener {
            /** Reference to the remote Binder object. */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Forwards {@code onNotify(int, Map)} across the Binder.
             *
             * @param type the notification type
             * @param data the optional event data
             * @throws RemoteException if a Binder error occurs
             */
            @Override
            public final void onNotify(int type, Map data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // This token must match the string the stub enforces, or the remote side
                    // rejects the call.
                    _data.writeInterfaceToken("com.yy.sdk.client.INotifyListener");
                    _data.writeInt(type);
                    _data.writeMap(data);
                    // FLAG_ONEWAY returns without waiting for the remote side. Exceptions thrown
                    // by the remote implementation therefore never reach this caller.
                    remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }
    }
}
