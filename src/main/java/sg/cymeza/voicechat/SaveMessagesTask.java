/*
 * Handles one pull response from the message server. It first gives every message a funnel
 * statistic, then parses each raw Message into an ImMessage and routes it three ways: messages the
 * reader's newMsgNotifier accepts, grouped by chat id; messages stored locally; and recall
 * entries. Batches are flushed to the database and the handler, and the receive sequence is
 * written to SharedPreferences. Outcomes go to the shared MessageEvent.Builder. A failed flush
 * marks the remaining messages cancelled and ends processing; otherwise the Reader may re-queue
 * its current request, and in both cases a StampTask is posted 200 ms later.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sg.ixvalin.sdk.message.datatype.CostSteps;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImReadMessage;
import sg.ixvalin.sdk.message.service.Reader;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;
import sg.ixvalin.sdk.message.service.StampTask;
import sg.ixvalin.sdk.message.service.protocol.ImTextChatX;
import sg.ixvalin.sdk.message.service.protocol.Message;
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageRes;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Holds the reader whose state it reads and updates, the response to save, and one report builder
 * reused for every per-message and per-batch report.
 */
public final class SaveMessagesTask implements Runnable {
    public final Reader reader;
    public final PCS_GetMessageRes response;
    public final MessageEvent.Builder report;

    public SaveMessagesTask(Reader reader, PCS_GetMessageRes response, MessageEvent.Builder report) {
        this.reader = reader;
        this.response = response;
        this.report = report;
    }

