package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.push.UidWrapper;

/**
 * The push module's view of the signed-in account: the uid the push requests carry and the app
 * config they read the country code, app id and server clock from. Until a config is set the uid
 * is 0 and the clock is the device's.
 */
public final class UidConfigHolder {
    public volatile AppConfigAccessor config;

    public UidConfigHolder(AppConfigAccessor config) {
        this.config = config;
    }

    /** The signed-in user's uid as the 32-bit value the push protocols carry; 0 with no config. */
    public int getUid() {
        AppConfigAccessor cfg = config;
        return cfg == null ? 0 : cfg.getMyUid();
    }

    public UidWrapper getUidWrapper() {
        return new UidWrapper(getUid());
    }

    /** The app id of the config; the push requests themselves carry their own fixed id. */
    public int getStatusCode() {
        AppConfigAccessor cfg = config;
        return cfg == null ? 0 : cfg.getAppId();
    }

    /** The current time in ms: the server's clock when a config is set, else the device's. */
    public long getTimeout() {
        AppConfigAccessor cfg = config;
        return cfg == null ? System.currentTimeMillis() : cfg.getServerTime();
    }
}
