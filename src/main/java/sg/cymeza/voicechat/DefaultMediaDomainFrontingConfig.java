/*
 * Supplies an empty media domain-fronting configuration: an empty domain and empty tags, a switch
 * value of 0, and a front-domain list that starts empty. getFrontDomains returns the field's own
 * list, so entries a caller adds show up in later calls.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IMediaDomainFrontingConfig;

public final class DefaultMediaDomainFrontingConfig extends IMediaDomainFrontingConfig {
    public final ArrayList<String> frontDomains = new ArrayList<>();

    @Override // IMediaDomainFrontingConfig
    public final String getDomain() {
        return "";
    }

    @Override // IMediaDomainFrontingConfig
    public final ArrayList<String> getFrontDomains() {
        return this.frontDomains;
    }

    @Override // IMediaDomainFrontingConfig
    public final int getSwitch() {
        return 0;
    }

    @Override // IMediaDomainFrontingConfig
    public final String getTags() {
        return "";
    }
}
