/*
 * When run, asks the held multi-token manager to upload its push tokens; whether an upload is
 * needed is decided inside uploadTokensIfNeeded.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.token.multi.MultiTokenManager;

public final class PushTokenRefreshRunnable implements Runnable {
    public final MultiTokenManager tokenManager;

    public PushTokenRefreshRunnable(MultiTokenManager pushTokenRefreshFinger) {
        this.tokenManager = pushTokenRefreshFinger;
    }

    @Override
    public final void run() {
        MultiTokenManager pushTokenRefreshFinger = this.tokenManager;
        pushTokenRefreshFinger.uploadTokensIfNeeded();
    }
}
