package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.AuthInfoProvider;

/** The signed-in account as the LBS requests read it: uid, user name and login cookie. */
public final class AuthInfoHolder extends AuthInfoProvider {
    public final AppConfigAccessor config;

    public AuthInfoHolder(AppConfigAccessor config) {
        this.config = config;
    }

    @Override
    public int getUid() {
        return (int) config.getUid();
    }

    @Override
    public String getUserName() {
        return config.name();
    }

    @Override
    public byte[] getCookie() {
        return config.getCookie();
    }
}
