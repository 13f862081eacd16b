package sg.cymeza.voicechat.sdk.network.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.HttpClient;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;

/*
 * Wall detection (指令挂墙)
 *
 * Keeps the last states of each service in a limited size queue,
 * or forwards them as a broadcast when {@link #primary} is set.
 */
public final class WallDetect extends BroadcastReceiver {
    public static final class ServiceStateEntry {
        public ServiceStateEntry(int serviceId, String modelVersion, boolean status) {
        }
    }

    public static Map<String, ServiceStateEntry> pendingStates;
    public static Map<String, ServiceStateEntry> confirmedStates;


    public static final WallDetect INSTANCE = new WallDetect();

    private static final String ACTION_WALL_DETECT = "sg.cymeza.voicechat.sdk.network.action.ACTION_WALL_DETECT_EVENT";
    static final String KEY_SERVICE_ID = "KEY_SERVICE_ID";
    private static final String KEY_SERVICE_STATUS = "KEY_SERVICE_STATUS";

    public static final int STATE_PRIMARY = 1;
    public static final int STATE_SECONDARY = 2;

    public static final HashMap registry = new HashMap();

    static {
        new HashMap<>();
        new HashMap<>();
    }

    public final String tag = "WallDetect";

    public static Context appContext = null;
    public static boolean primary = false;

    /** The answer a probe URL gives when the network is open: a status code and a body, matched exactly or by containment. */
    public static final class Expectation {
        public final int statusCode;
        public final String body;
        public final boolean exactBody;

        public Expectation(int statusCode, String body, boolean exactBody) {
            this.statusCode = statusCode;
            this.body = body;
            this.exactBody = exactBody;
        }
    }

    /** Public connectivity-check URLs and what each answers. */
    public static final HashMap<String, Expectation> defaultTargets = new HashMap<>();
    /** App http and https URLs to probe, with their expected answers. */
    public static Map<String, Expectation> httpTargets = new HashMap<>();
    public static Map<String, Expectation> httpsTargets = new HashMap<>();

    /**
     * Holds at most maxSize entries; adding past the limit drops the oldest ones from the front.
     */
    public static class LimitedSizeQueue<K> extends ArrayList<K> {
        private int maxSize;

        /**
         * Default constructor
         *
         * @param size max size of queue
         */
        public LimitedSizeQueue(int size) {
            this.maxSize = size;
        }

        @Override
        public boolean add(K k) {
            boolean r = super.add(k);
            // With maxSize 10, an eleventh add makes size 11 and removes index 0, leaving the
            // newest 10.
            if (size() > maxSize) {
                removeRange(0, size() - maxSize);
            }
            return r;
        }

        /**
         * Return oldest entry
         *
         * @return oldest entry
         */
        public K getOldest() {
            // Throws IndexOutOfBoundsException when the queue is empty.
            return get(0);
        }

        /**
         * Return youngest entry
         *
         * @return youngest entry
         */
        public K getYoungest() {
            // Throws IndexOutOfBoundsException when the queue is empty.
            return get(size() - 1);
        }
    }

    /**
     * Maps a service ID to its recent results; all access is synchronized on this map.
     */
    public final HashMap<Integer, LimitedSizeQueue<Boolean>> queues = new HashMap<>();

    public WallDetect() {
        new ArrayList<>();

        HttpClient.Builder builder = new HttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        new HttpClient(builder);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action != null && action.equals(ACTION_WALL_DETECT)) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final int service = bundle.getInt(KEY_SERVICE_ID);
                final boolean status = bundle.getBoolean(KEY_SERVICE_STATUS);
                markServiceState(service, status);
            }
        }
    }

    /**
     *
     * @param service ID of the service
     * @param status true if success
     */
    public final void markServiceState(int service, boolean status) {
        YYLog.info(tag, "markServiceState: primary: " + !primary + ", service: " + service + ", suc: " + status);

        // When primary is set, the state is not stored here but rebroadcast with the same action
        // and keys that onReceive reads; nothing is sent while appContext is null.
        if (primary) {
            if (appContext != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SERVICE_ID, service);
                bundle.putBoolean(KEY_SERVICE_STATUS, status);

                NetworkUtils.sendBroadcastWithExtras(appContext, ACTION_WALL_DETECT, bundle);
            }
        } else {
            // Each service's queue is created on first use and keeps its last 10 results.
            synchronized (queues) {
                LimitedSizeQueue<Boolean> q = queues.get(service);
                if (q == null) {
                    q = new LimitedSizeQueue<>(10);
                    queues.put(service, q);
                }
                q.add(status);
            }
        }
    }

}
