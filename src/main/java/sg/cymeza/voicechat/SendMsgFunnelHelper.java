/*
 * Tracks send-message funnels keyed by (uid, seq) and reports them. markSendMsgStart posts a
 * SendMsgStartTask, and markSendToQueue adds the queue sequence to an open funnel. markSendMsgEnd
 * removes the key, fills the funnel's extras from the ImMessage, ends the funnel and bulk-inserts
 * its content values through ImProvider. A periodic run ends and drops funnels whose model uptime
 * is five minutes or more away from now. Every funnelKeys access here is posted to
 * BackgroundHandlers.getOtherHandler(), which keeps the plain HashMap on that handler's thread,
 * and each entry point does nothing while the static enabled flag is false.
 */
package sg.cymeza.voicechat;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import sg.ixvalin.sdk.message.ImProvider;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelStatus;

public final class SendMsgFunnelHelper implements Runnable {
    /**
     * Checked by every entry point and by run. When it is false, run returns without posting
     * itself again, so the periodic check stops until initCommonStatistics reposts it.
     */
    public static volatile boolean enabled;
    /**
     * Delay between cleanup passes of run.
     */
    public static final long checkIntervalMillis = TimeUnit.MINUTES.toMillis(2);
    /**
     * A funnel whose model uptime differs from now by at least this much is ended and dropped.
     */
    public static final long timeoutMillis = TimeUnit.MINUTES.toMillis(5);
    /**
     * Maps (uid, seq) to a funnel key. The key's decimal string names the tracker in
     * statisticsService.
     */
    public final HashMap<Pair<Integer, Long>, Long> funnelKeys;
    /**
     * Makes initCommonStatistics take effect only on its first call.
     */
    public volatile boolean started;
    public int counter;
    /**
     * Set by initCommonStatistics and needed to acquire the provider client in markSendMsgEnd.
     * While it is null, the end report is logged and not inserted.
     */
    public Context context;
    public StatisticsConfig statisticsService;
    
    public SendMsgFunnelHelper () {
        this.funnelKeys = new HashMap<>();
        // The first check is scheduled as soon as the helper is built, whether or not
        // initCommonStatistics has run.
        BackgroundHandlers.getOtherHandler().postDelayed(this, checkIntervalMillis);
    }

    @Override
    public final void run () {
        if (!enabled) {
            return;
        }

        AppLog.info("SendMsgFunnelStatHelperInService", "auto check and clean report");
        // uptimeMillis is compared with the model's uptime, so both sides are expected on the same
        // clock.
        long uptime = SystemClock.uptimeMillis();
        // Keys are collected first and removed after the loop, because removing from the HashMap
        // while iterating its entrySet would throw ConcurrentModificationException.
        ArrayList abnormalKeys = new ArrayList();
        Set set = this.funnelKeys.entrySet();

        for (Object aSet : set) {
            Map.Entry entry1 = (Map.Entry) aSet;
            Long it = (Long) entry1.getValue();
            // Entries with a null funnel key, or a null statisticsService, are skipped and stay in
            // the map.
            if (it != null) {
                StatisticsConfig statisticsService = this.statisticsService;
                if (statisticsService != null) {
                    FunnelStatReporter reporter = statisticsService.getTracker(it.toString());
                    long reportUptime = reporter.getModel().getUptime();
                    // With reportUptime 1,000,000 and uptime 1,300,000, the difference is 300,000
                    // ms, which reaches the five-minute limit, so the funnel is ended.
                    boolean abnormal = Math.abs(uptime - reportUptime) >= timeoutMillis;
                    if (abnormal) {
                        abnormalKeys.add(entry1.getKey());
                        reporter.getOnEnd().invoke();

                        AppLog.info("SendMsgFunnelStatHelperInService", "clear key is " + entry1.getKey());
                    }
                }
            }
        }

        Object[] copy = abnormalKeys.toArray();
        for (Object o : copy) {
            funnelKeys.remove(o);
        }
        // Reposts itself only after a pass with enabled true, keeping one check every two minutes.
        BackgroundHandlers.getOtherHandler().postDelayed(this, checkIntervalMillis);
    }

