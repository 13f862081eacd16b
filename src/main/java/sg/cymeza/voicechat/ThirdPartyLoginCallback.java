/*
 * Handles the result of a third-party sign-in. On a first login it closes the host's progress
 * indicator and opens user info collection. Repeat logins are only logged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.information.UserInfoCollectActivity;
import sg.dalvadex.live.login.bean.User3rdInfo;

public final class ThirdPartyLoginCallback implements Action1 {
    public final boolean firstLogin;
    public final BaseActivity host;

    public ThirdPartyLoginCallback(CompatBaseActivity host, boolean firstLogin) {
        this.firstLogin = firstLogin;
        this.host = host;
    }

    @Override
    public final void call(Object obj) {
        User3rdInfo info = (User3rdInfo) obj;
        boolean firstLogin = this.firstLogin;
        LogFacade.info("3rdAuth>3rdLogin", "doInitUserInfo mIsFirstLogin:" + firstLogin + ", " + info);
        // Non-first logins stop after logging.
        if (firstLogin) {
            BaseActivity activity = this.host;

            // Only a CompatBaseActivity host has a progress dialog to dismiss.
            if (activity instanceof CompatBaseActivity) {
                ((CompatBaseActivity) activity).dismissProgress();
            }
            int defaultPageIndex = UserInfoCollectActivity.DEFAULT_PAGE_INDEX;
            String str = "USER_INFO_COLLECT_FROM_SIGN_IN";
            // A null result is replaced with an empty info object, so the collection screen always
            // receives a non-null value.
            if (info == null) {
                info = new User3rdInfo();
            }
            UserInfoCollectActivity.Launcher.INSTANCE.start(activity, str, info);
        }
    }
}
