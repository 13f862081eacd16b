package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Told how a mic type switch request (PCS_MicTypeSwitchReq) ended: the server's reply for a room, or a timeout. */
public interface MicTypeSwitchListener extends IInterface {
    void onSwitchResult(long roomId) throws RemoteException;

    void onSwitchTimeout() throws RemoteException;

    /** In-process listener base: the binder is the listener itself. */
    abstract class Stub extends Binder implements MicTypeSwitchListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
