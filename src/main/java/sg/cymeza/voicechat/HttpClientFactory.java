package sg.cymeza.voicechat;

import android.util.Pair;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the anti-ban sender's domain-fronting client: a request to a domain listed in
 * DomainFrontingRegistry goes to its fronting domain with the Host header of its host.
 * flagC says whether a failed connection is retried.
 */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static HttpClient.Builder createBuilder(FeatureFlags flags) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.retryOnConnectionFailure = flags.flagC;
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                java.util.Map<String, Pair<String, String>> routes = DomainFrontingRegistry.frontingMap;
                Pair<String, String> route = routes != null ? routes.get(request.url().host()) : null;
                if (route == null || route.first == null || route.second == null) {
                    return chain.proceed(request);
                }
                HttpUrl url = request.url().newBuilder().host(route.first).build();
                return chain.proceed(request.newBuilder().url(url).header("Host", route.second).build());
            }
        });
        return builder;
    }
}
