package sg.cymeza.voicechat;

import android.util.Log;

/** Collects the outcome and duration of HTTP requests: counts of requests and failures and their total time. */
public class HttpPerformanceCollector {
    private static final String TAG = "HttpPerformance";

    private long requestCount;
    private long failureCount;
    private long totalCostMs;

    public synchronized void onRequestFinished(String host, int code, long costMs) {
        requestCount++;
        totalCostMs += costMs;
        if (code < 200 || code >= 400) {
            failureCount++;
        }
        Log.v(TAG, "request " + host + " code:" + code + " cost:" + costMs + "ms total:" + requestCount + " failed:" + failureCount + " avg:" + (totalCostMs / requestCount) + "ms");
    }
}
