/*
 * Copies name, gender and birthday from a UserInfoStruct into local user stores. A null struct
 * does nothing, null fields count as empty, and empty fields are skipped, so any value already
 * stored stays. The name goes to the config from ServiceGlobals.getConfig and is dropped if that
 * fails. Gender goes to UserInfoHelper.safeUserInfo.setPrivateInfo and birthday to its
 * setUserName.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoSyncer {
    public static void sync(UserInfoStruct userInfoStruct) {
        if (userInfoStruct == null) {
            return;
        }
        String name = userInfoStruct.name;
        if (name == null) {
            name = "";
        }
        String gender = userInfoStruct.gender;
        if (gender == null) {
            gender = "";
        }
        String birthday = userInfoStruct.birthday;
        String safeBirthday = birthday != null ? birthday : "";
        if (name.length() > 0) {
            try {
                YYConfig userManager = ServiceGlobals.getConfig();
                // A null config skips the nickname without error.
                if (userManager != null) {
                    userManager.setNickName(name);
                }
            } catch (Exception unused) {
                // YYServiceUnboundException (thrown by the Kotlin getConfig without a throws
                // clause) and RemoteException are both swallowed.
            }
        }
        if (gender.length() > 0) {
            UserInfoHelper.safeUserInfo.setPrivateInfo(gender);
        }
        if (safeBirthday.length() > 0) {
            UserInfoHelper.safeUserInfo.setUserName(safeBirthday);
        }
    }
}
