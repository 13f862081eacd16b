/*
 * Builds the network clients used by the proxy layer from one HttpClient configuration. Each data
 * client gets a new builder made from that configuration, with this factory's cookie store set as
 * its cookie jar. Websocket clients are created from the configuration as it is.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.proxy.ExternalClient;
import sg.cymeza.voicechat.proxy.ExternalHelper;

public final class ProxyClientFactory extends ExternalHelper {
    public final HttpClient config;
    /**
     * One cookie store is shared by every data client this factory creates.
     */
    public final ProxyCookieStore tokenStore;

    public ProxyClientFactory(HttpClient httpClient) {
        this.config = httpClient;
        this.tokenStore = new ProxyCookieStore();
    }

    @Override
    public final ExternalClient newDfClient(String s, byte[] bytes, String s1, byte[] bytes1) {
        HttpClient.Builder builder = new HttpClient.Builder(this.config);
        // Setting the jar on each builder lets later data clients see the cookies earlier ones
        // stored.
        builder.cookieJar = this.tokenStore;
        return new HttpDataClient(builder, s, bytes, s1, bytes1);
    }

    @Override
    public final ExternalClient newWssClient(String s) {
        // Websocket clients do not get the factory's cookie store.
        return new WssClient(this.config, s);
    }
}
