/*
 * Wraps a binder as either a platform Messenger or a compat binder, chosen by its interface
 * descriptor. Exactly one of the two fields is non-null after construction.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class MessengerConnection {
    public final Messenger messenger;
    public final com.google.android.gms.cloudmessaging.zzd compatBinder;

    public MessengerConnection(IBinder impl) throws RemoteException {
        String name = impl.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(name)) {
            this.messenger = new Messenger(impl);
            this.compatBinder = null;
            return;
        }
        if ("com.google.android.gms.iid.IMessengerCompat".equals(name)) {
            this.compatBinder = new com.google.android.gms.cloudmessaging.zzd(impl);
            this.messenger = null;
            return;
        }
        // Any other descriptor is logged and rejected with RemoteException, so the constructor
        // never returns a connection with neither field set.
        String descriptor = String.valueOf(name);
        String logStr = "Invalid interface descriptor: ";
        String message = descriptor.length() != 0 ? logStr.concat(descriptor) : new String(logStr);
        Log.w("MessengerIpcClient", message);
        throw new RemoteException();
    }


}
