package sg.cymeza.voicechat;

import com.yy.sdk.config.SdkConfig;

public final class UserInfoStub extends IUserInfoStub.Stub {
    public final SdkConfigProvider config;
    public final LinkStatusProvider statusProvider;
    public String userKey;

    public UserInfoStub(SdkConfig config, LinkStatusProvider statusProvider) {
        super();
        this.userKey = "";
        this.config = config;
        this.statusProvider = statusProvider;
        // The descriptor must match the one the client side uses, or the interface is not found.
        this.attachInterface(this, "sg.dalvadex.live.room.ipc.IUserInfoStub");
    }

    @Override
    public final int getUserId() {
        SdkConfigProvider provider = this.config;
        return provider.getAppId();
    }

    /**
     * Resets the provider's state on every call; the returned version is always 126.
     */
    @Override
    public final int getVersion() {
        SdkConfigProvider provider = this.config;
        provider.resetState();
        return 126;
    }

    @Override
    public final int getLinkStatus() {
        LinkStatusProvider provider = this.statusProvider;
        return provider.getSendQueueSize();
    }
}
