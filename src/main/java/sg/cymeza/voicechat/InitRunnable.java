/*
 * Each run asks the PushTokenManager singleton to refresh and upload the push token.
 */
package sg.cymeza.voicechat;

public final class InitRunnable implements Runnable {
    public InitRunnable() {
    }

    @Override
    public final void run() {
        PushTokenManager pushTokenManager = PushTokenManager.INSTANCE;
        pushTokenManager.refreshTokenUpload();
    }
}
