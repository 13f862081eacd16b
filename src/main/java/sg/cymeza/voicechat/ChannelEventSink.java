package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

/**
 * Connection statistics of the linkd link (log tag "ConnStatManager"): connect, request and
 * response counts with their average times, and traffic per network type. The update tasks run on
 * {@link #handler} under {@link #lock}; every change is kept in shared preferences so the counts
 * survive a restart, and once a report interval has passed they are sent through the stat
 * manager by a {@link ConnStatReportTask}.
 */
public final class ChannelEventSink {
    private static final String TAG = "ConnStatManager";
    private static final String PREFS_NAME = "linkd_conn_stats";
    /** Stats are reported at most once a day. */
    private static final long REPORT_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /** The sink of the linkd manager that was set up last; answers {@link #isLinkdConnected()}. */
    private static volatile ChannelEventSink current;

    public final Object lock = new Object();
    public final Handler handler = SdkHandlers.getDaemonHandler();
    public final PConnectionStats stats = new PConnectionStats();
    public final Context context;
    public final AppConfigAccessor session;
    /** The linkd manager whose link these stats describe. */
    public final LinkdConnection linkdManager;
    public final StatManager2 sender;
    public final SeqGenerator seqIdGenerator = new SeqGenerator();
    public final UidHolder uidHelper = new UidHolder();

    /** The uid the pending stats were collected for; taken once by the next report. */
    public static final class UidHolder {
        private int uid;

        public synchronized int getUid() {
            return uid;
        }

        public synchronized void setUid(int uid) {
            this.uid = uid;
        }

        public synchronized void clearUid() {
            uid = 0;
        }
    }

    public ChannelEventSink(Context context, AppConfigAccessor session, LinkdConnection linkdManager, StatManager2 sender) {
        this.context = context;
        this.session = session;
        this.linkdManager = linkdManager;
        this.sender = sender;
        current = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    load();
                }
            }
        });
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether the linkd link of the current sink is connected. */
    public static boolean isLinkdConnected() {
        ChannelEventSink sink = current;
        return sink != null && sink.linkdManager != null && sink.linkdManager.isConnected();
    }

    /**
     * Called under the lock after each change: records the uid the stats belong to, saves them,
     * and posts a report once the interval since the last one has passed.
     */
    public static void notifyStatsChanged(ChannelEventSink sink) {
        if (sink.session != null) {
            sink.uidHelper.setUid(sink.session.getMyUid());
        }
        flush(sink);
        long now = System.currentTimeMillis();
        if (sink.stats.mLastReportTime <= 0) {
            // First stats since install or the last report: the interval starts now.
            sink.stats.mLastReportTime = now;
            sink.getPreferences().edit().putLong("report_time", now).apply();
        } else if (now - sink.stats.mLastReportTime >= REPORT_INTERVAL_MS) {
            // Moved on at once so that changes before the report runs don't post it again.
            sink.stats.mLastReportTime = now;
            sink.handler.post(new ConnStatReportTask(sink));
        }
    }

    /** Saves the current stats to the preferences; the caller holds the lock. */
    public static void flush(ChannelEventSink sink) {
        PConnectionStats s = sink.stats;
        sink.getPreferences().edit()
                .putInt("connect_times", s.mConnectTimes)
                .putInt("connect_success_times", s.mConnectSuccessTimes)
                .putInt("connect_use_time_avg", s.mConnectUseTimeAvg)
                .putLong("connect_use_time_total", s.mConnectUseTimeTotal)
                .putInt("request_times", s.mRequestTimes)
                .putInt("response_times", s.mResponseTimes)
                .putInt("response_use_time_avg", s.mResponseUseTimeAvg)
                .putLong("response_use_time_total", s.mResponseUseTimeTotal)
                .putInt("wifi_traffic_in", s.mWifiTrafficIn)
                .putInt("wifi_traffic_out", s.mWifiTrafficOut)
                .putInt("mobile_traffic_in", s.mMobileTrafficIn)
                .putInt("mobile_traffic_out", s.mMobileTrafficOut)
                .putLong("report_time", s.mLastReportTime)
                .apply();
        LogFacade.verbose(TAG, "flush connStats:[" + s + "]");
    }

    /** Restores the stats saved by {@link #flush}; the caller holds the lock. */
    final void load() {
        SharedPreferences prefs = getPreferences();
        PConnectionStats s = stats;
        s.mConnectTimes += prefs.getInt("connect_times", 0);
        s.mConnectSuccessTimes += prefs.getInt("connect_success_times", 0);
        s.mConnectUseTimeTotal += prefs.getLong("connect_use_time_total", 0);
        s.mConnectUseTimeAvg = s.mConnectSuccessTimes != 0 ? (int) (s.mConnectUseTimeTotal / s.mConnectSuccessTimes)
                : prefs.getInt("connect_use_time_avg", 0);
        s.mRequestTimes += prefs.getInt("request_times", 0);
        s.mResponseTimes += prefs.getInt("response_times", 0);
        s.mResponseUseTimeTotal += prefs.getLong("response_use_time_total", 0);
        s.mResponseUseTimeAvg = s.mResponseTimes != 0 ? (int) (s.mResponseUseTimeTotal / s.mResponseTimes)
                : prefs.getInt("response_use_time_avg", 0);
        s.mWifiTrafficIn += prefs.getInt("wifi_traffic_in", 0);
        s.mWifiTrafficOut += prefs.getInt("wifi_traffic_out", 0);
        s.mMobileTrafficIn += prefs.getInt("mobile_traffic_in", 0);
        s.mMobileTrafficOut += prefs.getInt("mobile_traffic_out", 0);
        s.mLastReportTime = prefs.getLong("report_time", 0);
        LogFacade.verbose(TAG, "load connStats:[" + s + "]");
    }
}
