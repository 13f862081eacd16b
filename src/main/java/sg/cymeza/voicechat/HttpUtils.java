/*
 * Provides one lazily created HTTP client whose host lookup falls through three tiers. It first
 * tries an optional external resolver, then the system resolver while the reporting sender has
 * fewer than five failures, and then a shuffled list of fixed fallback addresses. A network
 * interceptor logs the connected server address with each response and warns on non-200 codes or
 * exceptions. canReplace separately tests host strings against a pattern and memoizes the answers.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.internal.connection.RealConnection;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONObject;

public final class HttpUtils {
    public static JSONObject config = null;

    /**
     * Volatile so that the double-checked locking in httpClient shows other threads a fully built
     * client.
     */
    public static volatile HttpClient client;
    public static volatile HttpClient altClient;
    /**
     * These are literal addresses, so getAllByName only parses them and makes no DNS query.
     */
    public static final String[] fallbackIps = {"203.0.113.36", "203.0.113.100", "203.0.113.133"};
    /**
     * Keyed by the whole input including any port, so "myhost:80" and "myhost:443" are cached
     * separately.
     */
    public static final ConcurrentHashMap<String, Boolean> replaceCache = new ConcurrentHashMap<>();
    /**
     * When this is null, lookup goes straight to the system resolver.
     */
    public static ExternalDns externalDns;

    public static final class HardcodedDns implements DnsResolver {
        @Override
        public final List<InetAddress> lookup(String str) {
            new ArrayList<>();
            StatHttpSender sender = StatHttpSender.getInstance(AppContext2.getContext());
            try {
                ExternalDns dns = HttpUtils.externalDns;
                if (dns != null) {
                    ExternalDns listener = dns;
                    List result = null;
                    // On UnknownHostException the result stays null; it is still logged before the
                    // lookup moves on.
                    try {
                        result = listener.dns.lookup(str);
                    } catch (UnknownHostException e) {
                        // fall back to the system and hardcoded lookups
                    }
                    ReportLog.log("HttpUtils externDns lookup hostname: " + str + ", result:" + result);
                    if (result != null && !result.isEmpty()) {
                        return result;
                    }
                }
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "extern lookup : " + str + e);
            }
            ArrayList addresses = new ArrayList<>();
            // Once the sender has 5 or more failures, the system resolver is skipped and only the
            // fallback list is used.
            if (sender.failedCount < 5) {
                try {
                    InetAddress[] allByName = InetAddress.getAllByName(str);
                    if (allByName != null) {
                        for (InetAddress inetAddress : allByName) {
                            addresses.add(inetAddress);
                            if (inetAddress != null) {
                                ReportLog.log("HttpUtils inetAddress getAllByName, getHostName: " + inetAddress.getHostName() + ", getHostAddress:" + inetAddress.getHostAddress());
                            }
                        }
                    }
                    if (!addresses.isEmpty()) {
                        ReportLog.log("HttpUtils use system lookup ip " + addresses + ", failed count: " + sender.failedCount);
                        return addresses;
                    }
                } catch (SecurityException | UnknownHostException e2) {
                    DeviceIdStore.logWarn("HamoStatisSDK", "system lookup : " + str + e2);
                }
            }
            // Arrays.asList is backed by the static array, so the shuffle reorders fallbackIps
            // itself and the new order carries over to later calls.
            List<String> ipList = Arrays.asList(HttpUtils.fallbackIps);
            Collections.shuffle(ipList);
            for (String ip : ipList) {
                try {
                    for (InetAddress inetAddress2 : InetAddress.getAllByName(ip)) {
                        // addresses is empty at this point, because any system result would
                        // already have been returned; the contains check drops duplicates among
                        // the fallback entries.
                        if (!addresses.contains(inetAddress2)) {
                            addresses.add(inetAddress2);
                        }
                    }
                } catch (Exception unused) {
                }
            }
            ReportLog.log("HttpUtils use hardcode ip " + addresses + ", failed count: " + sender.failedCount);
            // The list may be empty if every fallback entry fails to parse.
            return addresses;
        }
    }

    public static final class ServerIpInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain realInterceptorChain) throws IOException {
            String server;
            Response response;
            // As a network interceptor the chain normally has a connection; without a connection
            // or its route, the server is logged as null.
            if (realInterceptorChain.connection() == null || ((RealConnection) realInterceptorChain.connection()).route() == null) {
                server = null;
            } else {
                server = ((RealConnection) realInterceptorChain.connection()).route().socketAddress().toString();
            }
            try {
                response = realInterceptorChain.proceed(realInterceptorChain.request());
                if (response != null) {
                    ReportLog.log("HttpUtils HttpServerIpInterceptor response code: " + response.code() + " Server=" + server);
                }
                if (response == null || response.code() != 200) {
                    DeviceIdStore.logWarn("HamoStatisSDK", response + ", Server = " + server);
                }
            } catch (Exception e) {
                DeviceIdStore.logWarn("HamoStatisSDK", "HttpUtils HttpServerIpInterceptor exception, Server= " + server);
                // The exception is rethrown after logging so the caller still sees the failure.
                throw e;
            }
            return response;
        }
    }

    /**
     * Double-checked locking: the first check skips the lock once the client exists, and the
     * second check stops two threads from both building it.
     */
    public static HttpClient httpClient() {
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    initClient();
                }
            }
        }
        return client;
    }

    public static boolean canReplace(String str) {
        // Empty or null input returns false and is not cached.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        ConcurrentHashMap<String, Boolean> concurrentHashMap = replaceCache;
        Boolean cached = concurrentHashMap.get(str);
        if (cached != null) {
            return cached.booleanValue();
        }
        Pattern pattern = HostPatterns.replaceableHost;
        try {
            // Only the part before the first colon is matched, e.g. "myhost:8080" tests "myhost",
            // but the result is cached under the full string.
            int colonIndex = str.indexOf(":");
            String host = colonIndex != -1 ? str.substring(0, colonIndex) : str;
            DeviceIdStore.logError("HamoStatisSDK", "canReplace pattern=" + pattern.pattern() + " host=" + str);
            boolean matches = pattern.matcher(host).matches();
            concurrentHashMap.put(str, matches);
            return matches;
        } catch (Exception e) {
            DeviceIdStore.logWarn("HamoStatisSDK", "HttpUtils canReplace error: pattern=" + pattern.pattern() + " host=" + str + " " + e.getMessage());
            // A failure returns false without caching it, so the next call tries again.
            return false;
        }
    }

    /**
     * Connects wait up to 40 s, and reads and writes up to 60 s. RetryInterceptor is added as an
     * application interceptor and ServerIpInterceptor as a network one, and NO_PROXY bypasses any
     * system proxy.
     */
    public static void initClient() {
        HttpClient.Builder builder = new HttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.setConnectTimeout(40000L, timeUnit);
        builder.setReadTimeout(60000L, timeUnit);
        builder.setWriteTimeout(60000L, timeUnit);
        builder.retryOnConnectionFailure = true;
        builder.addInterceptor(new RetryInterceptor());
        builder.addNetworkInterceptor(new ServerIpInterceptor());
        builder.setDns(new HardcodedDns());
        builder.proxy = Proxy.NO_PROXY;
        client = new HttpClient(builder);
        // The dispatcher then allows at most 5 concurrent requests in total, and at most 5 to any
        // one host.
        client.dispatcher.setMaxRequests(5);
        client.dispatcher.setMaxRequestsPerHost(5);
    }
}
