/*
 * OkHttp interceptor that clears the calling thread's DNS statistics on every request, then, for
 * requests whose tag is a file path tracked by HttpUploadStatCollector, resets that file's upload
 * record before the call and finishes it afterward. The record is finished with the HTTP status
 * code on success, or with an error code derived from the exception on failure. Untagged or
 * untracked requests pass straight through after the reset. Some exceptions are rethrown as
 * IOException so the chain sees an I/O failure.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.http.RealInterceptorChain;

public final class HttpDnsInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain realInterceptorChain) throws IOException {
        okhttp3.Request request = realInterceptorChain.request();
        HttpDnsLog.d("BH-HttpDns", "resetStat.");
        // The stat fields are ThreadLocals, so this reset touches only values left by an earlier
        // request on the same thread; it runs before the tag check, so every request gets it.
        DnsStat stat = HttpDnsCache.stat;
        ThreadLocal<List<InetAddress>> addresses = stat.addresses;
        addresses.set(null);
        stat.host.set(null);
        stat.resolvedIp.set(null);
        stat.source.set(null);
        stat.errorMessage.set(null);
        stat.costTime.set(null);
        stat.events.set(new ArrayList<>());
        // Requests without a tag skip all upload tracking.
        if (request == null || request.tag(Object.class) == null) {
            return realInterceptorChain.proceed(request);
        }
        // A tag that is not a String yields a null path, which is still passed to isTracking.
        String filePath = request.tag(Object.class) instanceof String ? (String) request.tag(Object.class) : null;
        boolean isTracking = HttpUploadStatCollector.isTracking(filePath);
        String host = null;
        long fileLength = 0L;
        if (isTracking) {
            String protocol = null;
            // host and protocol stay null when the request url can't be parsed
            try {
                host = new URL(request.url().toString()).getHost();
                protocol = new URL(request.url().toString()).getProtocol();
            } catch (MalformedURLException | RuntimeException unused) {
            }
            // File.length returns 0 when the file does not exist.
            fileLength = new File(filePath).length();
            boolean isHttps = "https".equals(protocol);
            // The class lock is held while the shared record is looked up and reset, because
            // records is keyed by the path's hashCode and shared across calls.
            synchronized (HttpUploadStatCollector.class) {
                if (!TextUtils.isEmpty(filePath)) {
                    HttpUploadStatCollector collector = HttpUploadStatCollector.records.get(filePath.hashCode());
                    if (collector != null) {
                        // firstStartTime is set only once per record, while startTime and the
                        // counters reset on every pass, so a retried upload keeps its original
                        // first start.
                        if (collector.firstStartTime == 0L) {
                            collector.firstStartTime = SystemClock.uptimeMillis();
                        }
                        collector.serverIp = null;
                        collector.errorMsg = null;
                        collector.uploadedBytes = 0;
                        collector.resCode = 0;
                        collector.isHttps = isHttps;
                        collector.netType = NetworkState.getType();
                        collector.retryTimes = 0;
                        collector.startTime = SystemClock.uptimeMillis();
                    }
                }
            }
        }
        okhttp3.Response proceed;
        try {
            proceed = realInterceptorChain.proceed(request);
            // Untracked requests and null responses return without finishing any record.
            if (!isTracking || proceed == null) {
                return proceed;
            }
        } catch (Exception e) {
            // The record is finished with an error code before the exception propagates.
            if (isTracking) {
                HttpUploadStatCollector.finishUpload(UrlUtils2.getErrorCode(e), filePath, fileLength, host);
            }
            // A ClassCastException only on API level 26, and any NullPointerException, become
            // IOException; every other exception is rethrown unchanged.
            if ((e instanceof ClassCastException) && Build.VERSION.SDK_INT == 26) {
                throw new IOException("ClassCastException in connect", e);
            }
            if (e instanceof NullPointerException) {
                throw new IOException("ssl_session == null", e);
            }
            throw e;
        }
        HttpUploadStatCollector.finishUpload(proceed.code(), filePath, fileLength, host);
        return proceed;
    }
}
