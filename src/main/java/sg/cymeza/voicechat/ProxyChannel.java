/*
 * Carries a media connection through a proxy client instead of a direct socket. connect starts the
 * proxy connection and arms timeoutTask. When the proxy reports it is connected, the callback
 * either sends a key-exchange request (state 5) or goes straight to the ready state 6.
 * handleReceived finishes the key exchange, then decrypts incoming data and splits it into
 * length-prefixed packets for the listener. Outgoing data goes through writeToProxy, and failures
 * on every path end in closeWithError, which records statistics, closes the channel and reports an
 * error code to the listener.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import sg.cymeza.voicechat.proxy.Proxy;
import sg.cymeza.voicechat.proxy.ProxyCallback;
import sg.cymeza.voicechat.proxy.ProxyClient;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class ProxyChannel extends ProxyConnection {
    private static final String TAG = "lorlator-net-proxyChannel";
    /**
     * Delay for timeoutTask while the proxy connection is being set up.
     */
    public final int connectTimeout;
    /**
     * Delay for timeoutTask while waiting for the key-exchange reply.
     */
    public final int cryptTimeout;
    /**
     * Daemon handler on which timeoutTask is posted and removed.
     */
    public final Handler handler = SdkHandlers.getDaemonHandler();
    /**
     * Set once the proxy reports a connection; afterwards closeWithError no longer reads and
     * records the proxy stat.
     */
    public boolean connected = false;
    public final ProxyClient proxyClient;
    /**
     * Collects decrypted bytes until a whole packet is present; it is replaced by a larger buffer
     * when incoming data does not fit.
     */
    public ByteBuffer recvBuffer = ByteBuffer.allocate(65536);
    public final String sessionKey;
    /**
     * Values set in this class are 1 (connect call made), 5 (key exchange pending), 6 (ready) and
     * 7 (closed); timeoutTask only acts below 6.
     */
    public int state = 0;
    // Closes the channel when connecting or the key exchange does not finish in time.
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            ProxyChannel proxyChannel = ProxyChannel.this;
            // A channel that is ready (6) or already closed (7) is left alone, so a late timeout
            // cannot close a working connection.
            if (proxyChannel.state < 6) {
                YYLog.error(TAG, "Proxy connecting timeout " + proxyChannel.address);
                SessionStatManager.getInstance().markConnError((byte) 101, proxyChannel.sessionKey);
                proxyChannel.closeWithError(23, null);
            }
        }
    };
    /**
     * Chosen in the constructor (1, 12 or 2) and passed to Proxy.create; it is also logged on
     * connect.
     */
    public byte proxyType = 0;

    /**
     * Receives the proxy client's events and drives the channel's state changes.
     */
    public final class ProxyChannelCallback extends ProxyCallback {
        public ProxyChannelCallback() {
        }

        /**
         * Stops the connect timeout and marks the channel connected. With a KeyExchange present,
         * it asks for a key request: a non-null request moves to state 5, re-arms the timeout with
         * cryptTimeout and is sent. A null request, or no KeyExchange at all, makes the channel
         * ready (state 6) at once and tells the listener. Any throwable closes the channel with
         * code 10.
         */
        @Override
        public final void onConnected(byte b) {
            KeyExchange proxyCrypt;
            ProxyChannel proxyChannel = ProxyChannel.this;
            String channelSessionKey = proxyChannel.sessionKey;
            int connId = proxyChannel.connectionId;
            try {
                String stat = proxyChannel.proxyClient.stat();
                YYLog.info(TAG, "Proxy Connected to: " + proxyChannel.address + " connId = " + connId + " stat:" + stat + " type: " + ((int) b));
                proxyChannel.cancelTimeout();
                proxyChannel.connected = true;
                SessionStatManager.getInstance().markProxyStat(channelSessionKey, stat);
                SystemClock.elapsedRealtime();
                proxyCrypt = proxyChannel.config;
                MediaRoomListener mediaRoomListener = proxyChannel.listener;
                if (proxyCrypt != null) {
                    ByteBuffer byteBuffer;
                    try {
                        byteBuffer = proxyCrypt.negotiateCryptKey();
                    } catch (Exception e) {
                        YYLog.errorWithThrowable(TAG, "Proxy getCryptKey failed connId = " + connId, e);
                        proxyChannel.closeWithError(6, e.getMessage());
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_GET_FAILED, channelSessionKey);
                        return;
                    }
                    if (byteBuffer != null) {
                        proxyChannel.state = 5;
                        long timeout = proxyChannel.cryptTimeout;
                        // Removing before posting keeps a single pending timeout, now measured
                        // from the start of the key exchange.
                        proxyChannel.handler.removeCallbacks(proxyChannel.timeoutTask);
                        proxyChannel.handler.postDelayed(proxyChannel.timeoutTask, timeout);
                        SessionStatManager.getInstance().markConnProc(channelSessionKey, (byte) 4, 0, 0);
                        proxyChannel.writeToProxy(byteBuffer);
                        return;
                    }
                    proxyChannel.state = 6;
                    if (mediaRoomListener == null) {
                        return;
                    }
                    proxyChannel.connectTime = SystemClock.elapsedRealtime();
                    mediaRoomListener.onStateChanged(proxyChannel, null);
                    return;
                }
                proxyChannel.state = 6;
                if (mediaRoomListener == null) {
                    return;
                }
                proxyChannel.connectTime = SystemClock.elapsedRealtime();
                mediaRoomListener.onStateChanged(proxyChannel, null);
            } catch (Throwable th) {
                YYLog.errorWithThrowable(TAG, "Proxy onConnected exception connId = " + connId, th);
                proxyChannel.cancelTimeout();
                proxyChannel.closeWithError(10, th.getMessage());
            }
        }

        /**
         * Copies each non-empty chunk into a fresh buffer, updates activity time and byte counts,
         * and passes it on to handleReceived. Exceptions are only logged, so the channel stays
         * open.
         */
        @Override
        public final void onData(byte[] data) {
            ProxyChannel proxyChannel = ProxyChannel.this;
            try {
                int length = data.length;
                if (length != 0) {
                    YYLog.debug(TAG, "receive: " + length + " Byte");
                    ByteBuffer allocate = ByteBuffer.allocate(length);
                    ((Buffer) allocate).clear();
                    allocate.put(data);
                    proxyChannel.lastActiveTime = SystemClock.elapsedRealtime();
                    proxyChannel.recvBytes += (long) length;
                    ((Buffer) allocate).flip();
                    proxyChannel.handleReceived(allocate);
                }
            } catch (Throwable th) {
                YYLog.errorWithThrowable(TAG, "Proxy onRead exception " + proxyChannel.address, th);
            }
        }

        /**
         * Attaches the proxy error code to the current LBS stat item when both a session stat and
         * a link key exist; otherwise it logs the missing stat. It then records a proxy error and
         * closes the channel with code 22.
         */
        @Override
        public final void onError(int errCode, String message) {
            YYLog.error(TAG, "Proxy onError " + errCode);
            SessionStatManager instance = SessionStatManager.getInstance();
            ProxyChannel proxyChannel = ProxyChannel.this;
            String channelSessionKey = proxyChannel.sessionKey;
            String statKey = SessionStatManager.getSessionKey(channelSessionKey);
            SessionStat sessionStat = (SessionStat) instance.sessionStats.get(statKey);
            if (sessionStat == null) {
                LogHelper.appendFlagAndLog(new StringBuilder("markClError got null sessionStat, key is ").append(statKey).append(", fg is "), instance.foreground, "SessionStatManager");
            } else {
                String linkKey = sessionStat.mCurLbsLinkKey;
                if (linkKey != null) {
                    SessionStat.StatItem statItem = sessionStat.mCurLbsItems.get(linkKey);
                    if (statItem != null) {
                        statItem.putExtra("proxyErrCode", String.valueOf(errCode));
                    }
                }
            }
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_PROXY_ERROR, proxyChannel.sessionKey);
            proxyChannel.closeWithError(22, "Proxy onError");
        }

        @Override
        public final void onWriteable() {
        }
    }

    /**
     * primaryMode wins over secondaryMode when both are true. The proxy client is created last,
     * because it needs the proxyType chosen above.
     */
    public ProxyChannel(InetSocketAddress inetSocketAddress, MediaRoomListener mediaRoomListener, String sessionKey, KeyExchange proxyCrypt, boolean primaryMode, boolean secondaryMode) {
        super(inetSocketAddress, null, mediaRoomListener, proxyCrypt);
        this.connectTimeout = NetworkTimeouts.getFallbackTimeout();
        this.cryptTimeout = NetworkTimeouts.getDefaultTimeout();
        this.sessionKey = sessionKey;
        this.faker = LinkdTcpAddrEntity.Faker.PROXY;
        ProxyCallback proxyChannelCallback = new ProxyChannelCallback();
        if (primaryMode) {
            this.proxyType = 1;
        } else if (secondaryMode) {
            this.proxyType = 12;
        } else {
            this.proxyType = 2;
        }
        this.proxyClient = Proxy.create(this.proxyType, (byte) 1, AppConfig.getInstance().platformId, proxyChannelCallback);
    }

    /**
     * Before any connection exists, the proxy stat is fetched and recorded, so failures during
     * setup keep the proxy's view of the attempt.
     */
    public final void closeWithError(int errCode, String reason) {
        String message;
        if (this.connected) {
            message = "Proxy error happens: " + this.address + " connId= " + this.connectionId;
        } else {
            String stat = this.proxyClient.stat();
            SessionStatManager.getInstance().markProxyStat(this.sessionKey, stat);
            message = "Proxy error happens: " + this.address + " connId= " + this.connectionId + " stat: " + stat;
        }
        YYLog.error(TAG, message);
        MediaRoomListener mediaRoomListener = this.listener;
        // onUserLeft is sent only when a listener and proxy exist and the state is still below 4;
        // this covers the states before the key exchange or ready.
        if (!(mediaRoomListener == null || this.proxy == null || this.state >= 4)) {
            mediaRoomListener.onUserLeft(this);
        }
        // Closing before onError means the listener sees a channel that is already in state 7.
        close();
        if (mediaRoomListener != null) {
            mediaRoomListener.onError(this, errCode, reason);
        }
    }

    public final void cancelTimeout() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.timeoutTask);
        }
    }

    /**
     * Idempotent: the first call sets state 7, closes the proxy client and cancels the timeout;
     * later calls only log the intent.
     */
    @Override
    public final void close() {
        InetSocketAddress address = this.address;
        int connId = this.connectionId;
        LogHelper.appendAndLog(new StringBuilder("Proxy going to close channel: ").append(address).append(" connId= "), connId, TAG);
        if (this.state != 7) {
            this.state = 7;
            YYLog.info(TAG, "Proxy close channel: " + address + " connId= " + connId);
            this.proxyClient.close();
            cancelTimeout();
            SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final boolean connect() {
        String channelSessionKey = this.sessionKey;
        InetSocketAddress address = this.address;
        LogHelper.appendAndLog(new StringBuilder("Proxy Connecting to: ").append(address).append(" connId = ").append(this.connectionId).append(" mProxyChannel="), this.proxyType, TAG);
        // The timeout is armed before connecting, so a connect that never reports back still ends
        // in timeoutTask.
        long timeout = this.connectTimeout;
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, timeout);
        this.startTime = SystemClock.elapsedRealtime();
        try {
            // The IPv4 bytes are packed as a little-endian int. Casting the port to short keeps
            // its 16 bits, so 40000 is passed as -25536.
            this.proxyClient.connect(NetworkUtils.bytesToIntLE(address.getAddress().getAddress()), (short) address.getPort());
            // State 1 is set only after connect returns normally; an exception leaves the state
            // unchanged and closes with code 10, an AssertionError with code 11.
            this.state = 1;
            return true;
        } catch (Exception e) {
            YYLog.error(TAG, "Proxy connect to " + address + " failed, time use " + ((int) (SystemClock.elapsedRealtime() - this.startTime)));
            cancelTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_EXCEPTION, channelSessionKey);
            closeWithError(10, e.getMessage());
            return false;
        } catch (AssertionError e) {
            YYLog.error(TAG, "Proxy connect to " + address + " failed, time use " + ((int) (SystemClock.elapsedRealtime() - this.startTime)));
            cancelTimeout();
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_ASSERT, channelSessionKey);
            closeWithError(11, e.getMessage());
            return false;
        }
    }

    /**
     * Only a positive write result counts toward sendBytes and sendPkgCount. A null buffer (-2) or
     * a failed write returns false.
     */
    @Override
    public final boolean send(ByteBuffer byteBuffer) {
        int written = writeToProxy(byteBuffer);
        if (written > 0) {
            this.sendBytes += (long) written;
            this.sendPkgCount++;
            return true;
        }
        return false;
    }

    /**
     * Dispatches on state. In state 5 the data must be the key-exchange reply. In state 6 it is
     * decrypted, when a KeyExchange is present, and framed into packets. In any other state it is
     * dropped with a warning.
     */
    public final void handleReceived(ByteBuffer byteBuffer) {
        String message;
        int currentState = this.state;
        KeyExchange proxyCrypt = this.config;
        MediaRoomListener mediaRoomListener = this.listener;
        if (currentState == 5) {
            String channelSessionKey = this.sessionKey;
            int connId = this.connectionId;
            if (proxyCrypt != null) {
                int keyResult = proxyCrypt.readCryptKey(byteBuffer);
                // readCryptKey result 0 completes the exchange; 2 means a timestamp error and
                // triggers one new request. Any other result, or a retry that yields no request,
                // falls through to close with code 7.
                if (keyResult == 0) {
                    this.state = 6;
                    cancelTimeout();
                    if (mediaRoomListener != null) {
                        this.connectTime = SystemClock.elapsedRealtime();
                        mediaRoomListener.onStateChanged(this, null);
                    }
                    YYLog.info(TAG, "Proxy exchangeKey successful " + this.address);
                    return;
                } else if (keyResult == 2) {
                    YYLog.warn(TAG, "Proxy readCryptKey time stamp error, will retry " + connId + ", data.len=" + byteBuffer.limit());
                    try {
                        ByteBuffer keyRequest = proxyCrypt.negotiateCryptKey();
                        if (keyRequest != null) {
                            // The retry restarts the crypt timeout, so each new request gets the
                            // full cryptTimeout for its reply.
                            this.state = 5;
                            SessionStatManager.getInstance().markConnProc(channelSessionKey, (byte) 4, 0, 0);
                            long timeout = this.cryptTimeout;
                            this.handler.removeCallbacks(this.timeoutTask);
                            this.handler.postDelayed(this.timeoutTask, timeout);
                            writeToProxy(keyRequest);
                            return;
                        }
                    } catch (Exception e) {
                        YYLog.errorWithThrowable(TAG, "Proxy getCryptKey failed 2 connId = " + connId, e);
                    }
                }
            }
            YYLog.error(TAG, "Proxy readCryptKey failed connId = " + connId + ", data.len=" + byteBuffer.limit());
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_READ_FAILED, channelSessionKey);
            closeWithError(7, null);
            return;
        } else if (currentState == 6) {
            if (proxyCrypt != null) {
                byteBuffer = proxyCrypt.decryptBuffer(byteBuffer);
            }
            if (byteBuffer != null) {
                if (mediaRoomListener != null) {
                    mediaRoomListener.onDisconnected();
                }
                // Growth rounds up to a multiple of 16384: 60000 bytes buffered plus a 10000-byte
                // chunk gives (70000 / 16384 + 1) * 16384 = 81920.
                if (this.recvBuffer.remaining() < byteBuffer.limit()) {
                    int position = this.recvBuffer.position();
                    ByteBuffer grown = ByteBuffer.allocate(((byteBuffer.limit() + position) / 16384 + 1) * 16384);
                    ((Buffer) this.recvBuffer).flip();
                    grown.put(this.recvBuffer);
                    this.recvBuffer = grown;
                }
                this.recvBuffer.put(byteBuffer);
                ((Buffer) byteBuffer).clear();
                // The order is set after every append because a newly grown buffer starts
                // big-endian, and getInt below must read the length prefix little-endian.
                this.recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Each packet starts with its total length as a little-endian int.
                while (true) {
                    if (this.recvBuffer.position() >= 4) {
                        int end = this.recvBuffer.position();
                        // The absolute getInt leaves position unchanged, so position keeps
                        // counting the buffered bytes.
                        int packetLength = this.recvBuffer.getInt(0);
                        // A length below 4 cannot even cover its own prefix, so every buffered
                        // byte is discarded rather than searching for a packet boundary.
                        if (packetLength < 4) {
                            YYLog.error(TAG, "Proxy receive invalid packet length " + packetLength + " connId = " + this.connectionId);
                            ((Buffer) this.recvBuffer).clear();
                            return;
                        }
                        // An incomplete packet waits in the buffer for the next chunk.
                        if (end < packetLength) {
                            break;
                        }
                        this.recvPkgCount++;
                        ((Buffer) this.recvBuffer).flip();
                        ((Buffer) this.recvBuffer).limit(packetLength);
                        // Without a listener the packet is still counted and removed from the
                        // buffer.
                        if (mediaRoomListener != null) {
                            ByteBuffer packet = ByteBuffer.allocate(packetLength);
                            packet.order(ByteOrder.LITTLE_ENDIAN);
                            packet.put(this.recvBuffer);
                            ((Buffer) packet).flip();
                            mediaRoomListener.onDataReceived(this, packet);
                        }
                        ((Buffer) this.recvBuffer).position(packetLength);
                        ((Buffer) this.recvBuffer).limit(end);
                        // compact moves the remaining bytes to the start: with 10 bytes buffered
                        // and a 6-byte packet, 4 bytes remain and position becomes 4 for the next
                        // loop.
                        this.recvBuffer.compact();
                    } else {
                        return;
                    }
                }
                return;
            } else {
                message = "Proxy receive data decrypt error";
            }
        } else {
            message = "Proxy receive data in invalid conn";
        }
        YYLog.warn(TAG, message);
    }

    /**
     * Builds a new map each call, filled with the proxy client's info by AtbChannelUtil when a
     * client exists.
     */
    @Override
    public final HashMap getExtraHeaders() {
        HashMap hashMap = new HashMap();
        ProxyClient client = this.proxyClient;
        if (client != null) {
            AtbChannelUtil.addProxyAtbInfo(hashMap, client);
        }
        YYLog.info(TAG, "getExtraHeaders:" + hashMap);
        return hashMap;
    }

    @Override
    public final String getName() {
        return "ProxyChannel";
    }

    public final boolean isTcp() {
        return false;
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    /**
     * Returns -2 for a null buffer and -1 when a NullPointerException is caught; otherwise it
     * returns the proxy client's result. A negative result closes the channel with code 21, and so
     * does a count that differs from the buffer's capacity. In the second case the count is still
     * returned, so send treats it as sent.
     */
    public final int writeToProxy(ByteBuffer byteBuffer) {
        int written;
        InetSocketAddress inetSocketAddress = this.address;
        if (byteBuffer == null) {
            return -2;
        }
        try {
            KeyExchange proxyCrypt = this.config;
            ByteBuffer payload = proxyCrypt != null ? proxyCrypt.encryptBuffer(byteBuffer) : byteBuffer;
            // array() requires a heap buffer and hands over the whole backing array, whatever the
            // buffer's position and limit are.
            written = this.proxyClient.write(payload.array());
            String channelSessionKey = this.sessionKey;
            if (written < 0) {
                closeWithError(21, "write error");
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, channelSessionKey);
                YYLog.error(TAG, "Proxy write -1, server close conn: " + inetSocketAddress + " connId = " + this.connectionId);
                return written;
            }
            if (written != byteBuffer.capacity()) {
                closeWithError(21, "write not completed");
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, channelSessionKey);
                YYLog.error(TAG, "Proxy write error, not completed");
            }
            return written;
        } catch (NullPointerException e) {
            YYLog.errorWithThrowable(TAG, "Proxy doSend exception, " + inetSocketAddress, e);
            return -1;
        }
    }
}
