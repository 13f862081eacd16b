/*
 * Finds the current user id from several sources and blocks actions for visitor accounts, sending
 * them to login.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class VisitorModeUtils {
    public static int getVisitorUid() {
        int value;
        int visitorUid;
        // A bound service reporting a non-zero uid wins. Otherwise value ends up 0, so the
        // fallback below defaults to 0.
        if (ServiceGlobals.isBound()) {
            value = UserInfoHelper.instance.getUidOrZero();
            if (value != 0) {
                return value;
            }
        } else {
            value = 0;
        }
        // While IntParser.enabled is false, the uid comes from pref_config_wrapper.
        if (!IntParser.enabled) {
            Context context = AppContext2.context;
            return MMKVFactory.getPrefs("pref_config_wrapper").getInt("pref_key_uid", value);
        }
        LoginStateManager instance = LoginStateManager.SingletonHolder.instance;
        // A logged-in user who is not a visitor reads key_uid from app_basic_info.
        if (!instance.isVisitor()) {
            Context context = AppContext2.context;
            return MMKVFactory.getPrefs("app_basic_info").getInt("key_uid", 0);
        }
        // Before LoginStateManager is initialized, the visitor uid comes from its preferences;
        // afterwards it comes from the static field.
        if (!LoginStateManager.initialized) {
            return LoginStateManager.getPrefs().getInt("visitor_uid", 0);
        }
        visitorUid = LoginStateManager.visitorUid;
        return visitorUid;
    }

    /**
     * Returns true for a visitor and starts login with the tag appended to both the log line and
     * the login source. Returns false for anyone else.
     */
    public static boolean checkBlocked(String tag) {
        if (!LoginStateManager.SingletonHolder.instance.isVisitor()) {
            return false;
        }
        LogFacade.debug("VisitorModeUtils", "check: blocked, source" + tag);
        CompatBaseActivity activity = CompatBaseActivity.getCurrent();
        // With no current activity the method still returns true, but no login screen opens.
        if (activity != null) {
            LoginEntrance.doStartLogin(activity, "LOGIN_ENTER_FROM_CHECK_" + tag);
        }
        return true;
    }
}
