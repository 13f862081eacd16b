/*
 * Drives one non-blocking TCP connection for the media room. connect() opens the socket, and
 * isValid() finishes the connect and then runs an optional SOCKS5 handshake and an optional key
 * exchange before the channel reaches state 6. Incoming bytes flow onReadable →
 * handleProxyResponse, which dispatches on the numeric state to SOCKS reply parsing, to the HTTP
 * parser once initHttpLink has run, or to handleRecvData for key replies and length-prefixed
 * frames. Outgoing data flows send → sendPacket (padding, encryption, optional HTTP POST wrapping)
 * → doSend, which keeps any unwritten tail in pendingBuffer for onWritable to flush. One
 * Handler-posted TimeoutTask guards each handshake step, and every failure goes through onError,
 * which closes the socket before telling the listener.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.sdk.exchangekey.ExchangeKeyConfig;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.atbinfo.ChannelAntibanInfoType;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class TcpChannel extends ProxyConnection
        implements ChannelHandler, HttpResponseParser.HttpResponseListener {
    private static final String TAG = "lorlator-net-tcp";
    /**
     * Number of key-exchange timeouts, counted across all channels through the static counter,
     * that trips ExchangeKeyConfig.keyExchangeReset; the third one with a versioned config sets
     * the flag and zeroes the count.
     */
    private static final int MAX_EXCHANGE_KEY_TIMEOUT = 3;
    /**
     * Largest unwritten tail doSend will keep in pendingBuffer; a partial write leaving more than
     * 10240 bytes ends the connection with error 8 instead.
     */
    private static final int SEND_BUFFER_SIZE_LIMIT = 10240;
    /**
     * History cap applied when an item is recorded as blocked (merged behind pending bytes);
     * trimming drops the oldest entry.
     */
    private static final int SEND_BUFFER_COUNT_LIMIT = 256;
    /**
     * Cap applied when an unblocked item is recorded; both caps trim the same list, so once
     * blocked sends have filled it to 256 it stays at that size.
     */
    private static final int SEND_ITEM_COUNT_LIMIT = 128;
    private static final int BUFFER_CAPABILITY = 8192;
    private static final int HEADER_BUFFER_SIZE = 2048;
    private static final int RECV_BUFFER_SIZE = 32768;
    public final String tag;
    public SocketChannel channel;
    /**
     * Collects the key-exchange reply while state is 5; cleared each time a key request is sent.
     */
    public final ByteBuffer headerBuffer = ByteBuffer.allocate(HEADER_BUFFER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Reused for every read in onReadable, so at most 8192 bytes are taken per readiness event.
     */
    public final ByteBuffer readBuffer = ByteBuffer.allocate(BUFFER_CAPABILITY);
    /**
     * Holds decrypted stream data until whole frames are present; replaced by a larger buffer,
     * rounded up in 8192-byte steps, when an incoming chunk does not fit.
     */
    public ByteBuffer recvBuffer = ByteBuffer.allocate(RECV_BUFFER_SIZE);
    /**
     * Connection phase as set by this class: 1 after connect(), 2, 3 and 4 while waiting for the
     * SOCKS5 method, auth and connect replies, 5 while waiting for the key-exchange reply, 6 once
     * data may flow, 7 after close(). TimeoutTask treats anything below 6 as still connecting.
     */
    public int state = 0;
    /**
     * Bytes a write could not send yet; guarded by lock. While it is non-null, new packets are
     * queued behind it rather than written.
     */
    public ByteBuffer pendingBuffer;
    public final Object lock = new Object();
    /**
     * Set by any channel whose unsent tail exceeded the limit; nothing in this class clears it.
     */
    public static boolean overflowed;
    public final LinkedList<SendItem> sendItems = new LinkedList<SendItem>();
    /**
     * Shared across channels: the sendItems lists of at most four channels that overflowed, oldest
     * dropped first, guarded by synchronizing on this list.
     */
    public static final LinkedList<LinkedList<SendItem>> overflowQueues = new LinkedList<LinkedList<SendItem>>();
    /**
     * Shared by all channels, so timeouts on different connections add up; any key reply handled
     * by handleCryptKeyReply resets it.
     */
    public static final AtomicInteger exchangeKeyTimeoutCount = new AtomicInteger(0);
    public final Handler handler;
    /**
     * A single instance, so removeCallbacks can always find and cancel the queued timeout.
     */
    public final TimeoutTask timeoutTask;
    /**
     * Null for plain TCP; set by initHttpLink, after which outgoing packets are wrapped as HTTP
     * POST requests and incoming data goes through the parser.
     */
    public HttpResponseParser httpLink;
    /**
     * Set when a read ends or fails; this class only writes it.
     */
    public final AtomicBoolean closed;
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * Host picked by initHttpLink from the HTTP config; getExtraHeaders reports it when it is
     * non-empty.
     */
    public String fakerHost;

    /**
     * Timeouts run on the daemon handler; connectTimeout comes from the fallback value, and
     * readTimeout from the default value also guards each handshake step and sets the socket's
     * SO_TIMEOUT.
     */
    public TcpChannel(InetSocketAddress address, ProxyInfo proxy, MediaRoomListener listener, KeyExchange config, String channelAtbInfo) {
        super(address, proxy, listener, config);
        handler = SdkHandlers.getDaemonHandler();
        timeoutTask = new TimeoutTask();
        httpLink = null;
        closed = new AtomicBoolean(false);
        connectTimeout = NetworkTimeouts.getFallbackTimeout();
        readTimeout = NetworkTimeouts.getDefaultTimeout();
        tag = channelAtbInfo;
    }

    /**
     * Called once the socket reports connect readiness. It completes the connect and picks the
     * next phase: a SOCKS greeting when a proxy is set, a key exchange when config yields a key
     * request, otherwise state 6. Returns false while the connect is still in progress or on any
     * error, and true once a phase has started.
     */
    @Override
    public final boolean isValid() {
        ProxyInfo tmpProxy = proxy;
        InetSocketAddress tmpAddr = address;
        int connId = connectionId;
        try {
            // A channel that is no longer pending cannot be finished, so this is treated as error
            // 12 rather than retried.
            if (channel.isConnectionPending()) {
                if (!channel.finishConnect()) {
                    SdkLog.error("lorlator-net-tcp", "TCP still connecting..." + tmpAddr + " proxy=" + tmpProxy + " connId = " + connId);
                    return false;
                }
            } else {
                SdkLog.error("lorlator-net-tcp", "TCP is not in connection pending state.");
                cancelTimeout();
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_NOT_PENDING, tag);
                onError(12, null);
                return false;
            }
            SdkLog.info("lorlator-net-tcp", "TCP Connected to: " + tmpAddr + " proxy=" + tmpProxy + " http=" + isHttpProxy() + " connId = " + connId);
            // The connect timeout is cancelled here; each branch below schedules readTimeout for
            // its own reply.
            cancelTimeout();
            SystemClock.elapsedRealtime();
            int timeout = readTimeout;
            // With a proxy, the key exchange waits until the SOCKS connect reply is handled in
            // handleProxyResponse state 4.
            if (tmpProxy != null) {
                SessionStatManager.getInstance().markConnProc(tag, (byte) 3, 0, 0);
                sendSocksAuthExchange();
                state = 2;
                scheduleTimeout(timeout);
                return true;
            }
            if (config != null) {
                ByteBuffer crypthKey;
                try {
                    // The padding size is chosen from the request uri before any frame is built.
                    FileStreams.applyPaddingSize(config.getReqUri());
                    // Early data is only requested when the config asks for it and compression is
                    // enabled; the listener builds the frame and reports its input and output
                    // sizes through the callback.
                    if (config.needsEarlyData() && AppConfig2.getInstance().enableCompression) {
                        ByteBuffer earlyData = listener.readFrame(tag, 0, new ByteBufferLoader.Callback() {
                            @Override
                            public TcpChannel getFrameSource() {
                                TcpChannel curFrameSource = TcpChannel.this;
                                SdkLog.debug(TAG, "fetchCurChannel:" + curFrameSource);
                                return curFrameSource;
                            }

                            @Override
                            public void onSizeChanged(int inSize, int outSize) {
                                SessionStatManager.getInstance().markConnProc(tag, (byte) 6, inSize, outSize);
                            }
                        });
                        SdkLog.debug(TAG, "set earlyData:" + (earlyData == null ? "0" : earlyData.limit()));
                        if (earlyData != null) {
                            config.setEarlyData(earlyData);
                        }
                    } else {
                        SdkLog.debug(TAG, "don't need earlyData:protouri" + config.getReqUri());
                    }
                    // A null key request means no exchange is needed and the channel opens
                    // directly in state 6. Any exception ends the connection with error 6,
                    // recorded under the old or new exchange code depending on whether the version
                    // is 0.
                    crypthKey = config.negotiateCryptKey();
                } catch (Exception e) {
                    SdkLog.errorWithThrowable(TAG, "TCP getCryptKey failed connId = " + connId, e);
                    onError(6, e.getMessage());
                    if (config.getVersion() == 0) {
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_GET_FAILED, tag);
                    } else {
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_NEW_EXCHANGEKEY_GET_FAILED, tag);
                    }
                    return false;
                }
                if (crypthKey != null) {
                    // headerBuffer starts empty so the reply gathered in state 5 holds only this
                    // exchange.
                    headerBuffer.clear();
                    state = 5;
                    scheduleTimeout(timeout);
                    SessionStatManager.getInstance().markConnProc(tag, (byte) 4, 0, 0);
                    // The key request goes through sendPacket, so it gets the same padding,
                    // encryption and HTTP wrapping as data.
                    sendPacket(config.getReqUri(), crypthKey);
                    return true;
                }
            }
            state = 6;
            if (listener != null) {
                connectTime = SystemClock.elapsedRealtime();
                listener.onStateChanged(this, null);
            }
            return true;
        } catch (IOException | NoConnectionPendingException e) {
            SdkLog.errorWithThrowable(TAG, "TCP onConnected exception  connId = " + connId, e);
            cancelTimeout();
            onError(10, e.getMessage());
            return false;
        } catch (NullPointerException e) {
            SdkLog.errorWithThrowable(TAG, "TCP onConnected exception  connId = " + connId, e);
            cancelTimeout();
            onError(10, e.getMessage());
            return false;
        }
    }

    @Override
    public final String getName() {
        return "TCPChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        synchronized (this.lock) {
            return pendingBuffer != null;
        }
    }

    @Override
    public final boolean send(ByteBuffer data) {
        int sendLen = sendPacket(0, data);
        if (sendLen > 0) {
            sendBytes += sendLen;
            sendPkgCount++;
            return true;
        }
        return false;
    }

    @Override
    public final void close() {
        // Does nothing once state is 7, so repeated calls from onError and elsewhere close the
        // socket only once.
        if (state != 7) {
            LogHelper.logWithId(new StringBuilder("TCP close channel: ").append(address).append(" proxy=").append(proxy).append(" connId= "),
                    connectionId, TAG);
            final AbstractInterruptibleChannel ch = channel;
            if (ch != null) {
                NioLoop loop = NioLoop.instance;
                try {
                    // With no selector running, the channel is closed directly.
                    if (loop.selector == null) {
                        ch.close();
                    } else {
                        // Wake the selector under its lock so the key is not used while the channel closes
                        loop.lock.lock();
                        try {
                            loop.selector.wakeup();
                            loop.selector.keys();
                            ch.close();
                        } finally {
                            loop.lock.unlock();
                        }
                    }
                } catch (Exception e) {
                    LogFacade.warn("NIORunner", "close socket channel throws exception", e);
                }
                // channel is cleared even if close threw, so later reads bail out on null and
                // doSend finds no connected channel.
                channel = null;
            }
            cancelTimeout();
            state = 7;
            // Any unsent tail is dropped; nothing flushes it after close.
            this.pendingBuffer = null;
            SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final void onReadable() {
        String tmpTag = tag;
        final ByteBuffer buffer = readBuffer;
        SocketChannel ch = channel;
        ProxyInfo tmpProxy = proxy;
        InetSocketAddress tmpAddr = address;
        if (ch == null) {
            SdkLog.error("lorlator-net-tcp", "TCP trying to read null channel " + tmpAddr + " proxy=" + tmpProxy + " connId = " + connectionId);
            return;
        }
        SystemClock.elapsedRealtime();
        try {
            buffer.clear();
            int len = channel.read(buffer);
            if (len <= 0) {
                SdkLog.error("lorlator-net-tcp", "TCP read -1, server close conn: " + tmpAddr + " proxy=" + tmpProxy + " http=" + isHttpProxy());
                closed.set(true);
                SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_READ_END, tmpTag);
                onError(1, null);
                return;
            }
            lastActiveTime = SystemClock.elapsedRealtime();
            recvBytes += len;
            // The flip lets the handlers read from index 0 up to the bytes just read.
            buffer.flip();
            handleProxyResponse(buffer);
        } catch (IOException e) {
            SdkLog.errorWithThrowable(TAG, "TCP onRead exception @" + tmpAddr + " proxy=" + tmpProxy + " http=" + isHttpProxy(), e);
            closed.set(true);
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_READ_EXCEPTION, tmpTag);
            onError(2, e.getMessage());
        } catch (NullPointerException e) {
            SdkLog.errorWithThrowable(TAG, "TCP onRead exception @" + tmpAddr + " proxy=" + tmpProxy + " http=" + isHttpProxy(), e);
        }
    }

    /**
     * Routes each chunk by state. States 2, 3 and 4 parse SOCKS5 replies and advance the
     * handshake; otherwise the chunk goes to the HTTP parser when httpLink is set, or straight to
     * handleRecvData with decryption. The SOCKS branches read fixed positions, so each whole reply
     * is expected in this one chunk.
     */
    public final void handleProxyResponse(ByteBuffer recvData) {
        int proxyState = state;
        String tmpTag = tag;
        ProxyInfo tmpProxy = proxy;
        int timeout = readTimeout;
        int connId = connectionId;
        final MediaRoomListener listener = this.listener;
        if (proxyState == 2) {
            cancelTimeout();
            // SOCKS5 method reply: the version byte is skipped, then comes the chosen method; 0xFF
            // (-1 as a signed byte) means the proxy accepted none of the offered methods.
            recvData.get();
            if (recvData.get() == -1) {
                SdkLog.error(TAG, "TCP socks5 exchange cmd failed connId = " + connId);
                SessionStatManager.getInstance().markConnError(
                        SessionStat.ERR_CODE_SOCKS_RECV_FAILED,
                        tmpTag);
                onError(5, null);
                return;
            }
            // No auth configured, so the CONNECT request follows at once.
            if (!tmpProxy.isAuthEnabled()) {
                SystemClock.elapsedRealtime();
                if (listener != null) {
                    listener.onUserJoined(this);
                    sendSocksConnect();
                    state = 4;
                    scheduleTimeout(timeout);
                    return;
                }
                sendSocksConnect();
                state = 4;
                scheduleTimeout(timeout);
                return;
            }
            String userName = tmpProxy.getUserName();
            String password = tmpProxy.getPassword();
            try {
                SocketChannel ch = this.channel;
                // Username/password subnegotiation: version 1, a length byte and the username, a
                // length byte and the password, so the buffer is both lengths plus 3. Each length
                // is cast to a single byte.
                ByteBuffer buffer = ByteBuffer.allocate(password.length() + userName.length() + 3);
                buffer.order(ByteOrders.DEFAULT_ORDER);
                buffer.put((byte) 1);
                buffer.put((byte) userName.length());
                buffer.put(userName.getBytes());
                buffer.put((byte) password.length());
                buffer.put(password.getBytes());
                buffer.flip();
                ch.write(buffer);
            } catch (IOException e) {
                SdkLog.warnWithThrowable(TAG, "send socks auth failed", e);
            }
            state = 3;
            scheduleTimeout(timeout);
            return;
        }
        if (proxyState == 3) {
            cancelTimeout();
            // Auth reply: the version is skipped and status 0 means success; any other status ends
            // the connection with error 3.
            recvData.get();
            byte status = recvData.get();
            if (status != 0) {
                SdkLog.error(TAG, "TCP socks5 auth failed connId = " + connId + " , status = " + (status & 255));
                SessionStatManager.getInstance().markConnError(
                        SessionStat.ERR_CODE_SOCKS_AUTH_FAILED,
                        tmpTag);
                onError(3, null);
                return;
            }
            SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onUserJoined(this);
                sendSocksConnect();
                state = 4;
                scheduleTimeout(timeout);
                return;
            }
            sendSocksConnect();
            state = 4;
            scheduleTimeout(timeout);
            return;
        }
        if (proxyState == 4) {
            // CONNECT reply layout: version, reply code, reserved byte, address type, then a
            // 4-byte IPv4 address (type 1) or a length-prefixed domain name (type 3), then the
            // 2-byte port. Only type 1 fills ip; for a domain reply it stays all zero bytes.
            cancelTimeout();
            byte[] ip = new byte[4];
            recvData.get();
            byte reply = recvData.get();
            recvData.get();
            byte addrType = recvData.get();
            if (addrType == 1) {
                recvData.get(ip);
            } else if (addrType == 3) {
                byte[] temp = new byte[recvData.get()];
                recvData.get(temp);
                new String(temp);
            }
            recvData.getShort();
            // The reply code is checked only after the whole reply has been consumed.
            if (reply != 0) {
                SdkLog.error(TAG, "TCP socks5 connect failed connId = " + connId + ", reply = " + ((int) reply));
                SessionStatManager.getInstance().markConnError(
                        SessionStat.ERR_CODE_SOCKS_CONNECT_FAILED,
                        tmpTag);
                onError(4, null);
                return;
            }
            // Bytes are compared as signed Java bytes, which is why 192 and 168 appear as -64 and
            // -88 and 172 as -84; ip2 is also compared with the proxy's own IP as an int.
            int proxyip = tmpProxy.getProxyIp();
            int ip2 = NetworkUtils.bytesToIntLE(ip);
            byte ip0 = ip[0];
            byte ip1 = ip[1];
            // Skip 10.x, 192.168.x and 172.16-31.x addresses and the proxy's own address
            boolean isRoutableAddress = !(ip2 == 0
                    || ((ip0 == 10)
                    || (ip0 == -64 && ip1 == -88)
                    || (ip0 == -84 && (ip1 >= 16 && ip1 <= 31)))
                    || ip2 == proxyip);
            if (isRoutableAddress) {
                this.flags = ip2;
            }
            // Same key-exchange step as the direct path in isValid, but without building early
            // data.
            if (config != null) {
                ByteBuffer crypthKey;
                try {
                    crypthKey = config.negotiateCryptKey();
                } catch (Exception e) {
                    SdkLog.errorWithThrowable(TAG, "TCP getCryptKey failed connId = " + connId, e);
                    if (config.getVersion() == 0) {
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_EXCHANGEKEY_GET_FAILED, tmpTag);
                    } else {
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_NEW_EXCHANGEKEY_GET_FAILED, tmpTag);
                    }
                    onError(6, e.getMessage());
                    return;
                }
                if (crypthKey != null) {
                    headerBuffer.clear();
                    state = 5;
                    scheduleTimeout(timeout);
                    SessionStatManager.getInstance().markConnProc(tmpTag, (byte) 4, 0, 0);
                    sendPacket(config.getReqUri(), crypthKey);
                    return;
                }
            }
            // No key to exchange, so the tunnel is ready for data.
            state = 6;
            if (listener != null) {
                connectTime = SystemClock.elapsedRealtime();
                listener.onStateChanged(this, null);
                return;
            }
            return;
        }
        if (httpLink != null) {
            HttpResponseParser httpLink = this.httpLink;
            // When the parser is not chunked, the bytes go unparsed to its listener, which
            // initHttpLink sets to this channel, with decrypt false.
            if (!httpLink.chunked) {
                SdkLog.verbose("HttpLink", "loopback data");
                int len = recvData != null ? recvData.limit() : 0;
                HttpResponseParser.HttpResponseListener httpLsn = httpLink.listener;
                if (httpLsn != null) {
                    ((TcpChannel) httpLsn).handleRecvData(recvData, false);
                    return;
                }
                return;
            }
            // parseStep 3 acts as a failed state: data arriving in it, or data that would overflow
            // inputBuffer, ends in reportError.
            if (httpLink.parseStep != 3) {
                if (recvData != null && recvData.limit() != 0) {
                    ByteBuffer buffer = httpLink.inputBuffer;
                    // inputBuffer holds 32768 bytes; if appending would pass its capacity, the
                    // parser is reset to step 3 and the code falls through to reportError below.
                    if (buffer.capacity() - buffer.limit() < recvData.limit()) {
                        SdkLog.error("HttpLink", "coming data exceed header limit: " + recvData.limit());
                        httpLink.parseStep = 3;
                        httpLink.inputBuffer.clear();
                        httpLink.bodyBuffer = null;
                        httpLink.response = null;
                    } else {
                        // The limit grows by the incoming length, the bytes are written at the
                        // current position, and reset() returns to that position so
                        // parseHeaderLines reads the new data.
                        int pos = buffer.limit();
                        buffer.limit(pos + recvData.limit());
                        buffer.mark();
                        buffer.put(recvData);
                        buffer.reset();
                        httpLink.parseHeaderLines();
                        return;
                    }
                } else {
                    // Null or empty input still lets the parser try again on what it already
                    // holds.
                    httpLink.parseHeaderLines();
                    return;
                }
            }
            httpLink.reportError();
            return;
        }
        handleRecvData(recvData, true);
    }

    /**
     * Any queued TimeoutTask is removed first, so at most one timeout is pending per channel and
     * each call restarts the clock.
     */
    public final void scheduleTimeout(long timeout) {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
    }

    public final void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Runs on the daemon handler when a connect or handshake step took too long. A timeout in
     * state 5 with a versioned config counts toward the shared limit: with the counter at 2, this
     * run makes it 3, sets ExchangeKeyConfig.keyExchangeReset and zeroes the counter. Any state
     * below 6 then fails the connection with error 0; a task firing in state 6 or 7 does nothing.
     */
    private class TimeoutTask implements Runnable {

        public void run() {
            int curState = state;
            if (curState == 5 && config.getVersion() > 0) {
                int timeoutCount = exchangeKeyTimeoutCount.incrementAndGet();
                if (timeoutCount >= MAX_EXCHANGE_KEY_TIMEOUT) {
                    int version = config.getVersion();
                    ExchangeKeyConfig.keyExchangeReset = true;
                    exchangeKeyTimeoutCount.set(0);
                    SessionStatManager.getInstance().markExchangeKeyRes(tag, version, (byte) 5);
                    SdkLog.warn("lorlator-net-tcp", "TCP connecting exchangekey timeout" + address);
                }
            }
            if (state < 6) {
                SdkLog.error(TAG, "TCP connecting timeout " + address);
                SessionStatManager.getInstance().markConnError(
                        (byte) 101,
                        tag);
                onError(0, null);
            }
        }
    }

    /**
     * SOCKS5 greeting: version 5, one method, which is 2 (username/password) when the proxy has
     * auth enabled and 0 (no auth) otherwise. A failed write is only logged, leaving TimeoutTask
     * to end the attempt.
     */
    public final void sendSocksAuthExchange() {
        byte method = 0;
        if (proxy.isAuthEnabled()) {
            method = 2;
        }
        byte[] data = new byte[]{method};
        try {
            SocketChannel ch = this.channel;
            ByteBuffer buffer = ByteBuffer.allocate(data.length + 2);
            buffer.order(ByteOrders.DEFAULT_ORDER);
            buffer.put((byte) 5);
            buffer.put((byte) (data.length & 255));
            buffer.put(data);
            buffer.flip();
            ch.write(buffer);
        } catch (IOException e) {
            SdkLog.warnWithThrowable(TAG, "send socks exchange failed", e);
        }
    }

    /**
     * SOCKS5 CONNECT for an IPv4 target: version 5, command 1, reserved 0, address type 1, then 4
     * address bytes and 2 port bytes, 10 bytes in all.
     */
    public final void sendSocksConnect() {
        InetSocketAddress tmpAddr = address;
        byte[] ipAddress = tmpAddr.getAddress().getAddress();
        short port = (short) tmpAddr.getPort();
        // The port's two bytes are swapped, so port 443 (0x01BB) becomes 0xBB01, and ipN puts
        // address byte 0 in its low byte; which bytes reach the wire first then depends on
        // ByteOrders.DEFAULT_ORDER set on the buffer.
        short portN = (short) (((port & 255) << 8) | ((port >> 8) & 255));
        int ipN = ((ipAddress[3] & 255) << 24) | ((ipAddress[2] & 255) << 16) | ((ipAddress[1] & 255) << 8) | (ipAddress[0] & 255);
        try {
            SocketChannel ch = this.channel;
            ByteBuffer buffer = ByteBuffer.allocate(10);
            buffer.order(ByteOrders.DEFAULT_ORDER);
            buffer.put((byte) 5);
            buffer.put((byte) 1);
            buffer.put((byte) 0);
            buffer.put((byte) 1);
            buffer.putInt(ipN);
            buffer.putShort(portN);
            buffer.flip();
            ch.write(buffer);
        } catch (IOException e) {
            SdkLog.warnWithThrowable(TAG, "send socks connect failed", e);
        }
    }

    public final boolean isHttpProxy() {
        return httpLink != null;
    }

    /**
     * In state 5 this gathers the key-exchange reply; in state 6 it decrypts (when asked and
     * config is set) and splits the stream into frames for the listener. Any other state drops the
     * data with a warning.
     */
    public final void handleRecvData(ByteBuffer data, boolean decrypt) {
        int localState = state;
        int connId = connectionId;
        if (localState == 5) {
            // If the chunk is larger than the room left in headerBuffer, the bytes held so far and
            // the new chunk are merged into a new buffer and handled at once, without the 14-byte
            // check.
            if (headerBuffer.remaining() < data.remaining()) {
                headerBuffer.flip();
                ByteBuffer whole = ByteBuffer.allocate(headerBuffer.remaining() + data.remaining()).order(ByteOrder.LITTLE_ENDIAN);
                whole.put(headerBuffer);
                whole.put(data);
                whole.flip();
                handleCryptKeyReply(whole);
                return;
            }
            headerBuffer.put(data);
            int num = headerBuffer.position();
            // Replies of 14 bytes or fewer wait for more data: a 10-byte chunk is held, and a
            // later 20-byte chunk makes 30 and triggers handleCryptKeyReply.
            if (num <= 14) {
                SdkLog.warn(TAG, "TCP receive data:" + data.limit() + ", total:" + num + " connId = " + connId);
                return;
            }
            headerBuffer.flip();
            handleCryptKeyReply(headerBuffer);
        } else if (localState != 6) {
            SdkLog.warn(TAG, "TCP receive data in invalid conn:" + connId);
        } else {
            if (decrypt && config != null) {
                // A null result from decryption skips framing and ends with the decrypt warning
                // below.
                data = config.decryptBuffer(data);
            }
            ByteBuffer dupData = data;
            if (dupData != null) {
                MediaRoomListener listener = this.listener;
                if (listener != null) {
                    // listener.onDisconnected() is called for every non-null chunk, before
                    // framing.
                    listener.onDisconnected();
                }
                // With position 30000 and a 5000-byte chunk, the remaining 2768 bytes are too few,
                // so the new buffer gets ((30000+5000)/8192+1)*8192 = 40960 bytes and the old
                // contents are copied in.
                if (recvBuffer.remaining() < dupData.limit()) {
                    ByteBuffer newRecvBuffer = ByteBuffer.allocate(((((recvBuffer.position() + dupData.limit()) / 8192) + 1) * 8192));
                    recvBuffer.flip();
                    newRecvBuffer.put(recvBuffer);
                    recvBuffer = newRecvBuffer;
                }
                recvBuffer.put(dupData);
                // This resets the buffer passed in by the caller when decrypt is off.
                dupData.clear();
                recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // Each frame starts with its total length as a little-endian int
                while (recvBuffer.position() >= 4) {
                    int remaining = recvBuffer.position();
                    // getInt(0) peeks at the length without moving position, which counts the
                    // buffered bytes. A length under 4 cannot cover its own prefix and ends the
                    // connection with error 2.
                    int len = recvBuffer.getInt(0);
                    if (len < 4) {
                        SdkLog.error(TAG, "TCP receive invalid frame length:" + len + " connId = " + connId);
                        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_READ_EXCEPTION, tag);
                        onError(2, null);
                        return;
                    }
                    // An incomplete frame stays buffered until more data arrives.
                    if (remaining < len) {
                        return;
                    }
                    recvPkgCount++;
                    // With 10 bytes buffered and a length of 6, flip and limit(6) expose the
                    // frame; position(6) and limit(10) then mark the 4 trailing bytes, and compact
                    // moves them to the front with position 4, ready for the next loop pass.
                    recvBuffer.flip();
                    recvBuffer.limit(len);
                    if (listener != null) {
                        // Each frame, length prefix included, is copied into its own little-endian
                        // buffer, so the listener can keep it after recvBuffer is compacted.
                        ByteBuffer ppd = ByteBuffer.allocate(len);
                        ppd.order(ByteOrder.LITTLE_ENDIAN);
                        ppd.put(recvBuffer);
                        ppd.flip();
                        listener.onDataReceived(this, ppd);
                    }
                    recvBuffer.position(len);
                    recvBuffer.limit(remaining);
                    recvBuffer.compact();
                }
                return;
            }
            SdkLog.warn(TAG, "TCP receive data decrypt error");
        }
    }

    /**
     * Feeds the reply to config.readCryptKey and acts on the result code. Codes 0, 12 and 13 open
     * the channel; 2 and 3 through 11 send a new key request and stay in state 5. Code 1, any
     * other code, or a retry that yields no key or throws falls through to error 7. The shared
     * timeout counter is reset first because a reply did arrive.
     */
    public final void handleCryptKeyReply(ByteBuffer buffer) {
        exchangeKeyTimeoutCount.set(0);
        int connId = connectionId;
        int version = 0;
        if (config != null) {
            version = config.getVersion();
            int result = config.readCryptKey(buffer);
            final MediaRoomListener listener = this.listener;
            if (result == 0 || result == 13 || result == 12) {
                state = 6;
                cancelTimeout();
                if (listener != null) {
                    connectTime = SystemClock.elapsedRealtime();
                    // Without early data the listener only gets the open notice; with early data
                    // sent, the options carry this tag, and visible is true for results 12 and 13.
                    if (!config.isEarlyDataSent()) {
                        listener.onStateChanged(this, null);
                    } else {
                        ByteBufferLoader.Options options = new ByteBufferLoader.Options();
                        options.active = true;
                        options.visible = result == 12 || result == 13;
                        options.text = this.tag;
                        listener.onStateChanged(this, options);
                        // Bytes after the key reply are stream data: with a 100-byte buffer and a
                        // 60-byte reply, 40 bytes are moved to the front and passed to
                        // handleRecvData for decryption and framing.
                        int readCryptKeyLen = config.readCryptKeyLength();
                        int nagleLen = buffer.limit() - readCryptKeyLen;
                        SdkLog.debug(TAG, "earlySend nagle buf:" + buffer.limit() + "readCryptKeyLen:" + readCryptKeyLen + "len:" + nagleLen + "conId:" + connId);
                        if (nagleLen > 0) {
                            buffer.position(readCryptKeyLen);
                            buffer.compact();
                            buffer.limit(buffer.position());
                            buffer.position(0);
                            SdkLog.debug(TAG, "earlySend nagle new remaining:" + buffer.remaining());
                            handleRecvData(buffer, true);
                        } else {
                            SdkLog.debug(TAG, "earlySend no nagle");
                        }
                    }
                }
                // Results 12 and 13 are recorded as 14 and 15, and any other result on this
                // success path as 0.
                switch (result) {
                    case 12:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 14);
                        break;
                    case 13:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 15);
                        break;
                    default:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 0);
                        break;
                }
                SdkLog.debug(TAG, "TCP readCryptKey suc connId = " + connId + ", data.len=" + buffer.limit());
                return;
            } else if (result == 2) {
                SdkLog.warn(TAG, "TCP readCryptKey time stamp error, will retry " + connId + ", data.len=" + buffer.limit());
                SessionStatManager.getInstance().markExchangeKeyRes(tag,
                        version, (byte) 2);
                try {
                    // Result 2 rebuilds early data in the same way as isValid before negotiating a
                    // new key.
                    if (config.needsEarlyData() && AppConfig2.getInstance().enableCompression) {
                        ByteBuffer earlyData = listener.readFrame(tag, 0, new ByteBufferLoader.Callback() {
                            @Override
                            public TcpChannel getFrameSource() {
                                TcpChannel curFrameSource = TcpChannel.this;
                                SdkLog.debug(TAG, "fetchCurChannel:" + curFrameSource);
                                return curFrameSource;
                            }

                            @Override
                            public void onSizeChanged(int inSize, int outSize) {
                                SessionStatManager.getInstance().markConnProc(tag, (byte) 6, inSize, outSize);
                            }
                        });
                        SdkLog.debug(TAG, "set earlyData:" + (earlyData == null ? "0" : earlyData.limit()));
                        if (earlyData != null) {
                            config.setEarlyData(earlyData);
                        }
                    }
                    ByteBuffer crypthKey = config.negotiateCryptKey();
                    if (crypthKey != null) {
                        headerBuffer.clear();
                        state = 5;
                        SessionStatManager.getInstance().markConnProc(tag, (byte) 4, 0, 0);
                        scheduleTimeout(readTimeout);
                        sendPacket(config.getReqUri(), crypthKey);
                        SdkLog.debug(TAG, "TCP readCryptKey suc connId = " + connId + ", data.len=" + buffer.limit());
                        return;
                    }
                } catch (Exception e) {
                    SdkLog.errorWithThrowable(TAG, "TCP getCryptKey failed 2 connId = " + connId, e);
                }
            } else if (result == 3
                    || result == 4
                    || result == 5
                    || result == 6
                    || result == 7
                    || result == 8
                    || result == 9
                    || result == 10
                    || result == 11) {

                SdkLog.warn(TAG, "TCP readCryptKey failed, error = " + result + ", will switch to proto , connId=" + connId);
                // Codes 3 and 4 are recorded unchanged and 5 through 11 are shifted up by 2 (5
                // becomes 7, 11 becomes 13); then a fresh key request is sent, this time without
                // rebuilding early data.
                switch (result) {
                    case 3:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 3);
                        break;
                    case 4:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 4);
                        break;
                    case 5:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 7);
                        break;
                    case 6:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 8);
                        break;
                    case 7:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 9);
                        break;
                    case 8:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 10);
                        break;
                    case 9:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 11);
                        break;
                    case 10:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 12);
                        break;
                    default:
                        SessionStatManager.getInstance().markExchangeKeyRes(tag,
                                version, (byte) 13);
                        break;
                }
                try {
                    ByteBuffer crypthKey2 = config.negotiateCryptKey();
                    if (crypthKey2 != null) {
                        headerBuffer.clear();
                        state = 5;
                        SessionStatManager.getInstance().markConnProc(tag, (byte) 4, 0, 0);
                        scheduleTimeout(readTimeout);
                        sendPacket(config.getReqUri(), crypthKey2);
                        SdkLog.debug(TAG, "TCP readCryptKey suc connId = " + connId + ", data.len=" + buffer.limit());
                        return;
                    }
                } catch (Exception e) {
                    SdkLog.errorWithThrowable(TAG, "TCP getCryptKey failed " + result + " connId = " + connId, e);
                }
            } else if (result == 1) {
                // Code 1 is only recorded, then falls through to the failure below.
                SdkLog.warn(TAG, "TCP readCryptKey verify fail, connId=" + connId);
                SessionStatManager.getInstance().markExchangeKeyRes(tag,
                        version, (byte) 1);
            }
        }
        // Reached by every path that did not return: no config, code 1 or an unknown code, or a
        // retry that produced no key or threw. The failure is recorded under the old or new
        // exchange code according to version.
        SdkLog.error(TAG, "TCP readCryptKey failed connId = " + connId + ", data.len=" + buffer.limit());
        SessionStatManager.getInstance().markConnError(
                (version == 0) ? SessionStat.ERR_CODE_EXCHANGEKEY_READ_FAILED : SessionStat.ERR_CODE_NEW_EXCHANGEKEY_READ_FAILED,
                tag);
        onError(7, null);
    }

    /**
     * Builds the wire form of one packet in three steps: padding when the proto-padding config
     * supports the current faker mode, encryption when config is set, and HTTP POST wrapping when
     * httpLink is set. The result goes to doSend. If encryption is skipped or returns null, crypt
     * stays null, and doSend either flushes pending bytes or returns -2.
     */
    public final int sendPacket(int uri, ByteBuffer data) {
        IProtoPaddingConfig pc = OverwallConfigManager.instance().getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
        if (pc != null) {
            boolean shouldSend = false;
            switch (faker) {
                case NONE:
                    shouldSend = pc.isSupportTcp();
                    break;
                case HTTP:
                    shouldSend = pc.isSupportHttp();
                    break;
                case TLS:
                    shouldSend = pc.isSupportTls();
                    break;
                default:
            }
            if (shouldSend) {
                // A uri of 0 means the caller gave none, so it is read from the packet itself.
                if (uri == 0) {
                    uri = ProtoCodec.peekUri(data);
                }
                data = FileStreams.addPadding(uri, data);
            }
        }
        ByteBuffer crypt = null;
        if (!(config == null || data == null)) {
            crypt = config.encryptBuffer(data);
        }
        HttpResponseParser httpLink = this.httpLink;
        if (httpLink != null) {
            ByteBuffer packet = null;
            if (crypt != null) {
                // Header values come from the fields initHttpLink filled, in the same crossed
                // order: reason holds the host, host the path, requestLine the user agent and path
                // the content type. Any null value is replaced by a random pick from the
                // TimeProvider lists.
                HttpPacket req = new HttpPacket();
                req.body = crypt;
                req.host = httpLink.reason;
                req.path = httpLink.host;
                req.userAgent = httpLink.requestLine;
                req.contentType = httpLink.path;
                ByteBuffer crypt2 = req.body;
                if (crypt2 != null) {
                    StringBuilder sb = new StringBuilder("POST ");
                    sb.append(req.path == null ? NetworkUtils.pickRandomArrayElement(TimeProvider.PATH_PREFIXES) : req.path);
                    sb.append(" HTTP/1.1\r\n");
                    sb.append("Host: ");
                    sb.append(req.host == null ? NetworkUtils.pickRandomArrayElement(TimeProvider.HOSTS) : req.host);
                    sb.append("\r\nConnection: keep-alive\r\n");
                    sb.append("Pragma: no-cache\r\n");
                    sb.append("Cache-Control: no-cache\r\n");
                    sb.append("User-Agent: ");
                    sb.append(req.userAgent == null ? NetworkUtils.pickRandomArrayElement(TimeProvider.USER_AGENTS) : req.userAgent);
                    sb.append("\r\n");
                    sb.append("Content-Type: ");
                    sb.append(req.contentType == null ? NetworkUtils.pickRandomArrayElement(TimeProvider.CONTENT_TYPES) : req.contentType);
                    sb.append("\r\n");
                    // Content-Length counts only the encrypted body, not the headers.
                    sb.append("Content-Length: ");
                    sb.append(crypt2.limit());
                    sb.append("\r\n");
                    sb.append("Accept: */*\r\n");
                    sb.append("Accept-Encoding: gzip, deflate\r\n");
                    sb.append("Accept-Language: *\r\n");
                    sb.append("\r\n");
                    // If encoding throws, headers stay empty and only the body is sent.
                    byte[] headers = new byte[0];
                    try {
                        headers = sb.toString().getBytes("UTF-8");
                    } catch (Exception e) {
                        LogFacade.error("HttpLink", "generatePacket getBytes exception", e);
                    }
                    packet = ByteBuffer.allocate(crypt2.limit() + headers.length);
                    packet.put(headers);
                    packet.put(crypt2);
                    packet.flip();
                }
            }
            // In HTTP mode, a null crypt leaves packet null too, so nothing new is sent.
            crypt = packet;
        }
        return doSend(crypt);
    }

    /**
     * Writes one encrypted packet, or flushes pendingBuffer when ppd is null. Returns -2 when
     * there is neither, 0 when the new packet was queued behind pending bytes for onWritable, -1
     * when the channel is not connected, on overflow or on an I/O error, and otherwise the bytes
     * written by this call.
     */
    public final int doSend(ByteBuffer ppd) {
        if (ppd == null && pendingBuffer == null) {
            return -2;
        }
        try {
            SocketChannel channel = this.channel;
            if (channel != null && channel.isConnected()) {
                synchronized (lock) {
                    ByteBuffer sendBuffer;
                    SendItem sendItem;
                    if (pendingBuffer != null) {
                        SdkLog.warn(TAG, "send buffer data len: " + pendingBuffer.capacity());
                        if (ppd != null) {
                            // Pending bytes and the new packet are merged, pending first, and the
                            // merge becomes the new pending tail below instead of being written
                            // now; the item is logged as blocked and the history trimmed at 256.
                            sendBuffer = ByteBuffer.allocate(pendingBuffer.capacity() + ppd.capacity());
                            sendBuffer.put(pendingBuffer);
                            sendBuffer.put(ppd);
                            sendBuffer.flip();
                            sendItem = new SendItem();
                            sendItem.time = System.currentTimeMillis();
                            sendItem.uri = ProtoCodec.peekUri(ppd);
                            sendItem.len = ppd.capacity();
                            sendItem.blocked = true;
                            if (sendItems.size() >= SEND_BUFFER_COUNT_LIMIT) {
                                sendItems.removeFirst();
                            }
                            sendItems.addLast(sendItem);
                        } else {
                            // Called from onWritable: the pending tail itself is written.
                            sendBuffer = pendingBuffer;
                            sendItem = null;
                        }
                        pendingBuffer = null;
                    } else {
                        sendBuffer = null;
                        sendItem = null;
                    }
                    if (sendBuffer == null) {
                        if (ppd == null) {
                            SdkLog.error(TAG, "TCP doSend crypt failed");
                            return 0;
                        }
                        // Nothing pending, so the packet is written directly and logged as
                        // unblocked, with the history trimmed at 128.
                        sendItem = new SendItem();
                        sendItem.time = System.currentTimeMillis();
                        sendItem.uri = ProtoCodec.peekUri(ppd);
                        sendItem.len = ppd.capacity();
                        sendItem.blocked = false;
                        if (sendItems.size() >= SEND_ITEM_COUNT_LIMIT) {
                            sendItems.removeFirst();
                        }
                        sendItems.addLast(sendItem);
                    } else {
                        // New data queues behind the data still waiting to be written
                        if (ppd != null) {
                            pendingBuffer = sendBuffer;
                            return 0;
                        }
                        ppd = sendBuffer;
                    }
                    int writeLen = this.channel.write(ppd);
                    if (writeLen < 0) {
                        return writeLen;
                    }
                    // The write is compared with capacity, and the tail is copied from ppd.array()
                    // starting at writeLen, so ppd is expected to be a heap buffer covering its
                    // whole backing array from index 0.
                    if (writeLen != ppd.capacity()) {
                        SdkLog.warn(TAG, "send data partly: " + writeLen + "/" + ppd.capacity());
                        int leftInt = ppd.capacity() - writeLen;
                        // With 20000 bytes and 5000 written, 15000 are left, which is over 10240:
                        // this channel's history is kept in overflowQueues (at most four lists),
                        // overflowed is set and the connection fails with error 8.
                        if (leftInt > SEND_BUFFER_SIZE_LIMIT) {
                            SdkLog.error(TAG, "send buffer over limit");
                            LinkedList<SendItem> overflowSendItemQueue = sendItems;
                            synchronized (overflowQueues) {
                                if (!overflowQueues.contains(overflowSendItemQueue)) {
                                    if (overflowQueues.size() >= 4) {
                                        overflowQueues.removeFirst();
                                    }
                                    overflowQueues.addLast(overflowSendItemQueue);
                                }
                            }
                            overflowed = true;
                            String curTag = tag;
                            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_BUFFER_OVERFLOW, curTag);
                            onError(8, null);
                            return -1;
                        }
                        // Otherwise the tail, such as 5000 of 20000 bytes after 15000 were
                        // written, becomes pendingBuffer and the channel is registered with
                        // interest 5 so onWritable can flush it; the current item is marked
                        // blocked.
                        ByteBuffer leftBuffer = ByteBuffer.allocate(leftInt);
                        pendingBuffer = leftBuffer;
                        leftBuffer.put(ppd.array(), writeLen, leftInt);
                        leftBuffer.flip();
                        NioLoop.instance.register(this, 5);
                        if (sendItem != null) {
                            sendItem.blocked = true;
                        }
                    }
                    return writeLen;
                }
            }
            // With no channel or no connection, nothing is written.
            SdkLog.error(TAG, "TCP trying to write null or not connected channel " + this.address + " connId = " + this.connectionId);
            return -1;
        } catch (IOException e) {
            SdkLog.errorWithThrowable(TAG, "TCP doSend exception, " + this.address + " proxy=" + this.proxy, e);
            String curTag = tag;
            SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_SEND_EXCEPTION, curTag);
            onError(9, e.getMessage());
            return -1;
        } catch (NullPointerException e) {
            SdkLog.errorWithThrowable(TAG, "TCP doSend exception, " + this.address + " proxy=" + this.proxy, e);
            return -1;
        }
    }

    @Override
    public final void onWritable() {
        int buf_sz = 0;
        synchronized (this.lock) {
            ByteBuffer buffer = this.pendingBuffer;
            if (buffer == null) {
                return;
            }
            buf_sz = buffer.capacity();
        }
        SdkLog.info(TAG, "onWrite send buffer, len:" + buf_sz);
        doSend(null);
    }

    @Override
    public final SelectableChannel getChannel() {
        return this.channel;
    }

    /**
     * Switches the channel to HTTP mode: a chunked parser starting at step 1, with a 32768-byte
     * input buffer whose limit starts at 0 (empty), decoding through config and reporting back to
     * this channel. Values picked from the HTTP config go into the parser fields that sendPacket
     * later reads as host, path, user agent and content type. faker becomes HTTP, which selects
     * isSupportHttp for padding; packets sent before this call are not wrapped.
     */
    public final void initHttpLink() {
        HttpResponseParser hlink = new HttpResponseParser();
        hlink.parseStep = 1;
        hlink.chunked = true;
        hlink.decoder = config;
        hlink.listener = this;
        hlink.inputBuffer = ByteBuffer.allocate(32768);
        hlink.inputBuffer.limit(0);
        hlink.parseMode = 0;
        this.httpLink = hlink;
        IHttpConfig cfg = OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, -1);
        if (cfg != null) {
            this.fakerHost = cfg.getRandomHost();
            this.httpLink.reason = this.fakerHost;
            this.httpLink.host = cfg.getRandomPath();
            this.httpLink.requestLine = cfg.getRandomUserAgent();
            this.httpLink.path = cfg.getRandomContentType();
        }
        this.faker = LinkdTcpAddrEntity.Faker.HTTP;
    }

    @Override
    public final HashMap getExtraHeaders() {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(this.fakerHost)) {
            String tmpAbt_host = this.fakerHost;
            if (!TextUtils.isEmpty(tmpAbt_host)) {
                hashMap.put(ChannelAntibanInfoType.atb_domain.getType(), tmpAbt_host);
            }
            InetSocketAddress tmpInetSocketAddress = null;
            if (this.proxy != null) {
                tmpInetSocketAddress = proxy.getSocketAddress();
            } else {
                tmpInetSocketAddress = address;
            }
            String hostName = null;
            if (tmpInetSocketAddress != null) {
                hostName = tmpInetSocketAddress.getHostName();
                if (hostName != null && !TextUtils.isEmpty(hostName)) {
                    hashMap.put(ChannelAntibanInfoType.atb_front_ip.getType(), hostName);
                }
            }
            SdkLog.debug(TAG, "getChannelAtbInfo hostName:" + hostName + " mFakerHttpHost:" + this.fakerHost);
        }
        SdkLog.info(TAG, "getChannelAtbInfo:" + hashMap);
        return hashMap;
    }

    /**
     * One entry of the send history: wall-clock time, the uri peeked from the packet, its capacity
     * in bytes, and whether it waited behind pending data.
     */
    public static final class SendItem {
        public long time;
        public boolean blocked;
        public int len;
        public int uri;

        @Override
        public final String toString() {
            // The uri is printed as an unsigned 32-bit value.
            return "SendItem{time=" + time + ", uri=" + (uri & 0xffffffffL) + ", len=" + len + ", blocked=" + blocked + "}";
        }
    }

    @Override
    public final boolean connect() {
        String tmpTag = tag;
        LogHelper.logWithId(new StringBuilder("TCP Connecting to: ").append(address).append(" proxy=").append(proxy)
                .append(" http=").append(isHttpProxy()).append(" connId = "), connectionId, TAG);
        scheduleTimeout(connectTimeout);
        startTime = SystemClock.elapsedRealtime();
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            channel.socket().setSoTimeout(readTimeout);
            // TCP_NODELAY turns off Nagle's algorithm, so small frames go out without waiting to
            // be coalesced.
            channel.socket().setTcpNoDelay(true);
            InetSocketAddress endpoint = this.address;
            if (this.proxy != null) {
                endpoint = this.proxy.getSocketAddress();
            }
            channel.connect(endpoint);
            this.state = 1;
            // Clearing pendingBuffer means a reconnect never resends bytes left over from an
            // earlier socket.
            this.pendingBuffer = null;
            NioLoop.instance.register(this, 8);
            return true;
        } catch (Exception e) {
            int timeUse = (int) (SystemClock.elapsedRealtime() - startTime);
            SdkLog.error(TAG, "TCP connect to " + this.address + " proxy=" + this.proxy + " http=" + isHttpProxy() + " failed, time use " + timeUse);
            cancelTimeout();
            SessionStatManager.getInstance().markConnError(
                    SessionStat.ERR_CODE_CONNECT_EXCEPTION,
                    tmpTag);
            onError(10, e.getMessage());
            return false;
        } catch (AssertionError e) {
            int timeUse2 = (int) (SystemClock.elapsedRealtime() - startTime);
            SdkLog.error(TAG, "TCP connect to " + this.address + " proxy=" + this.proxy + " http=" + isHttpProxy() + " failed, time use " + timeUse2);
            cancelTimeout();
            SessionStatManager.getInstance().markConnError(
                    SessionStat.ERR_CODE_CONNECT_ASSERT,
                    tmpTag);
            onError(11, e.getMessage());
            return false;
        }
    }

    /**
     * Common failure path. It calls onUserLeft only for a proxied connection that failed in a
     * state below 4, closes the channel, and only then reports the status code, so the listener
     * always sees a closed channel in state 7.
     */
    public final void onError(int statusCode, String msg) {
        String stkey = String.valueOf(address);
        ProxyInfo tmpProxy = proxy;
        SdkLog.error(TAG, "TCP error happens: " + stkey + " proxy=" + tmpProxy + " connId= " + connectionId);
        MediaRoomListener listener = this.listener;
        if (listener != null && tmpProxy != null && state < 4) {
            listener.onUserLeft(this);
        }
        close();
        if (listener != null) {
            listener.onError(this, statusCode, msg);
        }
    }
}
