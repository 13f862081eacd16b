/*
 * Intercepts each OkHttp call to record which server socket it reached and to log failures. Before
 * proceeding, it reads the route's socket address from the connection and stores it in
 * HttpServerTracker under the hash of a tracked String tag. It also fills a RequestStat, taken
 * from the request tag or looked up by URL, with four packed address bytes and the current network
 * type. After proceeding, it logs a null response, a non-200 status or a thrown exception to the
 * xlog_http channel, but only when a server address was found.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

public final class InterceptorLogger implements okhttp3.Interceptor {
    /**
     * Maps a signed byte into 0..255: for -1 the result is 128 | 127 = 255, while 5 stays 5.
     */
    public final static int toUnsignedInt(byte b) {
        return b < 0 ? (b & 128) | (b & Byte.MAX_VALUE) : b & Byte.MAX_VALUE;
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        // OkHttp hands application interceptors a null connection, so server tracking and failure
        // logging only happen when this runs as a network interceptor; the casts below assume the
        // connection is a RealConnection.
        okhttp3.Connection connection = chain.connection();
        String serverAddress = null;
        if (connection != null && ((RealConnection) chain.connection()).route() != null) {
            serverAddress = ((RealConnection) chain.connection()).route().socketAddress().toString();
        }
        trackStats: {
            if (request != null) {
                if (request.tag(Object.class) != null && request.tag(Object.class) instanceof String
                        && HttpServerTracker.isTracked((String) request.tag(Object.class))) {
                    String tag = (String) request.tag(Object.class);
                    synchronized (HttpServerTracker.class) {
                        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(serverAddress)) {
                            // Entries are keyed by the tag's hashCode, so two tags with equal
                            // hashes share one entry; the write happens under the
                            // HttpServerTracker class lock.
                            HttpServerTracker.serverByTag.put(tag.hashCode(), serverAddress);
                        }
                    }
                }
                RequestStat stat;
                if (request.tag(Object.class) != null && request.tag(Object.class) instanceof RequestStat) {
                    stat = (RequestStat) request.tag(Object.class);
                } else {
                    RequestUrl url = request.url();
                    if (url == null) {
                        // Without a URL no stat is filled in, but the request still proceeds
                        // below.
                        break trackStats;
                    }
                    stat = ((RequestStats.Holder) null).registry.find(url.url);
                }
                if (stat != null) {
                    if (chain.connection() != null && ((RealConnection) chain.connection()).route() != null
                            && ((RealConnection) chain.connection()).route().socketAddress() != null
                            && ((RealConnection) chain.connection()).route().socketAddress().getAddress() != null) {
                        try {
                            // Only the first four bytes are packed, so an IPv6 address contributes
                            // just its leading bytes; any exception on this path leaves serverIp
                            // at 0.
                            byte[] address = ((RealConnection) chain.connection()).route().socketAddress().getAddress().getAddress();
                            int b0 = toUnsignedInt(address[0]);
                            int b1 = toUnsignedInt(address[1]);
                            int b2 = toUnsignedInt(address[2]);
                            // first address byte ends up in the lowest bits
                            stat.serverIp = toUnsignedInt(address[3]) << 24 | b2 << 16 | b1 << 8 | b0;
                        } catch (Exception e) {
                            stat.serverIp = 0;
                        }
                    }
                    try {
                        stat.networkType = NetworkMonitor.getInstance().getNetworkType();
                    } catch (Exception e) {
                        stat.networkType = 0;
                    }
                }
            }
        }
        try {
            okhttp3.Response response = chain.proceed(request);
            if (serverAddress != null) {
                if (response == null) {
                    AppLog.write("xlog_http", "http fail, server=" + serverAddress + ", response=null");
                    return response;
                }
                // Any status other than 200, other 2xx codes included, is logged, and the response
                // is still returned unchanged.
                if (response.code() != 200) {
                    AppLog.write("xlog_http", "http fail, server=" + serverAddress + ", status code=" + response.code());
                }
            }
            return response;
        } catch (Exception e) {
            // Exceptions that ErrorCodes maps to 50 are not logged, and every exception is
            // rethrown to the caller.
            if (serverAddress != null && ErrorCodes.fromThrowable(e) != 50) {
                AppLog.write("xlog_http", "http exception, server=".concat(serverAddress));
            }
            throw e;
        }
    }
}
