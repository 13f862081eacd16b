package sg.cymeza.voicechat;

import com.yy.iheima.outlets.YYServiceUnboundException;

import android.os.RemoteException;

/** The logged-in account as the screens see it: uid, token, display name and register time, read through the service config. */
public final class AccountInfo {
    private AccountInfo() {
    }

    public static int myUid() {
        return UserInfoHelper.getUid();
    }

    public static int currentUid() {
        return UserInfoHelper.getUid();
    }

    public static String getTokenOrEmpty() {
        return UserInfoHelper.SafeUserInfo.getTokenOrEmpty();
    }

    public static String getUserDisplayNameSafe() {
        return UserInfoHelper.SafeUserInfo.getUserDisplayNameSafe();
    }

    /** The account's register time as the service reports it, or "" when the service is not bound. */
    public static String getRegisterTime() {
        try {
            // keeps the catch clause legal for the checked exception, as UserInfoHelper does
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            YYConfig config = ServiceGlobals.getConfig();
            if (config == null) {
                return "";
            }
            String time = config.getRegisterTime();
            return time == null ? "" : time;
        } catch (RemoteException | YYServiceUnboundException e) {
            return "";
        }
    }
}
