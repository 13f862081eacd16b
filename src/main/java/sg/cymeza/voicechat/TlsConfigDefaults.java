/*
 * Default TLS configuration: the switch and external-client values are zero, and the cert, cert
 * hash, tags and spec name are empty strings. The three list getters return mutable lists owned by
 * this object, so entries added through a getter are seen by every later caller. Only getSwitch
 * and getCert can be overridden by subclasses; every other getter is final.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IIpPort;
import sg.cymeza.voicechat.overwall.config.ITlsConfig;

public class TlsConfigDefaults extends ITlsConfig {
    /**
     * Starts empty and is never replaced, so getRandomLbsIpList always returns this same list.
     */
    public final ArrayList<IIpPort> randomLbsIpList = new ArrayList<IIpPort>();
    public final ArrayList<String> sniList = new ArrayList<String>();
    public final ArrayList<IIpPort> randomLinkdIpList = new ArrayList<IIpPort>();

    @Override
    public int getSwitch() {
        return 0;
    }

    @Override
    public String getCert() {
        return "";
    }

    @Override
    public final String getCertMd5() {
        return "";
    }

    @Override
    public final int getExternalClient() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final String getTlsSpecName() {
        return "";
    }

    @Override
    public final ArrayList<IIpPort> getRandomLbsIpList() {
        return randomLbsIpList;
    }

    @Override
    public final ArrayList<String> getSni() {
        return sniList;
    }

    @Override
    public final ArrayList<IIpPort> getRandomLinkdIpList() {
        return randomLinkdIpList;
    }
}
