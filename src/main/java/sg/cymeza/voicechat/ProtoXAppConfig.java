package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.AppConfig;

/**
 * The app id and secret that the LBS requests carry: those of the process configuration
 * (AppConfig2), whose numeric id is the platform id 126 that the password update also sends.
 */
public final class ProtoXAppConfig extends AppConfig {
    @Override
    public String getAppIdStr() {
        return AppConfig2.getInstance().appId;
    }

    @Override
    public int getAppIdInt() {
        return AppConfig2.getInstance().platformId;
    }

    @Override
    public String getSecret() {
        return AppConfig2.getInstance().secretKey;
    }
}