    @Override
    public final void run() {
        PCS_GetMessageRes response = this.response;
        Reader reader = this.reader;
        // First pass: each message gets a fresh request key and a funnel record. Copying and
        // adding the stat are posted to the other handler, while markStep runs at once.
        for (Message message : response.messages) {
            long reqKey = reader.reqKeyGenerator.nextId();
            FunnelStat2 funnelStat = new FunnelStat2(message.chatType, message.fromUid, reqKey, message.sessionId,
                    message.fromSeq, message.toSeq);
            Tracer instance = Tracer.InstanceHolder.INSTANCE;
            long reqkey = response.reqkey;
            int seq = response.seq;
            // The seq is logged unsigned through the mask; for example a seq of -1 prints as
            // 4294967295.
            StatLog.info("StatHelper", "sessionFunnelStatCopy, reqkey = " + reqkey + ", seq = " + (seq & 0xffffffffL));
            ThreadHandlers2.getOtherHandler().post(new SessionFunnelStatCopyTask(instance, reqkey, seq, funnelStat));
            StatLog.info("StatHelper", "addFunnelStat, stat=" + funnelStat);
            ThreadHandlers2.getOtherHandler().post(new StatAddFlowItemTask(instance, funnelStat));
            instance.markStep(message.fromSeq, SystemClock.uptimeMillis(), message.fromUid, 1, 2);
        }
        // The session funnel for this response is removed only after every message has been copied
        // into its own funnel stat above.
        Tracer.InstanceHolder.INSTANCE.removeSessionFunnel(response.seq, response.reqkey);
        Vector<Message> vector = response.messages;
        int uid = response.uid;
        // Labelled so a failed flush can jump straight to posting the StampTask, skipping the
        // delay reporting and the re-request check.
        save: {
            if (vector != null && !vector.isEmpty()) {
                // Three clocks feed the delay estimate: device wall time here, server time from
                // the user info, and the time elapsed since the reader's last request.
                long currentTimeMillis = System.currentTimeMillis();
                AppConfigAccessor userInfo = reader.userInfo;
                long serverTime = userInfo.getServerTime();
                long elapsedRealtime = SystemClock.elapsedRealtime() - reader.getMLastRequestTime();
                List<Map<String, String>> delayStats = new ArrayList<>();
                List<UidSeqPair> receivedSeqs = new ArrayList<>();
                List<ImMessage> toSave = new ArrayList<>();
                List<ImMessage> recallMessages = new ArrayList<>();
                // Groups the messages that newMsgNotifier accepts by chat id in a sorted map,
                // later handed whole to fetchHistory.
                SortedLongObjectMap<List<ImMessage>> outerMessages = new SortedLongObjectMap<>();
                // Snapshot of the reader's seq before parsing, compared after the loop to decide
                // whether the current request should be repeated.
                long preParseLastSeq = reader.getSeq();
                // handleCount counts visited messages and doubles as the index of the next one;
                // the other three counters are reset after each flush and feed the batch-size
                // check.
                int handleCount = 0;
                int recallCount = 0;
                int outerCount = 0;
                int extraCount = 0;
                for (Message message : vector) {
                    handleCount++;
                    // Null entries still advance handleCount but get no delay stat, parse or save.
                    if (message == null) {
                        ImLog.error("imsdk-message", "Reader#saveMessages message is null.\"");
                        continue;
                    }
                    ImLog.debug("imsdk-message", "Reader#saveMessages toSeq=" + message.toSeq);
                    Reader.SyncReqData currentReqData = reader.currentReqData;
                    Map<String, String> delayStat = null;
                    if (currentReqData != null && currentReqData.isInitialPull()) {
                        // Estimate how long the message took to arrive, at least the time since the request
                        long sendTime = message.sendTime;
                        long delay;
                        // Example: current 100000, send 95000, server 90000 takes the first branch
                        // and gives delay 5000, kept because it is under 30 s. If elapsedRealtime
                        // is 8000, the check below raises it to 8000.
                        if (sendTime < currentTimeMillis) {
                            if (serverTime < sendTime) {
                                delay = currentTimeMillis - sendTime;
                                if (delay > TimeUnit.SECONDS.toMillis(30L)) {
                                    delay = 0L;
                                }
                            } else if (sendTime >= serverTime || serverTime >= currentTimeMillis) {
                                delay = currentTimeMillis - sendTime;
                            } else {
                                // With sendTime < serverTime < currentTimeMillis, a device-clock
                                // delay over 30 s is replaced by the server-clock difference.
                                delay = currentTimeMillis - sendTime;
                                if (delay > TimeUnit.SECONDS.toMillis(30L)) {
                                    delay = serverTime - sendTime;
                                }
                            }
                        } else if (serverTime <= sendTime) {
                            delay = 0L;
                        } else {
                            delay = serverTime - sendTime;
                        }
                        // The delay is never less than the time since the last request, so a
                        // zeroed delay still becomes that elapsed time.
                        if (delay < elapsedRealtime) {
                            delay = elapsedRealtime;
                        }
                        // Only positive delays are kept. uid is written unsigned, time in
                        // milliseconds; the maps are reported after the loop.
                        if (delay > 0L) {
                            delayStat = new HashMap<>();
                            delayStat.put("uid", String.valueOf(userInfo.getUid() & 0xffffffffL));
                            delayStat.put("msgseqid", String.valueOf(message.toSeq));
                            delayStat.put("time", String.valueOf(delay));
                        }
                    }
                    if (delayStat != null) {
                        delayStats.add(delayStat);
                    }

                    MessageEvent.Builder report = this.report;
                    // The builder's start time seeds each parsed message's CostSteps.
                    long startTime = report.startTime;
                    ImMessage parsed = null;
                    // Every break out of this block leaves parsed null, which the check below
                    // handles as a parse failure.
                    parse: {
                        byte[] content = message.content;
                        if (content == null || content.length == 0) {
                            break parse;
                        }
                        ImMessage imMessage = new ImMessage(message.msgType);
                        byte chatType = message.chatType;
                        // For chatType 1 the session id packs two 32-bit ids, high and low half,
                        // and the one that differs from the local uid becomes chatId. Example:
                        // session 0x0000000500000009 with uid 5 gives chatId 9; equal halves give
                        // 0.
                        if (chatType == 1) {
                            long sessionId = message.sessionId;
                            // The shift is arithmetic, so the high half is masked again to read it
                            // unsigned.
                            Pair<Long, Long> pair = Pair.create((sessionId & ~0xffffffffL) >> 32 & 0xffffffffL,
                                    sessionId & 0xffffffffL);
                            long peerId;
                            if (pair != null && pair.first != null && pair.second != null && !pair.first.equals(pair.second)) {
                                peerId = pair.first.longValue() == (uid & 0xffffffffL) ? pair.second : pair.first;
                            } else {
                                peerId = 0L;
                            }
                            imMessage.chatId = peerId;
                            imMessage.chatType = 1;
                        } else if (chatType == 2) {
                            imMessage.chatId = message.sessionId;
                            imMessage.chatType = 2;
                        } else if (chatType == 3) {
                            long sessionId = message.sessionId;
                            // When the low half of the session id equals 4, the high half names
                            // the peer; a zero or self peer falls back to the sender. The chat is
                            // stored as chatType 0.
                            if ((int) sessionId == 4) {
                                int peerUid = (int) ((sessionId & ~0xffffffffL) >> 32 & 0xffffffffL);
                                if (peerUid == 0 || uid == peerUid) {
                                    peerUid = message.fromUid;
                                }
                                imMessage.chatId = peerUid & 0xffffffffL;
                                imMessage.chatType = 0;
                            } else {
                                imMessage.chatId = sessionId;
                                imMessage.chatType = chatType;
                            }
                        } else if (chatType == 4) {
                            imMessage.chatId = message.sessionId;
                            imMessage.chatType = 4;
                        } else if (chatType == 6) {
                            // Accepted only when the session id equals the local uid, read
                            // unsigned, and the sender is someone else. The sender becomes chatId,
                            // the chat type becomes 0 and origin type 6 is kept; anything else is
                            // dropped.
                            if ((uid & 0xffffffffL) == message.sessionId && uid != message.fromUid) {
                                imMessage.chatId = message.fromUid & 0xffffffffL;
                                imMessage.chatType = 0;
                                imMessage.setOriginChatType(6);
                            } else {
                                ImLog.error("Reader", "parseMessage error, invalid message is " + message);
                                break parse;
                            }
                        } else {
                            imMessage.chatId = message.sessionId;
                            imMessage.chatType = chatType;
                        }
                        // For origin type 6 the uid comes from the session id, which the check
                        // above made equal to the local uid; otherwise the sender's uid is used.
                        if (imMessage.getOriginChatType() == 6) {
                            imMessage.uid = (int) message.sessionId;
                            ImLog.debug("Reader", "my uid is " + uid + " uid from server is " + imMessage.uid + " session id is " + message.sessionId);
                        } else {
                            imMessage.uid = message.fromUid;
                        }
                        imMessage.sendSeq = message.fromSeq;
                        imMessage.serverSeq = message.toSeq;
                        imMessage.time = message.sendTime;
                        imMessage.resetSteps(new CostSteps(startTime));
                        ImTextChatX imTextChatX = new ImTextChatX();
                        // The content is decoded little-endian; malformed data throws
                        // InvalidProtocolData and drops the message.
                        ByteBuffer wrap = ByteBuffer.wrap(message.content);
                        wrap.order(ByteOrder.LITTLE_ENDIAN);
                        try {
                            imTextChatX.unmarshall(wrap);
                        } catch (InvalidProtocolData e) {
                            ImLog.errorWithThrowable("imsdk-message", "Reader#parseMessage error: ", e);
                            break parse;
                        }
                        int effects = imTextChatX.effects;
                        String fontName = imTextChatX.fontName;
                        int color = imTextChatX.color;
                        int height = imTextChatX.height;
                        int sd = imTextChatX.sd;
                        int imid = imTextChatX.imid;
                        imMessage.setTextEffect(new TextEffect(fontName, effects, color, height, sd, imid));
                        imMessage.serverType = (byte) imTextChatX.tag;
                        String text = imTextChatX.m_strMsg;
                        // A missing text body is stored as an empty string rather than dropping
                        // the message.
                        if (text == null) {
                            ImLog.error("imsdk-message", "Reader#parseMessage ImTextChatX x.m_strMsg is null, sessionId = " + message.sessionId + ", toSeq = " + message.toSeq);
                            text = "";
                        }
                        imMessage.content = text;
                        imMessage.setExtFlag(imTextChatX.ext);
                        imMessage.setBusinessId(imTextChatX.businessId);
                        imMessage.status = imMessage.getOriginChatType() == 6 ? (byte) 3 : (byte) 12;
                        // msgType 10 is copied into an ImReadMessage; other types go through
                        // MessageConverter, and a null result there is treated as a parse failure.
                        if (imMessage.msgType == 10) {
                            parsed = new ImReadMessage();
                            parsed.copyFrom(imMessage);
                        } else {
                            parsed = MessageConverter.getInstance().convert(imMessage);
                        }
                    }
                    // A failed parse ends the message's funnel stat on the other handler and
                    // reports sdkCode 2, then skips to the next message without touching any batch
                    // list.
                    if (parsed == null) {
                        Tracer instance = Tracer.InstanceHolder.INSTANCE;
                        int fromUid = message.fromUid;
                        long fromSeq = message.fromSeq;
                        StatLog.info("StatHelper", "markEnd, senderUid=" + (fromUid & 0xffffffffL) + ", fromSeqId=" + fromSeq);
                        ThreadHandlers2.getOtherHandler().post(new StatEndRunnable(fromUid, fromSeq, instance));
                        report.sdkCode = 2;
                        Tracer.reportSendAndReceived(report);
                        continue;
                    }
                    // Each parsed message's uid and send seq is queued for the received stats,
                    // whichever route it takes next.
                    receivedSeqs.add(new UidSeqPair(parsed.uid, parsed.sendSeq));
                    ImMessageHandler imMessageHandler = reader.newMsgNotifier;
                    // Routing: messages canShow accepts go to outerMessages by chatId; other
                    // messages whose msgType is not 70 are saved locally; msgType 70 goes to
                    // recallMessages.
                    if (imMessageHandler != null && imMessageHandler.canShow(parsed)) {
                        Tracer.InstanceHolder.INSTANCE.markStep(parsed.sendSeq, SystemClock.uptimeMillis(), parsed.uid, 2, 7);
                        List<ImMessage> chatMessages = outerMessages.get(parsed.chatId);
                        if (chatMessages == null) {
                            chatMessages = new ArrayList<>();
                            outerMessages.put(parsed.chatId, chatMessages);
                        }
                        chatMessages.add(parsed);
                        outerCount++;
                    } else if (parsed.msgType != 70) {
                        Tracer.InstanceHolder.INSTANCE.markStep(parsed.sendSeq, SystemClock.uptimeMillis(), parsed.uid, 2, 3);
                        toSave.add(parsed);
                        String str;
                        if (imMessageHandler != null) {
                            ImMessage extraMsg = imMessageHandler.transform(parsed);
                            if (extraMsg != null) {
                                extraCount++;
                                // The extra message produced by transform is saved too, with its
                                // own send seq drawn from the shared sender config.
                                extraMsg.sendSeq = ServiceMessageManager.sharedInstance.senderConfig.nextSeq();
                                toSave.add(extraMsg);
                            } else {
                                str = "Reader#saveMessages extraMsg is null";
                                ImLog.info("imsdk-message", str);
                            }
                        } else {
                            str = "Reader#saveMessages mPreloadHandler is null";
                            ImLog.info("imsdk-message", str);
                        }
                    } else {
                        recallMessages.add(parsed);
                        recallCount++;
                    }
                    ImLog.info("imsdk-message", "Reader#saveMessages chatId=" + parsed.chatId + ", sendSeq=" + parsed.sendSeq + ", seqId=" + parsed.serverSeq + ", content=" + parsed.content + ",chatType:" + ((int) parsed.chatType));
                    // Flush a batch every 17 messages and after the last one
                    if (toSave.size() - extraCount + outerCount + recallCount == 17 || handleCount == vector.size()) {
                        Context context = reader.context;
                        // An empty toSave counts as saved whatever savedCount is, but fetchHistory
                        // must also succeed for the batch to pass.
                        int savedCount = DatabaseOperator.saveMessages(uid, context, toSave);
                        boolean outerSaved;
                        if (imMessageHandler != null && outerMessages.size() > 0) {
                            outerSaved = imMessageHandler.fetchHistory(outerMessages);
                            Tracer.InstanceHolder.INSTANCE.markStep(parsed.sendSeq, SystemClock.uptimeMillis(), parsed.uid, 7, 8);
                        } else {
                            outerSaved = true;
                        }
                        // On failure the queued received stats are posted, every later message is
                        // marked cancelled, and sdkCode 3 is reported with the saved count. The
                        // save block is then left, so later batches, the seq update and the
                        // re-request check are skipped.
                        if (!toSave.isEmpty() && savedCount != toSave.size() || !outerSaved) {
                            ImLog.error("imsdk-message", "Reader#saveMessages error, msg size=" + toSave.size() + ", save size=" + savedCount + ", saveToOuterDBResult = " + outerSaved);
                            List<UidSeqPair> pendingSeqs = new ArrayList<>(receivedSeqs);
                            Tracer instance = Tracer.InstanceHolder.INSTANCE;
                            ThreadHandlers2.getOtherHandler().post(new ReceivedListStatTask(instance, pendingSeqs));
                            receivedSeqs.clear();
                            // handleCount is already one past the current message, so this walks
                            // only the unprocessed remainder.
                            for (; handleCount < vector.size(); handleCount++) {
                                Message rest = vector.get(handleCount);
                                if (rest != null) {
                                    Tracer statHelper = Tracer.InstanceHolder.INSTANCE;
                                    int fromUid = rest.fromUid;
                                    long fromSeq = rest.fromSeq;
                                    StatLog.info("StatHelper", "markCancel, senderUid=" + (fromUid & 0xffffffffL) + ", fromSeqId=" + fromSeq);
                                    ThreadHandlers2.getOtherHandler().post(new RemoveEntryTask(fromUid, fromSeq, statHelper));
                                }
                            }
                            report.sdkCode = 3;
                            report.failMsg = String.valueOf(savedCount);
                            report.msgCount = toSave.size();
                            Tracer.reportSendAndReceived(report);
                            break save;
                        }
                        int currentUid = (int) userInfo.getUid();
                        boolean recallResult;
                        if (recallMessages.isEmpty()) {
                            ImLog.info("imsdk-message", "The recall messages empty");
                            recallResult = true;
                        } else {
                            recallResult = true;
                            for (int index = 0; index < recallMessages.size(); index++) {
                                ImMessage recall = recallMessages.get(index);
                                // Empty recall content reports sdkCode 4 and sets recallResult
                                // false, but the remaining entries are still processed.
                                if (TextUtils.isEmpty(recall.content)) {
                                    report.sdkCode = 4;
                                    Tracer.reportSendAndReceived(report);
                                    recallResult = false;
                                    continue;
                                }
                                try {
                                    JSONObject jSONObject = new JSONObject(recall.content);
                                    int opCode = jSONObject.optInt("op_code");
                                    long senderUid = jSONObject.optLong("from_uid");
                                    long fromSeqId = jSONObject.optLong("from_seqid");
                                    long sendTime = jSONObject.optLong("send_time");
                                    int fromUid = Long.valueOf(senderUid).intValue();
                                    long chatId = recall.chatId;
                                    // isLast is 1 only for the final recall entry of this batch.
                                    int isLast = index == recallMessages.size() - 1 ? 1 : 0;
                                    ImLog.info("imsdk-message", "handleRecallMsgForNewMsgArrived, uid is " + currentUid + " and content is " + recall.content + ",chatType:" + recall.chatType);
                                    long currentUidLong = currentUid & 0xffffffffL;
                                    // An entry is applied only for op 1 or 4, op 2 from the local
                                    // user, or op 3 from another user. For example, op 2 from
                                    // another uid is rejected with sdkCode 5 and leaves
                                    // recallResult unchanged.
                                    if ((currentUidLong != senderUid || opCode != 2)
                                            && (currentUidLong == senderUid || opCode != 3) && opCode != 1
                                            && opCode != 4) {
                                        report.msgCount = 1;
                                        report.msgType = recall.msgType;
                                        report.chatType = recall.chatType;
                                        report.sdkCode = 5;
                                        report.failMsg = "fromUid:" + fromUid + ", senderUid:" + senderUid + ",op_code:" + opCode;
                                        Tracer.reportSendAndReceived(report);
                                        ImLog.warn("imsdk-message", "handleRecallMsgForNewMsgArrived, and the code and uid not corresponds");
                                        continue;
                                    }
                                    // Each applied update overwrites recallResult, so its final
                                    // value comes from the last entry that set it.
                                    recallResult = DatabaseOperator.updateMessageOpCode(context, currentUid, chatId, fromUid, fromSeqId, sendTime, opCode, isLast, recall.chatType);
                                    if (!recallResult) {
                                        report.msgCount = 1;
                                        report.msgType = recall.msgType;
                                        report.chatType = recall.chatType;
                                        report.sdkCode = 7;
                                        Tracer.reportSendAndReceived(report);
                                    }
                                } catch (JSONException e) {
                                    report.msgCount = 1;
                                    report.msgType = recall.msgType;
                                    report.chatType = recall.chatType;
                                    report.sdkCode = 6;
                                    Tracer.reportSendAndReceived(report);
                                    recallResult = false;
                                }
                            }
                        }

                        // The batch's last parsed message supplies the sequence and time stored as
                        // the receive position. The field is set at once; apply writes the
                        // preferences asynchronously.
                        long lastSeq = parsed.serverSeq;
                        long time = parsed.time;
                        ImLog.debug("imsdk-message", "Reader#updateLastSeq, lastSeq=" + lastSeq + ", uid = " + (uid & 0xffffffffL));
                        SeqPrefs seqPrefs = SeqPrefs.of(context, uid, reader.getServiceType());
                        ImLog.verbose("imsdk-message", "SharePrefManager#updateReceiveSeqJustForNewIm. seqId=" + lastSeq + ", time=" + time);
                        seqPrefs.lastSeq = lastSeq;
                        SharedPreferences.Editor edit = seqPrefs.prefs().edit();
                        edit.putLong(seqPrefs.timeKey, time);
                        edit.putLong(seqPrefs.seqKey, lastSeq);
                        edit.apply();
                        // The list is copied before clearing because the posted tasks run later on
                        // the other handler.
                        List<UidSeqPair> savedSeqs = new ArrayList<>(receivedSeqs);
                        Tracer instance = Tracer.InstanceHolder.INSTANCE;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        ThreadHandlers2.getOtherHandler().post(new NewMessageNotifyTask(instance, savedSeqs, uptimeMillis));
                        ThreadHandlers2.getOtherHandler().post(new ReceivedListStatTask(instance, savedSeqs));
                        receivedSeqs.clear();
                        // The code 200 report is sent only when recallResult is true; its count
                        // covers locally saved messages, extras included, plus recalls, but not
                        // outer messages.
                        if (recallResult) {
                            report.code = 200;
                            report.msgCount = toSave.size() + recallCount;
                            Tracer.reportSendAndReceived(report);
                        }
                        if (imMessageHandler != null) {
                            // The handler gets a copy, so clearing toSave below does not empty its
                            // list.
                            imMessageHandler.handleBatch(new ArrayList<>(toSave));
                        }
                        // Per-batch state is reset here; handleCount and delayStats carry on
                        // across batches.
                        recallMessages.clear();
                        toSave.clear();
                        outerMessages.clear();
                        outerCount = 0;
                        recallCount = 0;
                        extraCount = 0;
                    }
                }
                // Delay stats are reported only if the current request is still an initial pull
                // once saving is done.
                if (!delayStats.isEmpty()) {
                    Reader.SyncReqData currentReqData = reader.currentReqData;
                    if (currentReqData != null && currentReqData.isInitialPull()) {
                        for (Map<String, String> map : delayStats) {
                            new GNStatReportWrapper().putMap(map).reportDefer("050101045");
                        }
                    }
                }
                long lastSeq = reader.getSeq();
                ImLog.info("imsdk-message", "Reader#saveMessages, handleCount=" + handleCount + ", nextReqData=" + reader.pendingReqData + "， currentReqData=" + reader.currentReqData + ", lastSeq=" + lastSeq + ",preParseLastSeq:" + preParseLastSeq);
                // If the reader's seq moved during this run, at least two messages were handled
                // and a request is current, the current request becomes the pending one with its
                // times counter raised. The exception is a pending initial pull whose to-seq is
                // higher, which is kept.
                if (lastSeq != preParseLastSeq && handleCount >= 2 && reader.currentReqData != null) {
                    Reader.SyncReqData pendingReqData = reader.pendingReqData;
                    if (pendingReqData == null || !pendingReqData.isInitialPull() || reader.pendingReqData.getToSeqId() <= reader.currentReqData.getToSeqId()) {
                        Reader.SyncReqData currentReqData = reader.currentReqData;
                        reader.pendingReqData = currentReqData;
                        currentReqData.setTimes(currentReqData.getTimes() + 1);
                    }
                }
            } else {
                ImLog.error("imsdk-message", "Reader#saveMessages messages is empty.");
            }
        }
        // Reached after both the success and the failure paths, and also when the response had no
        // messages.
        ImHandlerUtils.postDelayed2(200L, new StampTask(reader, true));
    }
}
