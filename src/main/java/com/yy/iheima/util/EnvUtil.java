package com.yy.iheima.util;

import android.text.TextUtils;

import org.json.JSONObject;

import sg.cymeza.voicechat.PrefsProvider;

/** The server environment the app talks to: production, gray, development, test or a custom LBS. */
public final class EnvUtil {
    private static final String PREFS = "env_status";
    private static final String KEY_CUSTOM_ENV = "sp_custom_env";

    /** The environments, each with the key stored in the env_status prefs. */
    public enum EnvConfig {
        PRO(0, "Production", "pro"),
        DEV(1, "Develop", "dev"),
        GRAY(2, "Gray", "gray"),
        TEST_PROD(5, "Test (prod data)", "test_prod"),
        TEST_GRAY(6, "Test (gray data)", "test_gray"),
        CUSTOM(-2, "Custom LBS", "custom");

        public final int envKey;
        public final String displayName;
        public final String tag;

        EnvConfig(int envKey, String displayName, String tag) {
            this.envKey = envKey;
            this.displayName = displayName;
            this.tag = tag;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return displayName + "(" + envKey + ")";
        }
    }

    public static EnvConfig currentEnv;

    private EnvUtil() {
    }

    private static EnvConfig env() {
        EnvConfig env = currentEnv;
        return env != null ? env : EnvConfig.PRO;
    }

    public static boolean isProdEnv() {
        return env() == EnvConfig.PRO;
    }

    public static boolean isOnlineEnv() {
        EnvConfig env = env();
        return env == EnvConfig.PRO || env == EnvConfig.GRAY;
    }

    public static boolean isReleaseEnv() {
        return isOnlineEnv();
    }

    public static boolean isDevEnv() {
        return env() == EnvConfig.DEV;
    }

    public static boolean isTestEnv() {
        EnvConfig env = env();
        return env == EnvConfig.TEST_PROD || env == EnvConfig.TEST_GRAY;
    }

    public static boolean isDebugEnv() {
        EnvConfig env = env();
        return env == EnvConfig.DEV || env == EnvConfig.CUSTOM;
    }

    /** Test environment backed by production data. */
    public static boolean v() {
        return env() == EnvConfig.TEST_PROD;
    }

    /** Test environment backed by gray data. */
    public static boolean w() {
        return env() == EnvConfig.TEST_GRAY;
    }

    /** The formal environment, where gray or test hosts must not be loaded. */
    public static boolean u() {
        return isProdEnv();
    }

    public static boolean isAble() {
        return isOnlineEnv();
    }

    public static boolean isRemoteConfigAllowed() {
        return isOnlineEnv();
    }

    public static boolean isCustomLbsDisabled() {
        return env() != EnvConfig.CUSTOM;
    }

    private static JSONObject customEnv() {
        String json = PrefsProvider.get(PREFS).getString(KEY_CUSTOM_ENV, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLbsAddress() {
        JSONObject custom = customEnv();
        return custom != null ? custom.optString("ipAdr", "") : "";
    }

    public static int getLbsPort() {
        JSONObject custom = customEnv();
        return custom != null ? custom.optInt("portAdr", 0) : 0;
    }

    public static String getEnvName() {
        return env().displayName;
    }

    public static String getEnvTag() {
        return env().tag;
    }
}
