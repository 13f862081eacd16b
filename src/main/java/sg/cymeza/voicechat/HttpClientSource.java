package sg.cymeza.voicechat;

/** Gives the HTTP clients a request path uses: the main one, a fallback and ones built from a config. */
public interface HttpClientSource {
    Object getExtra();

    HttpClient createClient(ClientConfig config);

    HttpClient getClient();

    String getEventId();

    HttpClient getFallbackClient();
}
