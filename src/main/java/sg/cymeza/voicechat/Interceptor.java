/*
 * Declares an interceptor that receives OkHttp's RealInterceptorChain and returns a Response. A
 * nested chain interface lists the accessors for the call, connection, request and millisecond
 * timeouts, plus proceed.
 */
package sg.cymeza.voicechat;

import okhttp3.internal.http.RealInterceptorChain;

public interface Interceptor {

    abstract
    interface InterceptorChain {
        okhttp3.Call call();

        int connectTimeoutMillis();

        okhttp3.Connection connection();

        okhttp3.Response proceed(okhttp3.Request request);

        int readTimeoutMillis();

        okhttp3.Request request();

        int writeTimeoutMillis();
    }

    okhttp3.Response intercept(RealInterceptorChain chain);

}
