package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** Builds client builders from the registered HttpClientSetup; init happens once per process. */
public final class HttpClientManager {
    public static boolean initialized;

    private HttpClientManager() {
    }

    public static HttpClient.Builder newBuilder(ClientOptions options) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.retryOnConnectionFailure = options.retryEnabled;
        builder.followSslRedirects = options.redirectEnabled;
        HttpClientSetup setup = HttpClientRegistry.settings;
        if (setup == null) {
            return builder;
        }
        final String userAgent = setup.userAgent;
        final HashMap<String, String> headers = setup.headers;
        if (!TextUtils.isEmpty(userAgent) || (headers != null && !headers.isEmpty())) {
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (!TextUtils.isEmpty(userAgent)) {
                    request.header("User-Agent", userAgent);
                }
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getKey() != null && header.getValue() != null) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                }
                return chain.proceed(request.build());
            });
        }
        if (setup.monitor != null) {
            setup.monitor.config = setup.monitorConfig;
            builder.addInterceptor(setup.monitor);
        }
        if (options.statEnabled && setup.statHandler != null) {
            setup.statHandler.filter = setup.statFilter;
            builder.addInterceptor(setup.statHandler);
        }
        if (options.reportEnabled && setup.perfCollector != null) {
            builder.addNetworkInterceptor(setup.perfCollector);
        }
        if (options.compressEnabled && setup.encoder != null) {
            builder.addNetworkInterceptor(setup.encoder);
        }
        if (options.dnsEnabled && setup.dnsStrategy != null) {
            builder.dns(setup.dnsStrategy);
        }
        return builder;
    }
}
