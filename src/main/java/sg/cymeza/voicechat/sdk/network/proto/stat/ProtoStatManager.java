/*
 * Gathers per-uri request statistics for the linkd connection and reports them periodically. Sends
 * are registered in currentTracker by seq, and result codes close them out and record the elapsed
 * time, while rescode tallies build up separately in rescodes. reportTask retires the current
 * tracker into pendingTrackers and starts a fresh one while connected and enabled. It then turns
 * every pending tracker into bucketed response-time stats, sends one PProtoStatReport and reposts
 * itself three minutes later. Connection state changes create or retire the tracker and the
 * ProtoEventQueue, and public entry points do nothing while connectionState is null.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.DeferredRescodeCall;
import sg.cymeza.voicechat.DeferredWsCall;
import sg.cymeza.voicechat.ErrorCodeNames;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

public final class ProtoStatManager implements AudioListener {

    public static ProtoStatManager instance;
    // A send of this uri that waits for a response is also tracked under pingRespUri
    public final int pingUri = 1537821;
    public final int pingRespUri = 1537812;

    public Looper looper;
    public Handler handler;
    public Context context;
    public LinkdConnection connectionState;
    public AppConfigAccessor appConfig;
    public FeatureMarker reporter;
    public ProtoEventQueue eventQueue;
    public ProtoStatTracker currentTracker;

    /**
     * Trackers retired but not yet reported; reportTask reads them all and empties the list after
     * building its report.
     */
    public final CopyOnWriteArrayList<ProtoStatTracker> pendingTrackers = new CopyOnWriteArrayList<>();

    /**
     * Uris in this set are only logged by markSend and never tracked.
     */
    public SparseBooleanArray skipUris = new SparseBooleanArray();

    /**
     * Handed by reference to every new tracker as its skipTiming set, so uris marked here bypass
     * the timeout check in markRecv.
     */
    public SparseBooleanArray trackedUris = new SparseBooleanArray();

    /**
     * Per-uri result code tallies built by recordRescodeInternal, keyed by the uri that markRecv
     * returns and emptied at the end of every reportTask run.
     */
    public final HashMap<Integer, PProtoStatReport.ProtoStatRescode> rescodes = new HashMap<>();
    /**
     * Maps the seq of a waiting ping send to the extra seq registered under pingRespUri, so
     * completeSend can close both and recordRescodeInternal can redirect to the second.
     */
    public final HashMap<Integer, Integer> seqToMarkSeq = new HashMap<>();

    public final Runnable reportTask = new Runnable() {
        @Override
        public final void run() {
            // Retire the period's tracker first so its data goes into this run's report; a tracker
            // with no units is dropped.
            if (currentTracker != null && currentTracker.protoUnits.size() != 0) {
                pendingTrackers.add(currentTracker);
            }
            currentTracker = null;
            // A new tracker starts only while connected and enabled; otherwise currentTracker
            // stays null and sends go unrecorded until a connection event or onNetReady creates
            // one.
            if (connectionState.isConnected()) {
                AppConfigAccessor appStatus = appConfig;
                if (appStatus.getAppStatus().enabled) {
                    currentTracker = new ProtoStatTracker(
                            (byte) NetworkUtils.getNetworkType(context),
                            appConfig.getChannelId(),
                            trackedUris);
                }
            }

            // Nothing is built or sent when no tracker holds data.
            if (!pendingTrackers.isEmpty()) {
                PProtoStatReport report = new PProtoStatReport();
                appConfig.resetState();
                // appId is fixed at 126 while uid takes appConfig.getAppId(), the same pairing
                // createEventQueue uses.
                report.appId = 126;
                report.uid = appConfig.getAppId();
                report.platform = 0;
                report.clientVersionCode = AppUtil.getAppVersionCode(context);
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Carrier fields are filled only when a TelephonyManager exists and its phone type
                // is not 4; otherwise they stay unset.
                if (telephonyManager != null && telephonyManager.getPhoneType() != 4) {
                    report.countryCode = telephonyManager.getNetworkCountryIso();
                    report.networkOperatorCode = telephonyManager.getNetworkOperator();
                }

                report.model = Build.MODEL;
                report.osVersion = Build.VERSION.RELEASE;
                for (ProtoStatTracker pendingTracker : pendingTrackers) {
                    ArrayList<PProtoStatReport.ProtoStatMap2> protoReport2 = report.protoReport2;
                    PProtoStatReport.ProtoStatMap2 statMap = new PProtoStatReport.ProtoStatMap2();
                    statMap.netType = pendingTracker.netType;
                    statMap.clientIp = pendingTracker.clientIp;
                    // reqCount and resCount feed only the log line below.
                    int reqCount = 0;
                    int resCount = 0;
                    for (int j = 0; j < pendingTracker.protoUnits.size(); j++) {
                        ProtoStatTracker.ProtoUnit unit = pendingTracker.protoUnits.valueAt(j);
                        if (unit != null) {
                            reqCount += unit.count;
                            resCount += unit.respTimes.size();
                            int uri = pendingTracker.protoUnits.keyAt(j);
                            PProtoStatReport.ProtoStat2 protoStat = new PProtoStatReport.ProtoStat2();
                            // countTotal carries every attempt the unit counted, answered or not,
                            // which the tracker caps at 255.
                            protoStat.countTotal = (byte) unit.count;
                            int totalA = 0;
                            int countA = 0;
                            int totalB = 0;
                            int countB = 0;
                            int countC = 0;
                            int totalC = 0;
                            int totalD = 0;
                            int countD = 0;
                            // Buckets: (0, 200], (200, 500], (500, 2000] and above 2000 ms
                            for (Integer time : unit.respTimes) {
                                // Times of zero or below fall through every branch and land in no
                                // bucket, though the tracker only stores positive times.
                                if (time <= 0 || time > 200) {
                                    if (time <= 200 || time > 500) {
                                        if (time > 500 && time <= 2000) {
                                            totalC += time;
                                            countC++;
                                        } else if (time > 2000) {
                                            totalD += time;
                                            countD++;
                                        }
                                    } else {
                                        totalB += time;
                                        countB++;
                                    }
                                } else {
                                    totalA += time;
                                    countA++;
                                }
                            }
                            // Each average is an integer mean, e.g. times 120, 180, 350 and 3000
                            // give bucket A 300/2 = 150 with count 2, B 350 with count 1, D 3000
                            // with count 1, and C left unset.
                            if (totalA > 0 && countA > 0) {
                                protoStat.avgTimeDistA = (short) (totalA / countA);
                                protoStat.countDistA = (byte) countA;
                            }
                            if (totalB > 0 && countB > 0) {
                                protoStat.avgTimeDistB = (short) (totalB / countB);
                                protoStat.countDistB = (byte) countB;
                            }
                            if (totalC > 0 && countC > 0) {
                                protoStat.avgTimeDistC = (short) (totalC / countC);
                                protoStat.countDistC = (byte) countC;
                            }
                            if (totalD > 0 && countD > 0) {
                                protoStat.avgTimeDistD = (short) (totalD / countD);
                                protoStat.countDistD = (byte) countD;
                            }
                            // One entry per uri per tracker, keyed by the uri from the tracker's
                            // map.
                            statMap.protoData.put(uri, protoStat);
                        }
                    }

                    YYLog.info("lorlator-net-linkd", "export proto stat, reqCount=" + reqCount + ", resCount=" + resCount);
                    protoReport2.add(statMap);
                }

                // Rescode tallies cover the whole period, not any single tracker.
                report.rescodes.addAll(rescodes.values());

                // Emptied before sending so the same trackers are not reported twice.
                pendingTrackers.clear();

                StatManager2 statManager2 = (StatManager2) reporter;
                statManager2.sendNow(26824, report);
                LogFacade.info("marksend", "sending report, size:" + report.size());
                LogFacade.debug("marksend", report.toString());
            }

            // Rescodes are discarded on every run, reported or not, and the repost keeps the task
            // running every three minutes once started.
            rescodes.clear();
            handler.postDelayed(reportTask, TimeUnit.MINUTES.toMillis(3));
        }
    };

    @Override
    public final void onData(int type, byte[] data) {
    }

    @Override
    public final void onStateChanged(int i) {
        LogHelper3.log("#proto stat, onLinkdConnStat:", i, "marksend");
        if (connectionState == null) {
            return;
        }

        // Tracker state is handled on the looper; calls from other threads are posted to the
        // handler.
        if (isOnLooper()) {
            handleLinkdConnStat(i);
        } else {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    handleLinkdConnStat(i);
                }
            });
        }
    }

    /**
     * State 2 starts a fresh tracker and event queue when app status is enabled. State 0 retires
     * the tracker into pendingTrackers if it holds data and drops the event queue; a flush the old
     * queue already posted still runs, since the handler holds its task.
     */
    public final void handleLinkdConnStat(int i) {
        if (i == 2) {
            if (appConfig.getAppStatus().enabled) {
                currentTracker = new ProtoStatTracker(
                        (byte) NetworkUtils.getNetworkType(context),
                        appConfig.getChannelId(),
                        trackedUris);
                createEventQueue();
            }
        } else if (i == 0) {
            if (currentTracker != null && currentTracker.protoUnits.size() != 0) {
                pendingTrackers.add(currentTracker);
            }
            currentTracker = null;
            eventQueue = null;
        }
    }

    /**
     * Fills in a missing tracker or event queue once the network is ready and the connection is
     * up; unlike handleLinkdConnStat it does not check the enabled flag, and it keeps any existing
     * ones.
     */
    public final void onNetReady(boolean z) {
        if (z && connectionState.isConnected()) {
            if (currentTracker == null) {
                currentTracker = new ProtoStatTracker(
                        (byte) NetworkUtils.getNetworkType(context),
                        appConfig.getChannelId(),
                        trackedUris);
            }

            if (eventQueue == null) {
                createEventQueue();
            }
        }
    }

    public final void createEventQueue() {
        // Stays empty when there is no telephony service or the phone type is 4.
        String countryNetCode = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && telephonyManager.getPhoneType() != 4) {
            countryNetCode = telephonyManager.getNetworkCountryIso();
        }

        byte netType = (byte) NetworkUtils.getNetworkType(context);
        int uid = appConfig.getAppId();
        appConfig.resetState();
        // The queue shares this manager's handler and reporter, so its flush is posted to the same
        // handler as the rest of the tracking.
        eventQueue = new ProtoEventQueue(
                netType,
                uid,
                126,
                countryNetCode,
                handler,
                reporter);
    }

    public final void onLinkdData(int i, byte[] bArr) {
    }

    /**
     * Lazily creates the single shared instance, taking the lock only while it is still null.
     */
    public static ProtoStatManager getInstance() {
        if (instance == null) {
            synchronized (ProtoStatManager.class) {
                if (instance == null) {
                    instance = new ProtoStatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares the caller's looper with looper; the dispatch methods run work inline when this
     * holds.
     */
    public final boolean isOnLooper() {
        return looper == Looper.myLooper();
    }

    /**
     * Always posted, even from the looper, so it runs after any registration already queued for
     * the same seq.
     */
    public final void cancelSend(final int seq) {
        if (connectionState == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentTracker != null) {
                    currentTracker.cancel(seq);
                }
            }
        });
    }

    /**
     * The seq is taken synchronously so the caller gets it at once, while registration and timeout
     * are both posted, and the handler runs the registration first. The delayed onTimeout counts
     * the send only if it is still pending by then. Returns 0 when there is no connection state,
     * and if currentTracker is replaced in between, the timeout finds no pending seq and does
     * nothing.
     */
    public final int markSendWithTimeout(final int uri, long timeoutMs) {
        if (connectionState == null) {
            return 0;
        }

        final int seq = connectionState.nextSeq();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentTracker != null) {
                    currentTracker.markSend(uri, seq);
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentTracker != null) {
                    currentTracker.onTimeout(seq);
                }
            }
        }, timeoutMs);

        return seq;
    }

    /**
     * Ignores uri 0; on the looper it records at once, otherwise it posts a DeferredRescodeCall
     * carrying the same arguments.
     */
    public final void recordRescode(boolean useSeq, int uri, short rescode) {
        if (connectionState == null) {
            return;
        }

        if (uri == 0) {
            return;
        }

        if (isOnLooper()) {
            recordRescodeInternal(useSeq, uri, rescode);
            return;
        }
        handler.post(new DeferredRescodeCall(this, uri, rescode, useSeq));
    }

    /**
     * respTime is narrowed to short, so values above 32767 wrap to negative; events are dropped
     * while no event queue exists.
     */
    public final void queueProtoEvent(final int uri, final int respTime) {
        if (connectionState == null) {
            return;
        }

        if (isOnLooper()) {
            ProtoEventQueue queue = eventQueue;
            if (queue != null) {
                queue.queueEvent(uri, (short) respTime);
            }
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProtoEventQueue queue = eventQueue;
                if (queue != null) {
                    queue.queueEvent(uri, (short) respTime);
                }
            }
        });
    }

    /**
     * Each gate returns without recording: missing dependencies, seq 0, disabled app status or a
     * down connection, while uris in skipUris are only logged.
     */
    public final void markSend(final int uri, final boolean waitResp, final int seq) {
        if (connectionState == null || appConfig == null || skipUris == null) {
            return;
        }

        if (seq == 0) {
            return;
        }

        AppConfigAccessor appStatus = appConfig;
        if (!appStatus.getAppStatus().enabled) {
            return;
        }

        if (!connectionState.isConnected()) {
            return;
        }

        final boolean skipUri = skipUris.get(uri);
        if (skipUri) {
            LogFacade.debug("marksend", "markSend skip uri:" + ErrorCodeNames.getErrorName(uri));
        } else if (isOnLooper()) {
            markSendInternal(uri, waitResp, seq);
        } else {
            handler.post(new DeferredWsCall(this, uri, seq, waitResp));
        }
    }

    /**
     * Registers the send, and a ping send that expects a reply also takes a second seq under
     * pingRespUri, e.g. ping seq 7 with nextSeq returning 8 registers both and maps 7 to 8.
     */
    public final void markSendInternal(final int uri, final boolean waitResp, final int seq) {
        if (currentTracker != null) {
            currentTracker.markSend(uri, seq);

            if (waitResp && uri == pingUri) {
                int markSeq = connectionState.nextSeq();
                currentTracker.markSend(pingRespUri, markSeq);
                seqToMarkSeq.put(seq, markSeq);
            }
        }
    }

    /**
     * Ignores uri 0 and otherwise runs completeSend on the looper.
     */
    public final void onRecvUri(final int uri) {
        if (connectionState == null) {
            return;
        }

        if (uri == 0) {
            return;
        }

        if (isOnLooper()) {
            completeSend(uri);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completeSend(uri);
                }
            });
        }
    }

    /**
     * Takes its argument as a send seq and pops any paired ping-response seq. With app status
     * disabled it cancels both without counting; otherwise it passes both to the tracker's
     * onTimeout, which counts them for their uri only if they are still pending.
     */
    public final void completeSend(int uri) {
        if (currentTracker != null) {
            int pingRespSeq = 0;
            if (seqToMarkSeq.containsKey(uri)) {
                pingRespSeq = seqToMarkSeq.remove(uri);
            }

            AppConfigAccessor appStatus = appConfig;
            if (!appStatus.getAppStatus().enabled) {
                currentTracker.cancel(uri);
                if (pingRespSeq != 0) {
                    currentTracker.cancel(pingRespSeq);
                }
            } else {
                currentTracker.onTimeout(uri);
                if (pingRespSeq != 0) {
                    currentTracker.onTimeout(pingRespSeq);
                }
            }
        }
    }

    /**
     * With useSeq the value is swapped for the paired seq from seqToMarkSeq, and the call is
     * dropped if none exists. markRecv closes the pending send, records its timing and returns its
     * uri, or 0 for an unknown seq, in which case no rescode is counted. Counts are shorts keyed
     * by rescode, e.g. two results of rescode 5 for one uri leave that uri's map at 5 to 2.
     */
    public final void recordRescodeInternal(boolean useSeq, int uri, short rescode) {
        if (currentTracker != null) {
            int newUri = uri;
            if (useSeq) {
                if (!seqToMarkSeq.containsKey(newUri)) {
                    return;
                }

                newUri = seqToMarkSeq.remove(newUri);
            }

            AppConfigAccessor appStatus = appConfig;
            if (!appStatus.getAppStatus().enabled) {
                currentTracker.cancel(newUri);
                return;
            }

            int markedUri = currentTracker.markRecv(newUri);
            if (markedUri == 0) {
                return;
            }

            PProtoStatReport.ProtoStatRescode pProtoStatRescode = rescodes.get(markedUri);
            if (pProtoStatRescode == null) {
                pProtoStatRescode = new PProtoStatReport.ProtoStatRescode();
                pProtoStatRescode.uri = markedUri;
                pProtoStatRescode.rescodeCount = new HashMap<>();
                rescodes.put(markedUri, pProtoStatRescode);
            }

            Short currentCount = pProtoStatRescode.rescodeCount.get(rescode);
            if (currentCount != null) {
                pProtoStatRescode.rescodeCount.put(rescode, (short) (currentCount + 1));
            } else {
                pProtoStatRescode.rescodeCount.put(rescode, (short) 1);
            }
        }
    }
}
