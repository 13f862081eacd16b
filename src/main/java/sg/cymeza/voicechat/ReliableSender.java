/*
 * Keeps each request that expects an answer in a pending list until its timeout passes, it is
 * removed, or (unless persistent) a matching response arrives, and resends it on a schedule
 * meanwhile. send hands the frame to the channel, records a PendingItem and starts checkTask,
 * which runs about once a second on the request handler. Each pass times out expired items and
 * collects due resends while the pending list is locked, then transmits them after releasing it.
 * onResponse and onProtocolResponse match answers by response URI and sequence, pass them to
 * dispatchResponse and drop finished items; fragmented tunnel answers are merged in index order.
 * The pending list is guarded by synchronizing on itself, while starting and stopping the check
 * task uses this object's own monitor.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.linkd.UdpResQueue;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_TunnelPacket;
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;
import sg.cymeza.voicechat.sdk.network.stat.linkd.LinkdChanStatManager;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.ProtocolBaseCallback;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class ReliableSender implements Tag3 {

    /**
     * Fragment window size handed to each PartialResponseAssembler created in send.
     */
    public final int partialLimit = 8;

    /**
     * Request handler from SdkHandlers; checkTask is posted and reposted on it, so checks run one
     * after another on that handler.
     */
    public final Handler handler;

    /**
     * Transport used for first sends and resends; its isClosed and isReady results also steer
     * resend and counting decisions.
     */
    public final AudioFrameSink channel;

    /**
     * Cast to BaseLinkdManager in checkTask to post a close of the active connection once the
     * nextCheckTime deadline passes without any resend.
     */
    public final CallbackMarker4 linkdManager;

    /**
     * Counts calls to send; incremented outside any lock.
     */
    public int flushCount;

    /** 已发送、等待应答的请求 */
    public final LinkedList<PendingItem> pending = new LinkedList<>();

    /** 定时检查超时与重发 */
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // One timestamp serves the timeout and resend checks of this whole pass, so all items
            // are judged against the same instant.
            final long now = SystemClock.elapsedRealtime();
            // Resends are only collected while pending is locked; the channel sends happen after
            // the lock is released.
            final ArrayList<ResendEntry> resendEntries = new ArrayList<>();
            // Becomes true if any pending item has waited more than 3000 ms; it drives the
            // tcpState update at the end of the pass.
            boolean noResponseTimeout = false;
            synchronized (pending) {
                YYLog.verbose("EnsureSender", "checkTask count=" + pending.size());
                for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                    PendingItem item = it.next();

                    if (now - item.startTime > 3000) {
                        noResponseTimeout = true;
                    }

                    // An item expires once startTime + timeoutMs is in the past: it is removed,
                    // its trace span failed, its callback told onTimeout, its stats closed and its
                    // sequence dropped from the UDP response queue, and it is not considered for
                    // resend.
                    if (item.startTime + item.timeoutMs < now) {
                        it.remove();
                        YYLog.info("EnsureSender", "checkTask send timeout, reqUri=" + (ProtoCodec.peekUri(item.buffer) & 0xffffffffL) +
                                ", resUri=" + (item.callback.getResUri() & 0xffffffffL) + ", seq=" + (item.seq & 0xffffffffL));

                        TraceSpanManager.getInstance().onSpanFailed(item.seq);

                        item.callback.onTimeout();
                        ProtoStatManager.getInstance().onRecvUri(item.seq);
                        UdpResQueue udpQueue = linkdListener;
                        if (udpQueue != null) {
                            udpQueue.removeSeq(item.callback.getResUri(), item.seq);
                        }
                        continue;
                    }

                    // 分片应答已开始接收时，只有切换了 TCP 通道才重发
                    if (item.partial == null
                            || (item.partial.lastIndex < 0
                                && (item.partial.packetsByIndex == null || item.partial.packetsByIndex.size() <= 0))
                            || item.tcpChanged) {
                        // A preSend item goes out at once after markSendReady flagged it;
                        // quickResendFlag needs both a channel switch and a quick request, so
                        // markQuickResend alone does not force a resend.
                        boolean preSendFlag = item.preSend && item.sendReady;
                        boolean quickResendFlag = item.tcpChanged && item.quickFlag;
                        // Example: timeoutMs 9000 and resendLimit 2 give a 3000 ms interval; send
                        // set nextResendTime to start+3000, so resends fall due after 3000 and
                        // 6000 ms, and the expiry check removes the item after 9000 ms.
                        if (item.nextResendTime < now || preSendFlag || quickResendFlag) {
                            item.buffer.rewind();
                            // Advances from the previous due time rather than from now, so a late
                            // pass does not shift the rest of the schedule.
                            item.nextResendTime += item.timeoutMs / (item.resendLimit + 1);
                            // sendCount counts resends only; send leaves it at 0, so the first
                            // resend makes it 1.
                            item.sendCount++;

                            boolean noTCP = false;
                            // With the channel closed the frame is still queued, but with noTcp
                            // set; a pending channel switch overrides this.
                            if (channel.isClosed()) {
                                if (!item.tcpChanged) {
                                    YYLog.verbose("EnsureSender", "channel blocked, no resend");
                                    noTCP = true;
                                } else {
                                    YYLog.verbose("EnsureSender", "channel blocked but tcpChannelChanged, still need resend");
                                }
                            }

                            // A quick request that a preSend resend has just satisfied is consumed
                            // here.
                            if (preSendFlag && item.quickFlag) {
                                item.quickFlag = false;
                            }

                            // Switch and ready flags are one-shot: clearing them makes the next
                            // pass wait for nextResendTime again.
                            item.tcpChanged = false;
                            item.sendReady = false;
                            // resendId is a byte written into the frame before transmission, so
                            // each resend carries a new value; as a byte it wraps around.
                            item.resendId += 1;

                            int sendOpt = item.sendOpt;
                            int resendCount = item.sendCount;
                            ByteBuffer sendBuffer = item.buffer;
                            int seq = item.seq;
                            int sn = ProtoCodec.peekUri(sendBuffer);
                            item.callback.getResUri();
                            boolean flag = item.tcpRouted;

                            // Snapshot of what the send after the lock needs; the buffer is the
                            // item's own buffer, not a copy.
                            ResendEntry entry = new ResendEntry();
                            entry.sendOpt = sendOpt;
                            entry.resendCount = resendCount;
                            entry.buffer = sendBuffer;
                            entry.noTcp = noTCP;
                            entry.preSend = preSendFlag;
                            entry.seq = seq;
                            // Holds the value ProtoCodec.peekUri read from the frame; it goes to
                            // onFrame in the same argument position where send passes
                            // originalPacketLen.
                            entry.encodedLen = sn;
                            entry.item = item;
                            // Whether the first onFrame call in send returned true; used as
                            // withExtra when recomputing option 5.
                            entry.extraFlag = flag;

                            resendEntries.add(entry);
                            YYLog.info("EnsureSender", "checkTask resend, reqUri=" + (ProtoCodec.peekUri(item.buffer) & 0xffffffffL) +
                                    ", resUri=" + (item.callback.getResUri() & 0xffffffffL) +
                                    ", seq=" + (item.seq & 0xffffffffL) + ", noTcp=" + noTCP +
                                    ", quickResend=" + quickResendFlag +
                                    ", preSend=" + preSendFlag + ", resendId=" + item.resendId);
                        }
                    }
                }

                // With nothing pending the task stops only when there is no tcpState or its
                // lastValue is 0; otherwise it keeps polling every second so the tcpState counter
                // keeps being updated.
                if (pending.isEmpty()) {
                    if (tcpState == null || tcpState.lastValue == 0) {
                        stopCheckTask();
                    } else {
                        handler.postDelayed(checkTask, 1000);
                    }
                } else {
                    // Reposting directly leaves checkRunning true, so startCheckTask calls in
                    // between are ignored.
                    handler.postDelayed(checkTask, 1000);
                }
            }

            // nextCheckTime, armed by send for needsExtra requests, fires only on a pass where
            // requests are still pending but none was resent; it disarms itself and, when the
            // manager has an active connection, posts LinkdCloseRunnable to the manager's main
            // handler.
            if (nextCheckTime != -1 && !pending.isEmpty() && resendEntries.isEmpty() && nextCheckTime <= now) {
                nextCheckTime = -1;
                CallbackMarker4 lm = linkdManager;
                if (lm != null) {
                    BaseLinkdManager manager = (BaseLinkdManager) lm;
                    if (manager.activeConn != null) {
                        manager.mainHandler.post(new LinkdCloseRunnable(manager));
                    }
                }
            }
            for (ResendEntry entry : resendEntries) {
                int sOpt = entry.sendOpt;
                // Option 5 is recomputed per attempt: resendCount 1 calls makeSendOpt(2,
                // extraFlag), giving 5 when extraFlag is true and 0 otherwise, while resendCount 2
                // calls makeSendOpt(3, ...), giving 0.
                if (sOpt == 5) {
                    sOpt = ReliableSender.makeSendOpt(entry.resendCount + 1, entry.extraFlag);
                }

                PendingItem pendingItem = entry.item;
                // Byte offset+10 receives the current resendId, only when an offset was given (-1
                // disables it) and the buffer's limit extends past that byte.
                if (pendingItem.offset >= 0 && pendingItem.buffer.limit() > pendingItem.offset + 10) {
                    pendingItem.buffer.put(pendingItem.offset + 10, pendingItem.resendId);
                }

                // Resends pass 0 in the last argument, where send passes the item's absolute
                // deadline.
                boolean sent = channel.onFrame(entry.buffer, sOpt, entry.noTcp, entry.preSend, entry.seq, entry.encodedLen, 0);
                entry.item.appendSendLog(sOpt, sent, SystemClock.elapsedRealtime());
            }

            // Stall tracking: any item older than 3 s clears the counter and calls
            // onStateChanged(1) unless lastValue is already 1; otherwise the counter grows each
            // pass, and once it reaches 3 with a non-zero lastValue, onStateChanged(0) is called
            // and the counter restarts.
            MultiListenerDispatcher mcl = tcpState;
            if (mcl != null) {
                AtomicInteger cc = mcl.refCount;
                if (!noResponseTimeout) {
                    cc.incrementAndGet();
                    if (mcl.lastValue != 0 && cc.get() >= 3) {
                        mcl.onStateChanged(0);
                        cc.set(0);
                    }
                } else {
                    cc.set(0);
                    if (mcl.lastValue != 1) {
                        mcl.onStateChanged(1);
                    }
                }
            }
        }
    };

    /**
     * Takes the request handler from SdkHandlers and keeps the channel and link manager for
     * sending and connection closing.
     */
    public ReliableSender(AudioFrameSink channel, CallbackMarker4 linkdManager) {
        this.handler = SdkHandlers.getRequestHandler();
        new HashSet<PendingItem>();
        this.channel = channel;
        this.linkdManager = linkdManager;
    }

    /**
     * Per-resend snapshot built inside the pending lock in checkTask and consumed after the lock
     * is released.
     */
    public static final class ResendEntry {
        public int sendOpt;
        public int resendCount;
        public ByteBuffer buffer;
        public boolean noTcp;
        public boolean preSend;
        public int seq;
        public int encodedLen;
        public ReliableSender.PendingItem item;
        public boolean extraFlag;
    }

    /**
     * Decodes a response in place: forces little-endian order and, when skipOpLen is set, resets
     * the position to byte 10, past the header whose bytes 8–9 callers read as the result code, so
     * the same buffer can be decoded again. A decoding failure is logged and reported, then
     * rethrown as RuntimeException except in the test environment; a null target only logs an
     * error.
     */
    public static <E extends IProtocol> void unmarshallProtocol(E res, ByteBuffer response, boolean skipOpLen) {
        response.order(ByteOrder.LITTLE_ENDIAN);
        if (skipOpLen) {
            response.position(10);
        }
        if (res != null) {
            try {
                res.unmarshall(response);
            } catch (InvalidProtocolData e) {
                YYLog.errorWithThrowable("EnsureSender", "IProtocol.unmarshall failed", e);
                TrafficHelper.reportInvalidProtocolData(res.uri(), 2, "EnsureSend");
                if (!AppConfig2.getInstance().isTestEnv) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            YYLog.error("EnsureSender", "RequestCallback type refactor failed");
        }
    }

    /**
     * Maps the 1-based attempt number to a send option: 5 only for even attempts from 2 on with
     * withExtra set, e.g. 2 or 4 give 5 and 3 gives 0; attempt 1 gives 0, and values of 0 or below
     * are logged and give 0.
     */
    static public int makeSendOpt(int sendCount, boolean withExtra) {
        if (sendCount <= 0) {
            IndexLogger.logValue("makeSendOpt with wrong sendTime ", sendCount, "EnsureSender");
            return 0;
        }

        // 非首次的偶数次发送且允许时使用 sendOpt 5
        if (sendCount != 1 && sendCount % 2 == 0 && withExtra) {
            return 5;
        }

        return 0;
    }

    /**
     * Empty marker type; send casts the installed policy to LinkdListener to derive the
     * nextCheckTime delay.
     */
    static public interface RetryPolicy {
    }

    /**
     * One in-flight request with its frame, timing, retry state and callback; created and filled
     * in send, then mostly changed while the pending list is locked.
     */
    static public final class PendingItem<E extends IProtocol> {
        /** message to be sent */
        public ByteBuffer buffer;

        /** message sending option */
        public int sendOpt;

        /** message sending start time in elapsedRealtime */
        public long startTime;

        /** message send timeout milliseconds */
        public int timeoutMs;

        /** resending count limit */
        public int resendLimit;

        /** when next re-send trial happens */
        public long nextResendTime;

        /** resent count */
        public int sendCount;

        /** sequence identifier */
        public int seq;

        /** receiving callback */
        public RequestCallback<E> callback;

        /**
         * When true, a matched response does not remove the item, so it stays pending and eligible
         * for resend until it times out or is removed.
         */
        public boolean persistent;

        /** 是否立即进行一次重传，忽略下次重传时间 */
        public boolean quickFlag;

        /** 用于区分 preSend */
        public boolean preSend;

        /** 是否切换了 TCP 通道 */
        public boolean tcpChanged;

        /**
         * Set in send when partialControl counted the request; only such items report their
         * round-trip time to partialControl on response.
         */
        public boolean notified;

        /**
         * Set by markSendReady for preSend items and cleared after the next resend; together with
         * preSend it triggers an immediate resend.
         */
        public boolean sendReady = false;

        /** partial control */
        public PartialResponseAssembler partial;

        /**
         * Copied from each fragmented tunnel packet's isPartialDone in dispatchResponse.
         */
        public boolean partialDone;

        /**
         * Such requests get extra key 11 set to 1 once, the first time a response path or
         * appendExtras passes over them, and scheduleCheck may then pull their first resend
         * forward; send also arms nextCheckTime for them when overwallEnabled is set.
         */
        public boolean needsExtra;

        /** set true after the 1st extra is appended */
        public boolean extraSent;

        /**
         * Result of the first onFrame call in send; later passed as withExtra when option 5 is
         * recomputed.
         */
        public boolean tcpRouted;

        /**
         * Stored from send's flags argument.
         */
        public int flags;

        /** offset of resendId in buffer, -1 means no resendId */
        public int offset;

        /**
         * Starts at 0 and is incremented per resend before being written into the frame at
         * offset+10.
         */
        public byte resendId;

        /**
         * 追加发送记录
         * @param opt 发送选项
         * @param result 发送结果
         * @param logged 发送时间
         */
        public final void appendSendLog(int opt, boolean result, long logged) {
            // Does nothing without a callback.
            ProtocolBaseCallback cb = callback;
            if (cb == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            // Extra key 2 joins elapsed time since start, the option and 1 or 0 for the send
            // result with dashes, e.g. 1200-0-1 for a successful option-0 send 1200 ms after
            // start.
            StringBuilderHelper.appendAll(builder, logged - startTime, "-", opt);
            cb.appendExtra((short)2, builder.append("-").append(result ? 1 : 0).toString());
        }

        /**
         * 追加接收记录
         * @param opt 接收选项
         * @param logged 接收时间
         */
        public final void appendRecvLog(int opt, long logged) {
            ProtocolBaseCallback cb = callback;
            if (cb == null) {
                return;
            }
            // Extra key 3 joins elapsed time since start and the receive option, which is 0 from
            // onResponse and 1 from onProtocolResponse, e.g. 850-1.
            cb.appendExtra((short)3, (logged - startTime) + "-" + opt);
        }
    }

    public void send(ByteBuffer buffer, int sendOpt, int seq, boolean persistent, int timeoutMs, int resendLimit, boolean quickFlag, boolean preSend, boolean partial, boolean rawData, int flags, boolean needsExtra, int offset, RequestCallback<? extends IProtocol> callback) {
        // Timeouts outside 0 to 10 minutes fall back to NetworkTimeouts.getTimeout(false); resend
        // limits outside 0 to 120 fall back to 2.
        if (timeoutMs < 0 || (timeoutMs > TimeUnit.MINUTES.toMillis(10))) {
            YYLog.error("EnsureSender", "send: invalid timeout:" + timeoutMs);
            timeoutMs = NetworkTimeouts.getTimeout(false);
        }

        if (resendLimit < 0 || resendLimit > 120) {
            IndexLogger.logValue("send: invalid resend count:", resendLimit, "EnsureSender");
            resendLimit = 2;
        }

        long now = SystemClock.elapsedRealtime();
        PendingItem item = new PendingItem();
        item.buffer = buffer;
        // The option is stored before any rewrite, so a 5 kept here is recomputed by makeSendOpt
        // on each resend.
        item.sendOpt = sendOpt;
        item.startTime = now;
        item.timeoutMs = timeoutMs;
        item.resendLimit = resendLimit;
        // The timeout is split into resendLimit+1 intervals by integer division, e.g. 10000 ms
        // with limit 2 makes the first resend due 3333 ms after start.
        item.nextResendTime = now + (long) (timeoutMs / (resendLimit + 1));
        item.sendCount = 0;
        item.seq = seq;
        item.callback = callback;
        item.persistent = persistent;
        item.quickFlag = quickFlag;
        item.preSend = preSend;
        item.flags = flags;
        item.offset = offset;
        item.resendId = 0;
        item.needsExtra = needsExtra;

        // Only partial requests get an assembler; checkTask and dispatchResponse rely on it being
        // present for fragmented tunnel answers.
        if (partial) {
            item.partial = new PartialResponseAssembler(callback, partialLimit, rawData);
        }

        if (item.callback != null) {
            // Extra key 10 is a six-character flag string, e.g. 100001 for a persistent partial
            // request; the fifth character, partialDone, is always 0 because the item is new.
            item.callback.putExtra((short)10, ((item.persistent ? "1" : "0") + (item.quickFlag ? "1" : "0") + (item.preSend ? "1" : "0") + (item.needsExtra ? "1" : "0") + (item.partialDone ? "1" : "0")) + (item.partial != null ? "1" : "0"));
        }
        // Value read from the frame by ProtoCodec.peekUri and passed through to onFrame.
        int originalPacketLen = ProtoCodec.peekUri(item.buffer);
        // A first send with option 5 goes out as makeSendOpt(1, false), which is 0.
        if (sendOpt == 0x5) {
            sendOpt = ReliableSender.makeSendOpt(1, false);
        }
        item.callback.getResUri();
        // The last argument is the absolute deadline startTime + timeoutMs; the returned flag is
        // kept as tcpRouted.
        item.tcpRouted = channel.onFrame(buffer, sendOpt, false, false, seq, originalPacketLen, item.startTime + timeoutMs);
        item.appendSendLog(sendOpt, item.tcpRouted, now);
        synchronized (pending) {
            pending.add(item);
        }
        flushCount++;
        // When partialControl exists and the channel is ready, the request is counted on
        // partialControl's handler and marked notified so its response time is reported later.
        if (partialControl != null && channel.isReady()) {
            item.notified = true;
            ChannelEventSink pc = partialControl;
            pc.handler.post(new RequestTimesIncrementer(pc));
        }
        // nextCheckTime becomes startTime + 1000 + delay, where delay is the policy manager's
        // getErrorCode value or 1000 without a policy, e.g. 2000 ms after start; there is a single
        // deadline, so each send overwrites or disarms it.
        if (item.needsExtra && AppConfig2.getInstance().overwallEnabled) {
            RetryPolicy policy = retryPolicy;
            long timeout = (policy != null ? ((LinkdListener) policy).manager.getErrorCode() : 1000L) + 1000L;
            nextCheckTime = timeout + item.startTime;
        } else {
            nextCheckTime = -1;
        }
        // Has no effect if the check task is already running.
        startCheckTask(1000);
    }

    /**
     * 手动标记发送失败项请求快速重传
     */
    public void markQuickResend() {
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                // Takes effect in checkTask only for items that also have tcpChanged set, or is
                // consumed by a preSend resend.
                item.quickFlag = true;
            }
        }
    }

    /**
     * The link's prepare-login went out: preSend requests may be sent now, on the next check.
     */
    public void markSendReady() {
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                if (item.preSend) {
                    item.sendReady = true;
                }
            }
            // Removing and reposting runs the check at once instead of waiting for the next
            // second.
            handler.removeCallbacks(checkTask);
            handler.post(checkTask);
        }
    }

    /**
     * Guarded by this object's monitor, separate from the pending lock; a call while the task is
     * running keeps the earlier schedule.
     */
    public synchronized void startCheckTask(long delay) {
        YYLog.verbose("EnsureSender", "startCheckTask mCheckTaskRunning=" + checkRunning);
        if (checkRunning) {
            return;
        }
        handler.postDelayed(checkTask, delay);
        checkRunning = true;
    }

    public synchronized void stopCheckTask() {
        YYLog.verbose("EnsureSender", "stopCheckTask mCheckTaskRunning=" + checkRunning);
        // Clearing the flag lets the next startCheckTask post the task again.
        handler.removeCallbacks(checkTask);
        checkRunning = false;
    }

    public boolean checkRunning;

    /**
     * Optional; when set, send casts it to LinkdListener.
     */
    public RetryPolicy retryPolicy;

    /**
     * Its lastValue and refCount drive the stall tracking in checkTask, and a non-zero lastValue
     * keeps the task polling with nothing pending.
     */
    public MultiListenerDispatcher tcpState;

    /**
     * Optional queue whose entries are dropped by response URI and sequence when a request times
     * out, is answered or is removed.
     */
    public UdpResQueue linkdListener;

    /**
     * Optional; receives request counts and response times posted to its handler.
     */
    public ChannelEventSink partialControl;

    /**
     * Absolute elapsedRealtime deadline set by send; -1 means disarmed.
     */
    public long nextCheckTime = -1;

    /**
     * Count of pending items removed by onResponse.
     */
    public int rawResponseCount;

    /**
     * Count of pending items removed by onProtocolResponse.
     */
    public int protocolResponseCount;

    /**
     * Matches a raw response buffer to pending items; bytes 8–9, read little-endian, are the
     * result code recorded in stats. URI 69399 is the tunnel packet URI, so with it each pending
     * item is a candidate regardless of its own response URI.
     */
    public void onResponse(int resUri, ByteBuffer response) {
        response.order(ByteOrder.LITTLE_ENDIAN);
        short resCode = response.getShort(8);
        long now = SystemClock.elapsedRealtime();
        boolean reqFound = false;
        synchronized (pending) {
            Iterator<PendingItem> it = pending.iterator();
            LinkedList<PendingItem> reqsNeedingExtra = new LinkedList<>();
            // Decoded lazily: the first candidate decodes it, and after a match it is reset so a
            // later candidate decodes again from byte 10.
            IProtocol someReqResponse = null;
            while (it.hasNext()) {
                PendingItem item = it.next();
                if (item.callback.getResUri() == resUri || resUri == 69399) {
                    if (item.callback == null) {
                        YYLog.error("EnsureSender", "onRes found null RequestCallback");
                        continue;
                    }
                    if (someReqResponse == null) {
                        // Tunnel responses decode into PCS_TunnelPacket, others into a fresh
                        // instance from the item's callback.
                        someReqResponse = resUri == 69399 ? new PCS_TunnelPacket() : item.callback.getNewInstance();
                        unmarshallProtocol(someReqResponse, response, true);
                        if (someReqResponse == null) {
                            YYLog.error("EnsureSender", "onRes response == null");
                            break;
                        }
                    }
                    LinkdChanStatManager.getInstance();
                    someReqResponse.seq();
                    response.limit();
                    item.callback.getNewInstance();
                    reqFound = true;
                    // Same URI but a different sequence is not an answer; the item falls through
                    // to the extra handling below.
                    if (item.seq == someReqResponse.seq()) {
                        // A tunnel answer for an item without an assembler is logged and skipped,
                        // and the item stays pending.
                        if (resUri == 69399 && item.partial == null) {
                            YYLog.error("EnsureSender", "onRes item.partialCtl == null, but resUri == ProtoURIs.PCS_TunnelPacketURI, seq=" + item.seq);
                            continue;
                        }
                        if (linkdListener != null)
                            linkdListener.removeSeq(resUri, someReqResponse.seq());
                        item.appendRecvLog(0, now);
                        dispatchResponse(item, someReqResponse, response);
                        // A tunnel item is removed only once its assembler has seen the last
                        // packet; the first stat call records each fragment, the second the
                        // completion.
                        if (resUri == 69399) {
                            ProtoStatManager.getInstance().recordRescode(true, someReqResponse.seq(), resCode);
                            if (item.partial.lastPacketSeen) {
                                ProtoStatManager.getInstance().recordRescode(false, someReqResponse.seq(), resCode);
                                it.remove();
                                rawResponseCount++;
                            }
                        } else {
                            ProtoStatManager.getInstance().recordRescode(false, someReqResponse.seq(), resCode);
                            // 非持久化协议，移除
                            if (!item.persistent) {
                                it.remove();
                                rawResponseCount++;
                            }
                        }
                        // Round-trip time goes to partialControl only for items counted in send.
                        ChannelEventSink pc = partialControl;
                        if (pc != null && item.notified) {
                            pc.handler.post(new ConnStatUpdater(pc, (int)(now - item.startTime)));
                        }
                        YYLog.verbose("EnsureSender", "onRes remove, total time=" + (now - item.startTime) + ", seq=" + (item.seq & 0xffffffffL));
                        someReqResponse = null;
                        continue;
                    }
                }
                // 标记需要加 extra 的请求
                if (item.needsExtra && !item.extraSent) {
                    // Each pending item that did not just get its answer and still needs an extra
                    // is marked once; scheduleCheck may then pull its first resend forward.
                    item.extraSent = true;
                    if (item.callback != null) {
                        item.callback.appendExtra((short)11, "1");
                    }
                    reqsNeedingExtra.add(item);
                }
            }
            if (!reqsNeedingExtra.isEmpty()) {
                scheduleCheck(reqsNeedingExtra);
            }
        }

        if (!reqFound) {
            LinkdChanStatManager.getInstance();
            response.limit();
        }
    }

    /**
     * Same matching as onResponse for a response already decoded elsewhere; the URI comes from the
     * decoded object and removals are counted in protocolResponseCount.
     */
    public void onProtocolResponse(ByteBuffer responseBuffer, IProtocol response) {
        responseBuffer.order(ByteOrder.LITTLE_ENDIAN);
        short resCode = responseBuffer.getShort(8);
        long now = SystemClock.elapsedRealtime();
        synchronized (pending) {
            Iterator<PendingItem> it = pending.iterator();
            int resUri = response.uri();
            LinkedList<PendingItem> reqsNeedingExtra = new LinkedList<>();
            while (it.hasNext()) {
                PendingItem item = it.next();
                if (item.callback.getResUri() == resUri || resUri == 69399) {
                    if (item.callback == null) {
                        YYLog.error("EnsureSender", "onRes found null RequestCallback");
                        continue;
                    }
                    if (item.seq == response.seq()) {
                        if (resUri == 69399 && item.partial == null) {
                            YYLog.error("EnsureSender", "onRes item.partialCtl == null, but resUri == ProtoURIs.PCS_TunnelPacketURI, seq=" + item.seq);
                            continue;
                        }
                        // Receive option 1 distinguishes this path from onResponse's 0.
                        item.appendRecvLog(1, now);
                        dispatchResponse(item, response, responseBuffer);
                        if (resUri == 69399) {
                            if (item.partial.lastPacketSeen) {
                                it.remove();
                                protocolResponseCount++;
                            }
                            ProtoStatManager.getInstance().recordRescode(true, response.seq(), resCode);
                            if (item.partial.lastPacketSeen) {
                                ProtoStatManager.getInstance().recordRescode(false, response.seq(), resCode);
                            }
                        } else {
                            // 非持久化协议，移除
                            if (!item.persistent) {
                                it.remove();
                                protocolResponseCount++;
                            }
                            ProtoStatManager.getInstance().recordRescode(false, response.seq(), resCode);
                        }
                        ChannelEventSink pc = partialControl;
                        if (pc != null && item.notified) {
                            pc.handler.post(new ConnStatUpdater(pc, (int)(now - item.startTime)));
                        }
                        YYLog.verbose("EnsureSender", "onRes remove, total time=" + (now - item.startTime) + ", seq=" + (item.seq & 0xffffffffL));
                        continue;
                    }
                }
                // 标记需要加 extra 的请求
                if (item.needsExtra && !item.extraSent) {
                    item.extraSent = true;
                    if (item.callback != null) {
                        item.callback.appendExtra((short)11, "1");
                    }
                    reqsNeedingExtra.add(item);
                }
            }
            if (!reqsNeedingExtra.isEmpty()) {
                scheduleCheck(reqsNeedingExtra);
            }
        }
    }

    /**
     * Marks each pending needsExtra item that has not had its extra yet, as the response paths do
     * for items they pass over, and may pull their first resends forward.
     */
    public void appendExtras() {
        synchronized (pending) {
            if (!pending.isEmpty()) {
                LinkedList<PendingItem> reqsWithExtra = new LinkedList<>();
                // 标记需要加 EXTRA 的请求
                for (PendingItem r : pending) {
                    if (r.needsExtra && !r.extraSent) {
                        r.extraSent = true;
                        if (r.callback != null) {
                            r.callback.appendExtra((short)11, "1");
                        }
                        reqsWithExtra.add(r);
                    }
                }
                if (!reqsWithExtra.isEmpty()) {
                    scheduleCheck(reqsWithExtra);
                }
            }
        }
    }

    /**
     * 提前尚未重发过的请求的下次重发时间，并按最早的时间启动检查任务
     */
    public void scheduleCheck(LinkedList<PendingItem> items) {
        // The earliest new due time among adjusted items sets the check delay.
        long now = SystemClock.elapsedRealtime();
        long checkPeriod = Long.MAX_VALUE;
        for (PendingItem r : items) {
            if (r.sendCount > 0) {
                // 只有发送 0 次的请求才调整重传时间
                continue;
            }

            // Original interval from start to the first resend.
            long timeout = r.nextResendTime - r.startTime;
            // 最多等待 2s 与已等待时长中的较大者
            long maxPeriod = Math.min(timeout, Math.max(TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS), now - r.startTime));
            if (maxPeriod != timeout) {
                r.nextResendTime = r.startTime + maxPeriod;
                checkPeriod = Math.min(checkPeriod, r.nextResendTime - now);
            }
        }
        // startCheckTask ignores the delay while the task is already running, leaving the regular
        // 1 s pass to pick up the earlier due times.
        if (checkPeriod != Long.MAX_VALUE && checkPeriod >= 0) {
            startCheckTask(checkPeriod);
        }
    }

    /**
     * After a channel switch, marks each pending item so checkTask may resend it even while a
     * fragmented answer is arriving or the channel reports closed, records the wait so far as
     * extra key 1, and runs the check at once.
     */
    public void notifyTcpChanged() {
        synchronized (pending) {
            YYLog.verbose("EnsureSender", "notifyTCPChannelChanged");
            long now = SystemClock.elapsedRealtime();
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                item.tcpChanged = true;
                if (item.callback != null) {
                    // 记录切换通道时已等待的时间
                    item.callback.putExtra((short)1, String.valueOf(now - item.startTime));
                }
            }
            handler.removeCallbacks(checkTask);
            handler.post(checkTask);
        }
    }

    /**
     * 清除所有等待应答的请求并停止检查任务.
     */
    public void reset() {
        // Each item is cancelled in traces and stats, dropped from the UDP queue and told
        // onRemoveSend(true); removeByUri and removeBySeq pass false instead.
        YYLog.verbose("EnsureSender", "reset");
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                it.remove();
                TraceSpanManager.getInstance().onSpanCancelled(item.seq);
                ProtoStatManager.getInstance().cancelSend(item.seq);
                if (linkdListener != null) {
                    linkdListener.removeSeq(item.callback.getResUri(), item.seq);
                }
                if (item.callback != null) {
                    item.callback.onRemoveSend(true);
                }
            }
        }
        // Stopped after the loop, outside the pending lock.
        stopCheckTask();
    }

    /**
     * remove all protocols whose response URI equals to uri
     * @param uri 信令的uri值
     */
    public void removeByUri(int uri) {
        // Removes each pending item whose response URI equals uri, cancelling spans and stats and
        // notifying onRemoveSend(false); several items may match.
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                if (item.callback.getResUri() == uri) {
                    TraceSpanManager.getInstance().onSpanCancelled(item.seq);
                    ProtoStatManager.getInstance().cancelSend(item.seq);
                    if (linkdListener != null) {
                        linkdListener.removeSeq(uri, item.seq);
                    }
                    it.remove();
                    if (item.callback != null) {
                        item.callback.onRemoveSend(false);
                    }
                }
            }
        }
    }

    /**
     * Removes items matching both response URI and sequence, with the same cancellation and
     * notification as removeByUri.
     */
    public void removeBySeq(int uri, int seq) {
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem req = it.next();
                if (req.callback.getResUri() == uri && req.seq == seq) {
                    it.remove();
                    TraceSpanManager.getInstance().onSpanCancelled(seq);
                    if (req.callback != null) {
                        req.callback.onRemoveSend(false);
                    }
                    ProtoStatManager.getInstance().cancelSend(seq);
                    if (linkdListener != null) {
                        linkdListener.removeSeq(uri, seq);
                    }
                }
            }
        }
    }

    /**
     * Hands a matched response to the callback handler. Plain responses, and tunnel packets whose
     * extra map marks the payload as protobuf or JSON, are delivered whole via ResponseTask; the
     * latter also set lastPacketSeen so the caller removes the item. Any other tunnel packet is a
     * fragment merged in index order into the item's assembler, which must be present; when the
     * assembler reports the last packet, the trace stored for the sequence is closed.
     */
    public final <E extends IProtocol> void dispatchResponse(final PendingItem<E> req, final E response, final ByteBuffer buffer) {
        if (response.uri() == 69399) {
            PCS_TunnelPacket packet = (PCS_TunnelPacket)response;

            Object proto = packet.extraMap.get(PCS_TunnelPacket.PARTIAL_EXTRA_KEY_PROTOCOL);
            if (proto == null || !String.valueOf(proto).equals(PCS_TunnelPacket.VALUE_PROTOCOL_PROTOBUF)) {
                proto = packet.extraMap.get(PCS_TunnelPacket.PARTIAL_EXTRA_KEY_PROTOCOL);
                if (proto == null || !String.valueOf(proto).equals(PCS_TunnelPacket.VALUE_PROTOCOL_JSON)) {

                    // Records the packet's done flag before merging.
                    req.partialDone = packet.isPartialDone();
                    PartialResponseAssembler partial = req.partial;
                    byte fragIdx = packet.fragIdx;
                    DebugLog.log("PartialControl", "updatePackage seq=" + packet.seqID + " idx=" + (int) fragIdx);
                    int lastIndex = partial.lastIndex;
                    // Fragments at or below lastIndex are duplicates and are ignored.
                    if (lastIndex < fragIdx) {
                        // 按序合并分片，乱序到达的分片先暂存
                        if (lastIndex + 1 == fragIdx) {
                            // A pending flushTask of the assembler is cancelled before new data is
                            // merged; a fresh PartialResponseProcessor is posted afterwards.
                            SdkHandlers.getCallbackHandler().removeCallbacks(partial.flushTask);
                            partial.lastIndex++;
                            // Merging happens while holding the assembler's pendingPackets lock.
                            synchronized (partial.pendingPackets) {
                                partial.addPacket(packet);
                                if (partial.packetsByIndex != null) {
                                    PCS_TunnelPacket next = (PCS_TunnelPacket) partial.packetsByIndex.get(partial.lastIndex + 1);
                                    while (next != null) {
                                        partial.addPacket(next);
                                        partial.packetsByIndex.remove(++partial.lastIndex);
                                        next = (PCS_TunnelPacket) partial.packetsByIndex.get(partial.lastIndex + 1);
                                    }
                                }
                            }
                            SdkHandlers.getCallbackHandler().post(new PartialResponseProcessor(partial));
                        } else {
                            // Out-of-order fragments are buffered by index in a map created on
                            // first need; the first copy of an index is kept and later copies are
                            // dropped.
                            if (partial.packetsByIndex == null) {
                                partial.packetsByIndex = new SparseArray<>();
                            }
                            if (partial.packetsByIndex.get(fragIdx) == null) {
                                partial.packetsByIndex.put(fragIdx, packet);
                            }
                        }
                    }
                    // Once the last packet has been seen, the trace name and code stored for this
                    // sequence are taken out, and the trace is ended with the code only when both
                    // are present (name non-empty, code non-zero).
                    if (req.partial.lastPacketSeen) {
                        TraceSpanManager spanManager = TraceSpanManager.getInstance();
                        int seq = response.seq();
                        SparseArray<String> names = spanManager.traceNames;
                        String name = names.get(seq);
                        names.remove(seq);
                        SparseIntArray values = spanManager.traceCodes;
                        int value = values.get(seq);
                        values.delete(seq);
                        if (!TextUtils.isEmpty(name) && value != 0) {
                            TraceSession span = TraceSession.getTrace(name);
                            if (span != null) {
                                span.endTrace("" + value);
                            }
                        }
                    }
                    // Fragment results reach the callback through the assembler, not through
                    // ResponseTask.
                    return;
                }
            }

            // A whole protobuf or JSON tunnel payload counts as complete, so callers remove the
            // item.
            req.partial.lastPacketSeen = true;
            SdkHandlers.getCallbackHandler().post(
                    new ResponseTask(this, req, buffer, response));
        } else {
            SdkHandlers.getCallbackHandler().post(
                    new ResponseTask(this, req, buffer, response));
        }
    }

    /**
     * Asks the callback of the first pending item with this response URI for a new instance, then
     * stops; nothing is returned.
     */
    public void warmUpInstance(int resUri) {
        synchronized (pending) {
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                if (item.callback.getResUri() != resUri) {
                    continue;
                }
                if (item.callback != null) {
                    item.callback.getNewInstance();
                    break;
                }
                YYLog.warn("EnsureSender", "getNewInstance found null RequestCallback");
            }
        }
    }

    /**
     * Decodes raw UDP data for the pending request it answers: each candidate (matching URI, or
     * every item for the tunnel URI) decodes the buffer until one's sequence matches. The result
     * is the matching decode, the last candidate's decode if none matched, or null when there is
     * no candidate.
     */
    public IProtocol unpackUdpResponse(int path, ByteBuffer rawData) {
        synchronized (pending) {
            IProtocol response = null;
            for (Iterator<PendingItem> it = pending.iterator(); it.hasNext(); ) {
                PendingItem item = it.next();
                if (item.callback.getResUri() != path && path != 69399) {
                    continue;
                }
                if (item.callback == null) {
                    YYLog.error("EnsureSender", "unpackUdpRes found null RequestCallback");
                    continue;
                }

                response = path == 69399 ? new PCS_TunnelPacket() : item.callback.getNewInstance();
                unmarshallProtocol(response, rawData, true);
                if (response == null) {
                    YYLog.error("EnsureSender", "unpackUdpRes response == null");
                    break;
                }
                if (item.seq == response.seq()) {
                    break;
                }
            }
            return response;
        }
    }
}
