package sg.cymeza.voicechat;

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
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return "";
        }
        try {
            String time = config.getRegisterTime();
            return time == null ? "" : time;
        } catch (RemoteException e) {
            return "";
        }
    }
}
