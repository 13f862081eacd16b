package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder listener for a uid-by-user-name query: the uids found with their names, or a status code. */
public interface IStatusService extends IInterface {
    void onPermissionsResult(int[] uids, String[] names) throws RemoteException;

    void notifyStatus(int status) throws RemoteException;

    final class Stub {
        /** The local listener when the binder lives in this process, otherwise a proxy that transacts with it. */
        public static IStatusService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface("com.yy.sdk.module.userinfo.IAppUserQueryListener");
            if (local instanceof IStatusService) {
                return (IStatusService) local;
            }
            AppUserQueryListenerProxy proxy = new AppUserQueryListenerProxy();
            proxy.remote = iBinder;
            return proxy;
        }
    }
}
