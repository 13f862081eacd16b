/*
 * Reads and writes the current user's profile fields through the YYConfig obtained from
 * ServiceGlobals, turning a missing config or a RemoteException into a default value. The outer
 * static methods return null, 0 or an empty string on those failures. SafeUserInfo wraps some of
 * them again and catches YYServiceUnboundException, and Accessor exposes those calls as instance
 * methods on one shared object. getUid consults the visitor login state first. Several methods
 * fetch the config again before each read, so a config that disappears between reads gives
 * defaults.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.regex.Pattern;

import sg.cymeza.voicechat.common.PhoneNumUtils;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class UserInfoHelper {
    /**
     * Each wrapper returns its own fallback for an unbound service: 0 for the uid, an empty string
     * for tokens and the display id, and null for the identity, the display name and the flag.
     */
    public static final class SafeUserInfo {

        /**
         * getUid also returns 0 when logged out, so a 0 here does not show whether the service was
         * unbound.
         */
        public static int getUidOrZero() {
            try {
                // keeps the catch clause legal for the checked exception
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                return getUid();
            } catch (YYServiceUnboundException e) {
                return 0;
            }
        }

        public static String getTokenOrEmpty() {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                // Only an unbound service gives "". A null from getAuthToken, for a missing config
                // or a failed call, passes through unchanged.
                return getAuthToken();
            } catch (YYServiceUnboundException e) {
                return "";
            }
        }

        public static String getSecondaryTokenOrEmpty() {
            String token = null;
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                token = getDeviceId();
            } catch (YYServiceUnboundException ignored) {
            }
            // A null device id and an unbound service both come out as an empty string.
            return token == null ? "" : token;
        }

        public static void setUserName(String userName) {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                // A missing config makes this a no-op, and remote errors are swallowed, so the
                // caller cannot tell whether the write happened.
                YYConfig config = ServiceGlobals.getConfig();
                if (config != null) {
                    try {
                        config.setBirthday(userName);
                    } catch (RemoteException ignored) {
                    }
                }
            } catch (YYServiceUnboundException ignored) {
            }
        }

        public static void setPrivateInfo(String privateInfo) {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                YYConfig config = ServiceGlobals.getConfig();
                if (config != null) {
                    // A RemoteException here is caught by the outer multi-catch, and the method
                    // returns quietly.
                    config.setGender(privateInfo);
                }
            } catch (YYServiceUnboundException | RemoteException ignored) {
            }
        }

        public static String getUserIdentity() {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                return getUserName();
            } catch (YYServiceUnboundException e) {
                return null;
            }
        }

        /**
         * Returns null only when the service is unbound. A missing config or a failed call gives
         * false.
         */
        public static Boolean isFlagSet() {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }

                boolean result = false;

                YYConfig config = ServiceGlobals.getConfig();
                if (config != null) {

                    try {
                        int bindState = config.getBindStatus();
                        // Tests bit 5 (0x20) of the bind status: 0x21 gives true, 0x01 gives
                        // false.
                        result = (bindState & (1 << 5)) != 0;
                    } catch (RemoteException ignored) {
                    }
                }

                return result;
            } catch (YYServiceUnboundException e) {
                return null;
            }
        }

        public static String getPhoneNumber() {

            String phoneNumStr = "";
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                YYConfig config = ServiceGlobals.getConfig();
                if (config != null) {
                    try {
                        long phoneNum = config.getPhoneNo();
                        // loads PhoneNumUtils before formatting
                        Pattern phonePattern = PhoneNumUtils.PHONE_PATTERN;
                        // A stored number of 0 means none is stored and leaves the string empty.
                        // Otherwise 123456 becomes "+123456".
                        if (phoneNum != 0L) {
                            phoneNumStr = "+" + phoneNum;
                        }
                    } catch (RemoteException ignored) {
                    }
                }
            } catch (YYServiceUnboundException ignored) {
            }
            // The privacy switch is checked after the read, so even an empty string goes through
            // maskPhoneNumber when the switch is on.
            if (!RotyLiveSettings.INSTANCE.privacyEncrptySwitch()) {
                return phoneNumStr;
            }
            return NetworkUtilsKt.maskPhoneNumber(phoneNumStr);
        }

        public static String getUserDisplayNameSafe() {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                return getUserDisplayName();
            } catch (YYServiceUnboundException e) {
                return null;
            }
        }

        public static String getUserDisplayIdSafe() {
            try {
                if (false) {
                    throw (YYServiceUnboundException) null;
                }
                // Returns what getAccountEmail reads, which is null on a missing config or remote
                // failure. Only an unbound service gives "".
                return getAccountEmail();
            } catch (YYServiceUnboundException e) {
                return "";
            }
        }

        public static String getCountryCodeSafe() {

            String result = null;

            try {
                // Any exception, including one from businessCountryCode, is logged and gives null.
                // getCountryCode itself returns an empty CountryCode rather than null.
                result = getCountryCode().businessCountryCode();
            } catch (Exception e){
                YYLog.debug("ConfigLet", "Something went wrong when getting country: " + e.getMessage());
            }

            return result;
        }
    }

    /**
     * Tries getAuditingUrl first and falls back to getUserDisplayName when the result is empty. A
     * RemoteException from the first call returns "" without the fallback.
     */
    public static String getUserName() {
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return "";
        }

        String name = "";
        try {
            name = config.getAuditingUrl();
            if (TextUtils.isEmpty(name)) {
                name = getUserDisplayName();
            }
        } catch (RemoteException ignored) {
        }

        return name;
    }
    /**
     * Returns null on a missing config or a remote failure, so callers must handle null.
     */
    public static byte[] getAvatarBytes() {
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return null;
        }
        byte[] urls = null;
        try {
            urls = config.getCookie();
        } catch (RemoteException ignored) {
        }
        return urls;
    }

    /**
     * 获取当前登录用户uid, 登录后返回真实uid, 未登录(或登陆状态丢失)返回0.
     */
    public static int getUid() {
        // In visitor mode, the visitor uid is used for a visitor and the register uid otherwise.
        // The value comes from memory once the state manager is initialised, and from shared
        // preferences before that. A nonzero result is returned; 0 falls through to the config's
        // login flag.
        if (IntParser.visitorEnabled) {
            int uid = ((LoginStateManager.SingletonHolder) null).INSTANCE.isVisitor() ? (((LoginStateManager.SingletonHolder) null).INSTANCE.initialized ? ((LoginStateManager.SingletonHolder) null).INSTANCE.visitorUid : LoginStateManager.sharedPrefs().getInt("visitor_uid", 0)) : (((LoginStateManager.SingletonHolder) null).INSTANCE.initialized ? ((LoginStateManager.SingletonHolder) null).INSTANCE.registerUid : LoginStateManager.sharedPrefs().getInt("register_uid", 0));
            if (uid != 0) {
                return uid;
            }
        }

        int uid = 0;

        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return 0;
        }

        try {
            // A RemoteException leaves uid at 0, the same value as logged out.
            uid = config.getLoginFlag();
        } catch (RemoteException ignored) {
        }
        return uid;
    }

    /**
     * 获取登录用户的token字符串.
     */
    public static String getAuthToken() {
        // This null for a missing config reaches SafeUserInfo.getTokenOrEmpty unchanged.
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return null;
        }

        String token = null;
        try {
            token = config.getNickName();
        } catch (RemoteException ignored) {
        }
        return token;
    }
    /**
     * Returns null when there is no config or the call fails. getUserDisplayName skips a null
     * value.
     */
    public static String getDeviceId(){
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return null;
        }

        String token = null;
        try {
            token = config.getDeviceId();
        } catch (RemoteException ignored) {
        }
        return token;
    }

    /**
     * 更新当前登录用户的显示头像
     */
    public static void setAvatarUrls(String urlSmall, String urlMid, String urlBig) {
        // Each URL is written in its own try block, so a failure on the small URL still lets the
        // mid and big URLs be written.
        YYConfig config = ServiceGlobals.getConfig();
        if (config != null) {
            try {
                config.setUrl(urlSmall);
            } catch (RemoteException ignored) {
            }
        }
        // The config is fetched again before each setter, so each write uses whatever config is
        // current at that moment.
        config = ServiceGlobals.getConfig();
        if (config != null) {
            try {
                config.setMidUrl(urlMid);
            } catch (RemoteException ignored) {
            }
        }
        config = ServiceGlobals.getConfig();
        if (config != null) {
            try {
                config.setBigUrl(urlBig);
            } catch (RemoteException ignored) {
            }
        }
        Intent intent = new Intent("sg.cymeza.voicechat.action.ACTION_AVATAR_URL_CHANGE");
        intent.putExtra("key_url", urlSmall);
        intent.putExtra("key_url_mid", urlMid);
        intent.putExtra("key_url_big", urlBig);
        // The broadcast is sent even when the config was missing or a setter failed. Listeners
        // read the URLs under key_url, key_url_mid and key_url_big.
        LocalBroadcasts.getInstance(AppContext2.getContext()).sendBroadcast(intent);
    }

    /**
     * 获取自己的id
     */
    public static String getUserDisplayId() {
        StringBuilder sb = ThreadStringBuilder.getLocalBuilder();

        YYConfig config = ServiceGlobals.getConfig();
        String myId = null;

        if (config != null) {
            try {
                myId = config.getMyId();
            } catch (RemoteException exception) {
            }
        }

        // An empty or unreadable id falls back to the numeric uid, such as "12345". If that read
        // also fails, 0 is appended.
        if (TextUtils.isEmpty(myId)) {
            config = ServiceGlobals.getConfig();
            int uid = 0;
            if (config != null) {
                try {
                    uid = config.getYyUid();
                } catch (RemoteException ignored) {
                }
            }

            sb.append(uid);
        } else {
            config = ServiceGlobals.getConfig();
            String displayId = null;
            if (config != null) {
                try {
                    displayId = config.getMyId();
                } catch (RemoteException ignored) {
                }
            }

            // getMyId is read a second time here. If that read fails or the config is gone,
            // StringBuilder appends the text "null".
            sb.append(displayId);
        }
        return sb.toString();
    }

    /**
     * 获取自己最优的显示名字
     */
    public static String getUserDisplayName() {
        StringBuilder sb = ThreadStringBuilder.getLocalBuilder();

        YYConfig config = ServiceGlobals.getConfig();
        String nickname = null;
        if (config != null) {
            try {
                nickname = config.getBigUrl();
            } catch (RemoteException ignored) {
            }
        }

        // Tries getBigUrl, then getMidUrl, then the device id. A nonempty big or mid value is read
        // again from the config before it is appended.
        if (TextUtils.isEmpty(nickname)) {
            config = ServiceGlobals.getConfig();
            String name = null;
            if (config != null) {
                try {
                    name = config.getMidUrl();
                } catch (RemoteException ignored) {
                }
            }

            if (TextUtils.isEmpty(name)) {
                String deviceId = getDeviceId();
                // A null device id appends nothing.
                if (deviceId != null) {
                    sb.append(deviceId);
                }
            } else {
                config = ServiceGlobals.getConfig();
                String midName = null;

                if (config != null) {
                    try {
                        midName = config.getMidUrl();
                    } catch (RemoteException ignored) {
                    }
                }

                // As in getUserDisplayId, a failed second read appends the text "null"; the same
                // holds for the big value below.
                sb.append(midName);
            }
        } else {
            config = ServiceGlobals.getConfig();
            String bigName = null;

            if (config != null) {
                try {
                    bigName = config.getBigUrl();
                } catch (RemoteException ignored) {
                }
            }

            sb.append(bigName);
        }
        return sb.toString();
    }

    /**
     * Never returns null: a missing config, an unbound service and a null or failed read all give
     * CountryCode("", "").
     */
    public static CountryCode getCountryCode() {
        YYConfig config = null;
        try {
            // keeps the catch clause legal for the checked exception
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            config = ServiceGlobals.getConfig();
        } catch (YYServiceUnboundException ignored) {
        }

        if (config == null) {
            return new CountryCode("", "");
        }

        CountryCode newCountryCode = null;
        try {
            newCountryCode = config.getCountryCode();
        } catch (RemoteException ignored) {
        }

        newCountryCode = (newCountryCode == null) ? new CountryCode("", "") : newCountryCode;
        return newCountryCode;
    }

    /**
     * Reads the same config value as getClientIp, and gives 0 on a missing config, an unbound
     * service or a remote failure.
     */
    public static int getLoginState() {
        YYConfig config = null;

        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            config = ServiceGlobals.getConfig();
        } catch (YYServiceUnboundException ignored) {
        }

        if (config == null) {
            return 0;
        }

        int result = 0;
        try {
            result = config.getClientIp();
        } catch (RemoteException ignored) {
        }

        return result;
    }


    /**
     * The session user's gender; null on a missing config, an unbound service or a remote failure.
     */
    public static String getSessionGender() {
        String result = null;
        try {
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            YYConfig config = ServiceGlobals.getConfig();
            if (config == null) {
                return null;
            }
            result = config.getGender();
        } catch (YYServiceUnboundException | RemoteException ignored) {
        }
        return result;
    }

    /**
     * Delegates to getSessionGender, so it returns exactly the same value.
     */
    public static String getSessionNickname() {
        return getSessionGender();
    }

    /**
     * Reads the same config value as getDeviceId, with the same null on a missing config or remote
     * failure.
     */
    public static String getAccountEmail() {
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return null;
        }
        String accountEmail = null;
        try {
            accountEmail = config.getDeviceId();
        } catch (RemoteException ignored) {
        }
        return accountEmail;
    }

    /** The current user's uid, or 0 when the service is unbound. */
    public static int myUid() {
        return SafeUserInfo.getUidOrZero();
    }

    /** The client IP that the service holds for this login, as an int; 0 when the config cannot be read. */
    public static int getClientIp() {
        YYConfig config = ServiceGlobals.getConfig();
        if (config == null) {
            return 0;
        }
        try {
            return config.getClientIp();
        } catch (RemoteException ignored) {
            return 0;
        }
    }

    /**
     * All six fields and both getters share one Accessor, so every path reaches the same object.
     */
    public static final Accessor safeUserInfo = new Accessor();
    public static final Accessor safeInfo = safeUserInfo;
    public static final Accessor session = safeUserInfo;
    public static final Accessor safe = safeUserInfo;
    public static final Accessor instance = safeUserInfo;
    public static final Accessor INSTANCE = safeUserInfo;

    public static Accessor getSafeUserInfo() {
        return safeUserInfo;
    }

    public static Accessor getSafeInfo() {
        return safeUserInfo;
    }

    /** The user info getters as instance methods, for callers that reach them through a field. */
    public static final class Accessor {
        /**
         * getUidOrZero, currentUid, myUid and getMyUid all go through SafeUserInfo. getUid calls
         * UserInfoHelper.getUid directly, without that wrapper.
         */
        public int getUidOrZero() {
            return SafeUserInfo.getUidOrZero();
        }

        public int getUid() {
            return UserInfoHelper.getUid();
        }

        public int currentUid() {
            return SafeUserInfo.getUidOrZero();
        }

        public int myUid() {
            return SafeUserInfo.getUidOrZero();
        }

        public int getMyUid() {
            return SafeUserInfo.getUidOrZero();
        }

        public String getTokenOrEmpty() {
            return SafeUserInfo.getTokenOrEmpty();
        }

        public String getSecondaryTokenOrEmpty() {
            return SafeUserInfo.getSecondaryTokenOrEmpty();
        }

        public String getUserDisplayNameSafe() {
            return SafeUserInfo.getUserDisplayNameSafe();
        }

        public String getUserDisplayIdSafe() {
            return SafeUserInfo.getUserDisplayIdSafe();
        }

        public String getCountryCodeSafe() {
            return SafeUserInfo.getCountryCodeSafe();
        }

        public String getUserIdentity() {
            return SafeUserInfo.getUserIdentity();
        }

        public String getPhoneNumber() {
            return SafeUserInfo.getPhoneNumber();
        }

        /**
         * Unlike most getters here, this skips SafeUserInfo and returns
         * UserInfoHelper.getDeviceId's null on failure.
         */
        public String getDeviceId() {
            return UserInfoHelper.getDeviceId();
        }

        public void setUserName(String userName) {
            SafeUserInfo.setUserName(userName);
        }

        public void setPrivateInfo(String privateInfo) {
            SafeUserInfo.setPrivateInfo(privateInfo);
        }
    }
}