    /**
     * Starts the funnel statistics in this process once: binds the app context for the report
     * inserts and starts the periodic check for funnels that never ended.
     */
    public final void initCommonStatistics() {
        if (started) {
            return;
        }
        started = true;
        context = AppContextHolder.getContext();
        AppLog.info("SendMsgFunnelStatHelperInService", "initCommonStatistics");
        // Removing before posting leaves a single pending check, resets its delay to two minutes,
        // and restarts the loop if run had stopped.
        BackgroundHandlers.getOtherHandler().removeCallbacks(this);
        BackgroundHandlers.getOtherHandler().postDelayed(this, checkIntervalMillis);
    }

    /** Records on the (uid, seq) funnel the sequence under which the message was queued to send. */
    public final void markSendToQueue(int uid, long seq, long sendSeq) {
        if (!enabled) {
            return;
        }
        // Only the enabled flag is checked on the caller's thread; the map lookup runs on the
        // handler.
        BackgroundHandlers.getOtherHandler().post(() -> {
            Long funnelKey = funnelKeys.get(new Pair<>(uid, seq));
            StatisticsConfig service = statisticsService;
            // A missing funnel or service is only logged at debug level and records nothing.
            if (funnelKey == null || service == null) {
                AppLog.debug("SendMsgFunnelStatHelperInService", "markSendToQueue no funnel for uid=" + uid + ", seq=" + seq);
                return;
            }
            service.getTracker(String.valueOf(funnelKey.longValue())).putExtra("queueSendSeq", String.valueOf(sendSeq));
        });
    }

    public final void markSendMsgStart (int uid, int chatId, int chatType, int msgType, long seq, boolean hasOldSeq) {
        if (!enabled) {
            return;
        }
        // enabled is checked when the call is made; the task itself runs later on the handler.
        BackgroundHandlers.getOtherHandler().post(new SendMsgStartTask(this, uid, seq, hasOldSeq, chatId, chatType, msgType));
    }

