/*
 * OkHttp interceptor that reports the outcome of each request to StatisticReporter under an
 * integer id looked up from the request host. Hosts missing from the table are logged and never
 * reported. A response with a status of 400 or more counts as a failure, and any other status
 * counts as a success with its elapsed milliseconds. An exception is reported as a failure only
 * under the conditions checked in the catch block, and it is always rethrown.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

import okhttp3.internal.http.RealInterceptorChain;

public final class AlertInterceptor implements okhttp3.Interceptor {
    private static final String TAG = "AlertInterceptor";
    /**
     * Host names are matched exactly against the request host, so a subdomain or other host gets
     * no id.
     */
    public static final HashMap hostPorts = new HashMap();

    static {
        hostPorts.put("esx.voice-a.example", 500);
        hostPorts.put("flag.voice-a.example", 501);
        hostPorts.put("gdl.voice-a.example", 502);
        hostPorts.put("giftesx.voice-a.example", 503);
        hostPorts.put("videoesx.voice-a.example", 504);
        hostPorts.put("videosnap.voice-a.example", 505);
        hostPorts.put("imgsnap.voice-a.example", 506);
        hostPorts.put("fbesx.voice-a.example", 507);
        hostPorts.put("auditimgsnap.voice-a.example", 508);
        hostPorts.put("fs.calldev.voice-a.example", 509);
        hostPorts.put("fs.calldev.voice-b.example", 510);
        hostPorts.put("snapshot.calldev.voice-a.example", 511);
        hostPorts.put("bfs.voice-a.example", 512);
        hostPorts.put("bfs.voice-c.example", 513);
        hostPorts.put("https-api.voice-a.example", 514);
        hostPorts.put("wss.voice-a.example", 515);
        hostPorts.put("lbs.voice-a.example", 516);
        hostPorts.put("ssserver.voice-a.example", 517);
        hostPorts.put("agent-oss.voice-a.example", 518);
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        String host = request.url().host();
        // -1 marks an unmapped host, and the parsePort > 0 checks below then skip reporting.
        int parsePort = -1;
        Integer num = (Integer) hostPorts.get(host);
        if (num != null) {
            parsePort = num.intValue();
        } else if (host != null) {
            Log.d(TAG, "Not assign uri to host:".concat(host));
        }
        try {
            // elapsedRealtime is not affected by wall-clock changes, so the measured duration is
            // not skewed by them.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            okhttp3.Response proceed = chain.proceed(request);
            long elapsedMs = SystemClock.elapsedRealtime() - elapsedRealtime;
            int i = proceed.code();
            if (parsePort > 0) {
                // A status such as 404 or 503 counts as a failure, while 2xx and 3xx count as
                // successes.
                if (i >= 400) {
                    StatisticReporter.reportReqFailed(parsePort);
                } else {
                    StatisticReporter.reportReqSucceed(parsePort, (int) elapsedMs);
                }
            }
            return proceed;
        } catch (Exception e) {
            // The failure is logged and reported only if UrlUtils2's error code is not 50, the
            // network is available and the host is mapped. For example, an offline device or an
            // unmapped host rethrows without reporting.
            if (!(UrlUtils2.getErrorCode(e) == 50 || !AppUtils3.isNetworkAvailable() || parsePort <= 0)) {
                StringBuilder sb = new StringBuilder();
                sb.append(parsePort);
                sb.append("|");
                sb.append(host);
                sb.append(", error:");
                sb.append(e.getMessage());
                Log.d(TAG, sb.toString());
                StatisticReporter.reportReqFailed(parsePort);
            }
            // Rethrown in every case, so the caller sees the same error whether or not it was
            // reported.
            throw e;
        }
    }
}
