/*
 * Once the service globals report ready, passes token to AppWorkManager.STARTER.callWork and then
 * unregisters itself, so it runs once.
 */
package sg.cymeza.voicechat;

public final class TokenClearTask implements ServiceGlobals.ReadyListener {
    public final String token;

    public TokenClearTask(final String token) {
        this.token = token;
    }

    @Override
    public void onReady() {
        AppWorkManager.STARTER.callWork(token);
        ServiceGlobals.removeServiceCallback(this);
    }
}
