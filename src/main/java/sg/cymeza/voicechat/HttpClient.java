package sg.cymeza.voicechat;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The app's HTTP client: an {@link OkHttpClient} built from {@link Builder}, which makes and runs its calls. */
public class HttpClient implements Call.Factory, WebSocket.Factory {
    public final OkHttpClient okHttpClient;
    public final Dispatcher dispatcher;
    public final int pingInterval;
    public final boolean retryOnFailure;

    public HttpClient() {
        this(new Builder());
    }

    public HttpClient(Builder builder) {
        OkHttpClient.Builder ok = builder.delegate;
        ok.proxy(builder.proxy);
        ok.retryOnConnectionFailure(builder.retryOnConnectionFailure);
        ok.followSslRedirects(builder.followSslRedirects);
        ok.cookieJar(builder.cookieJar != null ? builder.cookieJar : CookieJar.NO_COOKIES);
        ok.cache(builder.cache);
        ok.dns(builder.dns != null ? builder.dns : Dns.SYSTEM);
        if (builder.connectionPool != null) {
            ok.connectionPool(builder.connectionPool);
        }
        if (builder.eventListenerFactory != null) {
            ok.eventListenerFactory(builder.eventListenerFactory);
        }
        if (builder.sslSocketFactory != null) {
            if (builder.trustManager != null) {
                ok.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
            } else {
                ok.sslSocketFactory(builder.sslSocketFactory);
            }
        }
        okHttpClient = ok.build();
        dispatcher = okHttpClient.dispatcher();
        pingInterval = okHttpClient.pingIntervalMillis();
        retryOnFailure = okHttpClient.retryOnConnectionFailure();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public Call newCall(Request request) {
        return okHttpClient.newCall(request);
    }

    @Override
    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        return okHttpClient.newWebSocket(request, listener);
    }

    /**
     * Settings of a client. Fields left null take OkHttp's defaults (no cookies, no cache, system DNS); a null
     * socket factory or connection pool keeps the one of the client this builder was copied from.
     */
    public static final class Builder {
        final OkHttpClient.Builder delegate;
        public Proxy proxy;
        public boolean retryOnConnectionFailure;
        public boolean followSslRedirects;
        public CookieJar cookieJar;
        public Cache cache;
        public Dns dns;
        public ConnectionPool connectionPool;
        public EventListener.Factory eventListenerFactory;
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;

        public Builder() {
            delegate = new OkHttpClient.Builder();
            retryOnConnectionFailure = true;
            followSslRedirects = true;
            cookieJar = CookieJar.NO_COOKIES;
            dns = Dns.SYSTEM;
        }

        public Builder(HttpClient httpClient) {
            OkHttpClient client = httpClient.okHttpClient;
            delegate = client.newBuilder();
            proxy = client.proxy();
            retryOnConnectionFailure = client.retryOnConnectionFailure();
            followSslRedirects = client.followSslRedirects();
            cookieJar = client.cookieJar();
            cache = client.cache();
            dns = client.dns();
            connectionPool = client.connectionPool();
            eventListenerFactory = client.eventListenerFactory();
        }

        public Builder addInterceptor(Interceptor interceptor) {
            delegate.addInterceptor(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            delegate.addNetworkInterceptor(interceptor);
            return this;
        }

        public List<Interceptor> interceptors() {
            return delegate.interceptors();
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            delegate.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            delegate.writeTimeout(timeout, unit);
            return this;
        }

        /** A null cache turns response caching off. */
        public Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            return connectTimeout(timeout, unit);
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            return readTimeout(timeout, unit);
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            return writeTimeout(timeout, unit);
        }

        public Builder pingInterval(long intervalMillis) {
            delegate.pingInterval(intervalMillis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder protocols(List<Protocol> protocols) {
            delegate.protocols(protocols);
            return this;
        }

        public Builder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public Builder setDns(Dns dns) {
            return dns(dns);
        }

        public Builder setCustomDns(Dns dns) {
            return dns(dns);
        }

        public Builder setDnsResolver(Dns dns) {
            return dns(dns);
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