    public final void markSendMsgEnd (boolean success, int uid, long seq, ImMessage imMessage, String errMsg, int sendType) {
        if (!SendMsgFunnelHelper.enabled) {
            return;
        }
        // A null message is rejected on the caller's thread, before anything is posted, so its
        // funnel key stays in the map until run times it out.
        if (imMessage == null) {
            AppLog.error("SendMsgFunnelStatHelperInService", "markSendMsgEnd imMessage is null, failed");
            return;
        }

        BackgroundHandlers.getOtherHandler().post(new Runnable() {
            @Override
            public final void run() {
                Pair<Integer, Long> key = new Pair<>(uid, seq);
                Long funnelKey;
                String msg;
                // The key is removed here, before any further check. If statisticsService is null
                // below, the funnel is dropped and not reported.
                if (funnelKeys.containsKey(key)) {
                    funnelKey = funnelKeys.remove(key);
                } else {
                    funnelKey = null;
                }

                if (funnelKey != null) {
                    if (SendMsgFunnelHelper.this.statisticsService == null) {
                        msg = "markSendMsgEnd commonStatisticsInService is null, init failed";
                        AppLog.error("SendMsgFunnelStatHelperInService", msg);
                        return;
                    }

                    int msgSendType = sendType;
                    // sendType 3 is resolved from the message: 2 when sendReadSeq is nonzero,
                    // otherwise 1. Any other sendType is reported as given.
                    if (sendType == 3) {
                        if (imMessage.sendReadSeq != (long) 0) {
                            msgSendType = 2;
                        } else {
                            msgSendType = 1;
                        }
                    }

                    // Extras are stored as strings on the tracker named by the funnel key, and the
                    // funnel is then ended with SUCCESS or FAIL and errMsg.
                    FunnelStatReporter reporter = SendMsgFunnelHelper.this.statisticsService.getTracker(String.valueOf(funnelKey.longValue()));
                    reporter.putExtra("sendUid", "" + uid);
                    reporter.putExtra("sendSeq", "" + seq);
                    reporter.putExtra("chatId", "" + imMessage.chatId);
                    reporter.putExtra("chatType", "" + (int) imMessage.chatType);
                    reporter.putExtra("msgType", "" + (int) imMessage.msgType);
                    reporter.putExtra("msgStatus", "" + (int) imMessage.status);
                    reporter.putExtra("msgTime", "" + imMessage.time);
                    reporter.putExtra("sendMsgType", "" + msgSendType);
                    reporter.putExtra("sendReadSeq", "" + imMessage.sendReadSeq);
                    reporter.putExtra("readMsgStatus", "" + (int) imMessage.readStatus);
                    reporter.putExtra("readMsgTime", "" + imMessage.sendReadTime);
                    reporter.endFunnel(success ? FunnelStatus.SUCCESS : FunnelStatus.FAIL, errMsg);
                    List values;
                    try {
                        values = reporter.getModel().toContentValues();
                    } catch (Throwable e) {
                        // Failures are only rethrown when the reporter asks for it; otherwise nothing is sent from the model
                        if (reporter.getStrictFlag()) {
                            throw e;
                        }
                        values = EmptyList.INSTANCE;
                    }
                    // The model's rows are followed by one row that carries uid, seq and the
                    // funnel key, and they all go in a single bulkInsert.
                    ArrayList allValues = new ArrayList();
                    allValues.addAll(values);
                    ContentValues newValues = new ContentValues();
                    newValues.put("send_msg_funnel_uid", uid);
                    newValues.put("send_msg_funnel_send_seq", seq);
                    newValues.put("send_msg_funnel_key", funnelKey);
                    allValues.add(newValues);

                    Context context = SendMsgFunnelHelper.this.context;
                    if (context == null) {
                        msg = "DatabaseOperator#sendValues error, context is null.";
                        AppLog.error("imsdk-db", msg);
                    } else if (allValues.isEmpty()) {
                        msg = "DatabaseOperator#sendValues, values is empty.";
                        AppLog.error("imsdk-db", msg);
                    } else {
                        Uri uri = ImProvider.buildTypeUri(2);
                        if (uri == null) {
                            msg = "DatabaseOperator#sendValues, uri is null";
                            AppLog.error("imsdk-db", msg);
                        } else {
                            // A client is acquired for each report. finally releases it even when
                            // bulkInsert throws, and result -1 marks that failure in the log.
                            ContentProviderClient providerClient = DatabaseUtils.acquireProviderClient(context, uri);
                            if (providerClient != null) {
                                int result;

                                try {
                                    result = providerClient.bulkInsert(uri, (ContentValues[])allValues.toArray(new ContentValues[allValues.size()]));
                                } catch (Exception e) {
                                    AppLog.errorWithCause("imsdk-db", "DatabaseOperator#sendValues error.", e);
                                    result = -1;
                                } finally {
                                    providerClient.release();
                                }

                                msg = "DatabaseOperator#sendValues, result=" + result;
                                AppLog.info("imsdk-db", msg);
                            } else {
                                msg = "DatabaseOperator#sendValues error, providerClient is null.";
                                AppLog.error("imsdk-db", msg);
                            }
                        }
                    }

                    // Logged after every attempt to send, including when the context, uri or
                    // provider client was missing.
                    msg = "markSendMsgEnd finish";
                    AppLog.debug("SendMsgFunnelStatHelperInService", msg);
                } else {
                    // No funnel for this (uid, seq): only an error is logged, and nothing is
                    // reported.
                    msg = "markSendMsgEnd error, funnelKey is not exist, key= " + key;
                    AppLog.error("SendMsgFunnelStatHelperInService", msg);
                }
            }
        });
    }

    public static final class InstanceHolder {
        /**
         * The instance is created, and its first check scheduled, when INSTANCE is first accessed.
         * Class initialization runs once, so there is a single helper.
         */
        public static final SendMsgFunnelHelper INSTANCE = new SendMsgFunnelHelper();
    }

}
