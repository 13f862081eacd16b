package sg.cymeza.voicechat;

/**
 * Hands a new App Check token over on the App Check executor. Kind 1: the token becomes the
 * instance's stored token.
 */
public final class TokenNotifyRunnable implements Runnable {
    public final int kind;
    public final com.google.firebase.appcheck.internal.z appCheck;
    public final CheckToken token;

    public TokenNotifyRunnable(int kind, com.google.firebase.appcheck.internal.z appCheck, CheckToken token) {
        this.kind = kind;
        this.appCheck = appCheck;
        this.token = token;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            appCheck.storedToken = token;
        }
    }
}
