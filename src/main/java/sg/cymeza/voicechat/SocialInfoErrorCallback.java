/*
 * Error handler for a social-info sync: logs the throwable, then runs the owner's onError if one
 * is set. The argument must be a Throwable or the cast fails.
 */
package sg.cymeza.voicechat;

public final class SocialInfoErrorCallback implements Action1 {
    public final UserInfoSyncTask owner;

    public SocialInfoErrorCallback(UserInfoSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object obj) {
        LogFacade.error("UserInfoManager", "syncAndUpdateSocialInfo() error.", (Throwable) obj);
        Runnable runnable = this.owner.onError;
        if (runnable != null) {
            runnable.run();
        }
    }
}
