/*
 * OkHttp interceptor that retries a failed request once. intercept lets the request proceed, and
 * on an IOException hands it to retryRequest. retryRequest rethrows cancellations, marks the
 * shared DNS cache stale on socket timeouts, upgrades a plain HTTP URL to HTTPS, flags the current
 * stat record as a retry and sends the request again. Any error on that second attempt is
 * rethrown.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryInterceptor2 implements Interceptor {
    /**
     * Optional shared cache; while it is null, timeouts have no DNS side effect.
     */
    public static HttpDnsCache dnsCache;

    @Override
    public final Response intercept(Chain realInterceptorChain) throws IOException {
        okhttp3.Request request = realInterceptorChain.request();
        try {
            // proceed() may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            return realInterceptorChain.proceed(request);
        } catch (IOException e) {
            // retryRequest either returns a pair or throws, so the caller receives the retry's
            // response.
            Pair<okhttp3.Request, Response> retryRequest = retryRequest(realInterceptorChain, request, e);
            if (retryRequest == null) {
                return null;
            }
            return retryRequest.second;
        }
    }

    public static Pair<okhttp3.Request, Response> retryRequest(Interceptor.Chain realInterceptorChain, okhttp3.Request httpRequest3, IOException iOException) {
        Response response;
        boolean contains;
        // A null message counts as not cancelled.
        if (iOException.getMessage() == null) {
            contains = false;
        } else {
            contains = iOException.getMessage().contains("Canceled");
        }
        // An exception whose message contains "Canceled" is rethrown untouched, so a cancelled
        // call is not retried.
        if (!contains) {
            if (iOException instanceof SocketTimeoutException) {
                HttpDnsCache cache = dnsCache;
                if (cache != null) {
                    HttpLog.info("BH-HttpDns", "setExpired");
                    // Zeroing lastCheckTime marks the cached entries expired, and the cache is
                    // then written out on a background task.
                    cache.lastCheckTime = 0L;
                    SvgaSdkHelper.Companion.executeAsync(new CacheWriteTask(cache));
                }
            }
            if (httpRequest3 == null) {
                throw sneakyThrow(iOException);
            }
            okhttp3.HttpUrl httpUrl = httpRequest3.url();
            if (!httpUrl.isHttps()) {
                int port2 = ResultMapper.getPort("https", httpUrl.host());
                // A port outside 1 to 65535 falls back to the HTTPS default, 443.
                if (port2 <= 0 || port2 > 65535) {
                    port2 = okhttp3.HttpUrl.defaultPort("https");
                }
                okhttp3.HttpUrl.Builder newBuilder3 = httpUrl.newBuilder();
                newBuilder3.scheme("https");
                newBuilder3.port(port2);
                okhttp3.HttpUrl build2 = newBuilder3.build();
                okhttp3.Request.Builder newBuilder4 = httpRequest3.newBuilder();
                newBuilder4.url(build2);
                httpRequest3 = newBuilder4.build();
            }
            // Tagging the current stat record makes this request report as retried.
            HttpStatRecord currentStat = HttpStatManager2.Holder.INSTANCE.currentStat();
            if (currentStat != null) {
                HttpLog.debug("BH-HttpStatManager", "mark->onRetry url:" + currentStat.url);
                currentStat.isRetry = true;
            }
            try {
                // proceed() may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                // There is only one retry, so a failure here is not retried again.
                response = realInterceptorChain.proceed(httpRequest3);
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    HttpDnsCache cache = dnsCache;
                    if (cache != null) {
                        HttpLog.info("BH-HttpDns", "setExpired");
                        cache.lastCheckTime = 0L;
                        SvgaSdkHelper.Companion.executeAsync(new CacheWriteTask(cache));
                    }
                }
                // The retry's own exception is thrown, not the original one.
                throw sneakyThrow(e);
            }
            return Pair.create(httpRequest3, response);
        }
        throw sneakyThrow(iOException);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler allows a checked
        // exception through. The unchecked cast never fails, and callers write throw before the
        // call only so the compiler sees that path end.
        throw (T) thrown;
    }
}
