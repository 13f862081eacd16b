package sg.cymeza.voicechat;

/** Main-thread posting and the preference backup of the SDK user data. */
public final class SdkHelper {
    private SdkHelper() {
    }

    public static void runOnMainThread(Runnable task) {
        MainHandlers.runOnMainThread(task);
    }

    public static void clearBakSdkUserData() {
        MMKVFactory.getNamedPrefs("service_pref_data").edit().remove("bak_sdk_user_data").apply();
    }
}
