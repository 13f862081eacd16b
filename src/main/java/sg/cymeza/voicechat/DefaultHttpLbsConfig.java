/*
 * Default config with every option off: switch 0, empty tags and URLs, and no HTTP, HTTPS or TCP
 * support. Subclasses may override the switch and support flags, but the string getters are final.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IHttpLbsConfig;

public class DefaultHttpLbsConfig extends IHttpLbsConfig {
    @Override
    public int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final String getRandomHttpUrl() {
        return "";
    }

    @Override
    public boolean isSupportHttp() {
        return false;
    }

    @Override
    public final String getRandomHttpsUrl() {
        return "";
    }

    @Override
    public boolean isSupportHttps() {
        return false;
    }

    @Override
    public boolean isSupportTCP() {
        return false;
    }
}
