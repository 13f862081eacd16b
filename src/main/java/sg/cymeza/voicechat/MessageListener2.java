/*
 * Binder interface for reporting the result of a message send. Its Proxy2 writes the arguments
 * into a parcel under the interface token and sends them to the remote binder as a one-way call.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MessageListener2 extends IInterface {

    void notifySendResult(int i, long j, long j2, boolean flag) throws RemoteException;

    public static abstract class Stub extends Binder implements MessageListener2 {
        public static final int descriptorCode;

        public static final class Proxy2 implements MessageListener2 {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void notifySendResult(int i, long j, long j2, boolean flag) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.ixvalin.sdk.message.ISendMessageInternalListener");
                    // The wire order is j, flag, j2, i, which differs from the parameter order;
                    // the receiving side has to read the values in this order.
                    obtain.writeLong(j);
                    obtain.writeInt(flag ? 1 : 0);
                    obtain.writeLong(j2);
                    obtain.writeInt(i);
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not
                    // wait for the receiver.
                    if (!this.remote.transact(1, obtain, null, 1)) {
                        int i2 = Stub.descriptorCode;
                    }
                } finally {
                    // Recycled in finally, so the parcel goes back to the pool even when transact
                    // throws.
                    obtain.recycle();
                }
            }
        }

        static {
            descriptorCode = 0;
        }
    }
}
