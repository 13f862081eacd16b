package sg.cymeza.voicechat;

/**
 * The Titan HTTP service: its light and full clients, its traffic stats, its stat event id, and clients
 * made with a chosen set of features.
 */
public interface ResultSource2 {

    HttpClient getState();

    Object getData();

    String getEventId();

    HttpClient getError();

    HttpClient subscribe(ClientFeatures features);

    /** A client with the features the config turns on (the anti-ban request clients build theirs with it). */
    HttpClient build(HttpClientConfig config);
}
