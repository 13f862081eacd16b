package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Collects per-call HTTP stats from sampled calls until the collector flushes them. */
public final class HttpStatMgr {
    public static final ArrayList<HttpStats> statList = new ArrayList<>();
    private static final HttpStatMgr INSTANCE = new HttpStatMgr();

    /** Sample rate out of 10000. */
    public long statCount;

    public static HttpStatMgr getInstance() {
        return INSTANCE;
    }

    public static void addStat(HttpStats stats) {
        synchronized (statList) {
            statList.add(stats);
        }
    }

    public static final class HttpStats {
        public String method;
        public String url;
        public ArrayList ips;
        public String callErr;
        public String connectErr;
        public int code;
        public long startTime;
        public long costTime;
    }

    /** Records one call into stats, then forwards every event to delegate. */
    public static final class StatEventListener extends ConnectionEventListener {
        public HttpStats stats;
        public ConnectionEventListener delegate;

        @Override
        public void onCallStart(Call2 call) {
            stats.startTime = System.currentTimeMillis();
            okhttp3.Request request = call.request();
            if (request != null) {
                stats.method = request.method();
                stats.url = request.url().toString();
            }
            if (delegate != null) {
                delegate.onCallStart(call);
            }
        }

        @Override
        public void onDnsResult(Call2 call, String domainName, List<InetAddress> inetAddressList) {
            if (inetAddressList != null) {
                for (InetAddress address : inetAddressList) {
                    stats.ips.add(address.getHostAddress());
                }
            }
            if (delegate != null) {
                delegate.onDnsResult(call, domainName, inetAddressList);
            }
        }

        @Override
        public void onConnectFailed(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, IOException ioe) {
            stats.connectErr = String.valueOf(ioe);
            if (delegate != null) {
                delegate.onConnectFailed(call, inetSocketAddress, proxy, ioe);
            }
        }

        @Override
        public void onResponseHeadersReceived(Call2 call, okhttp3.Response httpResponse) {
            stats.code = httpResponse.code();
            if (delegate != null) {
                delegate.onResponseHeadersReceived(call, httpResponse);
            }
        }

        @Override
        public void onCallEnd(Call2 call) {
            stats.costTime = System.currentTimeMillis() - stats.startTime;
            addStat(stats);
            if (delegate != null) {
                delegate.onCallEnd(call);
            }
        }

        @Override
        public void onCallFailed(Call2 call, IOException ioe) {
            stats.callErr = String.valueOf(ioe);
            stats.costTime = System.currentTimeMillis() - stats.startTime;
            addStat(stats);
            if (delegate != null) {
                delegate.onCallFailed(call, ioe);
            }
        }
    }
}
