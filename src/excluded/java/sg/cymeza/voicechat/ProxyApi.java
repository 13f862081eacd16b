/*
 * Holds a static api.z named "Auth.PROXY_API", built once at class load from a ProxyClientBuilder
 * and a new z.u client key.
 */
package sg.cymeza.voicechat;

public final class ProxyApi {
    public static final com.google.android.gms.common.api.z<NoOptionsKey> PROXY_API;

    static {
        com.google.android.gms.common.api.z.u clientKey = new com.google.android.gms.common.api.z.u<>();
        ProxyClientBuilder clientBuilder = new ProxyClientBuilder();
        PROXY_API = new com.google.android.gms.common.api.z<>("Auth.PROXY_API", clientBuilder, clientKey);
    }
}
