/*
 * Binder interface with a single cancel call. The Stub base passes null to its ServiceBinderStub
 * parent and numbers the cancel transaction 0.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCancelStub extends IInterface {
    void cancel() throws RemoteException;

    public static abstract class Stub extends ServiceBinderStub implements RemoteCancelStub {
        public static final int TRANSACTION_cancel = 0;

        protected Stub() {
            super(null);
        }
    }
}
