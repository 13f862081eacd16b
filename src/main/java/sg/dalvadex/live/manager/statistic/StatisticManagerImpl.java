package sg.dalvadex.live.manager.statistic;

import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/** Service-side protocol statistics: per-uri counters of requests, events and HTTP calls. */
public class StatisticManagerImpl extends IStatisticManager.StatisticManagerStub {
    private static final String TAG = "StatisticManager";

    private final SparseArray<UriStat> stats = new SparseArray<>();
    private final AtomicInteger httpRequestSeq = new AtomicInteger();

    private static final class UriStat {
        int succeed;
        long succeedValueSum;
        int failed;
        int canceled;
        int timeout;
        int events;
        long eventValueSum;
        int eventsFailed;
        int httpRequests;
        int httpResponses;

        @Override
        public String toString() {
            return "succeed=" + succeed + "(" + succeedValueSum + "), failed=" + failed + ", canceled=" + canceled
                    + ", timeout=" + timeout + ", events=" + events + "(" + eventValueSum + "), eventsFailed=" + eventsFailed
                    + ", http=" + httpResponses + "/" + httpRequests;
        }
    }

    private UriStat stat(int uri) {
        UriStat stat = stats.get(uri);
        if (stat == null) {
            stat = new UriStat();
            stats.put(uri, stat);
        }
        return stat;
    }

    private void log(int uri, UriStat stat) {
        Log.d(TAG, "uri=" + uri + " " + stat);
    }

    @Override
    public synchronized void markTimeout(int uri) {
        UriStat stat = stat(uri);
        stat.timeout++;
        log(uri, stat);
    }

    @Override
    public synchronized void reportEvent(int uri, int value) {
        UriStat stat = stat(uri);
        stat.events++;
        stat.eventValueSum += value;
        log(uri, stat);
    }

    @Override
    public synchronized void reportEventFailed(int uri) {
        UriStat stat = stat(uri);
        stat.eventsFailed++;
        log(uri, stat);
    }

    @Override
    public synchronized void markReqSucceed(int uri, int value) {
        UriStat stat = stat(uri);
        stat.succeed++;
        stat.succeedValueSum += value;
        log(uri, stat);
    }

    @Override
    public synchronized void markReqFailed(int uri) {
        UriStat stat = stat(uri);
        stat.failed++;
        log(uri, stat);
    }

    @Override
    public synchronized void markReqCanceled(int uri) {
        UriStat stat = stat(uri);
        stat.canceled++;
        log(uri, stat);
    }

    @Override
    public synchronized void markHttpResponse(int uri) {
        UriStat stat = stat(uri);
        stat.httpResponses++;
        log(uri, stat);
    }

    /** Counts the request and returns its sequence number. */
    @Override
    public synchronized int markHttpRequest(int uri, long time) {
        UriStat stat = stat(uri);
        stat.httpRequests++;
        int seq = httpRequestSeq.incrementAndGet();
        Log.d(TAG, "http request uri=" + uri + " time=" + time + " seq=" + seq);
        return seq;
    }
}
