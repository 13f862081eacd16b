package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request and its response as the monitor config's level asks. */
public final class HttpRequestMonitor implements Interceptor {
    private static final String TAG = "HttpRequestMonitor";

    public MonitorConfig config;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int level = config != null ? config.level : 0;
        if (level <= 0) {
            return chain.proceed(request);
        }
        long start = SystemClock.elapsedRealtime();
        Log.d(TAG, "--> " + request.method() + " " + request.url() + (level > 1 ? "\n" + request.headers() : ""));
        try {
            Response response = chain.proceed(request);
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (SystemClock.elapsedRealtime() - start) + "ms)" + (level > 1 ? "\n" + response.headers() : ""));
            return response;
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
    }
}
