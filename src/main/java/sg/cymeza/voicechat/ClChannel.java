/*
 * Runs a connection through a ProxyClient tunnel addressed by an HTTPS URL built from OwUrl, and
 * carries an encrypted, length-framed stream to a MediaRoomListener. connect starts the tunnel and
 * arms a timeout. ProxyListener.onConnected either sends a crypt key request (state 5) or goes
 * straight to ready (state 6). onData feeds handleData, which either finishes the key exchange or
 * decrypts the stream and splits it into frames. writeData can pad, then encrypts and writes.
 * Failures go through closeWithError, which notifies the listener and moves the channel to state
 * 7. The state field, handler and timeout task are shared by all these paths.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Random;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.proxy.Proxy;
import sg.cymeza.voicechat.proxy.ProxyCallback;
import sg.cymeza.voicechat.proxy.ProxyClient;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class ClChannel extends ProxyConnection {
    /**
     * Random path segment of 0 to 9 characters, set once in the static block and shared by every
     * channel's URL.
     */
    public static String randomSuffix;
    public final String sessionKey;
    public final ProxyClient proxyClient;
    /**
     * Collects decrypted bytes until whole frames are present; the position marks the end of the
     * buffered data. It starts at 64 KiB and is replaced by a larger buffer when incoming data
     * does not fit.
     */
    public ByteBuffer receiveBuffer;
    public final OwUrl dfUrl;
    /**
     * Values used here are 0 (new), 1 (connect started), 5 (awaiting key reply), 6 (ready) and 7
     * (closed). The timeout task reports an error only below 6.
     */
    public int state;
    /**
     * Armed by connect to bound the tunnel connect.
     */
    public final int connectTimeout;
    /**
     * Armed again each time a key request is sent.
     */
    public final int cryptKeyTimeout;
    public final Runnable connectTimeoutTask;
    public final Handler handler;

    /**
     * Only builds the proxy client and its URL; nothing is sent until connect is called.
     */
    public ClChannel(InetSocketAddress addr, MediaRoomListener listener, String sessionKey, KeyExchange config, OwUrl dfUrl, String mainUrl, boolean isSocket) {
        super(addr, null, listener, config);
        this.receiveBuffer = ByteBuffer.allocate(65536);
        this.state = 0;
        this.handler = SdkHandlers.getDaemonHandler();
        this.connectTimeout = NetworkTimeouts.getFallbackTimeout();
        this.cryptKeyTimeout = NetworkTimeouts.getDefaultTimeout();
        this.connectTimeoutTask = new Runnable() {
            @Override
            public final void run() {
                // Once the channel is ready (6) or closed (7), the task does nothing even if it
                // was never cancelled.
                if (ClChannel.this.state < 6) {
                    YYLog.error("lorlator-net-clChannel", "CL connecting timeout " + ClChannel.this.address);
                    SessionStatManager.getInstance().markConnError((byte) 101, ClChannel.this.sessionKey);
                    ClChannel.this.closeWithError(20, null);
                }
            }
        };
        this.sessionKey = sessionKey;
        this.faker = LinkdTcpAddrEntity.Faker.CHUNKLINK;
        this.dfUrl = dfUrl;
        HashMap<String, String> map = new HashMap<>();
        // The same flag sets the proxy channel index (1 or 2) and chooses the URL's trailing s or
        // d.
        String channelIdx = isSocket ? "1" : "2";
        map.put("__cfg_channel", channelIdx);
        if (!TextUtils.isEmpty(dfUrl.getTlsConfName())) {
            map.put("__cfg_tlsspec_name", dfUrl.getTlsConfName());
        }
        int externalPre = dfUrl.getExternalClient();
        if (externalPre >= 0) {
            map.put("__cfg_external_pre", String.valueOf(externalPre));
        }
        String dfUrlStr = dfUrl.getUrl();
        String dfDomain = dfUrl.getDfDomain();
        String clUrl = dfUrlStr;
        // Picks the host placed in the URL. With neither value set, the config is logged as
        // invalid and the empty domain is used. With both set, mode 1 sends the domain as SNI and
        // keeps the URL string as the host; any other mode puts the URL string in the Host header
        // and uses the domain as the host. With only the domain set, the domain is used.
        if (TextUtils.isEmpty(dfUrlStr) && TextUtils.isEmpty(dfDomain)) {
            YYLog.error("lorlator-net-clChannel", "invalid config");
            clUrl = dfDomain;
        } else if (!TextUtils.isEmpty(dfUrlStr) && !TextUtils.isEmpty(dfDomain)) {
            if (dfUrl.getDfMode() == 1) {
                map.put("__cfg_sni", dfDomain);
            } else {
                map.put("Host", dfUrlStr);
                clUrl = dfDomain;
            }
        } else if (!TextUtils.isEmpty(dfDomain)) {
            clUrl = dfDomain;
        }
        String clUrl2 = "https://" + clUrl + "/";
        String clUrl3 = clUrl2 + randomSuffix + (isSocket ? "s" : "d");
        this.proxyClient = Proxy.createDf(AppConfig2.getInstance().platformId, mainUrl, clUrl3, map, new ProxyListener(), null);
    }

    @Override
    public final String getName() {
        return "CLChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    @Override
    public final boolean send(ByteBuffer data) {
        // Proto 0 lets writeData derive the proto URI from the payload when padding is on. Only a
        // positive count updates the send statistics.
        int sent = writeData(0, data);
        if (sent > 0) {
            this.sendBytes += sent;
            this.sendPkgCount++;
            return true;
        }
        return false;
    }

    /**
     * Handles one received chunk according to state. In state 5 the chunk is the key reply, and in
     * state 6 it is encrypted stream data. In any other state it is logged and dropped.
     */
    public final void handleData(ByteBuffer data) {
        KeyExchange exchange = this.config;
        MediaRoomListener listener = this.listener;
        if (this.state == 5) {
            String sessionKey = this.sessionKey;
            int connId = this.connectionId;
            if (exchange != null) {
                // readCryptKey returns 0 on success, or 2 for a timestamp error, which is retried
                // with a fresh key request. Any other result, a null exchange, or a failed retry
                // closes the channel with code 7.
                int ret = exchange.readCryptKey(data);
                if (ret == 0) {
                    this.state = 6;
                    // Removes the pending timeout now that the channel is ready.
                    cancelConnectTimeout();
                    if (listener != null) {
                        this.connectTime = SystemClock.elapsedRealtime();
                        listener.onStateChanged(this, null);
                    }
                    YYLog.info("lorlator-net-clChannel", "exchangeKey successful " + this.address + " dfUrl:" + this.dfUrl);
                    return;
                } else if (ret == 2) {
                    YYLog.warn("lorlator-net-clChannel", "CL readCryptKey time stamp error, will retry " + connId + ", data.len=" + data.limit());
                    try {
                        ByteBuffer keyData = exchange.negotiateCryptKey();
                        if (keyData != null) {
                            // Stays in state 5 and re-arms the key timeout, so the retried request
                            // gets its own full window.
                            this.state = 5;
                            SessionStatManager.getInstance().markConnProc(sessionKey, (byte) 4, 0, 0);
                            int timeout = this.cryptKeyTimeout;
                            this.handler.removeCallbacks(this.connectTimeoutTask);
                            this.handler.postDelayed(this.connectTimeoutTask, timeout);
                            writeData(exchange.getReqUri(), keyData);
                            return;
                        }
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("lorlator-net-clChannel", "CL getCryptKey failed 2 connId = " + connId, e);
                    }
                }
            }
            YYLog.error("lorlator-net-clChannel", "CL readCryptKey failed connId = " + connId + ", data.len=" + data.limit());
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_READ_FAILED, sessionKey);
            closeWithError(7, null);
            return;
        } else if (this.state == 6) {
            if (exchange != null) {
                // A null decrypt result drops this chunk without closing the channel.
                data = exchange.decryptBuffer(data);
            }
            if (data == null) {
                YYLog.warn("lorlator-net-clChannel", "CL receive data decrypt error");
                return;
            }
            if (listener != null) {
                listener.onDisconnected();
            }
            // Grows the buffer to the next multiple of 16384 above the buffered plus incoming
            // size. For example, 60000 buffered and 10000 incoming give (70000 / 16384 + 1) *
            // 16384 = 81920. Flip followed by put copies the buffered bytes into the new buffer.
            if (this.receiveBuffer.remaining() < data.limit()) {
                int oriPos = this.receiveBuffer.position();
                ByteBuffer tmp = ByteBuffer.allocate((((oriPos + data.limit()) / 16384) + 1) * 16384);
                ((Buffer) this.receiveBuffer).flip();
                tmp.put(this.receiveBuffer);
                this.receiveBuffer = tmp;
            }
            this.receiveBuffer.put(data);
            ((Buffer) data).clear();
            // Set on every call because a newly grown buffer starts big-endian.
            this.receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
            while (this.receiveBuffer.position() >= 4) {
                int oriPos2 = this.receiveBuffer.position();
                // The first four bytes hold the full frame length, header included, so any value
                // below 4 cannot be a frame and closes the channel with code 19.
                int dataLength = this.receiveBuffer.getInt(0);
                if (dataLength < 4) {
                    YYLog.error("lorlator-net-clChannel", "CL receive invalid frame length " + dataLength + " connId = " + this.connectionId);
                    ((Buffer) this.receiveBuffer).clear();
                    closeWithError(19, "invalid frame length");
                    return;
                }
                // A whole frame is present once the write position reaches its length; otherwise
                // the loop waits for more data.
                if (oriPos2 >= dataLength) {
                    this.recvPkgCount++;
                    ((Buffer) this.receiveBuffer).flip();
                    ((Buffer) this.receiveBuffer).limit(dataLength);
                    if (listener != null) {
                        ByteBuffer buffer = ByteBuffer.allocate(dataLength);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        buffer.put(this.receiveBuffer);
                        ((Buffer) buffer).flip();
                        listener.onDataReceived(this, buffer);
                    }
                    ((Buffer) this.receiveBuffer).position(dataLength);
                    ((Buffer) this.receiveBuffer).limit(oriPos2);
                    this.receiveBuffer.compact();
                } else {
                    return;
                }
            }
            return;
        }
        YYLog.warn("lorlator-net-clChannel", "CL receive data in invalid conn");
    }

    /**
     * Returns the proxy's write count, 0 when there is no exchange or encryption yields null, -2
     * for a null payload, and -1 on a NullPointerException. When the padding config's switch has
     * the 32 flag set, the payload is padded first, keyed by proto, which is derived from the
     * payload when 0.
     */
    public final int writeData(int proto, ByteBuffer viamPayload) {
        int n;
        OwUrl url = this.dfUrl;
        InetSocketAddress address = this.address;
        if (viamPayload == null) {
            return -2;
        }
        IProtoPaddingConfig config = OverwallConfigManager.instance().getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
        if (config != null && (config.getSwitch() & 32) > 0) {
            if (proto == 0) {
                proto = ProtoCodec.getProtoUri(viamPayload);
            }
            viamPayload = FileStreams.addPadding(proto, viamPayload);
        }
        try {
            KeyExchange exchange = this.config;
            if (exchange != null) {
                ByteBuffer data = exchange.encryptBuffer(viamPayload);
                n = data != null ? this.proxyClient.write(data.array()) : 0;
            } else {
                n = 0;
            }
            if (n < 0) {
                closeWithError(18, "write error");
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, this.sessionKey);
                YYLog.error("lorlator-net-clChannel", "CL write -1, server close conn: " + address + " dfUrl:" + url + " connId = " + this.connectionId);
            } else if (n != viamPayload.capacity()) {
                closeWithError(18, "write not completed");
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, this.sessionKey);
                YYLog.error("lorlator-net-clChannel", "CL write error, not completed");
            }
            return n;
        } catch (NullPointerException e) {
            YYLog.errorWithThrowable("lorlator-net-clChannel", "CL doSend exception, " + address + " dfUrl:" + url, e);
            return -1;
        }
    }

    /**
     * onUserLeft is sent first, only when a proxy is set and state is below 4. The channel is then
     * closed before onError delivers the code and info, so the listener sees the channel already
     * closed.
     */
    public final void closeWithError(int code, String info) {
        YYLog.error("lorlator-net-clChannel", "CL error happens: " + this.address + " dfUrl:" + this.dfUrl + " connId= " + this.connectionId);
        MediaRoomListener callback = this.listener;
        if (callback != null && this.proxy != null && this.state < 4) {
            callback.onUserLeft(this);
        }
        close();
        if (callback != null) {
            callback.onError(this, code, info);
        }
    }

    @Override
    public final void close() {
        int connId = this.connectionId;
        LogHelper.appendAndLog(new StringBuilder("CL going to close channel: ").append(this.address).append(" dfUrl:").append(this.dfUrl).append(" connId= "), connId, "lorlator-net-clChannel");
        // State 7 makes repeated closes, for example from the timeout and an error callback, close
        // the proxy client and cancel the timeout only once.
        if (this.state != 7) {
            this.state = 7;
            LogHelper.appendAndLog(new StringBuilder("CL close channel: ").append(this.address).append(" dfUrl:").append(this.dfUrl).append(" connId= "), connId, "lorlator-net-clChannel");
            this.proxyClient.close();
            cancelConnectTimeout();
            SystemClock.elapsedRealtime();
        }
    }

    public final void cancelConnectTimeout() {
        Handler h = this.handler;
        if (h != null) {
            h.removeCallbacks(this.connectTimeoutTask);
        }
    }

    @Override
    public final HashMap getExtraHeaders() {
        HashMap<String, String> atbInfo = new HashMap<>();
        ProxyClient client = this.proxyClient;
        if (client != null) {
            AtbChannelUtil.addProxyAtbInfo(atbInfo, client);
        }
        YYLog.info("lorlator-net-clChannel", "getChannelAtbInfo:" + atbInfo);
        return atbInfo;
    }

    @Override
    public final boolean connect() {
        String sessionKey = this.sessionKey;
        LogHelper.appendAndLog(new StringBuilder("CL Connecting to: ").append(this.address).append(" dfUrl:").append(this.dfUrl).append(" connId = "), this.connectionId, "lorlator-net-clChannel");
        // Arming the timeout before the connect call means a tunnel that never reports onConnected
        // still ends in closeWithError.
        int timeout = this.connectTimeout;
        this.handler.removeCallbacks(this.connectTimeoutTask);
        this.handler.postDelayed(this.connectTimeoutTask, timeout);
        this.startTime = SystemClock.elapsedRealtime();
        try {
            InetSocketAddress address = this.address;
            // The address bytes are packed little-endian into an int, and the port is cast to
            // short for the proxy API.
            this.proxyClient.connect(NetworkUtils.bytesToIntLE(address.getAddress().getAddress()), (short) address.getPort());
            // State 1 only means the connect call returned; readiness comes later from
            // onConnected.
            this.state = 1;
            return true;
        } catch (Exception e) {
            int cost = (int) (SystemClock.elapsedRealtime() - this.startTime);
            YYLog.error("lorlator-net-clChannel", "CL connect to " + this.address + " dfUrl:" + this.dfUrl + " failed, time use " + cost);
            cancelConnectTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_EXCEPTION, sessionKey);
            closeWithError(10, e.getMessage());
            return false;
        } catch (AssertionError e) {
            int cost2 = (int) (SystemClock.elapsedRealtime() - this.startTime);
            YYLog.error("lorlator-net-clChannel", "CL connect to " + this.address + " dfUrl:" + this.dfUrl + " failed, time use " + cost2);
            cancelConnectTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_ASSERT, sessionKey);
            closeWithError(11, e.getMessage());
            return false;
        }
    }

    public final class ProxyListener extends ProxyCallback {
        ProxyListener() {
        }

        @Override
        public final void onConnected(byte resultCode) {
            String sessionKey = ClChannel.this.sessionKey;
            int connId = ClChannel.this.connectionId;
            MediaRoomListener callback = ClChannel.this.listener;
            KeyExchange exchange = ClChannel.this.config;
            try {
                YYLog.info("lorlator-net-clChannel", "CL Connected to: " + ClChannel.this.address + " dfUrl:" + ClChannel.this.dfUrl + " connId = " + connId);
                ClChannel.this.cancelConnectTimeout();
                SystemClock.elapsedRealtime();
                if (exchange != null) {
                    ByteBuffer keyData = null;
                    try {
                        // A failure while building the key request closes the channel with code 6.
                        keyData = exchange.negotiateCryptKey();
                    } catch (Exception e) {
                        YYLog.errorWithThrowable("lorlator-net-clChannel", "CL getCryptKey failed connId = " + connId, e);
                        ClChannel.this.closeWithError(6, e.getMessage());
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_GET_FAILED, sessionKey);
                        return;
                    }
                    if (keyData != null) {
                        ClChannel.this.state = 5;
                        int timeout = ClChannel.this.cryptKeyTimeout;
                        ClChannel.this.handler.removeCallbacks(ClChannel.this.connectTimeoutTask);
                        ClChannel.this.handler.postDelayed(ClChannel.this.connectTimeoutTask, timeout);
                        SessionStatManager.getInstance().markConnProc(sessionKey, (byte) 4, 0, 0);
                        ClChannel.this.writeData(exchange.getReqUri(), keyData);
                        return;
                    }
                }
                ClChannel.this.state = 6;
                if (callback != null) {
                    ClChannel.this.connectTime = SystemClock.elapsedRealtime();
                    callback.onStateChanged(ClChannel.this, null);
                }
            } catch (Throwable e) {
                YYLog.errorWithThrowable("lorlator-net-clChannel", "CL onConnected exception connId = " + connId, e);
                ClChannel.this.cancelConnectTimeout();
                ClChannel.this.closeWithError(10, e.getMessage());
            }
        }

        @Override
        public final void onData(byte[] buf) {
            try {
                int len = buf.length;
                if (len != 0) {
                    YYLog.debug("lorlator-net-clChannel", "receive: " + len + " Byte");
                    ByteBuffer data = ByteBuffer.allocate(len);
                    ((Buffer) data).clear();
                    data.put(buf);
                    ClChannel.this.lastActiveTime = SystemClock.elapsedRealtime();
                    ClChannel.this.recvBytes += len;
                    ((Buffer) data).flip();
                    ClChannel.this.handleData(data);
                }
            } catch (NullPointerException e) {
                YYLog.errorWithThrowable("lorlator-net-clChannel", "CL onRead exception " + ClChannel.this.address + " dfUrl:" + ClChannel.this.dfUrl, e);
            }
        }

        @Override
        public final void onWriteable() {
        }

        @Override
        public final void onError(int code, String msg) {
            YYLog.error("lorlator-net-clChannel", "CL onError " + code);
            SessionStatManager statManager = SessionStatManager.getInstance();
            String sessionKey = ClChannel.this.sessionKey;
            statManager.getClass();
            String key = SessionStatManager.getSessionKey(sessionKey);
            SessionStat sessionStat = (SessionStat) statManager.sessionStats.get(key);
            if (sessionStat == null) {
                LogHelper.appendValueAndLog(new StringBuilder("markClError got null sessionStat, key is ").append(key).append(", fg is "), statManager.foreground, "SessionStatManager");
            } else if (sessionStat.mCurLbsLinkKey != null) {
                SessionStat.StatItem item = sessionStat.mCurLbsItems.get(sessionStat.mCurLbsLinkKey);
                if (item != null) {
                    item.putExtra("clErrCode", String.valueOf(code));
                }
            }
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CHUNK_LINK_ERROR, ClChannel.this.sessionKey);
            ClChannel.this.closeWithError(19, "cl onError");
        }
    }

    static {
        // Draws 0 to 9 characters uniformly from the 62 letters and digits; if anything throws,
        // the suffix falls back to p.
        try {
            StringBuilder sb = new StringBuilder();
            Random rnd = new Random();
            String symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            int num = rnd.nextInt(10);
            for (int i = 0; i < num; i++) {
                sb.append(symbols.charAt(rnd.nextInt(62)));
            }
            randomSuffix = sb.toString();
        } catch (Throwable th) {
            randomSuffix = "p";
        }
    }
}
