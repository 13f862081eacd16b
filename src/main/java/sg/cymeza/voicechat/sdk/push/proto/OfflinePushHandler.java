/*
 * Keeps a per-uid content-provider store of push messages in step with the server: it pulls
 * offline messages a page at a time, stores and delivers them, acknowledges them, and prunes old
 * acknowledged rows. Subclasses supply the actual ack calls through the abstract methods. Three
 * reusable Runnable fields do the background work: acking unacknowledged rows in batches of ten,
 * sending a pull request, and deleting expired rows. handleOfflineMessages processes one pulled
 * page and, while a page comes back with ten or more notifies, reposts pullTask with a higher
 * retryCount; otherwise it delivers a finished notice. The state shared across these paths is
 * pushContext and pullTask.retryCount.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import sg.cymeza.voicechat.StringBuilderLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.ConcatLogger;
import sg.cymeza.voicechat.DecodableMessage;
import sg.cymeza.voicechat.FinishMessage;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MessageCollection;
import sg.cymeza.voicechat.MessageRecord;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.PushManager2;
import sg.cymeza.voicechat.PushMsgDbUtil;
import sg.cymeza.voicechat.PushStatHelper;
import sg.cymeza.voicechat.PushTokenManager;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.UidConfigHolder;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.database.content.PushMessageProvider;
import sg.cymeza.voicechat.sdk.push.database.datatype.SignMessage;

public abstract class OfflinePushHandler {
    /**
     * Thirty days is 2,592,000 seconds; DeleteExpiredTask subtracts it from the context timeout in
     * seconds to get the delete cutoff.
     */
    public static final long EXPIRE_SECONDS = TimeUnit.DAYS.toSeconds(30L);
    /**
     * Each task is a single long-lived instance, so removeCallbacks on a handler can find the same
     * object that was posted.
     */
    public final QueryUnAckTask queryUnAckTask = new QueryUnAckTask();
    public final PullOfflineTask pullTask = new PullOfflineTask();
    public final DeleteExpiredTask deleteExpiredTask = new DeleteExpiredTask();
    /**
     * Source of the uid, the database uid string and the timeout value; the timeout is divided by
     * 1000 before use, so it is read as milliseconds.
     */
    public final UidConfigHolder pushContext;

    /**
     * Called with at most ten records from QueryUnAckTask, but with the whole ackRecords set from
     * handleOfflineMessages, which can be larger.
     */
    public abstract void ackPushMessages(LinkedHashSet<MessageRecord> records);

    public abstract void ackOnlinePushMessage(int type, int subtype, int seq, int requestid, int received, long msgId);

    /**
     * Reads every stored row not yet marked acknowledged and hands them to ackPushMessages in
     * groups of ten.
     */
    private final class QueryUnAckTask implements Runnable {
        private QueryUnAckTask() {
        }

        @Override
        public final void run() {
            OfflinePushHandler offlinePushHandler = OfflinePushHandler.this;
            Context context = PushManager2.appContext;
            String dbUidString = offlinePushHandler.pushContext.getUidWrapper().dbUidString();
            ConcatLogger.log("queryUnAckPushMsgs uid=", dbUidString, "hamo-push");
            // stays null when the query could not be run or failed
            ArrayList<MessageRecord> records = null;
            if (context == null) {
                YYLog.error("hamo-push", "queryUnAckPushMsgs context is null.");
            } else {
                Uri uri = PushMessageProvider.buildPushUri(dbUidString);
                if (uri == null) {
                    LogFacade.error("hamo-push", "queryUnAckPushMsgs uri is null.");
                } else {
                    ContentProviderClient providerClient = PushMsgDbUtil.INSTANCE.acquireProviderClient(context, uri, false);
                    if (providerClient == null) {
                        YYLog.error("hamo-push", "queryUnAckPushMsgs error, providerClient is null.");
                    } else {
                        Cursor cursor = null;
                        try {
                            // Status value 1 marks a row as acknowledged; DeleteExpiredTask
                            // requires that same value before it deletes a row.
                            cursor = providerClient.query(uri, null, "ack_status <> 1", null, null);
                            // Created only after the query returns, so a successful query with no
                            // rows yields an empty list rather than null.
                            records = new ArrayList<>();
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    records.add(new MessageRecord(cursor));
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            YYLog.errorWithThrowable("hamo-push", "queryUnAckPushMsgs error", e);
                            // Dropping a half-filled list means a cursor failure partway through
                            // acks nothing instead of only some rows.
                            records = null;
                        } finally {
                            // Runs even when the query threw, so the cursor and provider client
                            // are released; a failure while releasing is only logged.
                            try {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                providerClient.release();
                            } catch (Exception e) {
                                YYLog.errorWithThrowable("hamo-push", "queryUnAckPushMsgs release resource error.", e);
                            }
                        }
                    }
                }
            }
            if (records == null || records.isEmpty()) {
                YYLog.info("hamo-push", "do ack task, pushMessages is empty.");
                return;
            }
            // ack in batches of 10
            LinkedHashSet<MessageRecord> batch = new LinkedHashSet<>();
            // For example, 23 records give two calls with 10 each and a final call with 3 from the
            // check below. A fresh set is made after each call, so a set already handed over is
            // not changed afterwards.
            for (MessageRecord record : records) {
                batch.add(record);
                if (batch.size() == 10) {
                    offlinePushHandler.ackPushMessages(batch);
                    batch = new LinkedHashSet<>();
                }
            }
            if (!batch.isEmpty()) {
                offlinePushHandler.ackPushMessages(batch);
            }
        }
    }

    /**
     * retryCount is set by handleOfflineMessages before a repost and is copied into the response
     * callback when the request is sent.
     */
    public final class PullOfflineTask implements Runnable {
        public int retryCount;

        public PullOfflineTask() {
        }

        @Override
        public final void run() {
            int retryCount = this.retryCount;
            // The cast requires the enclosing handler to be a PushProcessor; any other subclass
            // would fail here with a ClassCastException.
            PushProcessor pushProcessor = (PushProcessor) OfflinePushHandler.this;
            PCS_GetPushNotifyReq req = new PCS_GetPushNotifyReq();
            UidConfigHolder uidConfigHolder = pushProcessor.pushContext;
            uidConfigHolder.getStatusCode();
            req.appId = 126;
            req.uid = uidConfigHolder.getUid();
            req.count = 10;
            Context context = PushManager2.appContext;
            HashSet<Integer> thirdGenSubtypes = NetworkUtils.thirdGenSubtypes;
            Resources resources;
            Locale locale;
            // Falls back to Locale.US when there is no app context, no resources or no configured
            // locale.
            if (context == null || (resources = context.getResources()) == null
                    || (locale = resources.getConfiguration().locale) == null) {
                locale = Locale.US;
            }
            String lang = locale.toString();
            // Examples: zh_CN becomes "zh-Hans", zh_TW becomes "zh-Hant", the legacy Java code
            // "in" for Indonesian becomes "id_ID", and anything else such as en_GB is sent as
            // Locale.toString gives it.
            if (locale.getLanguage().equalsIgnoreCase("zh")) {
                lang = locale.getCountry().equalsIgnoreCase("cn") ? "zh-Hans" : "zh-Hant";
            } else if (locale.getLanguage().equalsIgnoreCase("in")) {
                lang = "id_ID";
            }
            req.lang = lang;
            PushProcessor$1 callback = new PushProcessor$1(pushProcessor, retryCount, req);
            // The reply is handled by the callback, which carries the request and the retry count
            // from the start of this run.
            pushProcessor.connection.send(req, callback);
            StringBuilderLogger.logString(new StringBuilder("pullOfflineMessage req{").append(req), "}.", "hamo-push");
        }
    }

    private final class DeleteExpiredTask implements Runnable {
        private DeleteExpiredTask() {
        }

        @Override
        public final void run() {
            OfflinePushHandler offlinePushHandler = OfflinePushHandler.this;
            // Example: a timeout of 1,700,000,000,000 ms gives 1,700,000,000 s, minus 2,592,000,
            // for a cutoff of 1,697,408,000.
            int timeout = (int) ((offlinePushHandler.pushContext.getTimeout() / 1000L) - OfflinePushHandler.EXPIRE_SECONDS);
            Context context = PushManager2.appContext;
            String dbUidString = offlinePushHandler.pushContext.getUidWrapper().dbUidString();
            YYLog.info("hamo-push", "deleteExpirePushMessages uid=" + dbUidString + ", limitTime=" + timeout);
            if (context == null) {
                YYLog.error("hamo-push", "deleteExpirePushMessages context is null.");
                return;
            }
            Uri uri = PushMessageProvider.buildPushUri(dbUidString);
            if (uri == null) {
                LogFacade.error("hamo-push", "deleteExpirePushMessages uri is null.");
                return;
            }
            ContentProviderClient acquireProviderClient = PushMsgDbUtil.INSTANCE.acquireProviderClient(context, uri, false);
            if (acquireProviderClient == null) {
                YYLog.error("hamo-push", "deleteExpirePushMessages error, providerClient is null.");
                return;
            }
            try {
                // Only acknowledged rows at or before the cutoff are removed; unacknowledged rows
                // are kept whatever their age, so QueryUnAckTask can still ack them.
                acquireProviderClient.delete(uri, "time <= " + timeout + " AND ack_status == 1", null);
            } catch (Exception e) {
                YYLog.errorWithThrowable("hamo-push", "deleteExpirePushMessages error", e);
            } finally {
                try {
                    acquireProviderClient.release();
                } catch (Exception e) {
                    YYLog.errorWithThrowable("hamo-push", "deleteExpirePushMessages release cp error.", e);
                }
            }
        }
    }

    public OfflinePushHandler(UidConfigHolder uidConfigHolder) {
        this.pushContext = uidConfigHolder;
    }

    /**
     * Delivery is delayed 500 ms on the other handler. One page can produce two notices: false
     * when nothing new was collected, then true when paging ends.
     */
    public static void scheduleOfflineNotify(boolean finished) {
        long currentTimeMillis = System.currentTimeMillis();
        FinishMessage finishMessage = new FinishMessage(101, finished, currentTimeMillis);
        SdkHandlers.getOtherHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                PushManager2.getInstance().sender.deliver(finishMessage, false, true);
            }
        }, 500L);
    }

    /**
     * Signed messages are delivered at once with the int flag 1 and the first boolean true, unlike
     * notifyPushRecord, which uses 0 and false.
     */
    public static void notifyMessage(int origin, SignMessage signMessage) {
        long currentTimeMillis = System.currentTimeMillis();
        int type = signMessage.type;
        long msgId = signMessage.msgId;
        String content = signMessage.content;
        PushManager2.getInstance().sender.deliver(new DecodableMessage(currentTimeMillis, origin, 1, type, msgId, content, null, null, content, null), true, true);
    }

    /**
     * Builds the message from a stored record, using its subType as the type and its seq as the
     * id.
     */
    public static void notifyPushRecord(MessageRecord messageRecord) {
        long currentTimeMillis = System.currentTimeMillis();
        String content = messageRecord.content;
        PushManager2.getInstance().sender.deliver(new DecodableMessage(currentTimeMillis, messageRecord.origin, 0, messageRecord.subType, messageRecord.seq, content, null, null, content, null), false, true);
    }

    /**
     * signMessages is keyed by record seq; ackRecords is a caller-owned set that this method adds
     * to; notifies is the raw page, and its size alone decides whether to pull again.
     */
    public final void handleOfflineMessages(LinkedHashSet<MessageRecord> displayedRecords, LinkedHashSet<MessageRecord> records, Map<Long, SignMessage> signMessages, LinkedHashSet<MessageRecord> ackRecords, List<SinglePushNotify> notifies, int retryCount) {
        ArrayList<MessageRecord> recordsToShow = new ArrayList<>();
        int size = records.size();
        UidConfigHolder uidConfigHolder = this.pushContext;
        if (size > 0) {
            for (MessageRecord record : records) {
                // A successful insert leads to one of two paths: a signed record gets a stat
                // report and immediate delivery, while an unsigned record is collected only if it
                // is not in displayedRecords.
                if (PushMsgDbUtil.INSTANCE.insertPushMessage(PushManager2.appContext, uidConfigHolder.getUidWrapper(), record)) {
                    SignMessage signMessage = signMessages.get(record.seq);
                    if (signMessage != null) {
                        UidWrapper uidWrapper = uidConfigHolder.getUidWrapper();
                        String stat = record.getStat();
                        PushStatHelper.reportPushStat(109, uidWrapper, record.origin, record.seq, record.type, record.subType, 0L, stat);
                        notifyMessage(101, signMessage);
                    } else if (!displayedRecords.contains(record)) {
                        YYLog.info("hamo-push", "The message id: " + record.seq + " will be shown");
                        recordsToShow.add(record);
                    }
                } else {
                    // After a failed insert only a signed record is still delivered and acked; an
                    // unsigned one skips the add below and is not acked.
                    YYLog.debug("hamo-push", "handleOfflinePush insertPushMsgs error. msg=" + record);
                    SignMessage signMessage = signMessages.get(record.seq);
                    if (signMessage == null) {
                        continue;
                    }
                    notifyMessage(101, signMessage);
                }
                ackRecords.add(record);
            }
        }
        if (!recordsToShow.isEmpty()) {
            uidConfigHolder.getUidWrapper();
            if (recordsToShow.isEmpty()) {
                YYLog.info("hamo-push", "send offline push, error, messages is empty.");
            } else {
                int uploadedType = PushTokenManager.INSTANCE.getSelectType();
                YYLog.debug("hamo-push", "handleOfflineMessageCollection uploadedType=" + uploadedType);
                if (uploadedType == 2) {
                    String pushToken = MMKVFactory.getPrefs("hamosdk_push_service").getString("uploaded_token", "");
                }
                // contents and seqs are parallel arrays in the order records were collected.
                int count = recordsToShow.size();
                String[] contents;
                long[] seqs;
                if (count > 0) {
                    contents = new String[count];
                    seqs = new long[count];
                    int index = 0;
                    for (MessageRecord record : recordsToShow) {
                        contents[index] = record.content;
                        seqs[index] = record.seq;
                        index++;
                    }
                } else {
                    seqs = null;
                    contents = null;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // All unsigned new records go out together as one collection that carries the
                // current retryCount.
                MessageCollection messageCollection = new MessageCollection(currentTimeMillis, 101, 0, -1, seqs, contents, retryCount);
                PushManager2.getInstance().sender.deliver(messageCollection, false, true);
            }
        } else {
            // No unsigned record needed showing, so an unfinished notice goes out instead of a
            // collection.
            scheduleOfflineNotify(false);
        }
        if (!ackRecords.isEmpty()) {
            // Acks every inserted record plus the signed ones whose insert failed, all in a single
            // call.
            ackPushMessages(ackRecords);
        }
        // a full page means more offline messages may be waiting
        if (notifies.size() >= 10) {
            // Removing before posting leaves at most one pending pull from this handler. Example:
            // a pull at retryCount 0 that returns 10 notifies posts the next pull with retryCount
            // 1.
            SdkHandlers.getRequestHandler().removeCallbacks(this.pullTask);
            this.pullTask.retryCount = retryCount + 1;
            SdkHandlers.getRequestHandler().post(this.pullTask);
            return;
        }
        // Fewer than ten notifies means the server had nothing more, so the finished notice is
        // delivered.
        scheduleOfflineNotify(true);
    }
}
