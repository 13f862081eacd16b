package sg.cymeza.voicechat;

import com.yy.sdk.config.SDKUserData;

import sg.cymeza.voicechat.protox.AppConfig;

/** The app id and secret that the LBS requests carry, as the service's user data holds them. */
public final class ProtoXAppConfig extends AppConfig {
    public final SDKUserData userData;

    public ProtoXAppConfig(SDKUserData userData) {
        this.userData = userData;
    }

    @Override
    public String getAppIdStr() {
        return userData.appIdStr;
    }

    @Override
    public int getAppIdInt() {
        return userData.appId;
    }

    @Override
    public String getSecret() {
        return userData.appSecret;
    }
}
