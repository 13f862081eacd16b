/*
 * Domain config that supplies nothing: empty log, statistics and tag strings, and a switch value
 * of 0.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IDomainConfig;

public class EmptyDomainConfig extends IDomainConfig {
    /**
     * The two URL getters stay overridable, unlike getSwitch and getTags.
     */
    @Override
    public String getRandomLogUrl() {
        return "";
    }

    @Override
    public String getRandomStatisticsUrl() {
        return "";
    }

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }
}
