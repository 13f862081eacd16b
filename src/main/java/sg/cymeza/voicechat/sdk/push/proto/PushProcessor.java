/*
 * Receives push notifications over the linkd connection and acknowledges them both to the server
 * and in the local push database. The constructor registers a callback on the connection, and each
 * online notify becomes a task posted through PushStatHelper.postWithWakeLock on the other
 * handler. Sign types 0 and 1 go to CommonOnlinePushNotifyTask, and every other sign type goes to
 * OldOnlinePushTask. onStateChanged arms or cancels the pull, query and delete tasks as the
 * connection status changes. The two ack methods send an ack with appId 126 and the current uid,
 * then set ack_status to 1 on the matching rows through the content provider for that uid.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.AppContextHolder2;
import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.CommonOnlinePushNotifyTask;
import sg.cymeza.voicechat.ConcatLogger;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogMessageBuilder;
import sg.cymeza.voicechat.MainHandlerProvider;
import sg.cymeza.voicechat.MessageRecord;
import sg.cymeza.voicechat.OldOnlinePushTask;
import sg.cymeza.voicechat.PushMsgDbUtil;
import sg.cymeza.voicechat.PushStatHelper;
import sg.cymeza.voicechat.RoomListenerNotifier;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.UidConfigHolder;
import sg.cymeza.voicechat.sdk.push.UidWrapper;
import sg.cymeza.voicechat.sdk.push.database.content.PushMessageProvider;
import sg.cymeza.voicechat.svcapi.PushCallBack;

public final class PushProcessor extends OfflinePushHandler implements AudioListener {
    /**
     * Used both to register the push callback and to send acks.
     */
    public final LinkdConnection connection;
    public static final int defaultCode = 0;

    public PushProcessor(UidConfigHolder pushContext, LinkdConnection connection) {
        super(pushContext);
        PushCallBack<PCS_CommonOnlinePushNotify> func = new PushCallBack<PCS_CommonOnlinePushNotify>() {
            @Override
            public void onPush(final PCS_CommonOnlinePushNotify response) {
                // A null notify is logged and dropped; no task is posted.
                if (response == null) {
                    AppLog.error("hamo-push", "receive PCS_CommonOnlinePushNotify error, response is null.");
                    return;
                }

                byte signType = response.signType;
                if (signType != 0 && signType != 1) {
                    // older sign types are handled by a separate task
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    PushStatHelper.postWithWakeLock(AppContextHolder2.appContext, MainHandlerProvider.getOtherHandler(),
                            new OldOnlinePushTask(PushProcessor.this, response, elapsedRealtime),
                            "sg.cymeza.voicechat.sdk.push.wakeLock:oldOnline");
                    return;
                }
                AppLog.info("hamo-push", "handleCommonOnlinePushNotify " + response);
                UidConfigHolder pushContext = PushProcessor.this.pushContext;
                pushContext.getUidWrapper();
                byte notifySignType = response.signType;
                byte[] content = response.content;
                int seqId = response.seqId;
                int routeId = response.routeId;
                UidWrapper uidWrapper = pushContext.getUidWrapper();
                // The receipt time is taken on the callback thread and handed to the task, so it
                // does not include the time spent waiting on the handler.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                PushStatHelper.postWithWakeLock(AppContextHolder2.appContext, MainHandlerProvider.getOtherHandler(),
                        new CommonOnlinePushNotifyTask(PushProcessor.this, content, uidWrapper, notifySignType, elapsedRealtime, seqId, routeId),
                        "sg.cymeza.voicechat.sdk.push.wakeLock:online");
            }
        };
        this.connection = connection;
        // From here on, every common online notify on this connection runs the callback above.
        connection.addPushCallback(func);
    }

    @Override
    public final void onStateChanged(int status) {
        // Each task is removed before being reposted, so repeated status-2 calls leave one pending
        // instance of each. Pull runs after 2 s with retryCount reset to 1, query after 30 s and
        // delete after 2 min. Any other status cancels pull and query but leaves a pending
        // deleteExpiredTask.
        if (2 == status) {
            // pullTask is posted to the request handler, while queryUnAckTask and
            // deleteExpiredTask go to the other handler. Each removeCallbacks must target the
            // handler its task was posted to, or the removal has no effect.
            SdkHandlers.getRequestHandler().removeCallbacks(pullTask);
            pullTask.retryCount = 1;
            SdkHandlers.getRequestHandler().postDelayed(pullTask, 1000 * 2);
            MainHandlerProvider.getOtherHandler().removeCallbacks(queryUnAckTask);
            MainHandlerProvider.getOtherHandler().postDelayed(queryUnAckTask, TimeUnit.SECONDS.toMillis(30L));
            MainHandlerProvider.getOtherHandler().removeCallbacks(deleteExpiredTask);
            MainHandlerProvider.getOtherHandler().postDelayed(deleteExpiredTask, TimeUnit.MINUTES.toMillis(2));
        } else {
            // Removing a task that is not pending does nothing, so this branch is safe to repeat.
            MainHandlerProvider.getOtherHandler().removeCallbacks(queryUnAckTask);
            SdkHandlers.getRequestHandler().removeCallbacks(pullTask);
        }
    }

    @Override
    public final void onData(int logid, byte[] data) {    }

    @Override
    public final void ackPushMessages(LinkedHashSet<MessageRecord> msgs) {
        PCS_GetPushNotifyAck ack = new PCS_GetPushNotifyAck();
        UidConfigHolder pushContext = this.pushContext;
        pushContext.getStatusCode();
        // appId is fixed at 126 for both kinds of ack.
        ack.appId = 126;
        ack.uid = pushContext.getUid();
        Iterator<MessageRecord> iterator = msgs.iterator();

        while(iterator.hasNext()) {
            MessageRecord msgRecord = iterator.next();
            SinglePushAck p = new SinglePushAck();
            // origin is narrowed to a byte, so only its low 8 bits are kept in ackType.
            p.ackType = (byte)msgRecord.origin;
            p.recvTime = msgRecord.receiveTime;
            ack.msgid2recvTime.put(msgRecord.seq, p);
        }

        LinkdConnection connection = this.connection;
        // When not connected, the ack is dropped and no row is marked, so the messages stay
        // unacked in the database.
        if (connection.isConnected()) {
            connection.send(ack);
            AppLog.info("hamo-push", "ackPushMessage ack{" + ack + "}.");
            Context context = AppContextHolder2.appContext;
            // The database uid string selects the provider URI for this user's push messages.
            String uid = pushContext.getUidWrapper().dbUidString();
            ConcatLogger.log("markPushMsgAck uid=", uid, "hamo-push");
            if (context == null) {
                AppLog.error("hamo-push", "markPushMsgAck context is null.");
            } else if (msgs.isEmpty()) {
                AppLog.error("hamo-push", "markPushMsgAck messages is empty.");
            } else {
                Uri uri = PushMessageProvider.buildPushUri(uid);
                if (uri == null) {
                    LogFacade.error("hamo-push", "markPushMsgAck uri is null.");
                } else {
                    ContentProviderClient client = PushMsgDbUtil.INSTANCE.acquireProviderClient(context, uri, false);
                    if (client != null) {
                        // Builds one parenthesised group per record and joins the groups with " OR
                        // ", so a single update marks the whole batch. Two records give "(…) OR
                        // (…)".
                        StringBuilder where = new StringBuilder();
                        Iterator<MessageRecord> recordIterator = msgs.iterator();

                        while(recordIterator.hasNext()) {
                            MessageRecord messageRecord = recordIterator.next();
                            if (where.length() > 0) {
                                where.append(" OR ");
                            }

                            where.append("(");
                            where.append("type").append("=");
                            RoomListenerNotifier.appendAll(where, messageRecord.type, " AND ", "sub_type", "=");
                            RoomListenerNotifier.appendAll(where, messageRecord.subType, " AND ", "seq", "=");
                            where.append(messageRecord.seq);
                            where.append(")");
                        }

                        ContentValues values = new ContentValues();
                        values.put("ack_status", 1);

                        try {
                            // No selection args are passed, because the values are ints written
                            // straight into the clause.
                            client.update(uri, values, where.toString(), (String[])null);
                        } catch (Exception e) {
                            AppLog.errorWithThrowable("hamo-push", "markPushMsgAck error", e);
                        } finally {
                            try {
                                client.release();
                            } catch (Exception releaseError) {
                                AppLog.errorWithThrowable("hamo-push", "markPushMsgAck release resource error.", releaseError);
                            }
                        }
                    } else {
                        AppLog.error("hamo-push", "markPushMsgAck error, providerClient is null.");
                    }
                }
            }
        }
    }

    @Override
    public final void ackOnlinePushMessage(int type, int subtype, int seq, int requestid, int received, long msgId) {
        PCS_CommonOnlinePushNotifyAck ack = new PCS_CommonOnlinePushNotifyAck();
        UidConfigHolder pushContext = this.pushContext;
        pushContext.getStatusCode();
        ack.appId = 126;
        ack.seqId = seq;
        ack.routeId = requestid;
        ack.uid = pushContext.getUid();
        ack.msgId = msgId;
        // msgId identifies the message both in the ack and in the database clause below.
        ack.recvTime = received;
        connection.send(ack);
        AppLog.info("hamo-push", "ackOnlinePushMessage, type=" + type + ", subType=" + subtype + ", " + ack);
        Context context = AppContextHolder2.appContext;
        String uid = pushContext.getUidWrapper().dbUidString();
        AppLog.info("hamo-push", LogMessageBuilder.create("markPushMsgAck uid=", uid, ", type=", type, ", subType=")
                .append(subtype).append(", seqId=").append(msgId).toString());
        if (context == null) {
            AppLog.error("hamo-push", "markPushMsgAck context is null.");
        } else {
            Uri uri = PushMessageProvider.buildPushUri(uid);
            if (uri == null) {
                LogFacade.error("hamo-push", "markPushMsgAck uri is null.");
            } else {
                ContentProviderClient client = PushMsgDbUtil.INSTANCE.acquireProviderClient(context, uri, false);
                if (client == null) {
                    AppLog.error("hamo-push", "markPushMsgAck error, providerClient is null.");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("ack_status", 1);

                    try {
                        // The seq column is matched against msgId, not the seq argument. For
                        // example, type 1, subtype 2 and msgId 99 give "type=1 AND sub_type=2 AND
                        // seq=99".
                        client.update(uri, values, "type=" + type + " AND sub_type=" + subtype + " AND seq=" + msgId, (String[])null);
                    } catch (Exception e) {
                        AppLog.errorWithThrowable("hamo-push", "markPushMsgAck error", e);
                    } finally {
                        try {
                            client.release();
                        } catch (Exception releaseError) {
                            AppLog.errorWithThrowable("hamo-push", "markPushMsgAck release resource error.", releaseError);
                        }

                    }

                }
            }
        }
    }
}
