/*
 * Runs the client side of a long-lived linkd connection. It opens connections, keeps a 0/1/2
 * connect state, frames and routes outgoing protocols, and decodes incoming packets for pending
 * requests and for registered push callbacks. Outgoing requests get a sequence number and may be
 * wrapped in a tunnel or zlib packet. They are then given a priority and posted to the request
 * handler, where ReliableSender schedules them and onFrame picks TCP and/or UDP tasks. Login
 * results, disconnects and kicks go through notifyLoginResult and onDisconnected, which update
 * state, notify listeners and ask the reconnect scheduler for another attempt. Both paths cast
 * this to LinkdStateManager, so a subclass must also be one.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;


import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.RegisterVisitorCallback;
import sg.cymeza.voicechat.SendBufferTask;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.CacheConstants;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.LinkdSendTask;
import sg.cymeza.voicechat.MarkerInterface6;
import sg.cymeza.voicechat.TracingProtocolSender;
import sg.cymeza.voicechat.LinkdPushSendTask;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.StateHolder2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LinkdConnection;
import sg.cymeza.voicechat.LogoutRunnable;
import sg.cymeza.voicechat.LinkdStateManager;
import sg.cymeza.voicechat.AudioFrameSink;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.LinkdListener;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.ReliableSender;
import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.ConnectResultCallback;
import sg.cymeza.voicechat.BoolCallback;
import sg.cymeza.voicechat.StringBuilderUtils;
import sg.cymeza.voicechat.EmptyListener;
import sg.cymeza.voicechat.TunnelUriFilter;
import sg.cymeza.voicechat.TraceSession;
import sg.cymeza.voicechat.TraceSpanManager;
import sg.cymeza.voicechat.MultiListenerDispatcher;
import sg.cymeza.voicechat.IntCallback;
import sg.cymeza.voicechat.ProxyConnection;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.TagMarker3;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_Logout;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LogoutRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_TunnelReq;
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.stat.UdpPingTracker;
import sg.cymeza.voicechat.sdk.network.stat.linkd.LinkdChanStatManager;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.cymeza.voicechat.sdk.stat.StatManager2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.proto.linkd.PCS_CompressPacket;
import sg.cymeza.voicechat.ReconnectScheduler;
import sg.cymeza.voicechat.ToggleableStringTransform;
import sg.cymeza.voicechat.EmptyMarkerInterface2;
import sg.cymeza.voicechat.AlarmScheduler2;
import sg.cymeza.voicechat.SafeWakeLock;
import sg.cymeza.voicechat.TrafficHelper;
import sg.cymeza.voicechat.LinkdListener2;
import sg.cymeza.voicechat.ZlibCompressUtil;
import sg.cymeza.voicechat.StateMarker;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.PingTracker;
import sg.cymeza.voicechat.CallbackMarker4;
import sg.cymeza.voicechat.BufferListener;
import sg.cymeza.voicechat.LoginApi;
import sg.cymeza.voicechat.HandlerExecutor4;
import sg.cymeza.voicechat.VoiceConnectionManager;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.StateUpdateTask;
import sg.cymeza.voicechat.ChannelEventSink;
import sg.cymeza.voicechat.IdGenerator2;
import sg.cymeza.voicechat.CallManager;
import sg.cymeza.voicechat.ResultListener10;

/**
 * Abstract base shared by the request handler thread (mainHandler) and callers' threads. Members
 * that change activeConn or the connect state (onFrame, close, onDisconnected, onLoginSuccess,
 * updateConnectStat, startConnect) synchronize on this. Listener and uri sets use their own
 * monitors. isReady, isConnected and getRemoteAddress read without a lock.
 */
public abstract class BaseLinkdManager implements LinkdConnection, AudioFrameSink, BufferListener, BoolCallback, UdpResQueue.LinkdHost, CallbackMarker4 {
    /**
     * Per-connection ping tracker. startConnect rebuilds it when debugStatEnabled is set and nulls
     * it otherwise, then passes it into each new LinkdListener2.
     */
    public UdpPingTracker connStat;
    /**
     * Set by setConnStatManager and read as LinkdConnStatManager to update fgLoginFailStat. While
     * it is null, those updates are skipped.
     */
    public EmptyListener connStatManager;
    public final Context context;
    public final ReliableSender protocolDispatcher;
    public ChannelEventSink linkdStatHelper;
    /**
     * Holds queued UDP responses and the sequence numbers already seen. onData routes UDP results
     * into it and asks it about duplicates; close and kicks reset it.
     */
    public final UdpResQueue linkdDispatcher;
    /**
     * Counts TCP pushes that unmarshalled successfully in onData, including ones later dropped by
     * the flow limit or the duplicate check.
     */
    public int recvCount;
    public FeatureMarker statInfoSource;
    /**
     * Copied onto the active connection by setConnectionListener and onto each new connection by
     * startConnect.
     */
    public LinkdConnection.ConnectionListener loginListener;
    /**
     * Connection whose login completed; set in onLoginSuccess and cleared by onDisconnected and
     * close. While it is null, isReady is false and sendPacket returns false.
     */
    public LinkdListener2 activeConn;
    public LinkdConnection.PushListener kickOffListener;
    public LinkdConnection.StatListener connectCallback;
    /**
     * Connection being set up by startConnect. onFrame uses it only when fallback is asked for and
     * there is no active connection; close resets it.
     */
    public LinkdListener2 pendingConn;
    public final AppConfigAccessor session;
    public final EmptyMarkerInterface2 packetFilter;
    public final MarkerInterface6 connectScheduler;
    /**
     * Network type from the last check. checkNetworkChange compares it with the current type to
     * decide whether cached linkd addresses are switched.
     */
    public int lastNetType;
    public final IdGenerator2 idGenerator;
    /**
     * Set only by reset(). Once true, each startConnect builds a fresh UdpPingTracker.
     */
    public boolean debugStatEnabled;
    /**
     * Written only through updateConnectStat with 0, 1 or 2. isConnecting tests for 1, isReady for
     * 2, and startConnect refuses to start in either.
     */
    public final AtomicInteger connectState = new AtomicInteger(0);
    /**
     * elapsedRealtime stamps taken when the state becomes 1 (connectStartTime) and 2
     * (connectedTime); both go back to -1 when the state returns to 0.
     */
    public long connectStartTime = -1L;
    public long connectedTime = -1L;

    /**
     * Callbacks waiting for the outcome of sendAuth. It is a set, so one callback object added
     * twice is still called only once per result.
     */
    public final HashSet<ResultCallback10> loginCallbacks = new HashSet<>();
    public final Object syncLock = new Object();
    /**
     * Wake lock handed to sendPing, kept until cancelPendingCallback releases it; read and written
     * only under syncLock.
     */
    public TagMarker3 pendingCancelable = null;
    public final Handler mainHandler = SdkHandlers.getRequestHandler();
    public String lastSsid = null;
    /**
     * Login failure streak used by notifyLoginResult, capped at 3. lastErrorTime marks the start
     * of the current 3-hour window.
     */
    public int continuousErrorCount = 0;
    public long lastErrorTime = 0L;
    public final AlarmScheduler2 visitorLbs;
    public final LoginApi lbsRequester;

