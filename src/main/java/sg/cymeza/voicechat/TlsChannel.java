/*
 * A connection that sends and receives length-framed packets through a TLS ProxyClient instead of
 * a plain socket. The constructor builds the client with a config map and a ProxyEventListener.
 * connect() asks the client to reach the target address and arms a timeout. The listener's
 * callbacks set state 6 on connection, feed incoming bytes into dispatchReceived, and fail the
 * channel on errors. Received bytes are buffered and split into frames, which are handed to the
 * MediaRoomListener. failChannel closes the channel and reports the error, and close() moves state
 * to 7.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.proxy.Proxy;
import sg.cymeza.voicechat.proxy.ProxyCallback;
import sg.cymeza.voicechat.proxy.ProxyClient;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class TlsChannel extends ProxyConnection {
    public final Handler handler;
    public final ProxyClient proxyClient;
    /**
     * Holds received bytes until whole frames are present. It starts at 64 KiB, is swapped for a
     * larger buffer when needed, and stays in write mode between calls.
     */
    public ByteBuffer receiveBuffer = ByteBuffer.allocate(65536);
    /**
     * Delay in milliseconds for connectTimeoutTask, read once from
     * NetworkTimeouts.getFallbackTimeout() at construction.
     */
    public final int nonce;
    /**
     * Key under which connection errors for this channel are recorded in SessionStatManager.
     */
    public final String sessionKey;
    /**
     * Lifecycle stage. It is 0 after construction, 1 once connect() has issued the request, 6
     * after the proxy reports a connection, and 7 once closed. Other code compares it with <, >=
     * and ==.
     */
    public int state = 0;

    public TlsChannel(InetSocketAddress inetSocketAddress, MediaRoomListener mediaRoomListener, String sessionKey,
            String host, String url, String tlsSpecName, int i, boolean z) {
        super(inetSocketAddress, null, mediaRoomListener, null);
        int channelConfig;
        this.sessionKey = sessionKey;
        this.faker = LinkdTcpAddrEntity.Faker.TLS;
        this.handler = SdkHandlers.getDaemonHandler();
        this.nonce = NetworkTimeouts.getFallbackTimeout();
        HashMap hashMap = new HashMap();
        // __cfg_channel is "1" when the boolean flag is set and "2" otherwise.
        if (z) {
            channelConfig = 1;
        } else {
            channelConfig = 2;
        }
        hashMap.put("__cfg_channel", String.valueOf(channelConfig));
        // Optional entries: the TLS spec name only when it is non-empty, and __cfg_external_pre
        // only for a non-negative int, so -1 leaves it out.
        if (!TextUtils.isEmpty(tlsSpecName)) {
            hashMap.put("__cfg_tlsspec_name", tlsSpecName);
        }
        if (i >= 0) {
            hashMap.put("__cfg_external_pre", String.valueOf(i));
        }
        // A null url is passed on as an empty string.
        this.proxyClient = Proxy.createTls2(AppConfig2.getInstance().platformId, host, url != null ? url : "",
                hashMap, new ProxyEventListener());
    }

    @Override
    public final String getName() {
        return "TLSChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    @Override
    public final boolean send(ByteBuffer byteBuffer) {
        ProxyInfo proxyInfo = this.proxy;
        InetSocketAddress inetSocketAddress = this.address;
        // A null buffer skips the proxy entirely and falls through to return false.
        if (byteBuffer != null) {
            try {
                IProtoPaddingConfig protoPaddingConfig = OverwallConfigManager.instance()
                        .getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
                // Padding is applied only when the platform has a padding config that supports
                // TLS; the URI peeked from the packet is passed to the padding routine.
                if (protoPaddingConfig != null && protoPaddingConfig.isSupportTls()) {
                    byteBuffer = FileStreams.addPadding(ProtoCodec.peekUri(byteBuffer), byteBuffer);
                }
                // Writes the whole backing array, so the buffer must be array-backed and hold
                // exactly the packet. Completeness is checked against capacity, not remaining.
                int write = this.proxyClient.write(byteBuffer.array());
                String str = this.sessionKey;
                // A negative result fails the channel. A short positive write also fails it but
                // still counts the bytes and returns true. A write of 0 fails the channel (unless
                // the packet is empty) and returns false.
                if (write < 0) {
                    failChannel(14, "write error");
                    SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, str);
                    SdkLog.error("lorlator-net-tlsChannel", "TLS write -1, server close conn: " + inetSocketAddress
                            + " proxy=" + proxyInfo + " connId = " + this.connectionId);
                } else if (write != byteBuffer.capacity()) {
                    failChannel(14, "write not completed");
                    SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, str);
                    SdkLog.error("lorlator-net-tlsChannel", "TLS write error, not completed");
                }
                if (write <= 0) {
                    return false;
                }
                this.sendBytes = ((long) write) + this.sendBytes;
                this.sendPkgCount++;
                return true;
            } catch (NullPointerException e) {
                SdkLog.errorWithThrowable("lorlator-net-tlsChannel", "TLS doSend exception, " + inetSocketAddress + " proxy=" + proxyInfo, e);
            }
        }
        return false;
    }

    /**
     * Appends newly received bytes to receiveBuffer and hands every complete frame to the
     * listener. Any trailing partial frame is kept for the next call.
     */
    public final void dispatchReceived(ByteBuffer byteBuffer) {
        // Data is accepted only in state 6; before connection or after close it is logged and
        // dropped.
        if (this.state == 6) {
            // Growth example: with position 60000 and 10000 incoming bytes, the new capacity is
            // ((70000 / 16384) + 1) * 16384 = 5 * 16384 = 81920, the next multiple of 16384 above
            // the needed size.
            if (this.receiveBuffer.remaining() < byteBuffer.limit()) {
                int position = this.receiveBuffer.position();
                ByteBuffer allocate = ByteBuffer.allocate((((byteBuffer.limit() + position) / 16384) + 1) * 16384);
                // Flipping first copies the bytes already held (index 0 up to position) into the
                // new buffer, which is then left in write mode just after them.
                this.receiveBuffer.flip();
                allocate.put(this.receiveBuffer);
                this.receiveBuffer = allocate;
            }
            this.receiveBuffer.put(byteBuffer);
            byteBuffer.clear();
            // The order is set after any reallocation, because a newly allocated ByteBuffer starts
            // big-endian.
            this.receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Each frame starts with its total length as a little-endian int.
            while (true) {
                if (this.receiveBuffer.position() >= 4) {
                    int position2 = this.receiveBuffer.position();
                    // getInt(0) reads the length at absolute index 0 without moving position. The
                    // length includes its own 4 bytes, so any value under 4 fails the channel.
                    int i = this.receiveBuffer.getInt(0);
                    if (i < 4) {
                        SdkLog.error("lorlator-net-tlsChannel", "TLS invalid frame length " + i + ", connId = " + this.connectionId);
                        failChannel(14, "invalid frame length");
                        return;
                    }
                    // Fewer buffered bytes than the frame length means the frame is incomplete, so
                    // the loop stops and waits for more data.
                    if (position2 < i) {
                        break;
                    }
                    this.recvPkgCount++;
                    // flip followed by limit(i) exposes exactly the first frame, bytes 0 to i-1.
                    this.receiveBuffer.flip();
                    this.receiveBuffer.limit(i);
                    if (this.listener != null) {
                        // Each frame is copied into its own little-endian buffer, flipped for
                        // reading, so the listener never holds receiveBuffer itself.
                        ByteBuffer allocate2 = ByteBuffer.allocate(i);
                        allocate2.order(ByteOrder.LITTLE_ENDIAN);
                        allocate2.put(this.receiveBuffer);
                        allocate2.flip();
                        this.listener.onDataReceived(this, allocate2);
                    }
                    // Setting position to the frame end (needed when no listener consumed it) and
                    // limit to the old fill, then compacting, shifts the leftover bytes to index
                    // 0. Example: 30 bytes held with a 20-byte frame leaves 10 bytes at 0..9 with
                    // position 10.
                    this.receiveBuffer.position(i);
                    this.receiveBuffer.limit(position2);
                    this.receiveBuffer.compact();
                } else {
                    return;
                }
            }
        } else {
            SdkLog.warn("lorlator-net-tlsChannel", "TLS receive data in invalid conn");
        }
    }

    /**
     * Logs the failure, tells the listener the user left when appropriate, closes the channel, and
     * then reports the error code and message to the listener.
     */
    public final void failChannel(int error, String message) {
        String valueOf = String.valueOf(this.address);
        StringBuilder sb = new StringBuilder("TLS error happens: ");
        sb.append(valueOf);
        sb.append(" proxy=");
        sb.append(this.proxy);
        sb.append(" connId= ");
        sb.append(this.connectionId);
        SdkLog.error("lorlator-net-tlsChannel", sb.toString());
        MediaRoomListener mediaRoomListener = this.listener;
        // This check must run before close(), because close() sets state to 7. onUserLeft fires
        // only with both a listener and a proxy and a state below 4.
        if (!(mediaRoomListener == null || this.proxy == null || this.state >= 4)) {
            mediaRoomListener.onUserLeft(this);
        }
        close();
        if (mediaRoomListener != null) {
            mediaRoomListener.onError(this, error, message);
        }
    }

    @Override
    public final boolean connect() {
        String str = this.sessionKey;
        StringBuilder sb = new StringBuilder("TLS Connecting to: ");
        sb.append(this.address);
        sb.append(" proxy=");
        sb.append(this.proxy);
        sb.append(" connId = ");
        StringBuilderLogger.logInt(sb, this.connectionId, "lorlator-net-tlsChannel");
        // Re-arms the timeout before connecting; removing it first keeps only one pending. If
        // state has not reached 6 when it fires, the channel fails.
        long j = (long) this.nonce;
        this.handler.removeCallbacks(this.connectTimeoutTask);
        this.handler.postDelayed(this.connectTimeoutTask, j);
        this.startTime = SystemClock.elapsedRealtime();
        try {
            // The address bytes are packed into an int by NetworkUtils.bytesToIntLE. The port is
            // cast to short, so ports above 32767 become negative shorts carrying the same 16
            // bits.
            this.proxyClient.connect(NetworkUtils.bytesToIntLE(this.address.getAddress().getAddress()),
                    (short) this.address.getPort());
            // State 1 means the request was issued without throwing; the actual connection is
            // reported later through onConnected, which sets state 6.
            this.state = 1;
            return true;
        } catch (Exception e) {
            int elapsedRealtime = (int) (SystemClock.elapsedRealtime() - this.startTime);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("TLS connect to ");
            sb2.append(this.address);
            sb2.append(" proxy=");
            sb2.append(this.proxy);
            sb2.append(" failed, time use ");
            sb2.append(elapsedRealtime);
            SdkLog.error("lorlator-net-tlsChannel", sb2.toString());
            this.handler.removeCallbacks(this.connectTimeoutTask);
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_EXCEPTION, str);
            failChannel(10, e.getMessage());
            return false;
        } catch (AssertionError assertionError) {
            int elapsedRealtime = (int) (SystemClock.elapsedRealtime() - this.startTime);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("TLS connect to ");
            sb3.append(this.address);
            sb3.append(" proxy=");
            sb3.append(this.proxy);
            sb3.append(" failed, time use ");
            sb3.append(elapsedRealtime);
            SdkLog.error("lorlator-net-tlsChannel", sb3.toString());
            this.handler.removeCallbacks(this.connectTimeoutTask);
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_ASSERT, str);
            failChannel(11, assertionError.getMessage());
            return false;
        }
    }

    @Override
    public final void close() {
        StringBuilder sb = new StringBuilder();
        sb.append("TLS going to close channel: ");
        sb.append(this.address);
        sb.append(" proxy=");
        sb.append(this.proxy);
        sb.append(" connId= ");
        StringBuilderLogger.logInt(sb, this.connectionId, "lorlator-net-tlsChannel");
        // State 7 makes close idempotent: the proxy client is closed and the timeout removed only
        // on the first call, though the first log line is written every time.
        if (this.state != 7) {
            this.state = 7;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("TLS close channel: ");
            sb2.append(this.address);
            sb2.append(" proxy=");
            sb2.append(this.proxy);
            sb2.append(" connId= ");
            StringBuilderLogger.logInt(sb2, this.connectionId, "lorlator-net-tlsChannel");
            this.proxyClient.close();
            if (this.handler != null) {
                this.handler.removeCallbacks(this.connectTimeoutTask);
            }
            SystemClock.elapsedRealtime();
        }
    }

    /**
     * Posted on handler with the nonce delay. If the channel is still below state 6 when it runs,
     * it records stat code 101 and fails the channel with error 0.
     */
    public final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (TlsChannel.this.state < 6) {
                StringBuilder sb = new StringBuilder();
                sb.append("TLS connecting timeout ");
                sb.append(TlsChannel.this.address);
                SdkLog.error("lorlator-net-tlsChannel", sb.toString());
                SessionStatManager.getInstance().markConnError((byte) 101,
                        TlsChannel.this.sessionKey);
                TlsChannel.this.failChannel(0, null);
            }
        }
    };

    /**
     * Receives ProxyClient callbacks and routes them into this channel's state, receive path and
     * error handling.
     */
    public final class ProxyEventListener extends ProxyCallback {
        @Override
        public final void onConnected(byte b) {
            int i = TlsChannel.this.connectionId;
            Runnable runnable = TlsChannel.this.connectTimeoutTask;
            Handler handler = TlsChannel.this.handler;
            try {
                SdkLog.info("lorlator-net-tlsChannel",
                        "TLS Connected to: " + TlsChannel.this.address + " connId = " + i + " type:" + b);
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                SystemClock.elapsedRealtime();
                // State 6 lets dispatchReceived accept data and stops a late timeout from failing
                // the channel.
                TlsChannel.this.state = 6;
                if (TlsChannel.this.listener != null) {
                    TlsChannel.this.connectTime = SystemClock.elapsedRealtime();
                    TlsChannel.this.listener.onStateChanged(TlsChannel.this, null);
                }
            } catch (Throwable th) {
                SdkLog.errorWithThrowable("lorlator-net-tlsChannel", "TLS onConnected exception connId = " + i, th);
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                TlsChannel.this.failChannel(10, th.getMessage());
            }
        }

        @Override
        public final void onWriteable() {
        }

        @Override
        public final void onData(byte[] bArr) {
            try {
                int length = bArr.length;
                // Empty reads are ignored. Each non-empty chunk is copied into a fresh buffer,
                // counted in recvBytes and lastActiveTime, and flipped so dispatchReceived sees
                // its length as the limit.
                if (length != 0) {
                    SdkLog.debug("lorlator-net-tlsChannel", "receive: " + length + " Byte");
                    ByteBuffer allocate = ByteBuffer.allocate(length);
                    allocate.clear();
                    allocate.put(bArr);
                    TlsChannel.this.lastActiveTime = SystemClock.elapsedRealtime();
                    TlsChannel.this.recvBytes += (long) length;
                    allocate.flip();
                    TlsChannel.this.dispatchReceived(allocate);
                }
            } catch (NullPointerException e) {
                StringBuilder sb = new StringBuilder("TLS onRead exception ");
                sb.append(TlsChannel.this.address);
                SdkLog.errorWithThrowable("lorlator-net-tlsChannel", sb.toString(), e);
            }
        }

        @Override
        public final void onError(int i, String str) {
            StringBuilder sb = new StringBuilder("TLS onError ");
            sb.append(i);
            SdkLog.error("lorlator-net-tlsChannel", sb.toString());
            SessionStatManager statManager = SessionStatManager.getInstance();
            String sessionKey = TlsChannel.this.sessionKey;
            String statKey = SessionStatManager.getSessionKey(sessionKey);
            // The TLS error code is stored as a tlsErrCode extra on the session's current LBS item
            // only when the session stat, its current link key and that item all exist. A missing
            // stat is only logged.
            SessionStat stat = (SessionStat) statManager.sessionStats.get(statKey);
            if (stat == null) {
                StringBuilderLogger.logBoolean(
                        StringConcat.concat("markTlsError got null sessionStat, key is ", statKey, ", fg is "),
                        statManager.foreground, "SessionStatManager");
            } else {
                String mCurLbsLinkKey = stat.mCurLbsLinkKey;
                if (mCurLbsLinkKey != null) {
                    SessionStat.StatItem item = stat.mCurLbsItems.get(mCurLbsLinkKey);
                    if (item != null) {
                        item.putExtra("tlsErrCode", String.valueOf(i));
                    }
                }
            }
            // Whether or not the extra was stored, the TLS error is counted and the channel fails
            // with error 14.
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_TLS_ERROR, TlsChannel.this.sessionKey);
            TlsChannel.this.failChannel(14, "tls onError");
        }
    }
}
