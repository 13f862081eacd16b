package sg.cymeza.voicechat;

import okhttp3.internal.http.RealInterceptorChain;

/**
 * One step of an HTTP call. The chain exposes the request, connection and per-call timeouts in
 * milliseconds.
 */
public interface Interceptor {

    abstract
    interface InterceptorChain {
        vq0 call();

        int connectTimeoutMillis();

        ir1 connection();

        qs9 proceed(qq9 request);

        int readTimeoutMillis();

        qq9 request();

        int writeTimeoutMillis();
    }

    qs9 intercept(RealInterceptorChain chain);

}
