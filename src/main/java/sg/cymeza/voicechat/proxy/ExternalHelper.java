/*
 * Factory for ExternalClient connections, built from a url with key material or from a domain
 * alone.
 */
package sg.cymeza.voicechat.proxy;

public abstract class ExternalHelper {

    public abstract ExternalClient newDfClient(String url, byte[] pubKey, String proKey, byte[] tlsConfName);

    public abstract ExternalClient newWssClient(String domain);
}
