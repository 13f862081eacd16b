/*
 * Builds one shared HTTP client at class load from the base client, limited to HTTP/1.1, plus a
 * shared set of download listeners.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Protocol;

public final class SharedHttp {

    public static final HttpClient httpClient;

    /**
     * Copy-on-write lets listeners be added or removed while others iterate over a snapshot.
     */
    public static final CopyOnWriteArraySet<DownloadListener2> listeners;

    public static final Object marker;

    static {
        HttpClient baseClient = HttpUtil.baseClient();

        HttpClient.Builder configBuilder = new HttpClient.Builder(baseClient);

        configBuilder.protocols(CodeConverter.listOf(Protocol.HTTP_1_1));

        httpClient = new HttpClient(configBuilder);

        listeners = new CopyOnWriteArraySet<>();
        marker = new Object() {
        };
    }
}
