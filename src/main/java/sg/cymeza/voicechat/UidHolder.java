/*
 * Provides the current user id with fallbacks. It also runs a runnable once, when the service
 * layer next reports ready.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class UidHolder {

    public static int cachedUid;

    /**
     * Prefers the live uid and caches it when nonzero. If nothing is cached, it reads the uid
     * saved in preferences, and returns 0 when neither source has one.
     */
    public static int getUid() {
        int current = UserInfoHelper.SafeUserInfo.getUidOrZero();
        if (current != 0) {
            cachedUid = current;
        }
        if (cachedUid == 0) {
            Context context = AppContextHolder.context;
            cachedUid = MMKVFactory.getPrefs("pref_config_wrapper").getInt("pref_key_uid", 0);
        }
        return cachedUid;
    }

    /**
     * The listener removes itself before running the runnable, so the runnable runs on one ready
     * callback only.
     */
    public static void runWhenReady(Runnable runnable) {
        ServiceGlobals.addReadyCallback(new ServiceGlobals.ReadyListener() {
            @Override
            public final void onReady() {
                ServiceGlobals.removeReadyCallback(this);
                runnable.run();
            }
        });
    }
}
