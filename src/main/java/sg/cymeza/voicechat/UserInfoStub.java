/*
 * Binder stub registered under a fixed descriptor that answers three queries. The user id comes
 * from the config's app id, the link status from the connection's send queue size, and the version
 * is the constant 126.
 */
package sg.cymeza.voicechat;


public final class UserInfoStub extends IUserInfoStub.Stub {
    public final AppConfigAccessor config;
    public final LinkdConnection statusProvider;
    public String userKey;

    public UserInfoStub(AppConfigAccessor config, LinkdConnection statusProvider) {
        super();
        this.userKey = "";
        this.config = config;
        this.statusProvider = statusProvider;
        this.attachInterface(this, "sg.dalvadex.live.room.ipc.IUserInfoStub");
    }

    @Override
    public final int getUserId() {
        AppConfigAccessor provider = this.config;
        return provider.getAppId();
    }

    @Override
    public final int getVersion() {
        AppConfigAccessor provider = this.config;
        // Resets the config's state as a side effect before returning the constant.
        provider.resetState();
        return 126;
    }

    @Override
    public final int getLinkStatus() {
        LinkdConnection provider = this.statusProvider;
        return provider.getSendQueueSize();
    }
}
