package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.Set;

/** Asks the service process for the given fields of the given users; the answer reaches the listener. */
public final class UserInfoServiceClient {
    private static final String TAG = "UserInfoManager";

    private UserInfoServiceClient() {
    }

    public static void fetchUserInfos(Set<Integer> uids, Set<String> fields, UserInfoListener6 listener)
            throws YYServiceUnboundException {
        IAppUserManager manager = ServiceGlobals.getAppUserManager();
        int[] uidArray = new int[uids.size()];
        int i = 0;
        for (Integer uid : uids) {
            uidArray[i++] = uid != null ? uid : 0;
        }
        String[] fieldArray = fields != null ? fields.toArray(new String[0]) : new String[0];
        try {
            if (manager == null) {
                LogFacade.warn(TAG, "fetchUserInfos: no user manager");
                listener.onUserInfoResult(-1);
                return;
            }
            manager.queryUserList(uidArray, fieldArray, listener);
        } catch (RemoteException e) {
            LogFacade.warn(TAG, "fetchUserInfos remote failure", e);
            try {
                listener.onUserInfoResult(-1);
            } catch (RemoteException ignored) {
            }
        }
    }
}