    /**
     * Same as sendRequestWithFlag(req, callback, false): the non-flag timeout and two retries
     * through sendWithOptions.
     */
    @Override
    public final <E extends IProtocol> void sendRequest(IProtocol req, RequestCallback<E> callback) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeout = NetworkTimeouts.getTimeout(false);
        builder.retryCount = 0x2;
        sendWithOptions(req, callback, builder.build());
    }

    public final AppConfigAccessor getSession() {
        return session;
    }

    /**
     * A sequence number is assigned only when the protocol has none, so resending the same object
     * keeps its seq. This path bypasses ReliableSender: no timeout, retry or callback. It returns
     * onFrame's result, which is false only when there is no active connection (fallback is false
     * here) or the payload is null. markSend records the send even when onFrame fails.
     */
    @Override
    public final boolean sendWithPriority(IProtocol proto, int priority) {
        if (proto.seq() == 0) {
            proto.setSeq(nextSeq());
        }
        ByteBuffer payload = ProtoCodec.encode(proto.uri(), proto);
        boolean res = onFrame(payload, priority, false, false, proto.seq(), proto.uri(), 0L);
        ProtoStatManager.getInstance().markSend(proto.uri(), false, proto.seq());
        return res;
    }

    @Override
    public final void setSocketOptions(int a, int b, int c, int d, int e) {
        // The five values go to the flow controller unchanged. With no packet filter the call does
        // nothing.
        EmptyMarkerInterface2 controller = packetFilter;
        if (controller != null) {
            ((FlowController) controller).applyFlowControl(a, b, c, d, e);
        }
    }

    /**
     * Returns the raw connectState value (0, 1 or 2).
     */
    @Override
    public final int getSendQueueSize() {
        return connectState.get();
    }

    /**
     * Prefers the address the active connection recorded and falls back to its TCP channel's
     * address when that is null. Returns null with no active connection.
     */
    @Override
    public final InetSocketAddress getRemoteAddress() {
        LinkdListener2 conn = activeConn;
        if (conn != null) {
            InetSocketAddress connected = conn.remoteAddr;
            return connected == null && conn.tcpChannel != null ? conn.tcpChannel.address : connected;
        }
        return null;
    }

    /**
     * Entry point for each received packet, laid out as int length, int uri, short result code at
     * offset 8 and body from offset 10. uri 0 is ignored. messageKey 1 marks the UDP path; any
     * other value is treated as TCP. The packet is first offered to the request dispatcher. If
     * push callbacks exist for its uri, it is then decoded again for them.
     */
    @Override
    public final void onData(ByteBuffer buffer, int uri, int messageKey) {
        if (uri == 0) {
            return;
        }
        ByteBuffer pay = buffer;
        int destUri = uri;
        // The body is inflated when method is 1 and taken as is otherwise. A new little-endian
        // header is then written with the inner uri and the outer result code. Example: 90
        // inflated bytes give total 100, so the length field is 100 and the body starts at offset
        // 10.
        if (uri == 0x10C17) {
            // unwrap a compressed packet into a plain one carrying the original uri
            LogFacade.debug("lorlator-net-linkd", "[compress]recv");
            long start = SystemClock.elapsedRealtime();
            pay = buffer;
            // Read before the position moves to 10, so the outer result code can be copied into
            // the rebuilt header.
            short res = buffer.getShort(8);
            PCS_CompressPacket packet = new PCS_CompressPacket();
            ((Buffer) pay).position(0xA);
            try {
                packet.unmarshall(pay);
                byte[] data = packet.method == 1 ? ZlibCompressUtil.uncompress(packet.data) : packet.data;
                int total = (data != null ? data.length : 0) + 0xA;
                // Sized for the 10-byte header plus the body, matching the length field written
                // next.
                ByteBuffer dest = ByteBuffer.allocate(total);
                dest.order(ByteOrder.LITTLE_ENDIAN);
                dest.putInt(total);
                dest.putInt(packet.originUri);
                dest.putShort(res);
                dest.put(data);
                ((Buffer) dest).flip();
                destUri = packet.originUri;
                pay = dest;
                if (packet.data != null && data != null) {
                    LogFacade.debug("lorlator-net-linkd", String.format(Locale.US, "[compress]recv:origin size=%d, unzipped size=%d, rate=%f, cost=%dms", packet.data.length, data.length, (float) packet.data.length / data.length, SystemClock.elapsedRealtime() - start));
                }
            } catch (Exception e) {
                YYLog.errorWithThrowable("lorlator-net-linkd", "[compress]recv:unmarshall failed", e);
                TrafficHelper.reportInvalidProtocolData(destUri, 0x2, "EnsureSend");
                // Outside the test environment a corrupt compressed packet ends the call with a
                // RuntimeException. In test it is only logged, and the compressed buffer and uri
                // continue to the dispatch below.
                if (!AppConfig2.getInstance().isTestEnv) {
                    throw new RuntimeException(e);
                }
            }
            IndexLogger.logIndexed("[compress]recv finish:uri=", destUri, "lorlator-net-linkd");
        }
        ReliableSender sender = protocolDispatcher;
        // UDP responses are decoded by the dispatcher, queued on linkdDispatcher, and
        // warmUpInstance is called for the uri; a null decode only touches stats. TCP responses go
        // straight to onResponse.
        if (messageKey == 1) {
            IProtocol decoded = sender.unpackUdpResponse(destUri, pay);
            if (decoded != null) {
                linkdDispatcher.onUdpRes2(destUri, decoded, pay);
                protocolDispatcher.warmUpInstance(destUri);
                LinkdChanStatManager chanStat = LinkdChanStatManager.getInstance();
                decoded.seq();
                pay.limit();
                chanStat.getClass();
            } else {
                LinkdChanStatManager chanStat = LinkdChanStatManager.getInstance();
                pay.limit();
                chanStat.getClass();
            }
        } else {
            sender.onResponse(destUri, pay);
        }
        // The whole push fan-out holds the pushCallbacks monitor, so addPushCallback and
        // removePushCallback on other threads wait. A callback that removes itself inside onPush
        // (as logoutCallback does) still works, because the monitor is reentrant on the same
        // thread.
        synchronized (pushCallbacks) {
            LinkedList<PushCallBack> list = pushCallbacks.get(destUri);
            if (list != null && list.size() > 0) {
                // Only the first registered callback's factory decodes, so every callback for this
                // uri gets the same instance. A null instance delivers nothing.
                IProtocol instance = list.get(0).getNewInstance();
                if (instance == null) {
                    return;
                }
                ((Buffer) pay).rewind();
                // Rewind clears any position left by the dispatch above, and the order is forced
                // to little-endian before reading the header fields.
                pay.order(ByteOrder.LITTLE_ENDIAN);
                short packetRes = pay.getShort(8);
                ((Buffer) pay).position(0xA);
                try {
                    instance.unmarshall(pay);
                    // UDP pushes go to linkdDispatcher and are not delivered to callbacks here.
                    // TCP pushes record their result code, clear their seq from the queue and bump
                    // recvCount.
                    if (messageKey == 1) {
                        linkdDispatcher.onUdpRes2(destUri, instance, pay);
                        return;
                    } else {
                        ProtoStatManager.getInstance().recordRescode(false, instance.seq(), packetRes);
                        linkdDispatcher.removeSeq(destUri, instance.seq());
                        recvCount++;
                    }
                } catch (InvalidProtocolData e) {
                    // A body that fails to unmarshall throws outside the test environment; in test
                    // it is logged and the push is dropped.
                    YYLog.errorWithThrowable("lorlator-net-linkd", "IProtocol.unmarshall failed", e);
                    TrafficHelper.reportInvalidProtocolData(destUri, messageKey, "BaseLinkdManager");
                    if (!AppConfig2.getInstance().isTestEnv) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
                // A push is dropped when the flow controller limits it or when its uri and seq
                // were already seen. Otherwise each callback gets either the raw buffer as left
                // after unmarshall (with seq and result class name) or the decoded object.
                EmptyMarkerInterface2 controller = packetFilter;
                if (controller != null && ((FlowController) controller).isFlowLimited(instance)) {
                    LogFacade.debug("lorlator-net-linkd", "discarding pkg " + instance);
                } else if (!linkdDispatcher.isDuplicate(destUri, instance.seq())) {
                    // Iterates a copy so callbacks may add or remove callbacks for this uri
                    // without disturbing the loop.
                    ArrayList<PushCallBack> snapshot = new ArrayList<>(list);
                    for (int i = 0; i < snapshot.size(); i++) {
                        PushCallBack callback = snapshot.get(i);
                        if (callback.needRawPush()) {
                            callback.onPush(pay, destUri, instance.seq(), callback.getResClzName());
                        } else {
                            callback.onPush(instance);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a ChannelEventSink over the stat manager and shares it with ReliableSender.
     * startConnect passes linkdStatHelper into each new connection, so connections made before
     * this call keep the earlier sink.
     */
    @Override
    public final void setStatListener(StatManager2 manager) {
        statInfoSource = manager;
        ChannelEventSink sink = new ChannelEventSink(context, session, this, manager);
        linkdStatHelper = sink;
        protocolDispatcher.partialControl = sink;
    }

    /**
     * Throttled to once per 60 s. A call within that window returns false and leaves the held lock
     * untouched. When not ready, it drops the reference to the held lock without releasing it.
     * Otherwise it releases the previous lock, keeps the new one until cancelPendingCallback, and
     * posts the ping task on the connection's own handler. lastConnectTriggerTime starts at -1, so
     * the first call is never throttled.
     */
    @Override
    public final boolean sendPing(SafeWakeLock lock) {
        long now = SystemClock.elapsedRealtime();
        if (lastConnectTriggerTime > 0) {
            if (now - lastConnectTriggerTime < 60000) {
                return false;
            }
        }
        LinkdListener2 conn = activeConn;
        if (!isReady() || conn == null) {
            synchronized (syncLock) {
                pendingCancelable = null;
            }
            return false;
        }
        lastConnectTriggerTime = now;
        cancelPendingCallback();
        synchronized (syncLock) {
            pendingCancelable = lock;
        }
        conn.handler.post(conn.sendPingTask);
        return true;
    }

    /**
     * The flag only selects the timeout from NetworkTimeouts; retries stay at two.
     */
    @Override
    public final <E extends IProtocol> void sendRequestWithFlag(IProtocol req, RequestCallback<E> callback, boolean f) {
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.timeout = NetworkTimeouts.getTimeout(f);
        builder.retryCount = 0x2;
        sendWithOptions(req, callback, builder.build());
    }

    /**
     * Replaces the uris that resolveSendPriority sends at priority 5 when no positive priority was
     * given; null or empty clears them. The change runs later on the request handler, so sends
     * resolved before then still see the old set.
     */
    @Override
    public final void setPriorities(int[] list) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (udpUplinkUris) {
                    udpUplinkUris.clear();
                    if (list != null && list.length > 0) {
                        for (int k : list) {
                            udpUplinkUris.add(k);
                        }
                    }
                    LogFacade.debug("udp_uplink", "uris=" + udpUplinkUris);
                }
            }
        });
    }

    /**
     * Returns milliseconds since the state last became 1, or -1 when the state is 0 or no stamp
     * exists. The stamp survives the move to state 2, so in state 2 this is the time since
     * connecting began. Example: connecting at 1000 ms and reading at 4500 ms gives 3500.
     */
    @Override
    public final long getBytesSent() {
        if (connectState.get() == 0 || connectStartTime <= 0) {
            return -1;
        }
        return SystemClock.elapsedRealtime() - connectStartTime;
    }

    @Override
    public final boolean isConnected() {
        // Connected means an active connection whose TCP login succeeded (tcpConnected, its log's
        // "mIsTCPConnected"), not just state 2. Its loggedIn flag only marks a login over FCM.
        LinkdListener2 conn = activeConn;
        // Unlike isReady, this ignores connectState entirely.
        return conn != null && conn.tcpConnected;
    }

    /**
     * Adds to UdpResQueue's class-level sets, so entries are shared by all instances and
     * accumulate across calls; nothing here removes them. Both arrays must be non-null for the
     * loops to run.
     */
    @Override
    public final void setRoutes(int[] values, int[] value2s) {
        linkdDispatcher.getClass();
        for (int value : values) {
            UdpResQueue.noDelayUris.add(value);
        }
        for (int value : value2s) {
            UdpResQueue.blockedUris.add(value);
        }
    }

    /**
     * notifyConnStatListeners calls each registered listener with the connect state. Adding a
     * listener already present changes nothing.
     */
    @Override
    public final void setTimeoutPolicy(AudioListener listener) {
        YYLog.debug("lorlator-net-linkd", "addConnStatListener:" + listener);
        synchronized (connStatListeners) {
            connStatListeners.add(listener);
        }
    }

    /**
     * Milliseconds since login succeeded while in state 2, otherwise -1.
     */
    @Override
    public final long getBytesReceived() {
        if (connectState.get() != 2 || connectedTime <= 0) {
            return -1;
        }
        return SystemClock.elapsedRealtime() - connectedTime;
    }

    /**
     * Add-if-absent under the list's own lock. eventListeners is the dispatcher given to
     * ReliableSender as tcpState.
     */
    @Override
    public final void setHandshakeListener(IntCallback listener) {
        MultiListenerDispatcher dispatcher = eventListeners;
        synchronized (dispatcher.listeners) {
            if (!dispatcher.listeners.contains(listener)) {
                dispatcher.listeners.add(listener);
            }
        }
    }

    @Override
    public final void setPushListener(LinkdConnection.PushListener pushListener) {
        kickOffListener = pushListener;
    }

    @Override
    public final void setStatListenerRef(LinkdConnection.StatListener listener) {
        connectCallback = listener;
    }

    /**
     * Sends an already-encoded packet, with i as its sequence number. Wrapping follows
     * sendWithOptions: a tunnel when the send is partial, the uri is tunnel-enabled and is not the
     * tunnel uri; otherwise zlib when compressMode is 1. The tunnel copies the buffer's remaining
     * bytes, so the caller's position decides what is sent and the buffer is consumed.
     */
    @Override
    public final <E extends IProtocol> void sendRawWithOptions(ByteBuffer buf, int i, final RequestCallback<E> callback, final RequestOptions options) {
        ByteBuffer payload = buf;
        int noValue = CacheConstants.NO_VALUE;
        int destUri = ProtoCodec.decodeUri(buf);
        boolean supportTunnel = isTunnelSupported(destUri);
        String traceId = "";
        int partialLen = -0x1;
        // 0x10E17 is the uri PCS_TunnelReq is encoded with below, so excluding it keeps a tunnel
        // packet from being wrapped again.
        if (options.isPartial() && supportTunnel && destUri != 0x10E17) {
            String baggages;
            String spanId;
            String flags;
            // Trace ids are filled only when both traceEnabled and enableLinkdDns hold; otherwise
            // all four strings are empty. An empty or unknown parent trace id starts a new trace.
            if (!options.traceEnabled || !AppConfig2.getInstance().enableLinkdDns) {
                baggages = "";
                spanId = "";
                flags = "";
            } else {
                String parentTraceId = options.traceId;
                TraceSession trace;
                if (TextUtils.isEmpty(parentTraceId) || (trace = TraceSession.getTrace(parentTraceId)) == null) {
                    trace = TraceSession.create();
                }
                String tunnelSpanId = trace.nextChildSpanId(options.parentSpanId);
                baggages = "{}";
                String mainTrace = trace.traceId;
                flags = "00";
                spanId = tunnelSpanId;
                traceId = mainTrace;
            }
            // The fragment size is fragSize (4) when options.fragmented is set, otherwise 0.
            byte frag = (byte) (!options.fragmented ? 0 : fragSize);
            PCS_TunnelReq tunnXn = new PCS_TunnelReq();
            tunnXn.fragSize = frag;
            tunnXn.seqID = i;
            tunnXn.payload = new byte[buf.remaining()];
            buf.get(tunnXn.payload);
            Map extraMap = tunnXn.extraMap = options.extraMap;
            tunnXn.traceId = traceId;
            tunnXn.spanId = spanId;
            tunnXn.baggages = baggages;
            tunnXn.flags = flags;
            // The tunnel shares options.extraMap by reference, so removing the ZSTD version key
            // also removes it from the caller's options.
            extraMap.remove(Short.valueOf(PCS_TunnelReq.PARTIAL_EXTRA_KEY_ZSTD_VER));
            payload = ProtoCodec.encode(0x10E17, tunnXn);
            // Handed to ReliableSender as the partial length; -1 means not tunnelled. Example: a
            // 40-byte inner packet gives 49.
            partialLen = tunnXn.payload.length + 0x9;
        } else {
            if (options.compressMode == 1) {
                PCS_CompressPacket packet = new PCS_CompressPacket();
                packet.originUri = destUri;
                packet.method = 1;
                // realSize is the header length field minus the 10 header bytes, and the body is
                // read from offset 10. Example: a length field of 110 compresses a 100-byte body.
                packet.realSize = buf.getInt(0) - 0xA;
                packet.data = new byte[packet.realSize];
                ((Buffer) buf).position(0xA);
                buf.get(packet.data);
                packet.data = ZlibCompressUtil.compress(packet.data);
                payload = ProtoCodec.encode(0x10C17, packet);
            }
        }
        StringBuilder sb = new StringBuilder("BaseLinkdMananger::ensureSend ");
        sb.append((destUri >> 0x8));
        sb.append("|");
        StringBuilderUtils.appendAll(sb, destUri & 0xFF, ", seq: ", i, ", isParital: ");
        LogFacade.debug("lorlator-net-linkd", sb.append(options.isPartial()).append(", isCompress: ").append(options.compressMode == 1).append(", isSupportTunnel: ").append(supportTunnel).toString());
        // Priority is resolved on the caller's thread, before the posted task runs.
        final int priority = resolveSendPriority(destUri, options.isPartial(), options.sendPriority);
        final int fPartialLen = partialLen;
        final ByteBuffer finalPayload = payload;
        final String finalTraceId = traceId;
        final int finalDestUri = destUri;
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // With a callback, the frame goes through ReliableSender with the options'
                // timeout, retries and ack settings, and its seq is tracked under the callback's
                // response uri. overrideUri, when non-zero, replaces the uri in send stats.
                if (callback != null) {
                    TraceSpanManager.getInstance().startSpan(options.isPartial(), options.traceEnabled, finalTraceId, i, finalDestUri, options.parentSpanId);
                    protocolDispatcher.send(finalPayload, priority, i, options.urgent, options.timeout, options.retryCount, options.needAck, options.cacheable, options.isPartial(), options.fragmented, options.sendFlags, options.reliable, fPartialLen, callback);
                    int overrideUri = options.overrideUri;
                    if (overrideUri == 0) {
                        overrideUri = finalDestUri;
                    }
                    ProtoStatManager.getInstance().markSend(overrideUri, options.isPartial(), i);
                    linkdDispatcher.trackSeq(callback.getResUri(), i);
                    return;
                }
                // Without a callback, the frame is written once via onFrame with no retry or
                // tracking.
                onFrame(finalPayload, priority, false, false, i, finalDestUri, 0L);
            }
        });
    }

    @Override
    public final void setConnStatManager(LinkdConnStatManager mgr) {
        connStatManager = mgr;
    }

    /**
     * Replaces partialDupUris, whose partial sends get priority 3 when tunnelling is supported;
     * null clears the set. The update runs later on the request handler.
     */
    @Override
    public final void setWeights(int[] list) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (partialDupUris) {
                    partialDupUris.clear();
                    if (list != null) {
                        for (int k : list) {
                            partialDupUris.add(k);
                        }
                    }
                    LogFacade.debug("lorlator-net-linkd", "setPartialUpwardDupUris " + partialDupUris);
                }
            }
        });
    }

    /**
     * Only enables the per-connection ping tracker for later startConnect calls; connection state
     * is untouched.
     */
    @Override
    public final void reset() {
        debugStatEnabled = true;
    }

    /**
     * Handles a change in network availability. When the network returns in DNS mode with a
     * non-empty configured URL, the HTTP DNS refresher is removed and re-posted, so only one
     * self-repeating chain exists. Any return of the network clears lastDisconnectTime. When DNS
     * mode is off, the refresher is cancelled.
     */
    @Override
    public final void onValueChanged(boolean isReady) {
        YYLog.info("lorlator-net-linkd", "LinkdManager.onNetworkStateChanged available:" + isReady);
        Runnable dnsRunnable = httpDnsRefresher;
        if (isReady) {
            if (AppConfig2.getInstance().isLinkdIpFromDns()) {
                AppConfig2 config = AppConfig2.getInstance();
                ToggleableStringTransform abTestConfig = config.abTestConfig;
                String url = null;
                if (abTestConfig != null && !config.isInternal) {
                    url = abTestConfig.transform("http_dns_url");
                }
                if (!TextUtils.isEmpty(url)) {
                    SdkHandlers.getOtherHandler().removeCallbacks(dnsRunnable);
                    SdkHandlers.getOtherHandler().post(dnsRunnable);
                }
            }
            lastDisconnectTime = -0x1;
        }
        if (!AppConfig2.getInstance().isLinkdIpFromDns()) {
            SdkHandlers.getOtherHandler().removeCallbacks(dnsRunnable);
        }
        // May switch cached linkd addresses if the network type or SSID changed.
        checkNetworkChange();
        final EmptyListener listener = connStatManager;
        if (listener == null) {
            return;
        }
        StateHolder2 stat = ((LinkdConnStatManager) listener).fgLoginFailStat;
        stat.getClass();
        LogFacade.debug("LinkdFgLoginFailStat", "updateNetwork " + isReady);
        // The OR keeps isVisible true once any update has reported availability.
        stat.isVisible = isReady | stat.isVisible;
    }

    /**
     * Uri sets for resolveSendPriority, each guarded by its own monitor and replaced on the
     * request handler by setPriorities and setWeights.
     */
    public final HashSet<Integer> udpUplinkUris = new HashSet<>();
    public final HashSet<Integer> partialDupUris = new HashSet<>();

    /**
     * When ready, registers logoutCallback (which removes itself on reply) and sends PCS_Logout.
     * In every case it posts LogoutRunnable with the start time, uid and cb, so that step runs
     * whether or not a packet was sent.
     */
    @Override
    public final synchronized void setSyncListener(ResultListener10 cb) {
        long now = SystemClock.elapsedRealtime();
        int uid = session.getAppId();
        if (isReady()) {
            PCS_Logout logout = new PCS_Logout();
            logout.uid = uid;
            addPushCallback(logoutCallback);
            sendPacket(logout);
        }
        mainHandler.post(new LogoutRunnable(this, now, uid, cb));
    }

    /**
     * cb is queued before any check. Even the early cookie failure reaches it through
     * notifyLoginResult with 0x16, which is reported as 0x1C. With a cookie, it fetches linkd
     * addresses first when the pool is empty, or connects directly. Without a cookie in compressed
     * mode, it takes the visitor registration path.
     */
    @Override
    public final void sendAuth(final String host, final ResultCallback10 cb) {
        YYLog.info("lorlator-net-linkd", "connect, l=" + cb);
        if (connectCallback != null) {
            VoiceConnectionManager vc = (VoiceConnectionManager) connectCallback;
            ((HandlerExecutor4) vc.executor).post(new StateUpdateTask(vc));
        }
        synchronized (loginCallbacks) {
            loginCallbacks.add(cb);
        }

        byte[] cookie = session.getCookie();
        if ((cookie == null || cookie.length <= 0) && !AppConfig2.getInstance().isCompressed) {
            YYLog.error("lorlator-net-linkd", "cannot connect without cookie!");
            notifyLoginResult(0x16, null, false);
            return;
        }

        // Runs before the address pool is read, so a network change can switch addresses before
        // the emptiness check.
        checkNetworkChange();

        if (cookie != null && cookie.length > 0) {
            if (((LinkdAddressPool) session.getNetworkData().getLinkdAddressPool()).isAddressEmpty()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        requestLinkdIp(host, true);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        long start2 = SystemClock.elapsedRealtime();
                        startConnect(BaseLinkdManager.this, host, start2);
                    }
                });
            }
        } else {
            // Visitor path: it needs session.isConnected and is throttled to one request per 30 s
            // of uptime. RegisterVisitorCallback receives the lbs response.
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (!session.isConnected()) {
                        YYLog.info("lorlator-net-linkd", "isVisitorServiceValid false");
                        return;
                    }
                    BaseLinkdManager.this.getClass();
                    long now = SystemClock.uptimeMillis();
                    if (now - lastVisitorRequestTime.get() < 30000) {
                        return;
                    }
                    YYLog.info("lorlator-net-linkd", "registerVisitor request linkd addr from lbs");
                    long askTime = SystemClock.elapsedRealtime();
                    lastVisitorRequestTime.set(now);
                    RegisterVisitorCallback callback = new RegisterVisitorCallback(BaseLinkdManager.this, host, askTime);
                    lbsRequester.deleteMessage(host, callback);
                }
            });
        }
    }

    /**
     * Applies to the active connection now and to connections created later by startConnect. A
     * pendingConn already in progress keeps its earlier listener.
     */
    @Override
    public final void setConnectionListener(LinkdConnection.ConnectionListener listener) {
        loginListener = listener;
        LinkdListener2 conn = activeConn;
        if (conn != null) {
            conn.linkDevicePingListener = listener;
        }
    }

    @Override
    public final void setTimeoutPolicyAlt(AudioListener listener) {
        YYLog.debug("lorlator-net-linkd", "removeConnStatListener:" + listener);
        synchronized (connStatListeners) {
            connStatListeners.remove(listener);
        }
    }

    /**
     * True only when a channel registry exists, there is an active connection that reports tunnel
     * support, and the registry enables this uri. With no active connection, nothing is tunnelled.
     */
    public final boolean isTunnelSupported(int uri) {
        TunnelUriFilter reg = AppConfig2.getInstance().channelRegistry;
        if (reg != null) {
            LinkdListener2 conn = activeConn;
            if (conn != null) {
                boolean enabled = conn.supportsTunnel;
                boolean actual = reg.isEnabledFor(uri);
                return enabled && actual;
            }
        }
        return false;
    }

    /**
     * Codes 0x16 and 0x1D clear either the salt or the extra payload, set state 0, cancel or
     * reschedule reconnects depending on isCompressed, and are reported as 0x1C. Code 0x2B cancels
     * scheduled reconnects, and 0 marks the session not logged in. Any other code schedules a
     * reconnect unless retry is true.
     */
    public final void notifyLoginResult(int code, String msg, boolean retry) {
        if (code == 0x16 || code == 0x1D) {
            if (AppConfig2.getInstance().isCompressed && session.isReady()) {
                session.setSalt(null);
            } else {
                session.setExtraPayload(null);
            }
            String name = session.name();
            session.getClass();
            YYLog.warn("lorlator-net-linkd", "cookie fail skip password check, curName:" + name + ",pass:" + null);
            updateConnectStat(0);
            if (!AppConfig2.getInstance().isCompressed) {
                ((ReconnectScheduler) connectScheduler).cancelScheduled();
            } else {
                ((ReconnectScheduler) connectScheduler).scheduleNext(((LinkdStateManager) this).foreground, false);
            }
            code = 0x1C;
        } else if (code == 0x2B) {
            YYLog.info("lorlator-net-linkd", "SPECIAL_IP_BLACKLIST reset connectScheduler");
            ((ReconnectScheduler) connectScheduler).cancelScheduled();
        } else if (code == 0x0) {
            session.setLoggedIn(false);
        } else if (!retry) {
            LinkdStateManager stateManager = (LinkdStateManager) this;
            boolean active = stateManager.foreground || stateManager.inCall;
            ((ReconnectScheduler) connectScheduler).scheduleNext(active, false);
        }

        // The streak counts failures only while a network is up and the app is foreground or in
        // call. It stops at 3, and reaching exactly 3 broadcasts a diagnostic trigger once. A
        // success clears it only below 3. The window restarts when more than 3 h have passed since
        // lastErrorTime. Example: failures at counts 0, 1 and 2 broadcast on the third, and a
        // later success leaves 3 until the window lapses.
        long now = SystemClock.elapsedRealtime();
        long diff = Math.abs(now - lastErrorTime);
        boolean networkAvailable = NetworkUtils.isAnyNetworkConnected(context);
        LinkdStateManager linkdState = (LinkdStateManager) this;
        boolean foreground = linkdState.foreground;
        boolean inCall = linkdState.inCall;

        YYLog.info("lorlator-net-linkd", MessageBuilder2.builder("notifyLoginResult result=", code, ", continuesErrorCount=").append(continuousErrorCount).append(", isNetworkAvailable=").append(networkAvailable).append(", isForeground=").append(foreground).append(", isInCall=").append(inCall).toString());

        if (diff > 10800000L) {
            lastErrorTime = now;
            continuousErrorCount = 0;
        }
        if (code == 0) {
            if (continuousErrorCount < 3) {
                continuousErrorCount = 0;
            }
        } else if (networkAvailable && (foreground || inCall) && continuousErrorCount < 3) {
            continuousErrorCount++;
            if (continuousErrorCount == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("uid", session.getAppId());
                // resetState runs before the cookie is read, so the broadcast carries the cookie
                // as it is after the reset.
                session.resetState();
                bundle.putInt("appId", 126);
                bundle.putByteArray("cookie", session.getCookie());
                YYLog.flush();
                NetworkUtils.sendBroadcastWithExtras(context, "sg.cymeza.voicechat.sdk.network.action.ACTION_NET_DIAGNOSTIC_TRIGGER", bundle);
            }
        }

        // Callbacks are copied and cleared under the lock, then called outside it, so each is
        // called once per result and may start a new sendAuth. An exception from one is logged and
        // the rest still run.
        LinkedList<ResultCallback10> callbacks = new LinkedList<>();
        synchronized (loginCallbacks) {
            callbacks.addAll(loginCallbacks);
            loginCallbacks.clear();
        }
        for (ResultCallback10 callback : callbacks) {
            try {
                Bundle result = new Bundle();
                result.putInt("result_code", code);
                result.putString("result_data", msg);
                callback.onResult(result);
            } catch (Exception e) {
                YYLog.warnWithThrowable("lorlator-net-linkd", "login result callback throws exception", e);
            }
        }
    }

    /**
     * Atomic increment, so concurrent senders get distinct values until the int wraps past
     * Integer.MAX_VALUE.
     */
    @Override
    public final int nextSeq() {
        return idGenerator.sequence.incrementAndGet();
    }

    /**
     * Needs both state 2 and an active connection; either alone is not enough.
     */
    @Override
    public final boolean isReady() {
        return connectState.get() == 2 && activeConn != null;
    }

    /**
     * A report from a connection other than the active one is ignored, but with no active
     * connection any caller is processed. It clears activeConn, sets state 0 and releases the ping
     * wake lock before deciding on a kick and a reconnect.
     */
    public final synchronized void onDisconnected(LinkdListener2 conn, int code, String reason, String meta) {
        YYLog.error("lorlator-net-linkd", "onDisconnected, conn=" + conn + ", reason=" + code + ", info=" + reason + " linkdExtInfo=" + meta);
        LinkdListener2 current = activeConn;
        if (current != null && conn != current) {
            return;
        }

        activeConn = null;
        // These flags are read by the next startConnect to tag the session type, then cleared
        // there.
        if (code == 0x2A) {
            lastDisconnectTime = SystemClock.elapsedRealtime();
            networkKickPending = true;
        } else if (code == 0x64 || code == 0x65) {
            serverKickPending = true;
        }
        updateConnectStat(0);
        cancelPendingCallback();

        boolean kickOff = false;
        // In compressed mode with a ready session, only the salt is cleared and the code is kept,
        // so it is neither a kick nor rewritten. Otherwise the extra payload is cleared, the code
        // becomes 0x1C and it counts as a kick.
        if (code == 0x1D || code == 0x16) {
            if (AppConfig2.getInstance().isCompressed && session.isReady()) {
                session.setSalt(null);
            } else {
                session.setExtraPayload(null);
                code = 0x1C;
                kickOff = true;
            }
        }

        if (!kickOff) {
            // 0x23 is matched here first, so it also sets loggedIn before kicking. Codes 0x2A,
            // 0x64 and 0x65 request a quick resend instead of a kick.
            if (code == 0x23) {
                session.setLoggedIn(true);
                kickOff = true;
            } else if (code == 0x2A || code == 0x64 || code == 0x65) {
                protocolDispatcher.markQuickResend();
            } else if (code == 0x12 || code == 0x1E || code == 0x1C || code == 0x19 || code == 0x1F || code == 0x20 || code == 0x22 || code == 0x23 || code == 0x24) {
                kickOff = true;
            } else if (code == 0x2C) {
                kickOff = true;
            } else if (code == 0xA) {
                return;
            }
        }

        // A kick clears the UDP queue and its seq history, then tells the push listener.
        if (kickOff) {
            linkdDispatcher.reset();
            if (kickOffListener != null) {
                YYLog.error("lorlator-net-linkd", "onLinkdKickOff reason = " + code);
                ((LiveServiceImpl) kickOffListener).onKickOff(code, reason, meta);
            }
        }

        // Reconnect is scheduled for every non-returning code. The second argument is true only
        // for 0x2, 0x28, 0x2A and 0x64, not 0x65.
        LinkdStateManager stateManager = (LinkdStateManager) this;
        boolean active = stateManager.foreground || stateManager.inCall;
        ((ReconnectScheduler) connectScheduler).scheduleNext(active, code == 0x2 || code == 0x28 || code == 0x2A || code == 0x64);
    }

    /**
     * Promotes a connection that finished login to active. A null connection is ignored.
     */
    public final synchronized void onLoginSuccess(LinkdListener2 linkdConn) {
        if (linkdConn == null) {
            return;
        }
        // A non-zero client IP is stored through setReconnectCount.
        int clientIp = linkdConn.clientIp;
        if (clientIp != 0) {
            session.setReconnectCount(clientIp);
        }
        // timestamp and serverTimestamp both come from serverTimestamp. Zero skips the clock and
        // session updates.
        int timestamp = linkdConn.serverTimestamp;
        int clientTimestamp = linkdConn.loginTimeSec;
        long serverTimestamp = linkdConn.serverTimestamp;
        if (timestamp != 0) {
            session.setNetworkType(timestamp);
            session.setTimestampFor(clientTimestamp, serverTimestamp);
            session.clearSession();
        }
        YYLog.info("lorlator-net-linkd", "onLoginSuccess:" + linkdConn + " state=" + connectState + ",clientIp:" + NetworkUtils.intToIpString(clientIp) + ",timestamp:" + timestamp);
        // Any earlier active connection is reset before being replaced.
        LinkdListener2 previous = activeConn;
        if (previous != null) {
            previous.resetAll();
        }
        activeConn = linkdConn;
        // activeConn is set before the state becomes 2, so listeners notified by updateConnectStat
        // already see the new connection.
        protocolDispatcher.notifyTcpChanged();
        updateConnectStat(0x2);
        ((ReconnectScheduler) connectScheduler).cancelScheduled();

        // The device check may kick later. The captured connection is closed with 0x12 only if it
        // is still active, so a late kick leaves a newer connection alone.
        LinkdListener2 current = activeConn;
        DeviceId.checkDf(context, this, new DeviceId.KickListener() {
            @Override
            public final void onKick() {
                if (current == activeConn) {
                    current.closeWithReason(0x12);
                }
            }
        });
        // The first ping goes out immediately on the connection's handler.
        linkdConn.handler.post(linkdConn.sendPingTask);
    }

    /**
     * True only in state 2 when the active connection's TCP channel has a pending write.
     */
    @Override
    public final boolean isClosed() {
        if (connectState.get() == 2) {
            LinkdListener2 conn = activeConn;
            if (conn != null) {
                ProxyConnection channel = conn.tcpChannel;
                if (channel != null && channel.hasPendingWrite()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases and forgets the wake lock held since sendPing; called on each new ping and on
     * disconnect.
     */
    public final void cancelPendingCallback() {
        synchronized (syncLock) {
            TagMarker3 cancelable = pendingCancelable;
            if (cancelable != null) {
                ((SafeWakeLock) cancelable).release();
                pendingCancelable = null;
            }
        }
    }

    /**
     * A close while connecting first fails waiting login callbacks with 0x13. Because retry is
     * true, no reconnect is scheduled there. Then both connections are reset, both queues cleared
     * and scheduled reconnects cancelled.
     */
    @Override
    public final synchronized void close() {
        if (isConnecting()) {
            notifyLoginResult(0x13, null, true);
        }
        updateConnectStat(0);
        YYLog.info("lorlator-net-linkd", "disconnecting. tcp-conn=" + activeConn);
        if (pendingConn != null) {
            pendingConn.resetAll();
            pendingConn = null;
        }
        if (activeConn != null) {
            activeConn.resetAll();
            activeConn = null;
        }
        protocolDispatcher.reset();
        linkdDispatcher.reset();
        ((ReconnectScheduler) connectScheduler).cancelScheduled();
    }

    /**
     * Listeners are copied under the lock and called outside it, so they may add or remove
     * themselves.
     */
    public final void notifyConnStatListeners() {
        ArrayList<AudioListener> list = new ArrayList<>();
        synchronized (connStatListeners) {
            list.addAll(connStatListeners);
        }

        for (AudioListener listener : list) {
            listener.onStateChanged(connectState.get());
        }
    }

    /**
     * Listeners are called on the calling thread while it still holds this manager's lock.
     */
    public final synchronized void updateConnectStat(int state) {
        YYLog.info("lorlator-net-linkd", "updateConnectStat:" + state);
        connectState.set(state);
        if (state == 0x1) {
            connectStartTime = SystemClock.elapsedRealtime();
        } else if (state == 0x2) {
            connectedTime = SystemClock.elapsedRealtime();
        } else if (state == 0) {
            connectStartTime = -1;
            connectedTime = -1;
        }
        notifyConnStatListeners();
    }

    @Override
    public final boolean isConnecting() {
        return connectState.get() == 0x1;
    }

    /**
     * A change of network type switches the address pool. Staying on type 1 with a different SSID
     * also switches it.
     */
    public final void checkNetworkChange() {
        NetworkUtils.isAnyNetworkConnected(context);
        int newType = NetworkUtils.getNetworkType(context);
        String newSsid = NetworkUtils.getWifiSsid(context);
        if (lastNetType != newType) {
            YYLog.info("lorlator-net-linkd", "clear cur linkd addrs due to net type change:" + lastNetType + " -> " + newType);
            ((LinkdAddressPool) session.getNetworkData().getLinkdAddressPool()).switchMagic();
        } else if (lastNetType == 0x1 && !TextUtils.equals(lastSsid, newSsid)) {
            YYLog.info("lorlator-net-linkd", "clear cur linkd addrs due to wifi SSID change:" + lastSsid + " -> " + newSsid);
            ((LinkdAddressPool) session.getNetworkData().getLinkdAddressPool()).switchMagic();
        }
        // The SSID is stored only for type 1, so lastSsid keeps the value from the last type-1
        // check while on other types.
        lastNetType = newType;
        if (newType == 0x1) {
            lastSsid = newSsid;
        }
    }

    /**
     * Maps each uri to its callbacks in registration order, guarded by its own monitor. Lists left
     * empty stay in the map, and onData skips them.
     */
    public final SparseArray<LinkedList<PushCallBack>> pushCallbacks = new SparseArray<>();

    /**
     * Keyed by the callback's response uri. The same callback added twice is stored twice and
     * receives each push twice.
     */
    @Override
    public final <E extends IProtocol> void addPushCallback(PushCallBack<E> callback) {
        SparseArray<LinkedList<PushCallBack>> callbacks = pushCallbacks;
        int uri = callback.getResUri();
        synchronized (callbacks) {
            LinkedList<PushCallBack> list = callbacks.get(uri);
            if (list == null) {
                list = new LinkedList<>();
                callbacks.put(uri, list);
            }
            list.add(callback);
        }
    }

    /**
     * A partial send to a uri in partialDupUris with tunnel support gets 3, even over a caller's
     * positive priority. Otherwise a positive priority is kept. A priority of zero or less becomes
     * 5 for uris in udpUplinkUris, else 0. Example: priority 0 on a listed uri gives 5; priority 2
     * on an unlisted uri stays 2.
     */
    public final int resolveSendPriority(int uri, boolean partial, int priority) {
        boolean dup;
        synchronized (partialDupUris) {
            dup = partialDupUris.contains(uri);
        }
        if (partial && dup && isTunnelSupported(uri)) {
            priority = 3;
        } else if (priority <= 0) {
            synchronized (udpUplinkUris) {
                if (udpUplinkUris.contains(uri)) {
                    return 5;
                }
            }
            return 0;
        }
        return priority;
    }

    /**
     * Main send path. It wraps the protocol, resolves priority on the caller thread, then on the
     * request handler starts a trace span, hands the frame to ReliableSender, records stats and
     * tracks the seq. callback must be non-null, since getResUri is called on it.
     */
    @Override
    public final <E extends IProtocol> void sendWithOptions(IProtocol protocol, RequestCallback<E> callback, RequestOptions options) {
        if (protocol.seq() == 0) {
            protocol.setSeq(nextSeq());
        }
        byte compressMode = options.compressMode;
        String traceId = "";
        ByteBuffer payload;
        int partialLen;
        // Same tunnel rule as sendRawWithOptions, except the protocol is marshalled here rather
        // than copied from a buffer.
        if (options.isPartial() && isTunnelSupported(protocol.uri()) && protocol.uri() != 0x10E17) {
            String spanId;
            String baggages;
            String flags;
            if (options.traceEnabled && AppConfig2.getInstance().enableLinkdDns) {
                String parentTraceId = options.traceId;
                TraceSession trace;
                if (TextUtils.isEmpty(parentTraceId) || (trace = TraceSession.getTrace(parentTraceId)) == null) {
                    trace = TraceSession.create();
                }
                spanId = trace.nextChildSpanId(options.parentSpanId);
                traceId = trace.traceId;
                baggages = "{}";
                flags = "00";
            } else {
                spanId = "";
                baggages = "";
                flags = "";
            }
            int frag = !options.fragmented ? 0 : fragSize;
            int seq = protocol.seq();
            int uri = protocol.uri();
            PCS_TunnelReq tunnelReq = new PCS_TunnelReq();
            tunnelReq.fragSize = (byte) frag;
            tunnelReq.seqID = seq;
            // wrap the marshalled protocol with its packet header as tunnel payload
            int size = protocol.size() + 0xA;
            ByteBuffer inner = ByteBuffer.allocate(size);
            inner.order(ByteOrder.LITTLE_ENDIAN);
            inner.putInt(size);
            inner.putInt(uri);
            // The inner header carries result code 200, and size counts the 10 header bytes.
            // Example: a 30-byte protocol gives 40.
            inner.putShort((short) 200);
            protocol.marshall(inner);
            ((Buffer) inner).flip();
            tunnelReq.payload = inner.array();
            Map extraMap = tunnelReq.extraMap = options.extraMap;
            tunnelReq.traceId = traceId;
            tunnelReq.spanId = spanId;
            tunnelReq.baggages = baggages;
            tunnelReq.flags = flags;
            extraMap.remove(Short.valueOf(PCS_TunnelReq.PARTIAL_EXTRA_KEY_ZSTD_VER));
            payload = ProtoCodec.encode(0x10E17, tunnelReq);
            partialLen = tunnelReq.payload.length + 0x9;
        } else {
            // The compressed body is the marshalled protocol without any header, so realSize is
            // the protocol's own size.
            if (compressMode == 1) {
                int uri = protocol.uri();
                PCS_CompressPacket packet = new PCS_CompressPacket();
                packet.originUri = uri;
                packet.method = 1;
                packet.realSize = protocol.size();
                packet.data = protocol.marshall(ByteBuffer.allocate(protocol.size()).order(ByteOrder.LITTLE_ENDIAN)).array();
                packet.data = ZlibCompressUtil.compress(packet.data);
                payload = ProtoCodec.encode(0x10C17, packet);
            } else {
                payload = ProtoCodec.encode(protocol.uri(), protocol);
            }
            partialLen = -0x1;
        }
        LogFacade.debug("lorlator-net-linkd", new StringBuilder("BaseLinkdMananger::ensureSend ").append(protocol.uri()).append(", isParital: ").append(options.isPartial()).append(", isCompress: ").append(compressMode == 1).toString());
        int noValue = CacheConstants.NO_VALUE;
        // Resolved before posting, so setPriorities or setWeights updates still pending on the
        // handler do not affect this send.
        final int priority = resolveSendPriority(protocol.uri(), options.isPartial(), options.sendPriority);
        final String finalTraceId = traceId;
        final ByteBuffer finalPayload = payload;
        final int fPartialLen = partialLen;
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                TraceSpanManager.getInstance().startSpan(options.isPartial(), options.traceEnabled, finalTraceId, protocol.seq(), protocol.uri(), options.parentSpanId);
                protocolDispatcher.send(finalPayload, priority, protocol.seq(), options.urgent, options.timeout, options.retryCount, options.needAck, options.cacheable, options.isPartial(), options.fragmented, options.sendFlags, options.reliable, fPartialLen, callback);
                int overrideUri = options.overrideUri;
                if (overrideUri == 0) {
                    overrideUri = protocol.uri();
                }
                ProtoStatManager.getInstance().markSend(overrideUri, options.isPartial(), protocol.seq());
                linkdDispatcher.trackSeq(callback.getResUri(), protocol.seq());
            }
        });
    }

    /**
     * Routes one encoded frame. It returns false only when there is no connection or no payload;
     * every other case returns true, even when nothing is posted.
     */
    @Override
    public final synchronized boolean onFrame(ByteBuffer payload, int priority, boolean force, boolean fallback, int seq, int uri, long timeoutMs) {
        int sid = CacheConstants.NO_VALUE;
        LinkdListener2 conn = activeConn;
        // pendingConn is used only when fallback is requested and no connection is active.
        if (conn == null && fallback) {
            conn = pendingConn;
        }
        if (conn == null || payload == null) {
            LogFacade.debug("lorlator-net-linkd", "conn or data is null");
            return false;
        }

        boolean udpReady = conn.isUdpReady();
        boolean udp;
        // Priority 0 is TCP only. Priorities 1 and 5 with UDP ready are UDP only. Priority 3, or 1
        // and 5 without UDP, take TCP plus UDP when UDP is ready. Example: priority 3 with UDP
        // ready posts both tasks.
        if (priority == 0) {
            udp = false;
        } else if ((priority == 0x1 || priority == 0x5) && udpReady) {
            // UDP-capable priorities go only through the UDP path when it is ready
            mainHandler.post(new LinkdPushSendTask(this, fallback, seq, uri, payload, timeoutMs, udpReady));
            return true;
        } else if (priority != 0x1 && priority != 0x3 && priority != 0x5) {
            // Priorities outside 0, 1, 3 and 5 (for example 2) post nothing.
            return true;
        } else {
            udp = udpReady;
        }

        // force skips the TCP task; with priority 0 that leaves nothing posted.
        if (!force) {
            mainHandler.post(new LinkdSendTask(this, fallback, seq, uri, payload, timeoutMs, udpReady));
        }

        if (!udp) {
            return true;
        }
        mainHandler.post(new LinkdPushSendTask(this, fallback, seq, uri, payload, timeoutMs, udpReady));

        return true;
    }

    /**
     * Removes one occurrence. An emptied list stays in the map.
     */
    @Override
    public final <E extends IProtocol> void removePushCallback(PushCallBack<E> callback) {
        SparseArray<LinkedList<PushCallBack>> callbacks = pushCallbacks;
        int uri = callback.getResUri();
        synchronized (callbacks) {
            LinkedList<PushCallBack> list = callbacks.get(uri);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    /**
     * Sends once with no retry or callback. The active-connection check and the post share this
     * manager's lock with close and onDisconnected. Stats are recorded even when it returns false.
     */
    @Override
    public final boolean sendPacket(IProtocol packet) {
        if (packet.seq() == 0) {
            packet.setSeq(nextSeq());
        }
        ByteBuffer payload = ProtoCodec.encode(packet.uri(), packet);
        boolean okay;
        synchronized (this) {
            int destUri = CacheConstants.NO_VALUE;
            if (activeConn != null) {
                mainHandler.post(new SendBufferTask(this, payload));
                okay = true;
            } else {
                okay = false;
            }
        }
        ProtoStatManager.getInstance().markSend(packet.uri(), false, packet.seq());
        return okay;
    }

    /**
     * Returns the ping window's UDP average, falling back to the TCP average when that is 0, or -1
     * with no active connection.
     */
    @Override
    public final synchronized int getErrorCode() {
        LinkdListener2 linkdConn = activeConn;
        if (linkdConn != null) {
            PingTracker session = linkdConn.pingWindow;
            int nowCode = session.udpStats.average;
            if (nowCode == 0) {
                nowCode = session.tcpStats.average;
            }
            return nowCode;
        }
        return -0x01;
    }

    /**
     * Drops ReliableSender's queued sends for uri a, on the request handler.
     */
    @Override
    public final void onSyncRequest(int a) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                int k = a;
                protocolDispatcher.removeByUri(k);
            }
        });
    }

    /**
     * Drops the queued send matched by a and b, on the request handler.
     */
    @Override
    public final void notifyUpdate(int a, int b) {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                int k = a;
                int j = b;
                protocolDispatcher.removeBySeq(k, j);
            }
        });
    }

    /**
     * Takes "host:port" only. Input with any other number of colon-separated parts, including bare
     * IPv6, is ignored, and a bad port is logged.
     */
    @Override
    public final void setHost(String debugAddress) {
        LogFacade.warn("lorlator-net-linkd", "setDebugLinkdAddr: " + debugAddress);
        if (debugAddress == null) {
            return;
        }
        String[] tokens = debugAddress.split(":");
        if (tokens.length == 0x2) {
            try {
                int linkPort = Integer.valueOf(tokens[1]).intValue();
                AddrMarker pool = session.getNetworkData().getLinkdAddressPool();
                InetSocketAddress sockAddress = new InetSocketAddress(tokens[0], linkPort);
                ((LinkdAddressPool) pool).linkdAddress = sockAddress;
            } catch (Exception e) {
                LogFacade.error("lorlator-net-linkd", "setDebugLinkdAddr error", e);
            }
        }
    }

    /**
     * Asks lbs for linkd addresses. On success it connects with the original start time; on
     * failure, a login request reports the code and resets state to 0.
     */
    public final void requestLinkdIp(String serviceName, boolean login) {
        long now = SystemClock.uptimeMillis();
        if (now - lastLinkdIpRequestTime.get() < 30000) {
            YYLog.warn("lorlator-net-linkd", "doRequestLinkdIp already requesting link ip, ignore. " + lastLinkdIpRequestTime.get() + ",now:" + now);
            return;
        }

        YYLog.info("lorlator-net-linkd", "doRequestLinkdIp request linkd addr from lbs");
        long startTime = SystemClock.elapsedRealtime();
        // Only login requests set the stamp, and any result clears it. So only an unanswered login
        // request from the last 30 s blocks later calls.
        if (login) {
            lastLinkdIpRequestTime.set(now);
            EmptyListener listener = connStatManager;
            if (listener != null) {
                ((LinkdConnStatManager) listener).fgLoginFailStat.fastLoginLoopCount++;
            }
        }

        ResultCallback10 callback = new ResultCallback10() {
            @Override
            public final void onResult(Bundle result) {
                lastLinkdIpRequestTime.set(0L);
                int res = result.getInt("result_code", 0xC);
                if (res == 0) {
                    YYLog.info("lorlator-net-linkd", "requestLinkdIp.onOpSuccess");
                    startConnect(BaseLinkdManager.this, serviceName, startTime);
                    if (!login) {
                        Object manager = SessionStatManager.getInstance();
                        SessionStatManager stat = (SessionStatManager) manager;
                        stat.markSessionEnd(res, serviceName);
                    }
                } else {
                    String desc = result.getString("result_data");
                    YYLog.warn("lorlator-net-linkd", "requestLinkdIp.onOpFailed:" + res);
                    if (login) {
                        notifyLoginResult(res, desc, false);
                        updateConnectStat(0);
                    } else {
                        Object manager = SessionStatManager.getInstance();
                        SessionStatManager stat = (SessionStatManager) manager;
                        stat.markSessionEnd(res, serviceName);
                    }
                    // Code 0x16 is reported to the push listener as a kick, after the login
                    // result.
                    if (res == 0x16 && kickOffListener != null) {
                        YYLog.error("lorlator-net-linkd", "requestLinkdIp onKickOff");
                        ((LiveServiceImpl) kickOffListener).onKickOff(res, "", "");
                    }
                }
            }
        };

        // Connection listeners are notified only when getUserInfo returns true.
        if (lbsRequester.getUserInfo(serviceName, callback)) {
            notifyConnStatListeners();
        }
    }

    /**
     * Set by onDisconnected for codes 0x2A and 0x64/0x65; startConnect tags the session type from
     * them (network first) and clears both.
     */
    public boolean networkKickPending = false;
    public boolean serverKickPending = false;
    /**
     * Set only by a successful sendPing; drives its 60 s throttle.
     */
    public long lastConnectTriggerTime = -1;
    public final AtomicBoolean closingFlag = new AtomicBoolean(false);
    /**
     * Stamped on disconnect code 0x2A, cleared to -1 when the network returns, and passed into
     * each new connection.
     */
    public long lastDisconnectTime = -1;
    public final AtomicLong lastVisitorRequestTime = new AtomicLong(0);
    /**
     * uptimeMillis stamps used to throttle requestLinkdIp and visitor registration to one per 30
     * s.
     */
    public final AtomicLong lastLinkdIpRequestTime = new AtomicLong(0);
    public final int fragSize = 4;
    public final HashSet<AudioListener> connStatListeners = new HashSet<>();
    /**
     * One-shot logout reply handler that removes itself before logging the result.
     */
    public final PushCallBack<PCS_LogoutRes> logoutCallback = new PushCallBack<PCS_LogoutRes>() {
        @Override
        public void onPush(PCS_LogoutRes data) {
            BaseLinkdManager.this.removePushCallback(this);
            StringBuilderLogger.logInt(new StringBuilder("logout result: "), data.opRes, "lorlator-net-linkd");
        }
    };
    /**
     * Once posted, it re-posts itself every 7200000 ms (2 h) on the other handler; only
     * onValueChanged removes it.
     */
    public final Runnable httpDnsRefresher = new Runnable() {
        @Override
        public final void run() {
            BaseLinkdManager.this.getClass();
            YYLog.info("lorlator-net-linkd", "begin requestLinkdIpByHttpDns");
            YYLog.warn("lorlator-net-linkd", "the httpclient is null, request fail");
            SdkHandlers.getOtherHandler().postDelayed(this, 7200000L);
        }
    };
    /**
     * The UDP queue gets a back-reference to this manager. ReliableSender gets this manager as
     * both of its first arguments.
     */
    public BaseLinkdManager(Context context, AppConfigAccessor session, TracingProtocolSender lbsRequester, ReconnectScheduler connectScheduler, CallManager callManager, AlarmScheduler2 visitorLbs, FlowController packetFilter) {
        this.context = context;
        this.session = session;
        this.visitorLbs = visitorLbs;
        this.lbsRequester = lbsRequester;
        this.packetFilter = packetFilter;
        this.idGenerator = new IdGenerator2();
        UdpResQueue queue = new UdpResQueue();
        queue.queues = new SparseArray<>();
        queue.seqHistory = new UdpResQueue.SeqTracker();
        queue.handler = SdkHandlers.getRequestHandler();
        this.linkdDispatcher = queue;
        this.linkdDispatcher.host = this;
        // Must be created before ReliableSender is wired, since it becomes its tcpState.
        this.eventListeners = new MultiListenerDispatcher();
        this.protocolDispatcher = new ReliableSender(this, this);
        this.protocolDispatcher.tcpState = eventListeners;
        this.protocolDispatcher.linkdListener = linkdDispatcher;
        this.protocolDispatcher.retryPolicy = new LinkdListener(this);
        this.connectScheduler = connectScheduler;
        // Captures the starting network type and SSID, so the first checkNetworkChange compares
        // against construction time.
        NetworkUtils.isAnyNetworkConnected(context);
        this.lastNetType = NetworkUtils.getNetworkType(context);
        this.lastSsid = NetworkUtils.getWifiSsid(context);
        callManager.register(this);
        TraceSession.appContext = context;
    }

    public final MultiListenerDispatcher eventListeners;

    /**
     * Holds the manager's lock so it cannot overlap synchronized members. In state 2 it reports
     * success (code 0) and cancels reconnects; in state 1 it ignores the request. A missing cookie
     * reports 0x16 and an empty address pool reports 0x14. session is the name passed to stats and
     * makeSureConnected; user becomes the connection's loginStartTime.
     */
    public static void startConnect(BaseLinkdManager app, String session, long user) {
        synchronized (app) {
            int state = app.connectState.get();
            if (state == 0x2) {
                YYLog.info("lorlator-net-linkd", "already connected.");
                ((ReconnectScheduler) app.connectScheduler).cancelScheduled();
                app.notifyLoginResult(0x0, null, false);
                return;
            }
            if (state == 0x1) {
                YYLog.error("lorlator-net-linkd", "duplicated linkd connect request while connecting/connected: " + state);
                return;
            }

            byte[] cookie = app.session.getCookie();
            if (cookie == null || cookie.length <= 0) {
                YYLog.error("lorlator-net-linkd", "cannot connect without cookie!");
                app.notifyLoginResult(0x16, null, false);
                return;
            }

            if (((LinkdAddressPool) app.session.getNetworkData().getLinkdAddressPool()).isAddressEmpty()) {
                YYLog.error("lorlator-net-linkd", "start connecting linkd but no addr!!");
                app.notifyLoginResult(0x14, null, false);
                return;
            }

            app.updateConnectStat(0x1);
            YYLog.info("lorlator-net-linkd", "start connecting, state=" + app.connectState);

            // An unfinished earlier attempt is reset before being replaced.
            LinkdListener2 previous = app.pendingConn;
            if (previous != null) {
                previous.resetAll();
            }

            // A tracker exists only after reset() has been called; otherwise connStat is null for
            // this connection.
            if (app.debugStatEnabled) {
                Context ctx = app.context;
                FeatureMarker fancy = app.statInfoSource;
                AppConfigAccessor key = app.session;
                UdpPingTracker stat = new UdpPingTracker();
                stat.context = ctx;
                stat.pendingList = new LinkedList<>();
                stat.readyList = new LinkedList<>();
                stat.statSender = fancy;
                stat.clock = key;
                app.connStat = stat;
            } else {
                app.connStat = null;
            }

            // A network kick takes precedence when both flags are set.
            if (app.networkKickPending) {
                SessionStatManager.getInstance().updateSessionType((byte) 0x14, session);
            } else if (app.serverKickPending) {
                SessionStatManager.getInstance().updateSessionType((byte) 0x16, session);
            }

            LinkdListener2 linkdConn = new LinkdListener2(app.context, app, app.linkdStatHelper, app.connStatManager, app.connStat, app.protocolDispatcher, app.lastDisconnectTime);
            app.pendingConn = linkdConn;

            linkdConn.linkDevicePingListener = app.loginListener;
            linkdConn.pushPingMode = 0;
            linkdConn.pushPingInterval = 0;
            linkdConn.loginStartTime = user;
            linkdConn.fromLbs = true;

            // Cleared so only this connection's session is tagged.
            app.networkKickPending = false;
            app.serverKickPending = false;
            // ConnectResultCallback receives the attempt's outcome.
            linkdConn.makeSureConnected(session, new ConnectResultCallback(app));
            YYLog.info("lorlator-net-linkd", "start connecting, conn=" + app.pendingConn);
        }
    }
}
