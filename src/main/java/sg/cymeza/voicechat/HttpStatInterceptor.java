/*
 * Counts each request's outcome in the shared NetChanManager's HTTP channel stats. It registers an
 * HttpNetChanStats under "HttpNetChan" when none exists, proceeds with the request, then updates
 * the counters under the channel's lock.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import okhttp3.internal.http.RealInterceptorChain;

public final class HttpStatInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        // The URL is parsed only for its host, which the failure records use.
        HttpUrl url = HttpUrl.parse(request.url().toString());
        NetChanManager manager = NetChanManager.InstanceHolder.INSTANCE;
        HashMap<String, NetChan> channels = manager.channels;
        NetChan existing;
        synchronized (channels) {
            existing = manager.channels.get("HttpNetChan");
        }
        // register the HTTP channel stats on first use
        if (existing == null) {
            manager.addChannel(new HttpNetChanStats());
        }
        HttpNetChanStats httpChannel = (HttpNetChanStats) manager.getHttpChannel();
        try {
            okhttp3.Response response = chain.proceed(request);
            if (httpChannel != null) {
                synchronized (httpChannel) {
                    // A success adds an access and a hit. Any other response adds an access and
                    // records its status against the host; for example, a 404 becomes
                    // increment(404, host).
                    if (response.isSuccessful()) {
                        httpChannel.accessCount++;
                        httpChannel.hitCount++;
                    } else {
                        httpChannel.accessCount++;
                        httpChannel.increment(response.code(), url.host);
                    }
                }
            }
            return response;
        } catch (Exception e) {
            if (httpChannel != null) {
                synchronized (httpChannel) {
                    httpChannel.accessCount++;
                    // An exception is recorded as code 0 and then rethrown, so the caller still
                    // sees it.
                    httpChannel.increment(0, url.host);
                }
            }
            throw e;
        }
    }
}
