package sg.cymeza.voicechat;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A parsed http or https URL, with its parts also held as fields for the network code. Parsing and
 * building are done by OkHttp's HttpUrl.
 */
public final class HttpUrl {
    private final okhttp3.HttpUrl delegate;
    public final String scheme;
    public final String host;
    public final int port;
    /** The whole URL as text; urlString holds the same. */
    public final String url;
    public final String urlString;
    /** Alternating query names and values; a value is null for a name without "=". */
    public final List<String> queryNamesAndValues;

    private HttpUrl(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
        this.scheme = delegate.scheme();
        this.host = delegate.host();
        this.port = delegate.port();
        this.url = delegate.toString();
        this.urlString = this.url;
        List<String> namesAndValues = new ArrayList<>();
        for (int i = 0; i < delegate.querySize(); i++) {
            namesAndValues.add(delegate.queryParameterName(i));
            namesAndValues.add(delegate.queryParameterValue(i));
        }
        this.queryNamesAndValues = Collections.unmodifiableList(namesAndValues);
    }

    /** The URL, or null when the text is not a valid http or https URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl parsed = url == null ? null : okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    /** 80 for http, 443 for https, -1 otherwise. */
    public static int defaultPort(String scheme) {
        return okhttp3.HttpUrl.defaultPort(scheme);
    }

    public boolean isHttps() {
        return delegate.isHttps();
    }

    /** The encoded path, such as "/a/b". */
    public String path() {
        return delegate.encodedPath();
    }

    public String query() {
        return delegate.query();
    }

    public String encodedQuery() {
        return delegate.encodedQuery();
    }

    public Set<String> queryParameterNames() {
        return delegate.queryParameterNames();
    }

    public List<String> queryParameterValues(String name) {
        return delegate.queryParameterValues(name);
    }

    public URI uri() {
        return delegate.uri();
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpUrl && ((HttpUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    /** Changes parts of a URL and builds the new one. */
    public static final class Builder {
        private final okhttp3.HttpUrl.Builder builder;

        Builder(okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        public Builder port(int port) {
            builder.port(port);
            return this;
        }

        public Builder setQueryParameter(String name, String value) {
            builder.setQueryParameter(name, value);
            return this;
        }

        public Builder setEncodedQueryParameter(String encodedName, String encodedValue) {
            builder.setEncodedQueryParameter(encodedName, encodedValue);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(builder.build());
        }
    }
}
