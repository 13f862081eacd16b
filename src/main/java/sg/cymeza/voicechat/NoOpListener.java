/*
 * Accepts follow-action results and ignores them: success and every error code alike have no
 * effect.
 */
package sg.cymeza.voicechat;

/**
 * No-op {@link FollowManager.ActionListener}.
 */
public final class NoOpListener implements FollowManager.ActionListener {
    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(int errorCode) {
    }
}
