package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Times each request through the chain and hands the result to the performance collector. */
public final class PerformanceTracker implements Interceptor {
    public final HttpPerformanceCollector collector;

    public PerformanceTracker(HttpPerformanceCollector collector) {
        this.collector = collector;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = SystemClock.elapsedRealtime();
        int code = -1;
        try {
            Response response = chain.proceed(request);
            code = response.code();
            return response;
        } finally {
            if (collector != null) {
                collector.onRequestFinished(request.url().host(), code, SystemClock.elapsedRealtime() - start);
            }
        }
    }
}
