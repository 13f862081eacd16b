/*
 * Bridges a finished avatar download back into coroutine code. On completion it logs the success
 * flag, then launches an update coroutine that carries the avatar component, the result string and
 * the user id.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.information.component.UserInfoAvatarComponent;

public final class AvatarDownloadCallback implements AsyncResult.Completion {
    public final UserInfoAvatarComponent avatar;
    public final Integer userId;

    public AvatarDownloadCallback(UserInfoAvatarComponent userInfoAvatarComponent, Integer num) {
        this.avatar = userInfoAvatarComponent;
        this.userId = num;
    }

    @Override
    public final void onComplete(AsyncResult asyncResult, boolean z, String str) {
        LogUtils.logValue("downLoadTask finish, success: ", z, "UserInfoAvatarComponent");
        // The success flag and the result string go to the coroutine unchanged, so any handling of
        // a failed download happens there.
        CoroutineBuilders.launchWithDefaults$default(CoroutineScopes.primaryScope, DispatcherHolder.getScope(), null, new AvatarUpdateCoroutine(z, this.avatar, str, this.userId, null), 2);
    }
}
