/*
 * Carries binary frames over a websocket client, where each frame begins with its length. The
 * constructor builds the request headers and the final URL from the routing config, which may swap
 * the host for a fronting domain, then creates the client with an inner callback object. connect
 * starts the client and arms a timeout on a daemon handler. The callback's onConnected sets
 * connState to 6 and cancels that timeout, and onData feeds bytes into dispatchReceived, which
 * rebuilds frames for the listener. Most failures end in onChannelError, which closes the channel
 * (state 7) and reports an error code.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.proxy.Proxy;
import sg.cymeza.voicechat.proxy.ProxyCallback;
import sg.cymeza.voicechat.proxy.ProxyClient;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class WsChannel extends ProxyConnection {
    private static final String TAG = "lorlator-net-wsChannel";
    public final String wsUrl;
    /**
     * Holds received bytes until a whole frame is present; dispatchReceived swaps in a larger
     * buffer when a chunk does not fit, so it is not final.
     */
    public ByteBuffer receiveBuffer = ByteBuffer.allocate(65536);
    /**
     * Values used: 0 before connect, 1 after the client connect call returns, 6 once connected, 7
     * after close; other methods compare against these.
     */
    public int connState = 0;
    public final ProxyClient client;
    public final Handler handler = SdkHandlers.getDaemonHandler();
    public final Runnable connectTimeoutTask = new Runnable() {
        public final void run() {
            // States 6 and 7 both fail this test, so a channel that has connected or been closed
            // is left alone when the timeout fires.
            if (connState < 6) {
                SdkLog.error(TAG, "WS connecting timeout " + address);
                SessionStatManager.getInstance().markConnError((byte) 101, connKey);
                onChannelError(17, null);
            }
        }
    };
    /**
     * Delay in milliseconds before connectTimeoutTask runs, read once per channel.
     */
    public final int connectTimeoutMs = NetworkTimeouts.getFallbackTimeout();
    public final String connKey;

    /**
     * Receives events from the client built in the constructor and turns them into state changes,
     * frame dispatch and error reports on the enclosing channel.
     */
    public final class ProxyListener extends ProxyCallback {
        @Override
        public final void onConnected(byte connectedByte) {
            try {
                SdkLog.info(TAG, "WS Connected to: " + address + " connId = " + connectionId + "connType: " + connectedByte);
                // Cancelled first so the timeout cannot fire and tear down a channel that has just
                // connected.
                cancelConnectTimeout();
                SystemClock.elapsedRealtime();
                connState = 6;
                if (listener != null) {
                    // connectTime is only recorded when a listener is attached.
                    connectTime = SystemClock.elapsedRealtime();
                    listener.onStateChanged(WsChannel.this, null);
                }
            } catch (Throwable e) {
                SdkLog.errorWithThrowable(TAG, "WS onConnected exception connId = " + connectionId, e);
                cancelConnectTimeout();
                onChannelError(10, e.getMessage());
            }
        }

        @Override
        public final void onWriteable() {
        }

        @Override
        public final void onData(byte[] darr) {
            try {
                int len = darr.length;
                // Empty chunks are dropped without touching lastActiveTime or the byte counters.
                if (len == 0) {
                    return;
                }

                SdkLog.debug(TAG, "receive: " + len + " Byte");
                ByteBuffer readBuffer = ByteBuffer.allocate(len);
                readBuffer.put(darr);

                lastActiveTime = SystemClock.elapsedRealtime();
                recvBytes += len;

                // After the flip, position is 0 and limit equals the chunk length, which
                // dispatchReceived relies on when it sizes the receive buffer.
                readBuffer.flip();
                WsChannel.dispatchReceived(WsChannel.this, readBuffer);
            } catch (NullPointerException exception) {
                SdkLog.errorWithThrowable(TAG, "WS onRead exception @" + address + " proxy=" + proxy, exception);
            }
        }

        @Override
        public final void onError(int code, String msg) {
            StringBuilder sb = new StringBuilder();
            sb.append("WS onError ");
            sb.append(code);
            sb.append(" ");
            sb.append(msg);
            SdkLog.error(TAG, sb.toString());
            // Record the websocket error code on the current LBS item of this session
            SessionStatManager statManager = SessionStatManager.getInstance();
            // The ws error code is stored as an extra on the session's current LBS item, if there
            // is one; a missing session is only logged with the foreground flag.
            String statKey = SessionStatManager.getSessionKey(WsChannel.this.connKey);
            SessionStat stat = (SessionStat) statManager.sessionStats.get(statKey);
            if (stat == null) {
                StringBuilderLogger.logBoolean(StringConcat.concat("markWsError got null sessionStat, key is ", statKey, ", fg is "),
                        statManager.foreground, "SessionStatManager");
            } else {
                String curLbsLinkKey = stat.mCurLbsLinkKey;
                if (curLbsLinkKey != null) {
                    SessionStat.StatItem item = stat.mCurLbsItems.get(curLbsLinkKey);
                    if (item != null) {
                        item.putExtra("wsErrCode", String.valueOf(code));
                    }
                }
            }
            // The generic error is counted and the channel closed with code 16 whether or not the
            // extra was stored.
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_WS_ERROR, WsChannel.this.connKey);
            WsChannel.this.onChannelError(16, "ws onError:" + msg);
        }
    }

    /**
     * The client is created here but does not connect until connect is called.
     */
    public WsChannel(InetSocketAddress address, OwUrl overwallUrl, MediaRoomListener channelListener, String connectionKey, String country, boolean isCrosmos) {
        super(address, null, channelListener, null);
        this.connKey = connectionKey;
        faker = LinkdTcpAddrEntity.Faker.WEBSOCKET;

        HashMap ExtraHeaders = new HashMap();
        // Country is upper-cased; a null country sends an empty countryCode header.
        ExtraHeaders.put("countryCode", country != null ? country.toUpperCase() : "");

        ExtraHeaders.put("__cfg_channel", isCrosmos ? "1" : "2");
        String tlsSpec = overwallUrl.getTlsConfName();
        if (!TextUtils.isEmpty(tlsSpec)) {
            ExtraHeaders.put("__cfg_tlsspec_name", tlsSpec);
        }

        int frontingNamesNeeded = overwallUrl.getExternalClient();
        // A negative value means no __cfg_external_pre header is sent.
        if (frontingNamesNeeded >= 0) {
            ExtraHeaders.put("__cfg_external_pre", String.valueOf(frontingNamesNeeded));
        }

        int dfMode_int = overwallUrl.getDfMode();
        String dfDomain = overwallUrl.getDfDomain();

        String url = overwallUrl.getUrl();
        if (!TextUtils.isEmpty(dfDomain)) {
            // In mode 1 the fronting domain is sent only as the SNI value and the URL is
            // unchanged; any other mode rewrites the URL.
            if (dfMode_int == 1) {
                ExtraHeaders.put("__cfg_sni", dfDomain);
            } else {
                // Keep the original host in the Host header and connect to the fronting domain
                try {
                    String oldHost = new URI(url).getHost();
                    ExtraHeaders.put("Host", oldHost);
                    // String.replace swaps every occurrence of the host text in the URL, not only
                    // the authority part.
                    url = url.replace(oldHost, dfDomain);
                } catch (Throwable e) {
                    // If the URL cannot be parsed, no Host header is added and the URL stays as
                    // configured.
                    SdkLog.errorWithThrowable(TAG, "parse wss url fail, ", e);
                }
            }
        }

        this.wsUrl = url;
        this.client = Proxy.createWss(AppConfig2.getInstance().platformId, this.wsUrl, ExtraHeaders, new ProxyListener(), null);
    }

    // Buffers incoming data and hands out complete frames; each frame starts with its little-endian total length
    public static void dispatchReceived(WsChannel channel, ByteBuffer buffer) {
        // Data arriving in any state other than 6 is dropped with a warning.
        if (channel.connState == 6) {
            if (channel.receiveBuffer.remaining() < buffer.limit()) {
                int position = channel.receiveBuffer.position();
                // Rounds the needed size up to the next multiple of 16384: with 65530 bytes held
                // and a 100-byte chunk, (100 + 65530) / 16384 = 4, so the new buffer is 5 * 16384
                // = 81920 bytes.
                ByteBuffer newBuffer = ByteBuffer.allocate(((buffer.limit() + position) / 16384 + 1) * 16384);
                // Flipping exposes only the held bytes for copying, and the new buffer's write
                // position ends up just after them.
                channel.receiveBuffer.flip();
                newBuffer.put(channel.receiveBuffer);
                channel.receiveBuffer = newBuffer;
            }
            channel.receiveBuffer.put(buffer);
            buffer.clear();
            // Set on each call because a newly allocated buffer starts big-endian.
            channel.receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The buffer stays in write mode between steps, so position is the count of held
            // bytes; at least the 4-byte length prefix must be present.
            while (channel.receiveBuffer.position() >= 4) {
                int position = channel.receiveBuffer.position();
                // The length is read at index 0 and includes the prefix itself, so values below 4
                // are invalid; bytes 0C 00 00 00 give 12, meaning 4 prefix bytes and 8 body bytes.
                int messageLen = channel.receiveBuffer.getInt(0);
                if (messageLen < 4) {
                    SdkLog.error(TAG, "WS invalid frame length " + messageLen + " connId = " + channel.connectionId);
                    channel.receiveBuffer.clear();
                    channel.onChannelError(10, "invalid frame length");
                    return;
                }
                // An incomplete frame leaves the buffer as it is until the next chunk arrives.
                if (position < messageLen) {
                    return;
                }
                // Counted even when no listener is attached.
                channel.recvPkgCount++;
                channel.receiveBuffer.flip();
                // Together with the flip, this exposes exactly the frame bytes from 0 to
                // messageLen for copying.
                channel.receiveBuffer.limit(messageLen);
                if (channel.listener != null) {
                    // Each frame goes into its own little-endian buffer, so the listener can keep
                    // it after the receive buffer is compacted.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(messageLen);
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    byteBuffer.put(channel.receiveBuffer);
                    byteBuffer.flip();
                    channel.listener.onDataReceived(channel, byteBuffer);
                }
                // Position and limit now bracket the leftover bytes, and compact moves them to the
                // front in write mode; 20 held bytes with a 12-byte frame leave 8 bytes starting
                // at index 0.
                channel.receiveBuffer.position(messageLen);
                channel.receiveBuffer.limit(position);
                channel.receiveBuffer.compact();
            }
            return;
        }
        SdkLog.warn(TAG, "WS receive data in invalid conn");
    }

    @Override
    public final String getName() {
        return "WsChannel";
    }

    /** The websocket client writes each buffer in the send call, so nothing is left pending. */
    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    public final boolean isSecure() {
        return false;
    }

    @Override
    public final boolean send(ByteBuffer buffer) {
        ProxyInfo proxyInfo = this.proxy;
        InetSocketAddress address = this.address;
        if (buffer != null) {
            IProtoPaddingConfig config = OverwallConfigManager.instance().getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
            // Padding is applied only when the 16 bit of this platform's padding switch is set,
            // and the padded buffer replaces the original.
            if (config != null && (config.getSwitch() & 16) > 0) {
                buffer = FileStreams.addPadding(ProtoCodec.getProtoUri(buffer), buffer);
            }
            try {
                // The whole backing array is written, and completeness is judged against capacity
                // rather than the bytes remaining, so the buffer's data is expected to fill its
                // array.
                int len = this.client.write(buffer.array());
                if (len < 0) {
                    onChannelError(15, "write error");
                    SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, this.connKey);
                    SdkLog.error(TAG, "WS write -1, server close conn: " + address + " proxy=" + proxyInfo + " connId = " + this.connectionId);
                } else if (len != buffer.capacity()) {
                    onChannelError(15, "write not completed");
                    SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, this.connKey);
                    SdkLog.error(TAG, "WS write error, not completed");
                }
                // Zero or negative results return false without updating the counters.
                if (len <= 0) {
                    return false;
                }
                this.sendBytes += (long) len;
                this.sendPkgCount++;
                return true;
            } catch (NullPointerException exception) {
                SdkLog.errorWithThrowable(TAG, "WS doSend exception, " + address + " proxy=" + proxyInfo, exception);
            }
        }
        return false;
    }

    public final void onChannelError(int errorCode, String errorMsg) {
        SdkLog.error(TAG, "WS error happens: " + this.wsUrl + " connId= " + this.connectionId);
        MediaRoomListener listener = this.listener;
        // The listener is read before close, so the user-left and error callbacks go to the same
        // object; user-left is sent only when a proxy is set and the state is below 4.
        if (listener != null && this.proxy != null && this.connState < 4) {
            listener.onUserLeft(this);
        }
        close();
        if (listener != null) {
            listener.onError(this, errorCode, errorMsg);
        }
    }

    /**
     * Removing a task that is not queued has no effect, so several paths can call this.
     */
    public final void cancelConnectTimeout() {
        Handler timeoutHandler = this.handler;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(this.connectTimeoutTask);
        }
    }

    @Override
    public final HashMap getExtraHeaders() {
        // A new map is built on each call and filled from the client only when one exists.
        HashMap headers = new HashMap();
        ProxyClient proxy = this.client;
        if (proxy != null) {
            AtbChannelUtil.addProxyAtbInfo(headers, proxy);
        }
        SdkLog.info(TAG, "getChannelAtbInfo:" + headers);
        return headers;
    }

    @Override
    public final boolean connect() {
        String localConnKey = this.connKey;
        String localWsUrl = this.wsUrl;
        StringBuilderLogger.logInt(new StringBuilder("WS Connecting to: ").append(this.address).append(" proxy=").append(this.proxy).append(" connId = "),
                this.connectionId, TAG);
        long j = this.connectTimeoutMs;
        Handler handler = this.handler;
        Runnable runnable = this.connectTimeoutTask;
        // Any pending timeout is removed before reposting, so at most one is queued per channel.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, j);
        this.startTime = SystemClock.elapsedRealtime();
        try {
            this.client.connect(0, (short) 0);
            // State 1 is set only after the client call returns normally; state 6 comes later from
            // the callback.
            this.connState = 1;
            return true;
        } catch (Exception exception) {
            SdkLog.error(TAG, "WS connect to " + localWsUrl + " failed, time use " + ((int) (SystemClock.elapsedRealtime() - this.startTime)));
            cancelConnectTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_EXCEPTION, localConnKey);
            onChannelError(10, exception.getMessage());
            return false;
        } catch (AssertionError exception) {
            SdkLog.error(TAG, "WS connect to " + localWsUrl + " failed, time use " + ((int) (SystemClock.elapsedRealtime() - this.startTime)));
            cancelConnectTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_ASSERT, localConnKey);
            onChannelError(11, exception.getMessage());
            return false;
        }
    }

    @Override
    public final void close() {
        StringBuilderLogger.logInt(new StringBuilder("WS going to close channel: ").append(this.wsUrl).append(" connId= "),
                this.connectionId, TAG);
        int connId = this.connectionId;
        // Only the first call changes anything, so a close followed by onChannelError does not
        // close the client twice.
        if (this.connState != 7) {
            this.connState = 7;
            SdkLog.info(TAG, "WS close channel: " + this.wsUrl + " connId= " + connId);
            this.client.close();
            cancelConnectTimeout();
            SystemClock.elapsedRealtime();
        }
    }
}
