/*
 * Convenience constructors for OwUrlBase that fill each omitted argument with a default: an empty
 * string for text fields and 0 for int fields.
 */
package sg.cymeza.voicechat.overwall.config;

public class OwUrl extends OwUrlBase {

    /**
     * With only a url, for example new OwUrl("u"), dfDomain, tlsConfName and subChannel are all
     * "", and externalClient and dfMode are both 0.
     */
    public OwUrl(String url) {
        super(url, "", "", 0, 0, "");
    }

    public OwUrl(String url, String dfDomain) {
         super(url, dfDomain, "", 0, 0, "");
    }

    public OwUrl(String url, String dfDomain, String tlsConfName, int externalClient) {
        super(url, dfDomain, tlsConfName, externalClient, 0, "");
    }

    public OwUrl(String url, String dfDomain, String tlsConfName, int externalClient, int dfMode) {
        super(url, dfDomain, tlsConfName, externalClient, dfMode, "");
    }

    /**
     * Full form; every argument is passed to OwUrlBase unchanged.
     */
    public OwUrl(String url, String dfDomain, String tlsConfName, int externalClient, int dfMode, String subChannel) {
        super(url, dfDomain, tlsConfName, externalClient, dfMode, subChannel);
    }
}
