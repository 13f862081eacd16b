/*
 * Opens the stream for an OkHttp call inside the interceptor chain. It asks the chain's
 * ConnectionAllocator for a new stream, using the chain's timeouts and the client's ping interval
 * and retry flag. It builds an HttpStreamCodec from that stream, records the codec on the
 * allocator, and passes the request, allocator, codec and connection to the next interceptor.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http.RealInterceptorChain;

public final class ConnectInterceptor implements okhttp3.Interceptor {
    public final HttpClient config;

    public ConnectInterceptor(HttpClient httpClient) {
        this.config = httpClient;
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain realInterceptorChain) throws java.io.IOException {
        okhttp3.Request request = realInterceptorChain.request();
        ConnectionAllocator streamAllocation = ((RealInterceptorChain) realInterceptorChain).streamAllocation();
        // Any method other than GET sets this flag, which goes to newStream as its last argument.
        boolean notGet = !request.method().equals("GET");
        HttpClient httpClient = this.config;
        int connectTimeoutMillis = realInterceptorChain.connectTimeoutMillis();
        int readTimeoutMillis = realInterceptorChain.readTimeoutMillis();
        int writeTimeoutMillis = realInterceptorChain.writeTimeoutMillis();
        int pingInterval = httpClient.pingInterval;
        boolean retryOnFailure = httpClient.retryOnFailure;
        HttpStreamCodec createCodec;
        try {
            createCodec = streamAllocation.newStream(connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis, pingInterval, retryOnFailure, notGet).createCodec(httpClient, realInterceptorChain, streamAllocation);
            // The codec is stored under the allocator's own lock, so other code that synchronizes
            // on that lock sees a consistent currentCodec.
            synchronized (streamAllocation.lock) {
                streamAllocation.currentCodec = createCodec;
            }
        } catch (IOException e) {
            // An IOException while connecting is rethrown as a RouteException.
            throw new RouteException(e);
        }
        return ((RealInterceptorChain) realInterceptorChain).proceed(request, streamAllocation, createCodec, streamAllocation.connection());
    }
}
