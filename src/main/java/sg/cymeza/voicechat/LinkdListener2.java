/*
 * Drives one connection to a linkd server, from choosing an address through login, keep-alive and
 * teardown. makeSureConnected registers this object for the protocol uris it decodes, builds
 * tcpAddresses from the address pool, the overwall strategy and the proxy settings, and calls
 * connectNextAddr. connectNextAddr starts one candidate channel, plus an optional NAT64 twin,
 * every one or four seconds until TcpListener.onStateChanged adopts the first channel to connect
 * and closes the rest. The adopted channel carries a prepare-login packet, sent directly or as
 * early data; its response in onData triggers the login, the optional UDP L1 side channel and
 * onLoginSucceed. Packets from both listeners are looked up in packetHandlers and posted to the
 * request handler, which also runs the login-retry timer, foreground active pings and background
 * push pings. closeConnection records statistics and ends in resetAll, which cancels the timers
 * and closes the channels.
 */
package sg.cymeza.voicechat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.yy.sdk.config.AppStatus;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.overwall.config.IIpPort;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.ITlsConfig;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.sdk.exchangekey.ExchangeKeyConfig;
import sg.cymeza.voicechat.sdk.exchangekey.TcpNativeExchangeKeyImpl;
import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.linkd.LinkdAddressPool;
import sg.cymeza.voicechat.sdk.network.linkd.PushPingJobService;
import sg.cymeza.voicechat.sdk.network.proto.ReconnectIp;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_GlobalKick;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_IMSleepPing;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_ImKick;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LinkdConf;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LinkdMgrTags;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LinkdPressureNotice;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_LoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PingImLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkd;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareLoginLinkdRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareUdpLogin;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_PrepareUdpLoginRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_Reconnect;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_SwitchSendId;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_UdpLogin;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_UdpLoginRes;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_UdpPing;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_UdpSleep;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_UploadFcmTokens;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCheckCookieRes;
import sg.cymeza.voicechat.sdk.network.proto.stat.ProtoStatManager;
import sg.cymeza.voicechat.sdk.network.proto.xlog.PCS_NotificationEvent;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStat;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.sdk.network.stat.UdpPingTracker;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.svcapi.network.AddrMarker;
import sg.cymeza.voicechat.svcapi.network.LinkdAddressInfo;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;
import sg.cymeza.voicechat.svcapi.network.OverwallAddrEntity;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

/**
 * Every uri decoded in onData is registered with this same instance in packetHandlers, so the TCP
 * and UDP listeners send those packets back here, while unregistered uris go to
 * linkdManager.onData. Starting attempts in connectNextAddr and adopting a channel in
 * TcpListener.onStateChanged are serialized on the pendingChannels monitor.
 */
public final class LinkdListener2 implements BufferListener {

    private static final String TAG = "lorlator-net-linkd";

    /**
     * These are the values of exchangeKeyType, which makeSureConnected copies from the AppConfig2
     * state field. buildKeyExchange maps 1, 2 and 3 to TcpKeyExchangeHandler, TcpKeyExchangeCodec
     * and TcpNativeExchangeKeyImpl and returns null for any other value. The same number is
     * reported in connection statistics.
     */
    private static final int EXCHANGE_KEY_TYPE_JAVA = 1;
    private static final int EXCHANGE_KEY_TYPE_CODEC = 2;
    private static final int EXCHANGE_KEY_TYPE_NATIVE = 3;

    // Built-in certificate used for TLS links when the overwall config has none.
    private static final String DEFAULT_TLS_CERT = "-----BEGIN CERTIFICATE-----\nMIIDXTCCAkWgAwIBAgIJAPkaMaNk7sokMA0GCSqGSIb3DQEBCwUAMEUxCzAJBgNV\nBAYTAkFVMRMwEQYDVQQIDApTb21lLVN0YXRlMSEwHwYDVQQKDBhJbnRlcm5ldCBX\naWRnaXRzIFB0eSBMdGQwHhcNMTgxMTA5MDIyMzU5WhcNMjgxMTA2MDIyMzU5WjBF\nMQswCQYDVQQGEwJBVTETMBEGA1UECAwKU29tZS1TdGF0ZTEhMB8GA1UECgwYSW50\nZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\nCgKCAQEAx5uomDaKkWOlW5W8lpw+N7yi97613GmigsOLidFUeBqLnFsErkp6lO+b\n9pmluYbH0RXvoY3GAPs3MmsdJcXprpSaePt9r+Du0ExkP70NOJFo/ZifLK63bPS9\nWm0pzM+CZYue/9/2kovtR0HxGYqeUtPQuuM2vl5YpMjIXvkgmdvPMHgnKgvLWfPd\nJLFG+IMYdgz+Lpg4wdU+z/qJgJgwoeJwCWcGrV3L+cENMSbyxnnvM/bOdAgsMOQc\nLNSQjBus+Qzyxtp7MKafgBmS7TuHqFqJSIUgr+WFj/DEcCHsGX9e2Lp6HULkQb9J\nY/XFQwIctBeCxrZRXcp1ERWdJS5rAwIDAQABo1AwTjAdBgNVHQ4EFgQU1EOMQ8i7\nEn66KZEsOm4JBnyWjIAwHwYDVR0jBBgwFoAU1EOMQ8i7En66KZEsOm4JBnyWjIAw\nDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEAP5+R0jfDPk4k0Jxhk3oN\nKZIQMmVoWIqJtC1xZ0bAVHFod/i812d1xihpYqseTFEBTcxcZ3lNhLbifS4fGhpD\noNKpL6WNtBSTObQiGV5YTLjVAe9/amdX4DFgu+A6IQKJ6jZ7SN+TLM6nbZ2ffQox\n5vQvryOLIteKkAkw2q/T7Xnj55pfma3AeHI3rWv6+lG83YUT5PuxrSu77ceg53kP\n3WxKkC4zdKDtRE9LbVq8civWv+cHlHPE0hBuESk0XmoPnXLTrrur/+CMO7K9ESj/\nCIDkep8wRpF++QvEp3n+xJn4ThaHt5N49bJx46KCj4+DUAMT4hncxjfYqjCCO4Vp\nRQ==\n-----END CERTIFICATE-----\n";

    /**
     * Shared by all instances. Each constructor takes the next value, so the first instance gets
     * 1. closeConnection compares this id with the one the stat manager recorded on connect and
     * builds no close record when they differ.
     */
    public static final AtomicInteger connIdCounter = new AtomicInteger(0);

    /**
     * Set true as soon as the UDP login request is written to TCP, not when its response arrives.
     * It is cleared by a non-200 UDP login response, a failed send, a UDP channel error and
     * resetAll. isUdpReady needs it together with tcpConnected and a cleared udpPaused.
     */
    public boolean udpLoggedIn;
    /**
     * Set by pauseUdpTask and cleared by startUdpL1Connect. While it is true, isUdpReady is false,
     * so sendUdp drops packets and udpPingTask records pings without sending them.
     */
    public boolean udpPaused;
    /**
     * Created per UDP channel in startUdpL1Connect with the user's uid and the locally generated
     * key parts. The PCS_PrepareUdpLoginRes branch of onData later stores the server cookie and
     * key in it before connecting the channel.
     */
    public XcpKeyState xcpKeyState;
    /**
     * Elapsed-realtime moment a channel was adopted, and zero until then. It is the reference for
     * the stability check at six default timeouts, for the 60-second unstable window in
     * TcpListener.onError, and for the link age in keep-alive logs and monitor callbacks.
     */
    public long tcpConnectTime;
    /**
     * Updated for every packet that arrives on the adopted TCP channel. Keep-alive and push-ping
     * callbacks report now minus this value as the time without data.
     */
    public long lastRecvTime;
    /**
     * Elapsed time of the last push-ping response (uri 12055) seen by TcpListener. sendPingTask
     * zeroes it on the foreground path, and closeConnection reports the time since it as
     * timePushPing, or 0 when the value is not positive.
     */
    public long lastPushPingTime;
    /**
     * These four are filled from a successful PCS_PrepareLoginLinkdRes: the client address as the
     * server saw it, the server timestamp, local wall-clock seconds and the elapsed time of
     * receipt. clientIp also tags UDP ping requests and is compared with the previous value in the
     * onLoginSucceed statistics.
     */
    public int clientIp;
    public int serverTimestamp;
    public int loginTimeSec;
    public long prepareRecvTime;
    public LinkdConnection.ConnectionListener linkDevicePingListener;
    public InetSocketAddress remoteAddr;
    public InetSocketAddress udpAddr;
    public ProxyConnection tcpChannel;
    /**
     * Receives progress bundles for one login: prepare_login_sent, linkd_version_changed, and
     * finally result_code, which is 0 on success or a reason from resetConnState. The field is
     * cleared after result_code, so the final outcome is delivered at most once.
     */
    public ResultCallback10 loginCallback;
    public ProxyConnection udpChannel;
    public int exchangeKeyType;
    /**
     * Address of the most recently failed channel. TcpListener.onError removes its InetAddress
     * from uniqueAddrs.
     */
    public InetSocketAddress lastFailedAddr;
    public AddrMarker addressPool;
    /**
     * Retry state for the current prepare-login, read by loginTimeoutTask. It is replaced on each
     * adoption in TcpListener.onStateChanged, and a null value stops the timer.
     */
    public LoginAttempt loginAttempt;
    /**
     * Ordered LinkdTcpAddrEntity candidates built by makeSureConnected. addrIndex is the next one
     * connectNextAddr will try; once addrIndex reaches the size, no candidates are left.
     */
    public ArrayList tcpAddresses;
    /**
     * Distinct destination addresses in tcpAddresses, taking the proxy's address when an entry
     * goes through a proxy. TcpListener.onError removes each failed channel's address. Once the
     * set is empty while attempts remain, it asks linkdManager for fresh linkd IPs.
     */
    public HashSet<InetAddress> uniqueAddrs;
    public int addrIndex;
    /**
     * Elapsed time of the last sendPingTask run that got past its throttle. Runs less than 1000 ms
     * apart are ignored.
     */
    public long lastPingSendTime;
    /**
     * Set by onLoginSucceed and cleared by resetConnState and resetAll. closeConnection uses it to
     * choose between a disconnect report with statistics and a failed-login report through
     * resetConnState. The keep-alive loops stop once it is false.
     */
    public boolean tcpConnected;
    public long loginStartTime;
    public long loginUseTime;
    public boolean fromLbs;
    /**
     * Holds the channels started by connectNextAddr that have not yet been adopted or failed. The
     * list is also the monitor that serializes starting attempts, adopting the first connected
     * channel and removing failed ones.
     */
    public final LinkedList pendingChannels = new LinkedList<>();
    /**
     * Set in onLoginSucceed, and true there only when the adopted channel uses the FCM faker. It
     * is cleared by resetConnState and resetAll.
     */
    public final AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Holds outstanding TCP and UDP ping ids with their send times, plus RTT statistics;
     * closeConnection reports the TCP average. Code in this class that edits the tracker's lists
     * directly synchronizes on the tracker itself.
     */
    public final PingTracker pingWindow;
    /**
     * Every timer task and every decoded packet runs on this handler, so onData and the ping tasks
     * run one after another on its looper.
     */
    public final Handler handler = SdkHandlers.getRequestHandler();
    /**
     * Becomes true at most once per instance, the first time the adopted channel delivers data
     * more than six default timeouts after tcpConnectTime. The address is then recorded in the
     * pool's blockedAddresses map.
     */
    public boolean addressStable = false;
    /**
     * In mode 1 with a positive pushPingInterval, each active keep-alive arms recvTimeoutTask with
     * that interval. In this mode the ping-imbalance check in activePingTask only logs and does
     * not close.
     */
    public int pushPingMode = 0;
    public int pushPingInterval = 0;
    /**
     * Records whether the server advertised tunnel support in PCS_LinkdConf; only onData sets it.
     */
    public boolean supportsTunnel = false;
    /**
     * Describes the transport, address and connection id of the latest attempt. connectNextAddr
     * sets it and toString returns it.
     */
    public String connDesc = "NOT-CONNECT";
    /**
     * Session statistics key for this connection. makeSureConnected sets it only when candidate
     * addresses exist, and it is used to mark protocol starts and link attempts.
     */
    public String connKey = null;

    /**
     * Polls once per second rather than firing at the deadline. Trace with baseTimeout T and the
     * default two retries: the first deadline is T/3 after the send and each resend adds T/3.
     * Resends happen near T/3 and 2T/3, and if the prepare-login response never cancels the task,
     * the connection closes with reason 13 near T.
     */
    public final Runnable loginTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            // With no attempt recorded, the loop ends without rescheduling.
            LoginAttempt attempt = loginAttempt;
            if (attempt == null) {
                return;
            }
            // Not due yet. Checking again a second later gives the deadline roughly one-second
            // precision.
            if (attempt.deadline > SystemClock.elapsedRealtime()) {
                handler.postDelayed(loginTimeoutTask, 1000L);
                return;
            }
            YYLog.info(TAG, "TCP login timeout check resend count(" + loginAttempt.retryCount + ") max("
                    + loginAttempt.maxRetries + ")");
            LoginAttempt current = loginAttempt;
            // All retries are used up. The close runs resetAll, which removes this task and ends
            // the loop.
            if (current.retryCount >= current.maxRetries) {
                closeWithReason(13);
                return;
            }
            YYLog.info(TAG, "TCP login timeout check resend");
            LoginAttempt retry = loginAttempt;
            retry.retryCount++;
            // The whole retryInterval is split into maxRetries+1 equal slices. The same
            // loginBuffer is resent, so an early-data or merged packet goes out unchanged on every
            // retry.
            retry.deadline += (long) (retry.retryInterval / (retry.maxRetries + 1));
            sendTcp(retry.loginBuffer);
            handler.postDelayed(loginTimeoutTask, 1000L);
        }
    };

    /**
     * Armed for one default timeout after the UDP login request is sent, and removed when a
     * PCS_UdpLoginRes arrives. If it fires, it removes itself and logs, without changing
     * udpLoggedIn.
     */
    public final Runnable udpLoginTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            handler.removeCallbacks(udpLoginTimeoutTask);
            YYLog.info(TAG, "udp l1 login timeout");
        }
    };

    /**
     * Posted with a delay after each attempt. It is removed when a channel is adopted or by
     * resetAll; when it runs, the next candidate in tcpAddresses is tried.
     */
    public final Runnable connectNextTask = new Runnable() {
        @Override
        public final void run() {
            connectNextAddr();
        }
    };

    /**
     * Tells the server over TCP that UDP is going to sleep, but only if UDP was usable. It then
     * sets udpPaused, which turns isUdpReady false, and wipes the UDP RTT window and the
     * outstanding UDP ping ids. startUdpL1Connect clears the flag again.
     */
    public final Runnable pauseUdpTask = new Runnable() {
        @Override
        public final void run() {
            YYLog.info(TAG, "pauseUDP channel1:" + udpChannel);
            if (isUdpReady()) {
                sendTcp(ProtoCodec.encode(5399, new PCS_UdpSleep()));
            }
            udpPaused = true;
            PingTracker tracker = pingWindow;
            // Same monitor that sendKeepAlive takes when editing the TCP lists. Zeroing the
            // average, sum and index and the sample array restarts the rolling window from empty.
            synchronized (tracker) {
                PingTracker.RttStats udpStats = tracker.udpStats;
                udpStats.average = 0;
                udpStats.sum = 0;
                udpStats.index = 0;
                udpStats.filled = false;
                Arrays.fill(udpStats.samples, 0);
                tracker.udpPingIds.clear();
                tracker.udpSendTimes.clear();
            }
            // The active UDP tracker is reset only when a UDP address has been recorded, as in
            // stopActivePing.
            if (udpAddr != null) {
                UdpPingTracker sink = statSink;
                if (sink != null) {
                    sink.reset();
                }
            }
        }
    };

    /**
     * Counts keep-alives sent since the last TCP data. TcpListener.onDataReceived zeroes it, and
     * activePingTask acts once it passes 3.
     */
    public final AtomicInteger pingCount = new AtomicInteger();
    /**
     * Counts push pings reported to the ping monitor since the last TCP data; it is zeroed
     * together with pingCount.
     */
    public final AtomicInteger sleepPingCount = new AtomicInteger();
    /**
     * Holds the send time of a push ping that no TCP data has followed yet, or 0.
     * TcpListener.onDataReceived clears it. A non-zero value at the next push ping or active ping
     * therefore means the server stayed silent.
     */
    public final AtomicLong lastPushPingSent = new AtomicLong();
    /**
     * Drives UDP ping piggybacking in activePingTask: it is incremented per keep-alive, and a ping
     * goes out on even values. UDP data sets it to 0 and a new UDP connection sets it to 2.
     */
    public final AtomicInteger udpPingCount = new AtomicInteger();

    // Sends an active UDP ping every 5 s while the TCP link is up.
    public final Runnable udpPingTask = new Runnable() {
        @Override
        public final void run() {
            // Without an active UDP ping tracker the task returns without rescheduling;
            // sendPingTask also posts it only when statSink is set.
            if (statSink == null) {
                return;
            }
            InetSocketAddress address = udpAddr;
            if (address != null && address.getAddress() != null) {
                byte[] bytes = udpAddr.getAddress().getAddress();
                int ip;
                // The first four address bytes are packed little-endian into an int for the
                // tracker; shorter or null arrays report 0.
                if (bytes != null && bytes.length >= 4) {
                    ip = NetworkUtils.bytesToIntLE(bytes);
                } else {
                    ip = 0;
                }
                // There are three outcomes. With UDP ready, a real ping is sent and recorded with
                // the last flag false. With TCP up but UDP not ready, a request is recorded with
                // the flag true and nothing is sent. With TCP down, the tracker is reset.
                if (isUdpReady()) {
                    PCS_UdpPing ping = new PCS_UdpPing();
                    ping.seqId = linkdManager.nextSeq();
                    YYLog.info(TAG,
                            "UDP L1 send PCS_UdpPing, seqId=" + (ping.seqId & 0xffffffffL) + ", active udp ping");
                    ByteBuffer buffer = ProtoCodec.encode(3863, ping);
                    sendUdp(buffer);
                    pingWindow.onUdpPingSent(ping.seqId);
                    LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
                    statSink.addPingRequest(ping.seqId, ip, stateManager.foregroundStartTime, clientIp,
                            stateManager.inCall, false);
                } else if (tcpConnected) {
                    LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
                    long foregroundStartTime = stateManager.foregroundStartTime;
                    int seqId = linkdManager.nextSeq();
                    statSink.addPingRequest(seqId, ip, foregroundStartTime, clientIp, stateManager.inCall, true);
                } else {
                    statSink.reset();
                }
                // The task is rescheduled only while TCP is connected, so after a disconnect the
                // five-second loop stops by itself. Removing the task first keeps at most one
                // pending copy.
                if (tcpConnected) {
                    handler.removeCallbacks(udpPingTask);
                    handler.postDelayed(udpPingTask, 5000L);
                }
            }
        }
    };

    /**
     * Armed in pushPingMode 1 after keep-alives and on a return from a long stay in background. It
     * fires only if no TCP data cancelled it in time, and it closes with reason 11 and close code
     * 104.
     */
    public final Runnable recvTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            handler.removeCallbacks(recvTimeoutTask);
            YYLog.error(TAG, "TCP closed as recv timeout after pint");
            closeConnection(11, 104, null, null);
        }
    };

    /**
     * Foreground keep-alive loop, started by sendPingTask and stopped by stopActivePing or by the
     * TCP link going down. Each run sends a keep-alive, reschedules itself, may arm
     * recvTimeoutTask, and then checks two liveness conditions that can close the link.
     */
    public final Runnable activePingTask = new Runnable() {
        @Override
        public final void run() {
            if (!tcpConnected) {
                return;
            }
            sendKeepAlive(false);
            // Without an active UDP ping tracker, piggyback a UDP ping on every second keep-alive.
            if (statSink == null && isUdpReady() && udpPingCount.incrementAndGet() % 2 == 0) {
                // This piggybacked ping is sent only when there is no active tracker, so it is
                // recorded in pingWindow and not reported to statSink.
                PCS_UdpPing ping = new PCS_UdpPing();
                ping.seqId = linkdManager.nextSeq();
                YYLog.info(TAG,
                        "UDP L1 send PCS_UdpPing, seqId=" + (ping.seqId & 0xffffffffL) + ", none active udp ping");
                ByteBuffer buffer = ProtoCodec.encode(3863, ping);
                sendUdp(buffer);
                pingWindow.onUdpPingSent(ping.seqId);
            }
            LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
            // In the background and outside a call the interval is a fixed 20 s. Otherwise it is
            // half the default timeout, for example 10000 ms if that timeout were 20000 ms.
            long intervalMs = !stateManager.foreground && !stateManager.inCall ? 20000L
                    : NetworkTimeouts.getDefaultTimeout() / 2;
            // Removing before posting keeps a single pending run, even when sendPingTask calls run
            // while a copy is already queued.
            handler.removeCallbacks(activePingTask);
            handler.postDelayed(activePingTask, intervalMs);
            // In pushPingMode 1, a receive timeout is armed after every keep-alive when
            // pushPingInterval is positive. It is cleared by TCP data on the adopted channel,
            // recvTimeoutTask itself, onDisconnected, the background re-arm, or resetAll.
            if (pushPingMode == 1) {
                int interval = pushPingInterval;
                if (interval > 0) {
                    handler.postDelayed(recvTimeoutTask, interval);
                }
            }
            // Counts a push ping that went unanswered before the switch to active mode. If more
            // than half the default timeout has passed since it was sent, measured as an absolute
            // difference, the link closes with code 103.
            long pushTime = lastPushPingSent.get();
            long passTime = 0L;
            if (pushTime != 0L) {
                passTime = Math.abs(SystemClock.elapsedRealtime() - pushTime);
            }
            int closeCode;
            if (passTime > NetworkTimeouts.getDefaultTimeout() / 2) {
                YYLog.error(TAG, "TCP closed as push to active ping no response, passTime=" + passTime);
                closeCode = 103;
            } else {
                // Any TCP data resets pingCount, so the close comes on the fourth keep-alive in a
                // row without data. After more than 30 s in background, sendPingTask first adds 2.
                // Starting from 0, the immediate run makes it 3 and returns; the next run makes it
                // 4 and closes with code 102, unless pushPingMode is 1.
                if (pingCount.incrementAndGet() <= 3) {
                    return;
                }
                YYLog.error(TAG, "TCP closed as ping not balance. count=" + pingCount.get());
                if (pushPingMode == 1) {
                    return;
                }
                closeCode = 102;
            }
            closeConnection(11, closeCode, null, null);
        }
    };

    // 1: active ping running, 2: push ping running.
    public final AtomicInteger pushPingState = new AtomicInteger(0);

    /**
     * Chooses the keep-alive mode each time it runs. In the background and outside a call it sets
     * pushPingState to 2 and sends push pings; otherwise it sets the state to 1 and starts the
     * active ping loop. The getAndSet calls make the stop and start work happen only when the
     * state actually changes.
     */
    public final Runnable sendPingTask = new Runnable() {
        @Override
        public final void run() {
            long now = SystemClock.elapsedRealtime();
            long lastSend = lastPingSendTime;
            if (lastSend > 0L && now - lastSend < 1000L) {
                YYLog.warn(TAG, "sendPing in less than 1 sec, ignored");
                return;
            }
            lastPingSendTime = now;
            LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
            if (!stateManager.foreground && !stateManager.inCall) {
                // Already in push mode, only another push ping is sent. The transition path below
                // first stops the active loop, so the two modes do not run together.
                if (pushPingState.getAndSet(2) == 2) {
                    YYLog.debug(TAG, "sendPushPing");
                    sendPushPing();
                    BaseLinkdManager manager = linkdManager;
                    // With double insurance enabled, a job is scheduled to keep push pings going,
                    // and below API level S an alarm as well. stopPushPing cancels both.
                    if (AppConfig2.getInstance().doubleInsuranceEnabled) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        PushPingJobService.schedulePushPingJob(manager.context);
                        if (sdkInt < Build.VERSION_CODES.S) {
                            manager.visitorLbs.scheduleDoubleInsuranceAlarm();
                        }
                    }
                } else {
                    stopActivePing();
                    YYLog.info(TAG, "startPushPing");
                    BaseLinkdManager manager = linkdManager;
                    sendPushPing();
                    if (AppConfig2.getInstance().doubleInsuranceEnabled) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        PushPingJobService.schedulePushPingJob(manager.context);
                        if (sdkInt < Build.VERSION_CODES.S) {
                            manager.visitorLbs.scheduleDoubleInsuranceAlarm();
                            return;
                        }
                    }
                }
                return;
            }
            // Entering active mode cancels the push-ping job and alarms. It also registers the
            // keep-alive response uri 791 so that the responses reach onData.
            if (pushPingState.getAndSet(1) != 1) {
                stopPushPing();
                LinkdStateManager manager = (LinkdStateManager) linkdManager;
                long backgroundMs;
                if (manager.backgroundTime > 0L) {
                    backgroundMs = SystemClock.elapsedRealtime() - manager.backgroundTime;
                } else {
                    backgroundMs = 0L;
                }
                YYLog.info(TAG, "startActivePing bgMillies " + backgroundMs);
                registerHandler(791, LinkdListener2.this);
                if (statSink != null) {
                    handler.postDelayed(udpPingTask, 5000L);
                }
                // After a long stay in background, assume two pings are already missing.
                if (backgroundMs > 30000L) {
                    pingCount.addAndGet(2);
                    // In mode 1 the receive timeout restarts at a third of the interval, but no
                    // less than 5000 ms. An interval of 30000 gives 10000; an interval of 9000
                    // gives 5000.
                    if (pushPingMode == 1) {
                        handler.removeCallbacks(recvTimeoutTask);
                        int interval = pushPingInterval;
                        if (interval > 0) {
                            handler.postDelayed(recvTimeoutTask, Math.max(interval / 3, 5000));
                        }
                    }
                }
                // Calling run directly sends the first keep-alive now instead of after a full
                // interval.
                activePingTask.run();
            }
            // Also reached when the mode did not change, so every foreground tick clears the last
            // push-ping response time.
            lastPushPingTime = 0L;
        }
    };

    /**
     * Maps each uri to its handler; both listeners read it before posting. resetAll clears it, so
     * later packets fall through to linkdManager.onData. Registering the same uri again replaces
     * the earlier handler.
     */
    public final SparseArray<BufferListener> packetHandlers = new SparseArray<>();
    public final Context context;
    public final BaseLinkdManager linkdManager;
    /**
     * The constructor assigns it the same manager as linkdManager. Disconnect and cookie
     * notifications go through this field and are skipped when it is null.
     */
    public final BaseLinkdManager fallbackManager;
    public final ChannelEventSink channelEventSink;
    public final EmptyListener connStatSink;
    public final int connId;
    /**
     * Elapsed-realtime reference for reconnect pushes; -1 disables it. A PCS_Reconnect that
     * arrives within 300000 ms of this value keeps the current link and only records reconnect
     * info.
     */
    public final long connectTimeoutSeed;
    /**
     * Active UDP ping tracker. When it is null, udpPingTask does nothing and activePingTask
     * piggybacks UDP pings on keep-alives instead.
     */
    public UdpPingTracker statSink;
    /**
     * Optional sink for keep-alive traffic. sendKeepAlive resets its nextCheckTime to -1, and each
     * keep-alive response calls appendExtras.
     */
    public final ReliableSender activePingSink;

    /**
     * The ping tracker gets empty lists and fresh stats here, so the synchronized blocks elsewhere
     * always find them allocated. statSink is assigned only when the argument is non-null and
     * otherwise keeps its default of null.
     */
    public LinkdListener2(Context context, BaseLinkdManager linkdManager, ChannelEventSink channelEventSink,
            EmptyListener connStatSink, UdpPingTracker statSink, ReliableSender activePingSink,
            long connectTimeoutSeed) {
        PingTracker tracker = new PingTracker();
        tracker.tcpStats = new PingTracker.RttStats();
        tracker.tcpPingIds = new ArrayList<>();
        tracker.tcpSendTimes = new ArrayList<>();
        tracker.udpStats = new PingTracker.RttStats();
        tracker.udpPingIds = new ArrayList<>();
        tracker.udpSendTimes = new ArrayList<>();
        pingWindow = tracker;
        this.context = context;
        this.linkdManager = linkdManager;
        fallbackManager = linkdManager;
        this.channelEventSink = channelEventSink;
        this.connStatSink = connStatSink;
        connId = connIdCounter.incrementAndGet();
        this.connectTimeoutSeed = connectTimeoutSeed;
        if (statSink != null) {
            this.statSink = statSink;
        }
        this.activePingSink = activePingSink;
    }

    /**
     * Reports that prepare-login has gone out, whether directly or as early data. It is called
     * from the task that TcpListener.onStateChanged posts after adoption.
     */
    public static void notifyPrepareLoginSent(LinkdListener2 conn) {
        LogFacade.debug(TAG, "notifyPrepareLoginSent");
        if (conn.loginCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("prepare_login_sent", true);
            conn.loginCallback.onResult(bundle);
        }
    }

    @Override
    public final void onData(ByteBuffer buffer, int uri, int type) {
        // Runs on the request handler for every uri registered in makeSureConnected. Each branch
        // skips the protocol header, unmarshals the body and returns. Decode errors from any
        // branch reach the outer catch and are only logged.
        BaseLinkdManager linkdManager = this.linkdManager;
        try {
            // Prepare-login response. On 200, the client address and timestamps are stored, tokens
            // are uploaded for an FCM channel, the linkd version is reported and the real login is
            // sent. If that send succeeds, the login counts as successful at once, before any
            // PCS_LoginLinkdRes arrives. UDP L1 starts only in the foreground or during a call.
            if (uri == 512535) {
                ProtoCodec.skipHeader(buffer);
                PCS_PrepareLoginLinkdRes res = new PCS_PrepareLoginLinkdRes();
                try {
                    res.unmarshall(buffer);
                    YYLog.debug(TAG, res.toString());
                    if (res.res == 200) {
                        clientIp = res.clientIp;
                        serverTimestamp = res.timestamp;
                        loginTimeSec = (int) (System.currentTimeMillis() / 1000L);
                        prepareRecvTime = SystemClock.elapsedRealtime();
                        uploadSid2Token();
                        notifyPrepareLoginSucceed(res.version);
                        if (sendLoginLinkd()) {
                            LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
                            if (!stateManager.foreground && !stateManager.inCall) {
                                YYLog.info(TAG, "UDP L1 needn't login in background");
                            } else {
                                startUdpL1Connect();
                            }
                            onLoginSucceed();
                            return;
                        }
                    }
                } catch (InvalidProtocolData e) {
                    YYLog.warnWithThrowable(TAG, "unmarshal PCS_PrepareLoginLinkdRes failed", e);
                }
                // Reached on a non-200 code, an unmarshal failure or a failed login send. The
                // codes map to reset reasons: 526→21, 527→22, 528→23, 530→24, 531→25, and 453 and
                // 532 unchanged. 535 clears the client uuid and gives 40; 10 reports the extension
                // info and gives 43. Any other code, including 200 after sendLoginLinkd returned
                // false, gives 16.
                int code = res.res;
                if (code == 527) {
                    resetConnState(22);
                    return;
                }
                if (code == 530) {
                    resetConnState(24);
                    return;
                }
                if (code == 531) {
                    resetConnState(25);
                    return;
                }
                if (code == 526) {
                    resetConnState(21);
                    return;
                }
                if (code == 528) {
                    resetConnState(23);
                    return;
                }
                if (code == 453) {
                    resetConnState(453);
                    return;
                }
                if (code == 532) {
                    resetConnState(532);
                    return;
                }
                if (code == 535) {
                    AppConfig2.getInstance().networkClient.clearClientUuid();
                    resetConnState(40);
                    return;
                }
                if (code == 10) {
                    AppConfig2.getInstance().networkClient.reportEvent((HashMap) res.extInfo);
                    resetConnState(43);
                    return;
                }
                resetConnState(16);
                return;
            }
            // Records only whether the server supports tunnelling.
            if (uri == 607511) {
                PCS_LinkdConf conf = new PCS_LinkdConf();
                ProtoCodec.skipHeader(buffer);
                conf.unmarshall(buffer);
                supportsTunnel = conf.isTunnel();
                YYLog.info(TAG, "TCP receive PCS_LinkdConf. isSupportTunnel=" + supportsTunnel);
                return;
            }
            // The login response is only decoded and logged; success was already declared when
            // sendLoginLinkd returned true.
            if (uri == 513047) {
                PCS_LoginLinkdRes res = new PCS_LoginLinkdRes();
                ProtoCodec.skipHeader(buffer);
                res.unmarshall(buffer);
                YYLog.debug(TAG, res.toString());
                return;
            }
            // Keep-alive response. The response code is recorded as 200, the tracker pairs the
            // seqId with its send time, and the ping monitor is told. pingCount itself is reset in
            // TcpListener, because any TCP data counts as a sign of life.
            if (uri == 791) {
                PCS_PingImLinkd pong = new PCS_PingImLinkd();
                ProtoCodec.skipHeader(buffer);
                pong.unmarshall(buffer);
                YYLog.debug(TAG, "TCP receive keep-alive response. seqId=" + (pong.seqId & 0xffffffffL));
                ProtoStatManager.getInstance().recordRescode(false, pong.seqId, (short) 200);
                pingWindow.onTcpPong(pong.seqId);
                if (activePingSink != null) {
                    activePingSink.appendExtras();
                }
                if (linkDevicePingListener != null) {
                    ((PingStateMonitor) linkDevicePingListener).onPingRes2(true, pong.seqId);
                }
                return;
            }
            // Server kick. Each cause maps to a close reason, which closeConnection turns into a
            // statistics category: cookie expiry 29, blacklist 25, frozen user 31, frozen account
            // 32, low-level login 34, web login 35, deleted account 36, hacked account 44, and
            // anything else 18.
            if (uri == 34839) {
                PCS_GlobalKick kick = new PCS_GlobalKick();
                ProtoCodec.skipHeader(buffer);
                kick.unmarshall(buffer);
                YYLog.info(TAG, "globalKick.kickCause = " + (int) kick.kickCause);
                short kickCause = kick.kickCause;
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_COOKIE_EXPIRE) {
                    closeConnection(29, 0, kick.extInfo, null);
                    // Listeners learn of the expired cookie only after the connection has been
                    // torn down.
                    notifyCookieChanged(1, null);
                    return;
                }
                // Blacklist and frozen-user kicks stop the session unless a cache store exists and
                // the linkd extension info is valid. They then clear the salt and the network
                // state and pass that extension info to closeConnection.
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_BLACKLIST) {
                    if (AppConfig2.getInstance().cacheStore == null
                            || !LinkdExtInfoUtil.isValidExtInfo(kick.linkdExtInfo)) {
                        linkdManager.getSession().stop();
                    }
                    linkdManager.getSession().setSalt(null);
                    linkdManager.getSession().setNetworkState(0);
                    closeConnection(25, 0, kick.extInfo, kick.linkdExtInfo);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_FREEZE_USER_KICK) {
                    if (AppConfig2.getInstance().cacheStore == null
                            || !LinkdExtInfoUtil.isValidExtInfo(kick.linkdExtInfo)) {
                        linkdManager.getSession().stop();
                    }
                    linkdManager.getSession().setSalt(null);
                    linkdManager.getSession().setNetworkState(0);
                    closeConnection(31, 0, kick.extInfo, kick.linkdExtInfo);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_FREEZE_ACCOUNT_KICK) {
                    closeConnection(32, 0, kick.extInfo, null);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_LOW_LEVEL_LOGIN) {
                    closeConnection(34, 0, kick.extInfo, null);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_WEB_LOGIN) {
                    closeConnection(35, 0, kick.extInfo, null);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_DELETE_ACCOUNT) {
                    closeConnection(36, 0, kick.extInfo, null);
                    return;
                }
                if (kickCause == PCS_GlobalKick.KICK_CAUSE_HACKED_ACCOUNT) {
                    closeConnection(44, 0, kick.extInfo, null);
                    return;
                }
                closeConnection(18, 0, kick.extInfo, null);
                return;
            }
            // Cookie renewal. The new cookie and service token are stored and the session is
            // cleared only when the code says renew and the cookie is non-empty. Listeners are
            // then told with type 0.
            if (uri == 516119) {
                PCheckCookieRes cookieRes = new PCheckCookieRes();
                ProtoCodec.skipHeader(buffer);
                cookieRes.unmarshall(buffer);
                byte[] serviceToken = cookieRes.serviceToken;
                YYLog.debug(TAG, "cookieRes.resCode = " + cookieRes.resCode + ", token="
                        + (serviceToken == null ? 0 : serviceToken.length));
                if (cookieRes.resCode == PCheckCookieRes.SessionToken_Renew) {
                    byte[] cookie = cookieRes.cookie;
                    if (cookie != null && cookie.length > 0) {
                        linkdManager.getSession().setExtraPayload(cookieRes.cookie);
                        linkdManager.getSession().setAuthKey(cookieRes.serviceToken);
                        linkdManager.getSession().clearSession();
                        notifyCookieChanged(0, cookieRes.cookie);
                    }
                }
                return;
            }
            // UDP login preparation response. The server key must hold at least 16 bytes, read as
            // four little-endian ints, the layout startUdpL1Connect writes; a shorter key throws
            // and is caught below. The UDP channel is connected here, so the UDP connection starts
            // only after this response.
            if (uri == 3095) {
                PCS_PrepareUdpLoginRes res = new PCS_PrepareUdpLoginRes();
                ProtoCodec.skipHeader(buffer);
                res.unmarshall(buffer);
                try {
                    ByteBuffer keyBuffer = ByteBuffer.wrap(res.decKey);
                    keyBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int[] key = {keyBuffer.getInt(), keyBuffer.getInt(), keyBuffer.getInt(), keyBuffer.getInt()};
                    XcpKeyState keyState = xcpKeyState;
                    if (keyState != null) {
                        keyState.setCookie(res.cookie);
                        xcpKeyState.setKey(key);
                    }
                    YYLog.info(TAG, "PrepareUdpLoginRes server xcp version is " + res.mServerXcpVersion);
                    ProxyConnection channel = udpChannel;
                    if (channel != null) {
                        channel.connect();
                    }
                } catch (Exception e) {
                    YYLog.warnWithThrowable(TAG, "unmarshal PCS_PrepareUdpLoginRes failed", e);
                }
                return;
            }
            // Cancels the UDP login timeout. A failure code clears udpLoggedIn, which was set when
            // the request was sent.
            if (uri == 4375) {
                PCS_UdpLoginRes res = new PCS_UdpLoginRes();
                ProtoCodec.skipHeader(buffer);
                res.unmarshall(buffer);
                handler.removeCallbacks(udpLoginTimeoutTask);
                if (res.resCode == 200) {
                    YYLog.info(TAG, "UDP L1 login success from UdpLoginRes");
                } else {
                    udpLoggedIn = false;
                    YYLog.info(TAG, "UDP L1 login failed from UdpLoginRes");
                }
                return;
            }
            // UDP ping echo: both trackers pair the seqId with its send.
            if (uri == 3863) {
                PCS_UdpPing ping = new PCS_UdpPing();
                ProtoCodec.skipHeader(buffer);
                ping.unmarshall(buffer);
                YYLog.info(TAG, "UDP L1 receive PCS_UdpPing, seqId=" + (ping.seqId & 0xffffffffL));
                pingWindow.onUdpPong(ping.seqId);
                UdpPingTracker sink = statSink;
                if (sink != null) {
                    sink.onPingResponse(ping.seqId);
                }
                return;
            }
            if (uri == 67351) {
                YYLog.debug(TAG, "UDP L2 get ping");
                return;
            }
            // Log-upload request. It is acted on only for event type 1 addressed to the current
            // uid; the log is flushed before the broadcast carries the uid, appId 126, the cookie
            // and the event seqid.
            if (uri == 519191) {
                YYLog.info(TAG, "notification event");
                PCS_NotificationEvent event = new PCS_NotificationEvent();
                ProtoCodec.skipHeader(buffer);
                event.unmarshall(buffer);
                if (event.event_type == 1) {
                    int uid = linkdManager.getSession().getMyUid();
                    if (event.uid == uid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", uid);
                        linkdManager.getSession().getAppId();
                        bundle.putInt("appId", 126);
                        bundle.putByteArray("cookie", linkdManager.getSession().getCookie());
                        bundle.putInt("seqid", event.seqid);
                        YYLog.flush();
                        NetworkUtils.sendBroadcastWithExtras(context,
                                "sg.cymeza.voicechat.sdk.network.action.ACTION_LOG_UPLOAD_TRIGGER", bundle);
                    }
                }
                return;
            }
            // IM kick. A uuid conflict clears the stored client uuid and closes with 40; every
            // other cause closes with 2.
            if (uri == 1047) {
                PCS_ImKick kick = new PCS_ImKick();
                ProtoCodec.skipHeader(buffer);
                kick.unmarshall(buffer);
                YYLog.info(TAG, "rev im kick, should close and reconnect " + (int) kick.kickCause);
                if (kick.kickCause == PCS_GlobalKick.KICK_CAUSE_UUID_CONFLICT) {
                    AppConfig2.getInstance().networkClient.clearClientUuid();
                    closeWithReason(40);
                    return;
                }
                closeWithReason(2);
                return;
            }
            // Forwards the new sender id and token in a broadcast; the connection itself is left
            // as it is.
            if (uri == 1066241) {
                YYLog.info(TAG, "fcm switch sender ID");
                PCS_SwitchSendId switchSendId = new PCS_SwitchSendId();
                ProtoCodec.skipHeader(buffer);
                switchSendId.unmarshall(buffer);
                Bundle bundle = new Bundle();
                bundle.putString("senderId", switchSendId.sendId);
                bundle.putString("token", switchSendId.token);
                NetworkUtils.sendBroadcastWithExtras(context,
                        "sg.cymeza.voicechat.sdk.network.action.ACTION_FCM_SENDER_ID_CHANGED", bundle);
                return;
            }
            // Push-ping response. TcpListener has already recorded its arrival time and cleared
            // the unanswered push-ping marker.
            if (uri == 12055) {
                if (linkDevicePingListener != null) {
                    ((PingStateMonitor) linkDevicePingListener).onPingRes2(false, 0);
                }
                return;
            }
            // Server-pushed reconnect list, honoured only when linkd IPs come from DNS; expire is
            // converted from seconds to milliseconds. Each entry counts as same-area unless its
            // extra map has key 0 with a value other than "1". The list goes to the pool, then the
            // link is kept if within 300000 ms of connectTimeoutSeed, else closed with 42.
            // Example: seed 100000 and now 350000 give 250000, so the link stays.
            if (AppConfig2.getInstance().isLinkdIpFromDns() && uri == 16537) {
                YYLog.info(TAG, "receive reconnect");
                PCS_Reconnect reconnect = new PCS_Reconnect();
                ProtoCodec.skipHeader(buffer);
                reconnect.unmarshall(buffer);
                long duration = reconnect.expire * 1000;
                List<ReconnectIp> linkds = reconnect.linkds;
                if (duration == 0L || linkds.isEmpty()) {
                    return;
                }
                String abTag = "";
                if (reconnect.extra.containsKey("ABTAG")) {
                    abTag = reconnect.extra.get("ABTAG");
                }
                ArrayList newAddresses = new ArrayList<>(linkds.size());
                for (ReconnectIp ip : linkds) {
                    boolean isSameArea = ip.extra.containsKey(Integer.valueOf(0))
                            ? ip.extra.get(Integer.valueOf(0)).equals("1") : true;
                    ServerAddress address = new ServerAddress(ip.gid, ip.ip, ip.ports, duration, isSameArea);
                    address.hostLabel = abTag;
                    newAddresses.add(address);
                }
                ((LinkdAddressPool) addressPool).onPushAddresses(newAddresses, remoteAddr);
                long seed = connectTimeoutSeed;
                if (seed != -1L && SystemClock.elapsedRealtime() - seed <= 300000L) {
                    SessionStatManager.getInstance().addReconnectInfo(connKey);
                    return;
                }
                closeWithReason(42);
                return;
            }
            // Pressure notice. Whatever the level, the current address is removed from the pool
            // and marked unstable together with the channel's proxy, faker and overwall entry.
            // Level 2 closes with 100, level 3 with 101, and other levels keep the link.
            if (AppConfig2.getInstance().isLinkdPressureNotice() && uri == 36761) {
                PCS_LinkdPressureNotice notice = new PCS_LinkdPressureNotice();
                ProtoCodec.skipHeader(buffer);
                notice.unmarshall(buffer);
                YYLog.info(TAG, "receive PCS_LinkdPressureNotice " + notice);
                ((LinkdAddressPool) addressPool).removeConnectedAddress(remoteAddr);
                ProxyConnection channel = tcpChannel;
                ProxyInfo proxy;
                LinkdTcpAddrEntity.Faker faker;
                OverwallAddrEntity overwallAddr = null;
                if (channel != null) {
                    proxy = channel.proxy;
                    faker = channel.faker;
                    overwallAddr = channel.overwallAddr;
                } else {
                    proxy = null;
                    faker = null;
                }
                ((LinkdAddressPool) addressPool).onAddressUnstable(remoteAddr, proxy, faker, overwallAddr);
                byte level = notice.level;
                if (level == 2) {
                    closeWithReason(100);
                    return;
                }
                if (level == 3) {
                    closeWithReason(101);
                    return;
                }
                YYLog.warn(TAG, "receive PCS_LinkdPressureNotice, but ignored");
            }
        } catch (InvalidProtocolData e) {
            YYLog.warnWithThrowable(TAG, "unmarshal failed uri=0x" + Integer.toHexString(uri), e);
        }
    }

    /**
     * Builds and sends one keep-alive on uri 791 and records it for RTT matching; detective
     * appears only in the log. The screen state comes from PowerManager and stays false if the
     * lookup throws.
     */
    public final void sendKeepAlive(boolean detective) {
        Context context = this.context;
        boolean screenOn = false;
        try {
            screenOn = ((PowerManager) context.getSystemService("power")).isInteractive();
        } catch (Exception e) {
        }
        PCS_PingImLinkd ping = new PCS_PingImLinkd();
        ping.setScreenOn(screenOn);
        ping.seqId = linkdManager.nextSeq();
        AppStatus status = linkdManager.session.getAppStatus();
        // Extra owner status is attached only when both the status and its byte flag are non-zero.
        if (status.ownerStatus != 0) {
            Pair pair = new Pair<>(status.ownerStatus, status.extra);
            byte flag = (Byte) pair.first;
            if (flag != 0) {
                ping.extraFlag = flag;
                ping.extraMsg = (Marshallable) pair.second;
            }
        }
        // Marked before the send, so the response code recorded in onData can be paired with this
        // seqId.
        ProtoStatManager.getInstance().markSend(791, false, ping.seqId);
        sendTcp(ProtoCodec.encode(791, ping));
        PingTracker tracker = pingWindow;
        int seqId = ping.seqId;
        synchronized (tracker) {
            // A seqId of 0 is not tracked. The window keeps at most four outstanding ids: with
            // four stored, the oldest id and time are dropped before the new pair is added. Send
            // times are stored truncated to int.
            if (seqId != 0) {
                if (tracker.tcpPingIds.size() > 3) {
                    tracker.tcpPingIds.remove(0);
                    tracker.tcpSendTimes.remove(0);
                }
                tracker.tcpPingIds.add(Integer.valueOf(seqId));
                tracker.tcpSendTimes.add(Integer.valueOf((int) SystemClock.elapsedRealtime()));
            }
        }
        // -1 tells the active ping sink that a keep-alive has just gone out.
        if (activePingSink != null) {
            activePingSink.nextCheckTime = -1L;
        }
        long now = SystemClock.elapsedRealtime();
        if (linkDevicePingListener != null) {
            ((PingStateMonitor) linkDevicePingListener).onPingSent2(true, ping.seqId, pingCount.get(),
                    now - tcpConnectTime, now - lastRecvTime);
        }
        ProxyConnection channel = tcpChannel;
        YYLog.info(TAG, new StringBuilder("sendPing, screenOn=").append(screenOn).append(", isFg=")
                .append(((LinkdStateManager) linkdManager).foreground).append(", count=").append(pingCount.get())
                .append(", flag=").append(ping.extraFlag).append(", lnkTime=").append(now - tcpConnectTime)
                .append(", noDataTime=").append(now - lastRecvTime).append(", rPkgCnt=")
                .append(channel != null ? channel.recvPkgCount : 0).append(", rBytes=")
                .append(tcpChannel != null ? tcpChannel.recvBytes : 0L).append(", rPushCnt=")
                .append(linkdManager.recvCount).append(", sPkgCnt=")
                .append(tcpChannel != null ? tcpChannel.sendPkgCount : 0).append(", ensReqCnt=")
                .append(linkdManager.protocolDispatcher.flushCount).append(", qSize=")
                .append(linkdManager.protocolDispatcher.pending.size()).append(", tcpPkgCnt=")
                .append(linkdManager.protocolDispatcher.rawResponseCount).append(", udpPkgCnt=")
                .append(linkdManager.protocolDispatcher.protocolResponseCount).append(", tcpSeqId=")
                .append(ping.seqId & 0xffffffffL).append(", detective=").append(detective).toString());
    }

    /**
     * Builds the whole first TCP payload for one connect attempt. It is called once per connect,
     * either from readFrame for early data or from onStateChanged, and the result is also what the
     * login timer resends.
     */
    public final ByteBuffer buildLoginBuffer(ProxyConnection targetChannel) {
        // Optional packet from the network client, placed first in the payload; it may be null.
        ByteBuffer linkdLocBuffer = AppConfig2.getInstance().networkClient.getPacketBuffer();
        ByteBuffer tagsBuffer;
        // The tags packet is built only in DNS mode, and from tcpChannel rather than
        // targetChannel. When readFrame runs before any adoption, the tags are therefore skipped
        // and an error is logged.
        if (AppConfig2.getInstance().isLinkdIpFromDns()) {
            ProxyConnection channel = tcpChannel;
            if (channel != null && channel.linkdMgrTag != null) {
                PCS_LinkdMgrTags linkdMgrTags = new PCS_LinkdMgrTags();
                linkdMgrTags.tags = tcpChannel.linkdMgrTag;
                YYLog.info(TAG, "The linkdmgr tags is " + linkdMgrTags.tags);
                tagsBuffer = ProtoCodec.encode(36249, linkdMgrTags);
            } else {
                YYLog.error(TAG, "tcp channel is null or the tags is null");
                tagsBuffer = null;
            }
        } else {
            tagsBuffer = null;
        }
        YYLog.info(TAG, "prepare TcpLogin");
        BaseLinkdManager linkdManager = this.linkdManager;
        AppConfigAccessor session = linkdManager.session;
        PCS_PrepareLoginLinkd prepareLogin = new PCS_PrepareLoginLinkd();
        prepareLogin.uid = session.getMyUid();
        prepareLogin.cookie = session.getCookie();
        prepareLogin.secret = AppConfig2.getInstance().secretKey;
        // A ready session sends "0" instead of the account name.
        prepareLogin.userName = session.isReady() ? "0" : session.name();
        prepareLogin.deviceId = session.getDeviceId();
        Context context = this.context;
        int networkType = NetworkUtils.getNetworkType(context);
        int netFlag;
        // The network type is remapped for the user flag: type 1 becomes 1, type 2 becomes 3, type
        // 3 becomes 2, and anything else 0.
        if (networkType == 1) {
            netFlag = 1;
        } else if (networkType == 2) {
            netFlag = 3;
        } else if (networkType == 3) {
            netFlag = 2;
        } else {
            netFlag = 0;
        }
        prepareLogin.userFlag = LoginFlags.buildUserFlag(netFlag, AppConfig2.getInstance().appVersionCode);
        LinkdStateManager stateManager = (LinkdStateManager) linkdManager;
        // 7 marks a background login, 0 a foreground one.
        prepareLogin.status = stateManager.foreground ? (short) 0 : (short) 7;
        prepareLogin.sdkVersion = AppConfig2.getInstance().isSpecialChannel() ? AppUtil.getAppVersionCode(context)
                : AppUtil.getCombinedVersionCode(context);
        prepareLogin.pbVersion = 0;
        prepareLogin.lang = NetworkUtils.getLanguageType(context);
        boolean specialChannel = AppConfig2.getInstance().isSpecialChannel();
        String empty = "";
        // The special channel fills its own version, channel and client-type fields. The other
        // branch fills the version, OS, carrier, proxy, country, security and environment fields
        // instead.
        if (specialChannel) {
            prepareLogin.helloVersionCode = AppUtil.getAppVersionCode(context);
            prepareLogin.currentChannel = AppUtil.getCurrentChannel();
            prepareLogin.os_type = 1;
            // Client type is 1 in debug mode, otherwise 2 for auto login, otherwise 5; both
            // branches use the same rule.
            if (AppConfig2.getInstance().debugMode) {
                prepareLogin.helloClientType = 1;
            } else if (AppConfig2.getInstance().isAutoLogin) {
                prepareLogin.helloClientType = 2;
            } else {
                prepareLogin.helloClientType = 5;
            }
            prepareLogin.posExt = "";
        } else {
            prepareLogin.loginLevel = 0;
            prepareLogin.clientVersionCode = (short) AppUtil.getAppVersionCode(context);
            if (AppConfig2.getInstance().debugMode) {
                prepareLogin.clientType = 1;
            } else if (AppConfig2.getInstance().isAutoLogin) {
                prepareLogin.clientType = 2;
            } else {
                prepareLogin.clientType = 5;
            }
            prepareLogin.clientOsVer = (short) Build.VERSION.SDK_INT;
            int currentNetworkType = NetworkUtils.getNetworkType(context);
            String networkOperator = NetworkUtils.getNetworkOperator3(context);
            String networkKey = NetworkUtils.buildNetworkKey(currentNetworkType, context, networkOperator);
            String mcc;
            String mnc;
            // An operator string of at least five characters splits into a three-character MCC and
            // the rest as MNC; for example "12345" gives "123" and "45". Shorter or null strings
            // give empty values.
            if (networkOperator != null && networkOperator.length() >= 5) {
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            } else {
                mnc = "";
                mcc = "";
            }
            // Used only when exactly three ints are stored for this network key: index 0 is the
            // proxy switch, 1 the proxy timestamp and 2 the client address.
            int[] hardCodeProxyConfig = session.getNetworkData().getHardCodeProxyConfig(networkKey);
            if (hardCodeProxyConfig != null && hardCodeProxyConfig.length == 3) {
                prepareLogin.clientIp = hardCodeProxyConfig[2];
                prepareLogin.proxySwitch = (short) hardCodeProxyConfig[0];
                prepareLogin.proxyTimestamp = hardCodeProxyConfig[1];
            }
            prepareLogin.mcc = mcc;
            prepareLogin.mnc = mnc;
            CountryCode code = session.getCountryCode();
            String countryCode;
            if (code != null) {
                countryCode = code.businessCountryCode();
            } else {
                countryCode = null;
            }
            // The business country code wins. The network country ISO is the fallback when that
            // code is empty or absent.
            prepareLogin.countryCode = TextUtils.isEmpty(countryCode)
                    ? RemoteConfigUtil.getNetworkCountryIso(context) : countryCode;
            ToggleableStringTransform securityConfig = AppConfig2.getAbTestConfig();
            int securityPkgLen;
            // The security packet is built only when the A/B config is enabled, with the uid
            // written as its unsigned decimal value. Its length, or 0 when absent, is logged as
            // the login_security extra on the current linkd stat item.
            if (securityConfig != null && securityConfig.isEnabled()) {
                long startTime = SystemClock.elapsedRealtime();
                String uid = String.valueOf(session.getUid() & 0xffffffffL);
                HashMap securityData = new HashMap<>();
                securityData.put("b_f", uid);
                byte[] securityPacket = SecurityPacketEncoder.encode(securityData);
                prepareLogin.securityPacket = securityPacket;
                securityPkgLen = securityPacket == null ? 0 : securityPacket.length;
                LogFacade.info(TAG, "TCP prepare login get security packet cost: "
                        + (SystemClock.elapsedRealtime() - startTime));
            } else {
                securityPkgLen = 0;
            }
            SessionStatManager statManager = SessionStatManager.getInstance();
            String connKey = this.connKey;
            String lengthText = String.valueOf(securityPkgLen);
            SessionStat stat = (SessionStat) statManager.sessionStats.get(connKey);
            // A missing session stat or stat item only produces a log line; building the login
            // continues.
            if (stat == null) {
                StringBuilderLogger.logBoolean(new StringBuilder("addStatExtra got null sessionStat, key is ").append(connKey)
                        .append(", fg is "), statManager.foreground, "SessionStatManager");
            } else {
                IndexLogger.debug("addStatExtra lbs:false,key: login_security, value: ", lengthText,
                        "SessionStatManager");
                SessionStat.StatItem item = stat.mCurLinkdItems.get(stat.mCurLinkdLinkKey);
                if (item == null) {
                    ErrorLogger2.log("addStatExtra got null statItem for lbs? false,key: login_security, value: ",
                            lengthText, "SessionStatManager");
                } else {
                    item.putExtra("login_security", lengthText);
                }
            }
            prepareLogin.uuid = AppConfig2.getInstance().networkClient.getUuid();
            // Environment info is collected only when device info is configured, and an empty map
            // is sent otherwise. Without a room session, extInfo is left as it is.
            EnvInfoSource envSource = AppConfig2.getInstance().roomSession;
            if (envSource != null) {
                HashMap envInfo;
                if (((EnvironmentInfoProvider) envSource).owner.config.deviceInfo != null) {
                    envInfo = EnvironmentInfo.collect();
                    LogFacade.info("EnvironmentInfoProviderImpl", "info is " + envInfo);
                } else {
                    envInfo = new HashMap<>();
                }
                prepareLogin.extInfo = envInfo;
            }
        }
        ToggleableStringTransform abTestConfig = AppConfig2.getInstance().abTestConfig;
        String atbSwitch;
        // When this A/B key is "1", the channel tags and the target channel's extra headers are
        // merged into extInfo. The map is created if the earlier steps left it null.
        if (abTestConfig != null
                && (atbSwitch = abTestConfig.transform("ab_key_linkd_preparelogin_atb_extinfo")) != null
                && atbSwitch.equals("1")) {
            HashMap channelInfo;
            if (targetChannel == null) {
                channelInfo = AtbChannelUtil.buildAtbTags(2, "");
                YYLog.info(TAG, "getCurChannelAtbInfo targetChannel is null");
            } else {
                String remoteTag = targetChannel.remoteWssConfigAbTag;
                channelInfo = AtbChannelUtil.buildAtbTags(2, remoteTag != null ? remoteTag : empty);
                channelInfo.putAll(targetChannel.getExtraHeaders());
            }
            if (channelInfo != null && !channelInfo.isEmpty()) {
                Map extInfo = prepareLogin.extInfo;
                if (extInfo != null) {
                    extInfo.putAll(channelInfo);
                } else {
                    HashMap newExtInfo = new HashMap<>();
                    prepareLogin.extInfo = newExtInfo;
                    newExtInfo.putAll(channelInfo);
                }
            }
        } else {
            YYLog.info(TAG, "getCurChannelAtbInfo but not support");
        }
        YYLog.debug(TAG, "prepare final extInfo " + prepareLogin.extInfo);
        YYLog.debug(TAG, prepareLogin.toString());
        YYLog.debug(TAG, new StringBuilder("TCP prepare login netType=").append(netFlag).append(", isForeground=")
                .append(stateManager.foreground).toString());
        // The same uri, 512279, is later stored as lastErrorCode and used for protocol-start
        // statistics.
        ByteBuffer loginBuffer = ProtoCodec.encode(512279, prepareLogin);
        // Without a target channel, the padding decision uses the plain TCP flag.
        LinkdTcpAddrEntity.Faker faker = LinkdTcpAddrEntity.Faker.NONE;
        if (targetChannel == null) {
            YYLog.warn(TAG, "getFaker null but targetChannel null");
        } else {
            faker = targetChannel.faker;
        }
        IProtoPaddingConfig protoPaddingConfig = OverwallConfigManager.instance()
                .getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
        if (protoPaddingConfig != null) {
            boolean padding;
            // Padding support is checked per transport. Plain, HTTP and TLS have their own flags,
            // WebSocket uses bit 0x10 and chunk link bit 0x20 of the switch, and any other faker
            // gets no padding.
            switch (faker) {
                case NONE:
                    padding = protoPaddingConfig.isSupportTcp();
                    break;
                case HTTP:
                    padding = protoPaddingConfig.isSupportHttp();
                    break;
                case TLS:
                    padding = protoPaddingConfig.isSupportTls();
                    break;
                case WEBSOCKET:
                    padding = (protoPaddingConfig.getSwitch() & 0x10) > 0;
                    break;
                case CHUNKLINK:
                    padding = (protoPaddingConfig.getSwitch() & 0x20) > 0;
                    break;
                default:
                    padding = false;
                    break;
            }
            // Each packet present is padded separately, keyed by its own uri, before the packets
            // are joined.
            if (padding) {
                if (linkdLocBuffer != null) {
                    linkdLocBuffer = PaddingPacket.padPacket(ProtoCodec.readUri(linkdLocBuffer), linkdLocBuffer);
                }
                if (tagsBuffer != null) {
                    tagsBuffer = PaddingPacket.padPacket(ProtoCodec.readUri(tagsBuffer), tagsBuffer);
                }
                loginBuffer = PaddingPacket.padPacket(ProtoCodec.readUri(loginBuffer), loginBuffer);
            }
        }
        // Merge the lbs buffer, the tags buffer and the login buffer into one buffer.
        ByteBuffer sendBuffer = linkdLocBuffer;
        // The wire order is location packet, tags packet, login packet; when neither prefix
        // exists, the login buffer is returned unchanged. Example: a 40-byte location and 20-byte
        // tags make a 60-byte buffer, then a 360-byte result with a 300-byte login. put consumes
        // each source buffer, and flip rewinds the result for sending.
        if (sendBuffer != null) {
            if (tagsBuffer != null) {
                int limit = sendBuffer.limit();
                ByteBuffer merged = ByteBuffer.allocate(tagsBuffer.limit() + limit);
                merged.put(sendBuffer).put(tagsBuffer);
                ((Buffer) merged).flip();
                sendBuffer = merged;
            }
        } else {
            sendBuffer = tagsBuffer;
            if (tagsBuffer == null) {
                return loginBuffer;
            }
        }
        int limit = sendBuffer.limit();
        ByteBuffer finalBuffer = ByteBuffer.allocate(loginBuffer.limit() + limit);
        finalBuffer.put(sendBuffer).put(loginBuffer);
        ((Buffer) finalBuffer).flip();
        return finalBuffer;
    }

    /**
     * UDP is usable only while TCP is logged in, the UDP login has been sent with no failure
     * reported, and UDP is not paused.
     */
    public final boolean isUdpReady() {
        return tcpConnected && udpLoggedIn && !udpPaused;
    }

    /**
     * Sends the login packet and returns whether the adopted channel accepted it. onData treats
     * true as a successful login.
     */
    public final boolean sendLoginLinkd() {
        YYLog.debug(TAG, "TCP login send PCS_LoginLinkd");
        AppConfigAccessor session = linkdManager.session;
        PCS_LoginLinkd login = new PCS_LoginLinkd();
        CountryCode code = session.getCountryCode();
        String countryCode;
        if (code != null) {
            countryCode = code.businessCountryCode();
        } else {
            countryCode = null;
        }
        login.countryCode = TextUtils.isEmpty(countryCode) ? RemoteConfigUtil.getNetworkCountryIso(context)
                : countryCode;
        ByteBuffer buffer = ProtoCodec.encode(512791, login);
        // The size recorded for statistics is that of the marshalled country code, the only field
        // of the login set here.
        SessionStatManager.getInstance().markProtoStart(false, connKey, 512791, ProtoCodec.sizeOf(login.countryCode));
        return sendTcp(buffer);
    }

    /**
     * Entry point for one connection, and it must run before any attempt. It registers the uris
     * that onData decodes, records loginCallback and the key exchange type, and builds
     * tcpAddresses. With candidates, it resets addrIndex, stores connKey and starts the first
     * attempt; with none, it reports reason 20 through resetConnState.
     */
    public final void makeSureConnected(String connKey, ResultCallback10 loginCallback) {
        YYLog.info(TAG, "makeSureConnected start");
        this.loginCallback = loginCallback;
        exchangeKeyType = AppConfig2.getInstance().state;
        registerHandler(512535, this);
        registerHandler(513047, this);
        registerHandler(34839, this);
        registerHandler(1047, this);
        registerHandler(128279, this);
        registerHandler(3095, this);
        registerHandler(4375, this);
        registerHandler(3863, this);
        registerHandler(77079, this);
        registerHandler(67351, this);
        registerHandler(516119, this);
        registerHandler(519191, this);
        registerHandler(1066241, this);
        registerHandler(16537, this);
        registerHandler(36761, this);
        registerHandler(607511, this);
        // The pool is kept in addressPool for later connected, unstable, pushed and stable address
        // updates.
        AddrMarker marker = this.addressPool = linkdManager.session.getNetworkData().getLinkdAddressPool();
        Context context = this.context;
        LinkdAddressPool pool = (LinkdAddressPool) marker;
        ArrayList list = new ArrayList<>();
        InetSocketAddress fixedAddress = pool.linkdAddress;
        LbsStrategySelector.Strategy strategy = null;
        // A fixed linkd address bypasses the pool, the strategies and the proxies: it becomes the
        // only candidate, over plain TCP.
        if (fixedAddress != null) {
            list.add(new LinkdTcpAddrEntity(fixedAddress, null, LinkdTcpAddrEntity.Faker.NONE));
        } else {
            // The pool's lists are read and reordered while its lock is held.
            synchronized (pool.lock) {
                ArrayList addrs = new ArrayList<>();
                // In DNS mode, expired entries are dropped, then pushed and DNS addresses are
                // sorted by generation time and split by area. The result is same-area entries,
                // then LBS addresses, then other-area entries.
                if (AppConfig2.getInstance().isLinkdIpFromDns()) {
                    pool.removeExpired(System.currentTimeMillis());
                    ArrayList sorted = new ArrayList<>();
                    sorted.addAll(pool.pushTcpAddresses);
                    sorted.addAll(pool.dnsTcpAddresses);
                    Collections.sort(sorted, pool.generateTimeComparator);
                    ArrayList sameArea = new ArrayList<>();
                    ArrayList otherArea = new ArrayList<>();
                    for (LinkdAddressInfo info : (ArrayList<LinkdAddressInfo>) sorted) {
                        if (info.isSameArea) {
                            sameArea.add(info);
                            continue;
                        }
                        otherArea.add(info);
                    }
                    ArrayList ordered = new ArrayList<>(sameArea);
                    ordered.addAll(pool.lbsTcpAddresses);
                    ordered.addAll(otherArea);
                    // Keep one entry per ip, plus at most one more entry with a different port.
                    HashMap portByAddress = new HashMap<>();
                    ArrayList seenAddresses = new ArrayList<>();
                    for (LinkdAddressInfo info : (ArrayList<LinkdAddressInfo>) ordered) {
                        InetSocketAddress socketAddress = info.inetSocketAddress;
                        InetAddress address;
                        Integer port;
                        if (!seenAddresses.contains(socketAddress.getAddress())) {
                            addrs.add(info);
                            seenAddresses.add(socketAddress.getAddress());
                            address = socketAddress.getAddress();
                            port = socketAddress.getPort();
                        } else {
                            // An address seen before keeps at most one more port. Example for one
                            // IP: :80 is added and 80 stored; a second :80 is skipped; :443 is
                            // added and -1 stored; any later port is skipped.
                            int knownPort = (Integer) portByAddress.get(socketAddress.getAddress());
                            if (knownPort == -1 || socketAddress.getPort() == knownPort) {
                                continue;
                            }
                            addrs.add(info);
                            address = info.inetSocketAddress.getAddress();
                            port = -1;
                        }
                        portByAddress.put(address, port);
                    }
                } else {
                    // Outside DNS mode, only LBS addresses are used.
                    addrs.addAll(pool.lbsTcpAddresses);
                }
                String networkId = NetworkUtils.getNetworkId(context);
                ProxyManager proxyManager = ProxyManager.INSTANCE;
                boolean proxyEnabled = proxyManager.isProxyEnabled();
                boolean proxyForNetwork = proxyManager.isProxyPrefer(networkId);
                boolean proxyOnly = proxyManager.isProxyForce(networkId);
                // first is the WebSocket switch, 0 when absent; second holds the remotely
                // configured WebSocket addresses.
                Pair wsConfig = AppConfig2.getInstance().getOwUrlsWithPriority();
                Object first = wsConfig.first;
                int wsSwitch = first != null ? ((Integer) first).intValue() : 0;
                List remoteWsAddrs = (List) wsConfig.second;
                ToggleableStringTransform remoteWsToggle = AppConfig2.getInstance().abTestConfig;
                boolean remoteWsEnabled;
                String remoteWsValue;
                // Remote WebSocket addresses count only when the A/B key is "1" and at least one
                // address is configured.
                if (remoteWsToggle != null
                        && (remoteWsValue = remoteWsToggle.transform("enable_remote_config_linkd_ws_addr")) != null
                        && remoteWsValue.equals("1") && !remoteWsAddrs.isEmpty()) {
                    remoteWsEnabled = true;
                } else {
                    remoteWsEnabled = false;
                }
                // Test environments get no overwall strategy, so every candidate there is plain or
                // proxied.
                if (!AppConfig2.getInstance().isTestEnv) {
                    strategy = LbsStrategySelector.SingletonHolder.INSTANCE.nextLinkdStrategy(wsSwitch, remoteWsEnabled);
                } else {
                    YYLog.info("LinkdAddressPool", "TEST_MODE,ignore overwallStrategy");
                }
                ToggleableStringTransform activelyToggle = AppConfig2.getInstance().abTestConfig;
                boolean overwallActively;
                String activelyValue;
                if (activelyToggle != null
                        && (activelyValue = activelyToggle.transform("linkd_connect_multi_overwall_address_actively")) != null
                        && activelyValue.equals("1")) {
                    overwallActively = true;
                } else {
                    overwallActively = false;
                }
                ToggleableStringTransform inOrderToggle = AppConfig2.getInstance().abTestConfig;
                boolean overwallInOrder;
                String inOrderValue;
                if (inOrderToggle != null
                        && (inOrderValue = inOrderToggle.transform("linkd_connect_multi_overwall_address_in_order")) != null
                        && inOrderValue.equals("1")) {
                    overwallInOrder = true;
                } else {
                    overwallInOrder = false;
                }
                // With a strategy, its linkd tags are recorded for this connection; without one,
                // an empty tag is recorded.
                if (strategy != null) {
                    SessionStatManager.getInstance().markLinkdOverwallAbTag(connKey, strategy.getLinkdTags());
                    ArrayList overwallAddrs = new ArrayList<>();
                    ArrayList<IIpPort> ipPorts = strategy.getLinkdIps();
                    // A positive switch with a strategy IP list replaces all pool addresses with
                    // those IPs. Entries with an empty IP or port, or a port that fails to parse,
                    // are skipped.
                    if (strategy.getSwitch2() > 0 && ipPorts != null && !ipPorts.isEmpty()) {
                        for (IIpPort ipPort : ipPorts) {
                            if (ipPort != null) {
                                String ip = ipPort.getIp();
                                String portText = ipPort.getPort();
                                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(portText)) {
                                    try {
                                        int port = Integer.valueOf(portText);
                                        overwallAddrs.add(new LinkdAddressInfo(new InetSocketAddress(ip, port), true,
                                                -2L, System.currentTimeMillis()));
                                    } catch (Exception e) {
                                        YYLog.error("LinkdAddressPool",
                                                "split overwall linkd addr format ip port failed, addr is " + ip);
                                    }
                                }
                            }
                        }
                        addrs = overwallAddrs;
                    } else if (strategy.enabled || strategy.remoteEnabled) {
                        YYLog.info("LinkdAddressPool",
                                "connectMultiLinkdOverwallAddrInOrder, byOverwall:" + strategy.enabled
                                + ", byRemoteConfig:" + strategy.remoteEnabled + " overwallAddrInOrder:"
                                + overwallInOrder + " overwallAddrActively:" + overwallActively);
                        if (strategy.enabled) {
                            if (overwallInOrder && strategy.getFaker() == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                                IWebSocketConfig webSocketConfig = OverwallConfigManager.instance()
                                        .getWebSocketConfig(AppConfig2.getInstance().platformId, 2);
                                ArrayList owUrls = LbsStrategySelector
                                        .filterValidUrls(webSocketConfig == null ? null : webSocketConfig.getUrls());
                                if (owUrls != null && !owUrls.isEmpty()) {
                                    YYLog.info("LinkdAddressPool", "owConfigWsAddr:" + owUrls.size());
                                    ArrayList wsAddrs = new ArrayList<>();
                                    // URLs are paired with pool addresses round-robin: with three
                                    // URLs and two addresses, the pairs use address 0, 1 and 0
                                    // again. No pairs are made when there are no addresses.
                                    for (int i = 0; i < owUrls.size(); i++) {
                                        if (!addrs.isEmpty()) {
                                            wsAddrs.add((LinkdAddressInfo) addrs.get(i % addrs.size()));
                                        }
                                    }
                                    LinkdAddressPool.fillOverwallEntities("owConfig", owUrls, wsAddrs);
                                    overwallAddrs.addAll(wsAddrs);
                                } else {
                                    YYLog.warn("LinkdAddressPool", "owConfigWsAddr empty");
                                }
                            } else {
                                overwallAddrs.addAll(addrs);
                            }
                        }
                        if (strategy.remoteEnabled) {
                            if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                                if (!remoteWsAddrs.isEmpty()) {
                                    YYLog.info("LinkdAddressPool", "remoteConfigWsAddr:" + remoteWsAddrs.size());
                                    String abTag = strategy.getLinkdTags();
                                    String remoteAbTag;
                                    if (!TextUtils.isEmpty(abTag)) {
                                        remoteAbTag = abTag + "_remoteWs";
                                    } else {
                                        remoteAbTag = "remoteWs";
                                    }
                                    SessionStatManager.getInstance().markLinkdOverwallAbTag(connKey, remoteAbTag);
                                    ArrayList wsAddrs = new ArrayList<>();
                                    for (int i = 0; i < remoteWsAddrs.size(); i++) {
                                        if (!addrs.isEmpty()) {
                                            LinkdAddressInfo info = (LinkdAddressInfo) addrs.get(i % addrs.size());
                                            // The tag is written onto the shared LinkdAddressInfo.
                                            // It is then copied into each entity built from it
                                            // below, and from there into the channel and the
                                            // extInfo of the prepare-login packet.
                                            info.remoteWssConfigAbTag = remoteAbTag;
                                            wsAddrs.add(info);
                                        }
                                    }
                                    LinkdAddressPool.fillOverwallEntities("remoteConfig", remoteWsAddrs, wsAddrs);
                                    overwallAddrs.addAll(wsAddrs);
                                } else {
                                    YYLog.warn("LinkdAddressPool", "remoteConfigWsAddr empty");
                                }
                            } else {
                                overwallAddrs.addAll(addrs);
                            }
                        }
                        addrs = overwallAddrs;
                    }
                } else {
                    SessionStatManager.getInstance().markLinkdOverwallAbTag(connKey, "");
                }
                List proxies;
                // One proxy is requested per address when any proxy setting applies. Entries take
                // them in order until the list runs out.
                if (!proxyEnabled && !proxyForNetwork && !proxyOnly) {
                    proxies = null;
                } else {
                    proxies = ProxyManager.INSTANCE.getProxyInfos(addrs.size(), false, 2);
                }
                // linkdSwitch decides how each address is emitted. It is the strategy's own switch
                // if positive; else, with remote config on, the remote WebSocket switch clamped to
                // at least 0; otherwise 0.
                int linkdSwitch;
                if (strategy != null) {
                    if (strategy.getSwitch2() > 0) {
                        linkdSwitch = strategy.getSwitch2();
                    } else if (strategy.remoteEnabled) {
                        linkdSwitch = strategy.wsSwitch;
                        if (linkdSwitch <= 0) {
                            linkdSwitch = 0;
                        }
                    } else {
                        linkdSwitch = 0;
                    }
                } else {
                    linkdSwitch = 0;
                }
                // Unless proxies are forced, each address gives: for switch 1, an overwall entity
                // followed by a plain one; for switch 2, an overwall entity marked
                // linkdProxyForce; otherwise a plain one. A proxied entry follows while proxies
                // remain. Example with two addresses, switch 1 and one proxy: overwall0, plain0,
                // proxy0, overwall1, plain1, before the final ordering.
                for (LinkdAddressInfo info : (ArrayList<LinkdAddressInfo>) addrs) {
                    if (!proxyOnly) {
                        if (strategy != null && linkdSwitch == 1) {
                            YYLog.debug("LinkdAddressPool", "prefer overwall linkdSwitch=" + strategy.getSwitch2()
                                    + " remoteConfigSwitch=" + strategy.wsSwitch + " curLinkdSwitch="
                                    + linkdSwitch);
                            LinkdTcpAddrEntity overwallEntity = new LinkdTcpAddrEntity(info.inetSocketAddress, null,
                                    strategy.getFaker());
                            overwallEntity.linkdMgrTag = info.linkdMgrTag;
                            overwallEntity.remoteWssConfigAbTag = info.remoteWssConfigAbTag;
                            OverwallAddrEntity overwallAddrEntity = info.overwallAddrEntity;
                            if (overwallAddrEntity != null) {
                                overwallEntity.overwallAddressSet = true;
                                overwallEntity.overwallAddr = overwallAddrEntity;
                                overwallEntity.connectActively = overwallActively;
                            }
                            list.add(overwallEntity);
                            LinkdTcpAddrEntity normalEntity = new LinkdTcpAddrEntity(info.inetSocketAddress, null,
                                    LinkdTcpAddrEntity.Faker.NONE);
                            normalEntity.linkdMgrTag = info.linkdMgrTag;
                            normalEntity.remoteWssConfigAbTag = info.remoteWssConfigAbTag;
                            list.add(normalEntity);
                        } else if (strategy != null && linkdSwitch == 2) {
                            YYLog.debug("LinkdAddressPool", "only overwall linkdSwitch=" + strategy.getSwitch2()
                                    + " remoteConfigSwitch=" + strategy.wsSwitch + " curLinkdSwitch="
                                    + linkdSwitch);
                            LinkdTcpAddrEntity overwallEntity = new LinkdTcpAddrEntity(info.inetSocketAddress, null,
                                    strategy.getFaker());
                            overwallEntity.linkdMgrTag = info.linkdMgrTag;
                            overwallEntity.remoteWssConfigAbTag = info.remoteWssConfigAbTag;
                            OverwallAddrEntity overwallAddrEntity = info.overwallAddrEntity;
                            if (overwallAddrEntity != null) {
                                overwallEntity.overwallAddressSet = true;
                                overwallEntity.overwallAddr = overwallAddrEntity;
                                overwallEntity.connectActively = overwallActively;
                            }
                            overwallEntity.linkdProxyForce = true;
                            list.add(overwallEntity);
                        } else {
                            YYLog.debug("LinkdAddressPool", "only normal curLinkdSwitch=" + linkdSwitch);
                            LinkdTcpAddrEntity normalEntity = new LinkdTcpAddrEntity(info.inetSocketAddress, null,
                                    LinkdTcpAddrEntity.Faker.NONE);
                            normalEntity.linkdMgrTag = info.linkdMgrTag;
                            normalEntity.remoteWssConfigAbTag = info.remoteWssConfigAbTag;
                            list.add(normalEntity);
                        }
                    }
                    if (proxies != null && proxies.size() > 0) {
                        LinkdTcpAddrEntity proxyEntity = new LinkdTcpAddrEntity(info.inetSocketAddress,
                                (ProxyConfig2) proxies.remove(0), LinkdTcpAddrEntity.Faker.NONE);
                        proxyEntity.linkdMgrTag = info.linkdMgrTag;
                        proxyEntity.remoteWssConfigAbTag = info.remoteWssConfigAbTag;
                        list.add(proxyEntity);
                    }
                }
                // The blocked map and the received flag drive the final ordering. The flag is
                // consumed here, so later builds see false until the pool sets it again.
                boolean shuffleNext = pool.received;
                list = LinkdAddressPool.orderAddresses(list, pool.blockedAddresses, shuffleNext);
                pool.received = false;
                if (AppConfig2.getInstance().isLinkdIpFromDns()) {
                    pool.scheduleSave();
                }
            }
            YYLog.info("LinkdAddressPool", "getAllTcpAddress tcp:" + list);
        }
        this.tcpAddresses = list;
        if (list.size() > 0) {
            // Collected before the first attempt, so that onError can tell when every distinct
            // destination has failed.
            uniqueAddrs = new HashSet<>();
            for (LinkdTcpAddrEntity entity : (ArrayList<LinkdTcpAddrEntity>) tcpAddresses) {
                ProxyConfig2 proxy = entity.proxy;
                InetAddress inetAddress;
                if (proxy != null) {
                    inetAddress = proxy.getInetAddress();
                } else {
                    inetAddress = entity.addr.getAddress();
                }
                uniqueAddrs.add(inetAddress);
            }
            addrIndex = 0;
            this.connKey = connKey;
            connectNextAddr();
            return;
        }
        YYLog.error(TAG, "makeSureConnected but no addr!!");
        resetConnState(20);
    }

    /**
     * The listener list is copied under its lock and called outside it, so a listener may register
     * or unregister during the callback. type is 0 for a renewed cookie and 1 for an expired one.
     */
    public final void notifyCookieChanged(int type, byte[] cookie) {
        BaseLinkdManager manager = fallbackManager;
        if (manager != null) {
            YYLog.error(TAG, "onCookieChanged, conn=" + this + ", type=" + type);
            ArrayList listeners = new ArrayList<>();
            synchronized (manager.connStatListeners) {
                listeners.addAll(manager.connStatListeners);
            }
            for (AudioListener listener : (ArrayList<AudioListener>) listeners) {
                if (listener != null) {
                    listener.onData(type, cookie);
                }
            }
        }
    }

    /**
     * Failure path. It clears the connection flags, stops the login timer and delivers reason as
     * result_code once. For statistics, the pending close record from the previous disconnect is
     * completed as a failure and queued, and the manager leaves its connecting state.
     */
    public final void resetConnState(int reason) {
        tcpConnected = false;
        loggedIn.set(false);
        handler.removeCallbacks(loginTimeoutTask);
        if (loginCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", reason);
            loginCallback.onResult(bundle);
            loginCallback = null;
        }
        EmptyListener sink = connStatSink;
        if (sink != null) {
            LinkdConnStatManager manager = (LinkdConnStatManager) sink;
            int lastFgLoginFail = manager.foregroundStartSec;
            // The foreground start is recorded only if no failure timestamp is held yet, so the
            // earliest one is kept until the next success attaches it.
            if (lastFgLoginFail > 0 && manager.fgLoginFailTs <= 0) {
                manager.fgLoginFailTs = lastFgLoginFail;
            }
            LinkdConnStat pending = manager.connStat;
            if (pending != null) {
                pending.updateCloseReason(SystemClock.elapsedRealtime() - manager.lastDisconnectTime, false, false);
                synchronized (manager.pendingStats) {
                    manager.pendingStats.add(manager.connStat);
                }
                manager.connStat = null;
            }
            manager.connecting = false;
            manager.updateForegroundStart();
        }
    }

    /**
     * Success path, called from onData once sendLoginLinkd succeeds; tcpChannel must already be
     * set. The previous disconnect record is completed as a success, noting whether the client
     * address changed. The manager is then primed with this connection's id, addresses and start
     * times for the next closeConnection.
     */
    public final void onLoginSucceed() {
        tcpConnected = true;
        ProxyConnection channel = tcpChannel;
        loggedIn.set(channel != null && channel.faker == LinkdTcpAddrEntity.Faker.FCM);
        handler.removeCallbacks(loginTimeoutTask);
        // A direct success, with no proxy, turns proxies off in the proxy manager.
        if (!tcpChannel.hasProxy()) {
            ProxyManager.INSTANCE.disableProxy();
        }
        if (loginCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", 0);
            loginCallback.onResult(bundle);
            loginCallback = null;
        }
        // Measured once per instance; later successes keep the first value.
        if (loginUseTime == 0L) {
            loginUseTime = SystemClock.elapsedRealtime() - loginStartTime;
            YYLog.debug(TAG, "notifyLoginSucceed, fromLbs=" + fromLbs + ", useTime=" + loginUseTime);
        }
        EmptyListener sink = connStatSink;
        if (sink != null) {
            int id = connId;
            int ip = clientIp;
            InetSocketAddress address = remoteAddr;
            int keyType = exchangeKeyType;
            LinkdConnStatManager manager = (LinkdConnStatManager) sink;
            IntPairLogger.log("onLinkdConnected ", id, ", ", ip, "LinkdConnStatManager");
            manager.connecting = false;
            manager.updateForegroundStart();
            manager.fgLoginFailStat.retryCount++;
            LinkdConnStat pending = manager.connStat;
            if (pending != null) {
                pending.updateCloseReason(SystemClock.elapsedRealtime() - manager.lastDisconnectTime, true,
                        ip != manager.clientIp);
                synchronized (manager.pendingStats) {
                    manager.pendingStats.add(manager.connStat);
                }
                manager.connStat = null;
            }
            // The newest queued record receives the stored foreground-failure timestamp, which is
            // then reset to 0.
            synchronized (manager.pendingStats) {
                if (manager.pendingStats.size() > 0) {
                    ArrayList stats = manager.pendingStats;
                    ((LinkdConnStat) stats.get(stats.size() - 1)).tsFgLoginFail = manager.fgLoginFailTs;
                    manager.fgLoginFailTs = 0;
                }
            }
            manager.flushPendingStats();
            // dozeFlag is set to the network type here and later reported as the close record's
            // netType. The Wi-Fi SSID is kept only for type 1.
            manager.statusText = (manager.dozeFlag = NetworkUtils.getNetworkType(manager.context)) == 1
                    ? NetworkUtils.getWifiSsid(manager.context) : null;
            manager.connId = id;
            manager.clientIp = ip;
            manager.exchangeKeyType = (byte) keyType;
            manager.linkdIp = 0;
            // Only a 4-byte address is packed into linkdIp; any other address leaves 0.
            if (address != null && address.getAddress() != null) {
                byte[] bytes = address.getAddress().getAddress();
                if (bytes != null && bytes.length == 4) {
                    manager.linkdIp = NetworkUtils.bytesToIntLE(bytes);
                }
            }
            manager.connectedTime = SystemClock.elapsedRealtime();
            LinkdConnStatManager.ForegroundTimes timer = new LinkdConnStatManager.ForegroundTimes();
            manager.foregroundTimes = timer;
            // The foreground timer's start is set now only when the app is not in the background.
            boolean inForeground = manager.backgroundSince <= 0L;
            long now = timer.lastResetMs = SystemClock.elapsedRealtime();
            if (inForeground) {
                timer.startMs = now;
            }
        }
        SessionStatManager statManager = SessionStatManager.getInstance();
        statManager.lastOnlineTime = SystemClock.elapsedRealtime();
    }

    public final void notifyPrepareLoginSucceed(int linkdVersion) {
        IntLogger.log("notifyPrepareLoginSucceed linkdVersion=", linkdVersion, TAG);
        if (loginCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("linkd_version_changed", linkdVersion);
            loginCallback.onResult(bundle);
        }
    }

    public final void registerHandler(int uri, BufferListener listener) {
        packetHandlers.put(uri, listener);
    }

    /**
     * Sends one sleep ping with nextInterval 300; a failed send or any exception closes with
     * reason 11. If the previous push ping was never followed by TCP data, lastPushPingSent is
     * still non-zero and the link closes with code 101. Two push pings in a row with no data
     * between them therefore end the connection.
     */
    public final void sendPushPing() {
        try {
            PCS_IMSleepPing ping = new PCS_IMSleepPing();
            ping.nextInterval = 300;
            if (!sendTcp(ProtoCodec.encode(11799, ping))) {
                YYLog.debug(TAG, "TCP send push ping directly failed, close cur conn.");
                closeWithReason(11);
                return;
            }
            YYLog.debug(TAG, "TCP send push ping directly a keep-alive:" + this);
            // sleepPingCount advances only when a monitor is attached.
            if (linkDevicePingListener != null) {
                long now = SystemClock.elapsedRealtime();
                ((PingStateMonitor) linkDevicePingListener).onPingSent2(false, 0, sleepPingCount.get(),
                        now - tcpConnectTime, now - lastRecvTime);
                sleepPingCount.incrementAndGet();
            }
            long lastSent = lastPushPingSent.getAndSet(SystemClock.elapsedRealtime());
            if (lastSent != 0L) {
                YYLog.error(TAG, "TCP closed as push ping no response, passTime="
                        + Math.abs(SystemClock.elapsedRealtime() - lastSent));
                closeConnection(11, 101, null, null);
            }
        } catch (Exception e) {
            closeWithReason(11);
        }
    }

    /**
     * Returns false when no channel has been adopted. The log shows the uri as its high bits and
     * low byte; for example, 512279 prints as 2001|23.
     */
    public final boolean sendTcp(ByteBuffer buffer) {
        int uri = ProtoCodec.readUri(buffer);
        YYLog.debug(TAG, "TCP send uri=" + (uri >> 8) + "|" + (uri & 0xff) + ", len=" + buffer.limit());
        ProxyConnection channel = tcpChannel;
        return channel != null && channel.send(buffer);
    }

    /**
     * Drops the packet without notice unless isUdpReady is true.
     */
    public final void sendUdp(ByteBuffer buffer) {
        int uri = ProtoCodec.readUri(buffer);
        if (isUdpReady()) {
            YYLog.debug(TAG, "UDP L1 send uri=" + (uri >> 8) + "|" + (uri & 0xff) + ", len=" + buffer.limit());
            udpChannel.send(buffer);
        }
    }

    /**
     * Creates the UDP channel only while udpChannel is null. It generates a random 128-bit key and
     * sends it over TCP in PCS_PrepareUdpLogin; the channel connects later, when onData handles
     * the response. udpPaused is cleared on every call, which resumes an existing channel after
     * pauseUdpTask.
     */
    public final void startUdpL1Connect() {
        YYLog.info(TAG, "startUdpL1Connect: " + udpAddr + ", channel=" + udpChannel);
        if (udpAddr != null && udpChannel == null) {
            int uid = linkdManager.session.getMyUid();
            XcpKeyState keyState = new XcpKeyState();
            keyState.uid = uid;
            xcpKeyState = keyState;
            ProxyConnection channel;
            // XcpUdpChannel is chosen when channel type 7 is supported on this platform,
            // UdpChannel otherwise; both share xcpKeyState.
            if (ProxyWrapper.InstanceHolder.INSTANCE.supportChannel(AppConfig2.getInstance().platformId, 7)) {
                channel = new XcpUdpChannel(udpAddr, new UdpListener(), xcpKeyState);
            } else {
                channel = new UdpChannel(udpAddr, new UdpListener(), xcpKeyState);
            }
            udpChannel = channel;
            PCS_PrepareUdpLogin prepareUdpLogin = new PCS_PrepareUdpLogin();
            int[] key = new int[4];
            SecureRandom random = new SecureRandom();
            key[0] = random.nextInt();
            key[1] = random.nextInt();
            key[2] = random.nextInt();
            key[3] = random.nextInt();
            // Four ints in little-endian order, the layout the response branch reads back.
            ByteBuffer keyBuffer = ByteBuffer.allocate(16);
            keyBuffer.order(ByteOrder.LITTLE_ENDIAN);
            keyBuffer.putInt(key[0]);
            keyBuffer.putInt(key[1]);
            keyBuffer.putInt(key[2]);
            keyBuffer.putInt(key[3]);
            prepareUdpLogin.encKey = keyBuffer.array();
            prepareUdpLogin.mXcpVersion = 0;
            XcpKeyState state = xcpKeyState;
            if (state != null) {
                state.keyParts = key;
            }
            ByteBuffer buffer = ProtoCodec.encode(2839, prepareUdpLogin);
            YYLog.info(TAG, "PrepareUdpLogin");
            sendTcp(buffer);
        }
        udpPaused = false;
    }

    /**
     * Stops the keep-alive loop and the active UDP ping loop; recvTimeoutTask is not removed here.
     */
    public final void stopActivePing() {
        YYLog.info(TAG, "stopActivePing");
        Handler handler = this.handler;
        handler.removeCallbacks(activePingTask);
        handler.removeCallbacks(udpPingTask);
        if (udpAddr != null) {
            UdpPingTracker sink = statSink;
            if (sink != null) {
                sink.reset();
            }
        }
    }

    /**
     * Cancels the push-ping job and, below API level S, the keep-alive alarms registered with
     * request codes 0 and 1; failures while cancelling are ignored. Nothing happens when double
     * insurance is disabled.
     */
    public final void stopPushPing() {
        YYLog.info(TAG, "stopPushPing");
        BaseLinkdManager manager = linkdManager;
        if (AppConfig2.getInstance().doubleInsuranceEnabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            PushPingJobService.cancelPushPingJob(manager.context);
            if (sdkInt < Build.VERSION_CODES.S) {
                AlarmScheduler2 insurance = manager.visitorLbs;
                Class serviceClass = NetworkExtras.getServiceComponent();
                if (serviceClass != null) {
                    Context insuranceContext = insurance.context;
                    AlarmManager alarmManager = (AlarmManager) insuranceContext.getSystemService("alarm");
                    if (alarmManager != null) {
                        try {
                            Intent intent = new Intent(insuranceContext, serviceClass);
                            intent.setAction(NetworkExtras.ACTION_KEEPALIVE);
                            intent.setPackage(insuranceContext.getPackageName());
                            PendingIntent first = PendingIntent.getService(insuranceContext, 0, intent, 0);
                            if (first != null) {
                                alarmManager.cancel(first);
                            }
                            PendingIntent second = PendingIntent.getService(insuranceContext, 1, intent, 0);
                            if (second != null) {
                                alarmManager.cancel(second);
                            }
                        } catch (Exception e) {
                        }
                        LogFacade.info("NetworkExtras", "stop ping.");
                        return;
                    }
                    LogFacade.error("NetworkExtras_XLOG", "AlarmService is null when stopDoubleInsurance");
                }
            }
        }
    }

    /**
     * Acts only on an FCM channel: it uploads the stored sender-id-to-token map, with uid 0, right
     * after prepare-login succeeds.
     */
    public final void uploadSid2Token() {
        if (tcpChannel instanceof FcmChannel) {
            PCS_UploadFcmTokens tokens = new PCS_UploadFcmTokens();
            ConfigStore store = ConfigStore.SingletonHolder.instance;
            tokens.uid = 0;
            tokens.seqId = new SeqGenerator().counter.incrementAndGet();
            tokens.sid2token = store.stringMap;
            YYLog.info(TAG, "uploadSid2Token -> PCS_UploadFcmTokens=" + tokens.toString());
            sendTcp(ProtoCodec.encode(606487, tokens));
        }
    }

    @Override
    public final String toString() {
        return "LinkdConn=" + connDesc;
    }

    /**
     * Starts the candidate at addrIndex if no channel has been adopted and candidates remain. Each
     * start gets its own statistics key, plus a second one for the NAT64 twin when a prefix is
     * known. The transport depends on the entity's faker, and unless the entry is skipped, the
     * next attempt is scheduled.
     */
    public final void connectNextAddr() {
        synchronized (pendingChannels) {
            if (tcpChannel == null && addrIndex < tcpAddresses.size()) {
                String key = SessionStatManager.getInstance().markLinkdStart(connKey);
                LinkdTcpAddrEntity entity = (LinkdTcpAddrEntity) tcpAddresses.get(addrIndex);
                InetSocketAddress mainAddr = entity.addr;
                ProxyConfig2 entityProxy = entity.proxy;
                ProxyConnection channelIpv6 = null;
                ProxyInfo mainProxyInfo;
                if (entityProxy == null) {
                    mainProxyInfo = null;
                } else {
                    mainProxyInfo = new ProxyInfo(entityProxy);
                }
                // Also try the address through the NAT64 prefix when one is known.
                String ipv6Prefix = NetworkUtils.getCurrentConfigString();
                ProxyInfo ipv6ProxyInfo;
                InetSocketAddress ipv6Address;
                String ipv6Key;
                if (!TextUtils.isEmpty(ipv6Prefix)) {
                    // With a proxy, the twin reaches the same address through the proxy's NAT64
                    // form, unless the proxy is already IPv6. Without one, the address itself is
                    // synthesized from the prefix. A statistics key is taken even when no twin
                    // results.
                    if (mainProxyInfo != null) {
                        if (!mainProxyInfo.isIpv6()) {
                            ipv6ProxyInfo = mainProxyInfo.nat64ToIpv6Proxy();
                            ipv6Address = mainAddr;
                        } else {
                            YYLog.info(TAG, "The proxy " + mainProxyInfo + " is already ipv6");
                            ipv6Address = null;
                            ipv6ProxyInfo = null;
                        }
                    } else {
                        InetAddress ipv6Ia;
                        if (mainAddr != null
                                && (ipv6Ia = NetworkUtils.synthesizeNat64Address(mainAddr.getAddress(), ipv6Prefix)) != null) {
                            ipv6Address = new InetSocketAddress(ipv6Ia, mainAddr.getPort());
                        } else {
                            ipv6Address = null;
                        }
                        ipv6ProxyInfo = null;
                    }
                    ipv6Key = SessionStatManager.getInstance().markLinkdStart(connKey);
                } else {
                    ipv6ProxyInfo = null;
                    ipv6Address = null;
                    ipv6Key = null;
                }
                String tag = entity.linkdMgrTag;
                String remoteTag = entity.remoteWssConfigAbTag;
                // Advanced before the channel is built, so an entry skipped below is not retried.
                addrIndex++;
                int networkType = NetworkUtils.getNetworkType(context);
                String networkOperator = NetworkUtils.getNetworkOperator3(context);
                // Attempts are counted only while some network is connected.
                if (channelEventSink != null && NetworkUtils.isAnyNetworkConnected(context)) {
                    ChannelEventSink sink = channelEventSink;
                    sink.handler.post(new ConnectionTimesIncrementer(sink));
                }
                TcpListener listener = new TcpListener();
                LinkdTcpAddrEntity.Faker faker = entity.channelFaker;
                ProxyConnection channel = null;
                // For WebSocket, the entity's own URL is used when set; otherwise one is picked at
                // random from the platform's WebSocket config. A missing config, an empty list, a
                // null pick or an empty URL skips the entry. No NAT64 twin is made for WebSocket.
                if (faker == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                    OverwallAddrEntity.WebsocketAddrEntity wsEntity = null;
                    OwUrl url = null;
                    if (entity.overwallAddressSet
                            && entity.overwallAddr instanceof OverwallAddrEntity.WebsocketAddrEntity) {
                        wsEntity = (OverwallAddrEntity.WebsocketAddrEntity) entity.overwallAddr;
                        url = wsEntity.url();
                    }
                    if (url == null || TextUtils.isEmpty(url.getUrl())) {
                        IWebSocketConfig webSocketConfig = OverwallConfigManager.instance()
                                .getWebSocketConfig(AppConfig2.getInstance().platformId, 2);
                        if (webSocketConfig == null) {
                            YYLog.error(TAG, "try websocket, but no linkd websocket url!");
                            skipUnusableAddr();
                            return;
                        }
                        ArrayList<OwUrl> urls = webSocketConfig.getUrls();
                        if (urls.size() <= 0) {
                            YYLog.error(TAG, "try websocket, but no linkd websocket url!");
                            skipUnusableAddr();
                            return;
                        }
                        url = urls.get(new Random(System.currentTimeMillis()).nextInt(urls.size()));
                        if (url == null) {
                            YYLog.error(TAG, "try websocket, but no linkd websocket url!");
                            skipUnusableAddr();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(url.getUrl())) {
                        YYLog.error(TAG, "try websocket, but no linkd websocket url!");
                        skipUnusableAddr();
                        return;
                    }
                    AppConfigAccessor session = linkdManager.session;
                    String geoCountryCode;
                    CountryCode code;
                    // The WebSocket channel uses the geographic country code, while the login
                    // packets use the business code.
                    if (session != null && (code = session.getCountryCode()) != null) {
                        geoCountryCode = code.geographicCountryCode();
                    } else {
                        geoCountryCode = null;
                    }
                    String countryCode = TextUtils.isEmpty(geoCountryCode)
                            ? RemoteConfigUtil.getNetworkCountryIso(context) : geoCountryCode;
                    SessionStatManager.getInstance().markConnStartDetail(key, null, null, 0, faker, url, null);
                    channel = new WsChannel(mainAddr, url, listener, key, countryCode, false);
                    channel.overwallAddr = wsEntity;
                    connDesc = "wss, wssUrl: " + url + ", connId: " + channel.connectionId;
                } else if (faker != LinkdTcpAddrEntity.Faker.FCM || !AppConfig2.getInstance().fcmEnabled) {
                    if (entity.channelFaker == LinkdTcpAddrEntity.Faker.TLS) {
                        SessionStatManager.getInstance().markConnStart(key, mainAddr, mainProxyInfo, exchangeKeyType,
                                entity.channelFaker);
                        String cert = OverwallConfigManager.instance()
                                .getTlsConfig(AppConfig2.getInstance().platformId, -1).getCert();
                        ITlsConfig tlsConfig = OverwallConfigManager.instance()
                                .getTlsConfig(AppConfig2.getInstance().platformId, 2);
                        // The built-in certificate replaces an empty configured one only when the
                        // cert holder instance exists.
                        if (TextUtils.isEmpty(cert) && OverwallCertHolder.instance != null) {
                            cert = DEFAULT_TLS_CERT;
                        }
                        // The SNI is picked at random for each attempt, and the IPv6 twin reuses
                        // it.
                        String sni = (String) NetworkUtils.pickRandomElement(tlsConfig.getSni());
                        String tlsSpecName = tlsConfig.getTlsSpecName();
                        int externalClient = tlsConfig.getExternalClient();
                        SessionStatManager.getInstance().markTlsSni(key, sni);
                        channel = new TlsChannel(mainAddr, listener, key, cert, sni, tlsSpecName, externalClient, false);
                        connDesc = "tls, addr: " + mainAddr + ", connId: " + channel.connectionId + ", tlsSpec: "
                                + tlsSpecName + ", extClient:" + externalClient;
                        if (ipv6Address != null) {
                            channelIpv6 = new TlsChannel(ipv6Address, listener, ipv6Key, cert, sni, tlsSpecName,
                                    externalClient, false);
                        }
                    } else {
                        // Each TCP-style channel gets its own key exchange object, which is null
                        // for an unknown exchangeKeyType.
                        KeyExchange keyExchange = buildKeyExchange(key);
                        LinkdTcpAddrEntity.Faker channelFaker = entity.channelFaker;
                        // A chunk link needs a URL with both a url and a domain; otherwise channel
                        // stays null and the plain TCP branch below takes over.
                        if (channelFaker == LinkdTcpAddrEntity.Faker.CHUNKLINK) {
                            OwUrl dfUrl = LbsStrategySelector.getOverwallUrl(false);
                            AppConfigAccessor session = linkdManager.session;
                            if (dfUrl != null && !TextUtils.isEmpty(dfUrl.getUrl())
                                    && !TextUtils.isEmpty(dfUrl.getDfDomain())) {
                                SessionStatManager.getInstance().markConnStartDetail(key, null, null, 0,
                                        LinkdTcpAddrEntity.Faker.CHUNKLINK, null, dfUrl);
                                String uid = String.valueOf(session.getUid());
                                channel = new ClChannel(mainAddr, listener, key, keyExchange, dfUrl, uid, false);
                                connDesc = "df, dfUrl: " + dfUrl + ", addr: " + mainAddr + ", connId: "
                                        + channel.connectionId;
                            }
                        } else if (channelFaker == LinkdTcpAddrEntity.Faker.PROXY) {
                            // A proxy-faker channel keeps the entity's linkdProxyForce flag.
                            SessionStatManager.getInstance().markConnStart(key, mainAddr, mainProxyInfo,
                                    exchangeKeyType, entity.channelFaker);
                            channel = new ProxyChannel(mainAddr, listener, key, keyExchange, false,
                                    entity.linkdProxyForce);
                            connDesc = "proxy, addr: " + mainAddr + ", connId: " + channel.connectionId;
                        }
                        // Plain TCP, also used when a chunk link has no usable url.
                        if (channel == null) {
                            SessionStatManager.getInstance().markConnStart(key, mainAddr, mainProxyInfo,
                                    exchangeKeyType, entity.channelFaker);
                            TcpChannel tcp = new TcpChannel(mainAddr, mainProxyInfo, listener, keyExchange, key);
                            channel = tcp;
                            // The HTTP disguise reuses TcpChannel with initHttpLink, and the IPv6
                            // twin is set up the same way.
                            if (entity.channelFaker == LinkdTcpAddrEntity.Faker.HTTP) {
                                tcp.initHttpLink();
                                connDesc = "http, addr: " + mainAddr + ", connId: " + channel.connectionId;
                            } else {
                                connDesc = "tcp, addr: " + mainAddr + ", connId: " + channel.connectionId;
                            }
                            // The IPv6 twin is a separate TcpChannel with its own key exchange and
                            // statistics key. It is connected right after the main channel, so the
                            // two race.
                            if (ipv6Address != null) {
                                KeyExchange ipv6KeyExchange = buildKeyExchange(ipv6Key);
                                TcpChannel tcpIpv6 = new TcpChannel(ipv6Address, ipv6ProxyInfo, listener,
                                        ipv6KeyExchange, ipv6Key);
                                channelIpv6 = tcpIpv6;
                                if (entity.channelFaker == LinkdTcpAddrEntity.Faker.HTTP) {
                                    tcpIpv6.initHttpLink();
                                }
                            }
                        }
                    }
                } else {
                    SessionStatManager.getInstance().markConnStart(key, mainAddr, mainProxyInfo, exchangeKeyType,
                            entity.channelFaker);
                    // FCM channels get twice the fallback timeout.
                    int timeout = NetworkTimeouts.getFallbackTimeout() * 2;
                    channel = new FcmChannel(mainAddr, mainProxyInfo, listener, timeout, key,
                            ConfigStore.SingletonHolder.instance, 1);
                    connDesc = "fcm, connId: " + channel.connectionId;
                }
                YYLog.info(TAG, "doComplexConnect to " + connDesc + ", networkType=" + networkType
                        + ", networkOperator=" + networkOperator + " ipv6Prefix=" + ipv6Prefix + ",proxyInfo="
                        + mainProxyInfo);
                channel.netType = NetworkUtils.getNetworkType(context);
                EmptyListener sink = connStatSink;
                // Each attempt marks the stat manager as connecting and counts a session in the
                // foreground login-failure statistics.
                if (sink != null) {
                    LinkdConnStatManager manager = (LinkdConnStatManager) sink;
                    manager.connecting = true;
                    manager.updateForegroundStart();
                    manager.fgLoginFailStat.sessionCount++;
                }
                channel.linkdMgrTag = tag;
                channel.remoteWssConfigAbTag = remoteTag;
                // Added to the pending list before connect, so that onStateChanged and onError,
                // which lock the same list, find it.
                pendingChannels.add(channel);
                channel.connect();
                if (channelIpv6 != null) {
                    YYLog.info(TAG, "doComplexConnect ipv6 prefix " + ipv6Prefix + " to " + ipv6Address
                            + ", proxyInfoV6=" + ipv6ProxyInfo);
                    SessionStatManager.getInstance().markConnStart(ipv6Key, ipv6Address, ipv6ProxyInfo,
                            exchangeKeyType, entity.channelFaker);
                    channelIpv6.netType = NetworkUtils.getNetworkType(context);
                    pendingChannels.add(channelIpv6);
                    channelIpv6.connect();
                }
                // The next attempt is always scheduled after this one. Only onStateChanged cancels
                // it, so a failure does not move the next attempt earlier.
                handler.postDelayed(connectNextTask, entity.connectActively ? 1000L : 4000L);
            }
        }
    }

    // Called under the pendingChannels lock when an entry yields no channel.
    private void skipUnusableAddr() {
        if (addrIndex < tcpAddresses.size()) {
            handler.post(connectNextTask);
        } else if (pendingChannels.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    closeWithReason(10);
                }
            });
        }
    }

    /**
     * Teardown that every closeConnection ends with. Ping loops and timers are cancelled, handlers
     * cleared, every pending channel and the adopted TCP and UDP channels closed, and the login
     * flags cleared. The channel fields keep their references.
     */
    public final synchronized void resetAll() {
        stopActivePing();
        stopPushPing();
        handler.removeCallbacks(loginTimeoutTask);
        handler.removeCallbacks(recvTimeoutTask);
        packetHandlers.clear();
        handler.removeCallbacks(connectNextTask);
        synchronized (pendingChannels) {
            Iterator iterator = pendingChannels.iterator();
            while (iterator.hasNext()) {
                ((ProxyConnection) iterator.next()).close();
            }
        }
        ProxyConnection channel = tcpChannel;
        if (channel != null) {
            channel.close();
        }
        tcpConnected = false;
        loggedIn.set(false);
        ProxyConnection udp = udpChannel;
        if (udp != null) {
            udp.close();
        }
        udpLoggedIn = false;
    }

    public final KeyExchange buildKeyExchange(String key) {
        int keyType = exchangeKeyType;
        if (keyType == EXCHANGE_KEY_TYPE_JAVA) {
            return new TcpKeyExchangeHandler();
        }
        if (keyType == EXCHANGE_KEY_TYPE_CODEC) {
            return new TcpKeyExchangeCodec();
        }
        if (keyType == EXCHANGE_KEY_TYPE_NATIVE) {
            TcpNativeExchangeKeyImpl impl = new TcpNativeExchangeKeyImpl();
            // For the native exchange, the zero-RTT mode is recorded under the attempt's
            // statistics key.
            SessionStatManager.getInstance().markZeroRttConfig(ExchangeKeyConfig.resolveZeroRttMode(), key);
            return impl;
        }
        return null;
    }

    /**
     * Single close path; the adopted channel's traffic totals are posted first. A logged-in link
     * notifies the manager and builds a close record. A link that never logged in reports reason
     * through resetConnState instead. resetAll runs in both cases.
     */
    public final void closeConnection(int reason, int closeCode, String closeInfo, String redirectExtInfo) {
        ChannelEventSink eventSink = channelEventSink;
        if (eventSink != null) {
            ProxyConnection channel = tcpChannel;
            if (channel != null) {
                int netType = channel.netType;
                int sendBytes = (int) channel.sendBytes;
                int recvBytes = (int) channel.recvBytes;
                eventSink.handler.post(new TrafficStatsUpdater(eventSink, netType, recvBytes, sendBytes));
            }
        }
        YYLog.info(TAG, "TCP close mIsTCPConnected=" + tcpConnected);
        if (tcpConnected) {
            BaseLinkdManager manager0 = fallbackManager;
            if (manager0 != null) {
                manager0.onDisconnected(this, reason, closeInfo, redirectExtInfo);
            }
            EmptyListener sink = connStatSink;
            if (sink != null) {
                ProxyConnection channel = tcpChannel;
                if (channel != null) {
                    int recvBytes = (int) channel.recvBytes;
                    int sendBytes = (int) channel.sendBytes;
                    int recvPkgCount = channel.recvPkgCount;
                    int sendPkgCount = channel.sendPkgCount;
                    long lastActiveTime = channel.lastActiveTime;
                    int useProxy = channel.hasProxy() ? 1 : 0;
                    int avgRtt = pingWindow.tcpStats.average;
                    long pushPingTime = lastPushPingTime;
                    LinkdConnStatManager manager = (LinkdConnStatManager) sink;
                    int id = connId;
                    StringBuilder builder = new StringBuilder("onLinkdDisconnected ").append(id).append(", reason: ")
                            .append(reason).append(", code: ");
                    LogFacade.info("LinkdConnStatManager",
                            builder.append(closeCode).append(", info: ").append(closeInfo).toString());
                    manager.connecting = false;
                    // A record is built only for the id the manager saw connect, and only once per
                    // connection, because connectedTime is set to -1 afterwards.
                    if (id != manager.connId) {
                        LogFacade.error("LinkdConnStatManager",
                                "connId not match id connected is " + manager.connId + ", disconnect id is " + id);
                    } else if (manager.connectedTime > 0L) {
                        long now = SystemClock.elapsedRealtime();
                        long connectedTime = manager.connectedTime;
                        long totalTime = now - connectedTime;
                        long backgroundSince = manager.backgroundSince;
                        long backgroundTime;
                        // Background time counts from the later of connecting and going to the
                        // background. Example: connected at 1000 and now 9000; backgrounded at
                        // 5000 gives 4000, and backgrounded at 500 gives the whole 8000.
                        if (backgroundSince > 0L) {
                            if (backgroundSince > connectedTime) {
                                backgroundTime = now - backgroundSince;
                            } else {
                                backgroundTime = totalTime;
                            }
                        } else {
                            backgroundTime = 0L;
                        }
                        LinkdConnStatManager.ScreenDozeReceiver deviceState = manager.screenDozeReceiver;
                        long screenOffSince = deviceState.screenOffSinceMs;
                        // Screen-off time follows the same rule as background time.
                        long screenOffTime = screenOffSince > 0L
                                ? screenOffSince > connectedTime ? now - screenOffSince : totalTime : 0L;
                        long dozeSince = deviceState.deepDozeStartMs;
                        long dozeTime;
                        // Doze counts when it began after the last exit from doze, or when that
                        // exit was within 200 ms. The result is at least 1 ms, so any doze shows
                        // as non-zero.
                        if (dozeSince > 0L) {
                            long dozeExit = deviceState.lastNonDozeMs;
                            if (dozeSince > dozeExit || now - dozeExit <= 200L) {
                                if (dozeSince > connectedTime) {
                                    dozeTime = now - dozeSince;
                                } else {
                                    dozeTime = totalTime;
                                }
                                if (dozeTime <= 0L) {
                                    dozeTime = 1L;
                                }
                            } else {
                                dozeTime = 0L;
                            }
                        } else {
                            dozeTime = 0L;
                        }
                        // Adds the running foreground span, measured from the later of its start
                        // and the last reset, to the accumulated total.
                        LinkdConnStatManager.ForegroundTimes timer = manager.foregroundTimes;
                        long fgStartTime = timer.startMs;
                        if (fgStartTime > 0L) {
                            long max = Math.max(fgStartTime, timer.lastResetMs);
                            long fgDuration = timer.totalMs;
                            timer.totalMs = SystemClock.elapsedRealtime() - max + fgDuration;
                        }
                        long foregroundTime = timer.totalMs;
                        LinkdConnStat stat = new LinkdConnStat();
                        AppConfigAccessor session = manager.networkClient;
                        stat.uid = session.getMyUid();
                        stat.sysSdk = (byte) Build.VERSION.SDK_INT;
                        Context statContext = manager.context;
                        stat.ver = (short) AppUtil.getAppVersionCode(statContext);
                        stat.countryCode = RemoteConfigUtil.getNetworkCountryIso(statContext);
                        String networkOperator = NetworkUtils.getNetworkOperator3(statContext);
                        // Category 5 is the default. It is kept for reason 34, because that branch
                        // skips the rest of the chain.
                        int closeReason = 5;
                        if (networkOperator != null && networkOperator.length() >= 5) {
                            String mnc = networkOperator.substring(3);
                            try {
                                stat.simMNC = Short.valueOf(mnc);
                            } catch (NumberFormatException e) {
                                LogFacade.error("LinkdConnStatManager",
                                        "parse mnc failed, networkOperator is ".concat(networkOperator));
                            }
                        }
                        stat.connId = (short) id;
                        long lastDisconnectTime = manager.lastDisconnectTime;
                        if (lastDisconnectTime > 0L) {
                            stat.interval = LinkdConnStatManager.toShortSeconds(manager.connectedTime - lastDisconnectTime);
                        } else {
                            stat.interval = 0;
                        }
                        stat.netType = (byte) manager.dozeFlag;
                        stat.useProxy = (byte) useProxy;
                        // Average RTT in units of 100, capped at 255 to fit a byte: 4200 gives 42
                        // and 30000 gives 255.
                        int rtt = avgRtt / 100;
                        stat.avgRtt = (byte) (rtt > 255 ? 255 : rtt);
                        boolean inDoze = dozeTime > 0L;
                        boolean inBackground = backgroundTime > 0L;
                        if (reason == 29) {
                            closeReason = 1;
                        } else if (reason == 25) {
                            closeReason = 2;
                        } else if (reason == 31) {
                            closeReason = 3;
                        } else if (reason == 32) {
                            closeReason = 4;
                        } else if (reason != 34) {
                            // The remaining mapping is 35→6, 18→7, 36→16 and 44→17, then close
                            // code 102→11 and 101→12, then a short doze of at most 1000 ms→15.
                            // Otherwise the category is 0, or 13 for doze and 14 for background
                            // when the channel was inactive for more than 300000 ms.
                            if (reason == 35) {
                                closeReason = 6;
                            } else if (reason == 18) {
                                closeReason = 7;
                            } else if (reason == 36) {
                                closeReason = 16;
                            } else if (reason == 44) {
                                closeReason = 17;
                            } else if (closeCode == 102) {
                                closeReason = 11;
                            } else if (closeCode == 101) {
                                closeReason = 12;
                            } else if (dozeTime > 0L && dozeTime <= 1000L) {
                                closeReason = 15;
                            } else {
                                closeReason = 0;
                                if (lastActiveTime > 0L && now - lastActiveTime > 300000L) {
                                    if (dozeTime > 0L) {
                                        closeReason = 13;
                                    } else if (inBackground) {
                                        closeReason = 14;
                                    }
                                }
                            }
                        }
                        stat.closeReason = (byte) closeReason;
                        stat.closeCode = closeCode;
                        stat.closeInfo = closeInfo;
                        // Only category 0 outside doze schedules a follow-up task with the record
                        // 500 ms later.
                        if (closeReason == 0 && !inDoze) {
                            SdkHandlers.getOtherHandler().postDelayed(new LinkdConnCloseTask(manager, now, stat), 500L);
                        }
                        stat.trafficOut = sendBytes;
                        stat.packageCountOut = sendPkgCount;
                        stat.trafficIn = recvBytes;
                        stat.packageCountIn = recvPkgCount;
                        stat.timeTotal = LinkdConnStatManager.toShortSeconds(totalTime);
                        stat.timeForeground = LinkdConnStatManager.toShortSeconds(foregroundTime);
                        stat.timeBackground = LinkdConnStatManager.toShortSeconds(backgroundTime);
                        stat.timeScreenOff = LinkdConnStatManager.toShortSeconds(screenOffTime);
                        stat.timeDoze = LinkdConnStatManager.toShortSeconds(dozeTime);
                        stat.timeInactive = LinkdConnStatManager.toShortSeconds(now - lastActiveTime);
                        stat.lightIdle = dozeTime > 0L && manager.screenDozeReceiver.lightDozeFlag;
                        session.getAppId();
                        stat.appid = 126;
                        stat.linkdIp = manager.linkdIp;
                        stat.exchangeKeyType = manager.exchangeKeyType;
                        stat.timePushPing = pushPingTime <= 0L ? (short) 0
                                : LinkdConnStatManager.toShortSeconds(now - pushPingTime);
                        // The record stays pending until the next login succeeds or fails;
                        // updateCloseReason then completes it and it is queued. Setting
                        // connectedTime to -1 blocks a second record for this connection.
                        manager.connStat = stat;
                        manager.connectedTime = -1L;
                        manager.lastDisconnectTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            SessionStatManager statManager = SessionStatManager.getInstance();
            statManager.lastOfflineTime = SystemClock.elapsedRealtime();
        } else {
            // Never logged in: the login callback gets reason as its result, and any pending close
            // record is completed as a failure.
            resetConnState(reason);
        }
        resetAll();
    }

    public final void closeWithReason(int reason) {
        closeConnection(reason, 0, null, null);
    }

    /**
     * Retry settings for one prepare-login send. baseTimeout is read once, when the class is
     * initialized.
     */
    public static final class LoginAttempt {
        public static final int baseTimeout = NetworkTimeouts.getDefaultTimeout();
        public static final int defaultMaxRetries;
        public long deadline;
        public int retryCount;
        public int maxRetries;
        public int retryInterval;
        public int lastErrorCode;
        public ByteBuffer loginBuffer;

        static {
            defaultMaxRetries = 2;
        }
    }

    /**
     * Callbacks for the UDP L1 channel. A connection triggers a probe ping and, 500 ms later, the
     * UDP login over TCP. Received packets pass through packetHandlers like TCP ones, but with
     * type 1.
     */
    public final class UdpListener implements MediaRoomListener {
        // Logs in over TCP once the UDP channel is up.
        public final Runnable udpLoginTask = new Runnable() {
            @Override
            public final void run() {
                AppConfigAccessor session = linkdManager.session;
                PCS_UdpLogin login = new PCS_UdpLogin();
                login.uid = session.getUid();
                login.cookie = session.getCookie();
                login.deviceId = session.getDeviceId();
                login.account = session.isReady() ? "0" : session.name();
                YYLog.debug(TAG, login.toString());
                ByteBuffer buffer = ProtoCodec.encode(4119, login);
                // A successful send marks UDP as logged in at once and arms the response timeout;
                // a failed send leaves it off.
                boolean sent = sendTcp(buffer);
                String logMsg;
                if (!sent) {
                    udpLoggedIn = false;
                    logMsg = "UDP L1 login failed";
                } else {
                    long timeout = NetworkTimeouts.getDefaultTimeout();
                    handler.postDelayed(udpLoginTimeoutTask, timeout);
                    udpLoggedIn = true;
                    logMsg = "UDP L1 login success";
                }
                YYLog.debug(TAG, logMsg);
            }
        };

        @Override
        public final void onUserJoined(ProxyConnection connection) {
        }

        @Override
        public final void onUserLeft(ProxyConnection connection) {
        }

        @Override
        public final void onDataReceived(ProxyConnection connection, final ByteBuffer buffer) {
            // Any UDP data restarts the piggyback count in activePingTask.
            udpPingCount.set(0);
            final int uri = ProtoCodec.readUri(buffer);
            int high = uri >> 8;
            int low = uri & 0xff;
            YYLog.debug(TAG, "UDP L1 onData uri=" + high + "|" + low + ", len=" + buffer.limit());
            // The handler is looked up now and called later on the request handler, so clearing
            // the map in resetAll between the two does not stop this packet.
            final BufferListener listener = packetHandlers.get(uri);
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onData(buffer, uri, 1);
                        return;
                    }
                    linkdManager.onData(buffer, uri, 1);
                }
            });
            // Extra debug logging for a fixed set of uris; dispatch was already queued above.
            if (uri == 2340 || uri == 2596 || uri == 512292 || uri == 512804 || uri == 5920 || uri == 538312
                    || uri == 4808 || uri == 1224 || uri == 519811 || uri == 518019 || uri == 518531
                    || uri == 523139) {
                YYLog.debug(TAG, "UDP L1 received: " + high + "|" + low + ", len=" + buffer.limit());
            }
        }

        @Override
        public final void onStateChanged(ProxyConnection connection, ByteBufferLoader.Options options) {
            // Setting the count to 2 means the next keep-alive makes it 3, an odd value, so the
            // first piggybacked ping waits two keep-alives. The probe ping goes straight to the
            // channel, because isUdpReady is still false before the login.
            udpPingCount.set(2);
            PCS_UdpPing ping = new PCS_UdpPing();
            udpChannel.send(ProtoCodec.encode(3863, ping));
            handler.postDelayed(udpLoginTask, 500L);
        }

        @Override
        public final void onDisconnected() {
        }

        @Override
        public final void onError(ProxyConnection connection, int code, String text) {
            // A UDP error cancels a pending login and marks UDP as not logged in; the TCP link is
            // left as it is.
            handler.removeCallbacks(udpLoginTask);
            udpLoggedIn = false;
            YYLog.error(TAG, "UDP L1 onError");
            UdpPingTracker sink = statSink;
            if (sink != null) {
                sink.reset();
            }
        }

        @Override
        public final ByteBuffer readFrame(String key, int capacity, ByteBufferLoader.Callback callback) {
            return null;
        }
    }

    /**
     * Callbacks shared by every TCP-style channel of this connection. Data from any channel other
     * than the adopted one is rejected, and the first channel to connect is adopted. On failure,
     * the connection either goes on to the next attempt, fetches fresh addresses or closes.
     */
    public final class TcpListener implements MediaRoomListener {
        /**
         * Early-data login buffers keyed by the channel's frame key. readFrame fills it, and it is
         * cleared once the adopted channel's entry has been read.
         */
        public final ConcurrentHashMap<String, EarlyLoginData> earlyLogins = new ConcurrentHashMap<>();
        public final Runnable fetchAddressTask = new Runnable() {
            @Override
            public final void run() {
                // Opens a session statistic of type 14 and asks the manager for fresh linkd IPs.
                String key = SessionStatManager.getInstance().markSessionStart((byte) 14);
                linkdManager.requestLinkdIp(key, false);
            }
        };

        /**
         * Returns the statistics key each channel type carries, used to mark connection progress
         * or cancellation; other classes give null.
         */
        public static String channelTag(ProxyConnection channel) {
            if (channel instanceof TcpChannel) {
                return ((TcpChannel) channel).tag;
            }
            if (channel instanceof TlsChannel) {
                return ((TlsChannel) channel).sessionKey;
            }
            if (channel instanceof FcmChannel) {
                return ((FcmChannel) channel).sessionId;
            }
            if (channel instanceof WsChannel) {
                return ((WsChannel) channel).connKey;
            }
            if (channel instanceof ClChannel) {
                return ((ClChannel) channel).sessionKey;
            }
            return null;
        }

        /**
         * Proxy handshake outcomes feed the proxy manager's success and error records.
         */
        @Override
        public final void onUserJoined(ProxyConnection connection) {
            ProxyInfo proxy = connection.proxy;
            YYLog.info(TAG, "connected to proxy: " + proxy);
            ProxyManager.INSTANCE.recordConnected(proxy);
        }

        @Override
        public final void onUserLeft(ProxyConnection connection) {
            ProxyInfo proxy = connection.proxy;
            YYLog.warn(TAG, "failed to connect proxy: " + proxy);
            ProxyManager.INSTANCE.recordError(proxy);
        }

        @Override
        public final void onDataReceived(ProxyConnection channel, final ByteBuffer buffer) {
            // Packets are processed only from the adopted channel. Before adoption, or from a
            // channel that lost the race, they are logged and dropped.
            ProxyConnection current = tcpChannel;
            String errorMsg;
            if (current == null) {
                errorMsg = "LinkdConn onData with null tcpChannel";
            } else {
                if (channel == current) {
                    // Any packet shows the link is alive, so the keep-alive and push-ping
                    // counters, the unanswered push-ping marker and the receive timeout are all
                    // reset.
                    pingCount.set(0);
                    sleepPingCount.set(0);
                    lastPushPingSent.set(0L);
                    handler.removeCallbacks(recvTimeoutTask);
                    lastRecvTime = SystemClock.elapsedRealtime();
                    final int uri = ProtoCodec.readUri(buffer);
                    int high = uri >> 8;
                    int low = uri & 0xff;
                    YYLog.debug(TAG, "TCP onData uri=" + high + "|" + low + ", len=" + buffer.limit());
                    final BufferListener listener = packetHandlers.get(uri);
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (listener != null) {
                                listener.onData(buffer, uri, 0);
                                return;
                            }
                            linkdManager.onData(buffer, uri, 0);
                        }
                    });
                    if (uri == 2340 || uri == 2596 || uri == 512292 || uri == 512804 || uri == 5920
                            || uri == 538312 || uri == 4808 || uri == 1224 || uri == 519811 || uri == 518019
                            || uri == 518531 || uri == 523139) {
                        YYLog.debug(TAG, "TCP received: " + high + "|" + low + " len=" + buffer.limit());
                    }
                    // A push-ping response sets lastPushPingTime for the close statistics.
                    if (uri == 12055) {
                        lastPushPingTime = SystemClock.elapsedRealtime();
                    }
                    // An address that has stayed connected long enough is marked as stable.
                    if (!addressStable
                            && SystemClock.elapsedRealtime() - tcpConnectTime > NetworkTimeouts.getDefaultTimeout() * 6) {
                        // The threshold is six default timeouts after adoption. It is checked on
                        // each packet until it first passes.
                        InetSocketAddress address = channel.address;
                        ProxyInfo proxy = channel.proxy;
                        LinkdTcpAddrEntity.Faker faker = channel.faker;
                        OverwallAddrEntity overwallAddr = channel.overwallAddr;
                        LinkdAddressPool pool = (LinkdAddressPool) addressPool;
                        if (address != null && address.getAddress() != null) {
                            synchronized (pool.lock) {
                            }
                            LinkdTcpAddrEntity entity = new LinkdTcpAddrEntity(address, proxy, faker);
                            entity.overwallAddressSet = true;
                            entity.overwallAddr = overwallAddr;
                            synchronized (pool.lock) {
                                // The pool's blockedAddresses map gets this entity with value 1;
                                // orderAddresses reads that map when the next candidate list is
                                // built.
                                pool.blockedAddresses.put(entity, (byte) 1);
                            }
                            YYLog.info("LinkdAddressPool", "onAddressStable: " + entity.toString());
                        } else {
                            YYLog.error("LinkdAddressPool", "onAddressStable got empty adress");
                        }
                        addressStable = true;
                    }
                    return;
                }
                errorMsg = "LinkdConn onData with different tcpChannel";
            }
            LogFacade.error(TAG, errorMsg);
        }

        @Override
        public final void onStateChanged(ProxyConnection channel, final ByteBufferLoader.Options options) {
            LogFacade.info(TAG, "onConneced connId: " + channel.connectionId + ", " + channel.getName());
            synchronized (pendingChannels) {
                if (tcpChannel != null) {
                    LogFacade.error(TAG, "LinkdConn multiple TcpLinkHandler onConnected called");
                    channel.close();
                    return;
                }
                tcpChannel = channel;
                handler.removeCallbacks(connectNextTask);
                LogFacade.info(TAG, "finally onConneced connId: " + channel.connectionId + ", "
                        + channel.getClass().getSimpleName());
                // Only the first connected channel is kept; the others are closed.
                Iterator iterator = pendingChannels.iterator();
                while (iterator.hasNext()) {
                    ProxyConnection pending = (ProxyConnection) iterator.next();
                    iterator.remove();
                    if (pending != channel) {
                        pending.close();
                        String tag = channelTag(pending);
                        if (tag != null) {
                            SessionStatManager.getInstance().markConnCancel(tag);
                        }
                    }
                }
            }
            ((LinkdAddressPool) addressPool).onAddressConnected(channel.address, channel.proxy);
            // UDP uses the same address as the adopted TCP link.
            udpAddr = remoteAddr = channel.address;
            tcpConnectTime = SystemClock.elapsedRealtime();
            String tag = channelTag(channel);
            SessionStatManager.getInstance().markConnProc(tag, (byte) 5, 0, 0);
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // Early data was used when the connection reports active and not visible. The
                    // buffer built in readFrame is then found under options.text.
                    boolean sent = options != null && options.active && !options.visible;
                    YYLog.debug(TAG, "prepareLogin sent:" + sent);
                    if (sent) {
                        // The prepare-login packet already went out as early data.
                        EarlyLoginData data = earlyLogins.get(options.text);
                        // Cleared at once, so the buffers of channels that lost the race are not
                        // kept.
                        earlyLogins.clear();
                        if (data != null) {
                            ByteBuffer buffer = data.buffer;
                            int retryInterval = LoginAttempt.baseTimeout;
                            int maxRetries = LoginAttempt.defaultMaxRetries;
                            long timestamp = data.timestamp;
                            LoginAttempt attempt = new LoginAttempt();
                            attempt.loginBuffer = buffer;
                            attempt.retryInterval = retryInterval;
                            attempt.maxRetries = maxRetries;
                            // The deadline counts from when the early buffer was built, not from
                            // adoption. With a baseTimeout of 9000 and two retries, a buffer built
                            // at 50000 gets a deadline of 53000.
                            attempt.deadline = timestamp + retryInterval / (maxRetries + 1);
                            loginAttempt = attempt;
                            loginAttempt.lastErrorCode = 512279;
                            handler.removeCallbacks(loginTimeoutTask);
                            handler.postDelayed(loginTimeoutTask, 1000L);
                            SessionStatManager.getInstance().markProtoStart(false, connKey, 512279, data.length);
                            notifyPrepareLoginSent(LinkdListener2.this);
                            return;
                        }
                        YYLog.error(TAG, "get early msg null");
                        // Early data was reported but its buffer is missing, so the login cannot
                        // be retried; the link closes with 11.
                        closeWithReason(11);
                        return;
                    }
                    // Without early data, the login buffer is built for the adopted channel and
                    // the retry timer is armed before the send; a failed send closes with 11.
                    ByteBuffer buffer = buildLoginBuffer(tcpChannel);
                    int limit = buffer.limit();
                    int retryInterval = LoginAttempt.baseTimeout;
                    int maxRetries = LoginAttempt.defaultMaxRetries;
                    LoginAttempt attempt = new LoginAttempt();
                    attempt.loginBuffer = buffer;
                    attempt.retryInterval = retryInterval;
                    attempt.maxRetries = maxRetries;
                    long now = SystemClock.elapsedRealtime();
                    attempt.deadline = retryInterval / (maxRetries + 1) + now;
                    loginAttempt = attempt;
                    attempt.lastErrorCode = 512279;
                    handler.removeCallbacks(loginTimeoutTask);
                    handler.postDelayed(loginTimeoutTask, 1000L);
                    SessionStatManager.getInstance().markProtoStart(false, connKey, 512279, limit);
                    boolean ok = sendTcp(buffer);
                    if (ok) {
                        notifyPrepareLoginSent(LinkdListener2.this);
                        return;
                    }
                    YYLog.error(TAG, "TCP send prepareLogin error");
                    closeWithReason(11);
                }
            });
            ChannelEventSink sink = channelEventSink;
            if (sink != null) {
                ProxyConnection current = tcpChannel;
                if (current != null) {
                    // Connect duration for the channel statistics, clamped at 0.
                    long elapsed = current.connectTime - current.startTime;
                    long connectTime = elapsed < 0L ? 0L : elapsed;
                    sink.handler.post(new ConnectionStatUpdater(sink, (int) connectTime));
                }
            }
        }

        @Override
        public final void onDisconnected() {
            // Only the receive timeout is cancelled here.
            handler.removeCallbacks(recvTimeoutTask);
        }

        @Override
        public final void onError(ProxyConnection channel, final int code, final String text) {
            YYLog.debug(TAG, "TCP onError, channel=" + channel.address + ", proxy=" + channel.hasProxy());
            // Proxies are turned off if the failed channel used one, or if a channel has already
            // been adopted.
            if (channel.hasProxy() || tcpChannel != null) {
                ProxyManager.INSTANCE.disableProxy();
            }
            lastFailedAddr = channel.address;
            boolean allFailed;
            synchronized (pendingChannels) {
                Iterator iterator = pendingChannels.iterator();
                while (iterator.hasNext()) {
                    if (channel == (ProxyConnection) iterator.next()) {
                        iterator.remove();
                        break;
                    }
                }
                // All attempts have failed only when none is pending and no candidate is left.
                allFailed = pendingChannels.size() == 0 && addrIndex >= tcpAddresses.size();
            }
            boolean closeNow = allFailed && tcpChannel == null;
            // The adopted channel failing closes with 11, and all attempts failing before any
            // adoption closes with 10. The reason is chosen when the posted task runs.
            if (channel == tcpChannel || closeNow) {
                YYLog.error(TAG, new StringBuilder("TCP onError, conn=").append(remoteAddr)
                        .append(", mIsTCPChannelOK=").append(tcpChannel != null).append(", mProxyInfo=")
                        .append(channel.proxy).toString());
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        closeConnection(tcpChannel != null ? 11 : 10, code, text, null);
                    }
                });
            }
            if (uniqueAddrs.size() > 0) {
                uniqueAddrs.remove(lastFailedAddr.getAddress());
                LogFacade.debug(TAG, "after UniqAddrSet remove, item left is " + uniqueAddrs.size());
                // Every known address failed: ask for new ones.
                if (uniqueAddrs.size() == 0 && !allFailed) {
                    // Every distinct address has failed while attempts remain. Fresh linkd IPs are
                    // requested after 2 s, and any earlier request still waiting is cancelled.
                    handler.removeCallbacks(fetchAddressTask);
                    handler.postDelayed(fetchAddressTask, 2000L);
                }
            }
            long now = SystemClock.elapsedRealtime();
            // A failure within 60 s of tcpConnectTime marks the address unstable in the pool.
            if (now - tcpConnectTime < 60000L) {
                ((LinkdAddressPool) addressPool).onAddressUnstable(channel.address, channel.proxy, channel.faker,
                        channel.overwallAddr);
            }
        }

        @Override
        public final ByteBuffer readFrame(String key, int capacity, ByteBufferLoader.Callback callback) {
            YYLog.info(TAG, "prepare TcpLogin in earlyData");
            ProxyConnection targetChannel = tcpChannel;
            if (targetChannel == null) {
                targetChannel = callback.getFrameSource();
                YYLog.debug(TAG, "fetchChannel targetChannel:" + targetChannel);
            }
            ByteBuffer buffer = buildLoginBuffer(targetChannel);
            int limit = buffer.limit();
            EarlyLoginData data = new EarlyLoginData();
            data.timestamp = SystemClock.elapsedRealtime();
            data.buffer = buffer;
            data.length = limit;
            // The frame is kept under the caller's key so that onStateChanged can find it, resend it
            // and count its length.
            earlyLogins.put(key, data);
            callback.onSizeChanged(512279, limit);
            return buffer;
        }

        /**
         * Holds the buffer, length and build time of an early-data login. onStateChanged uses them
         * to arm retries and record statistics.
         */
        public final class EarlyLoginData {
            public int length;
            public ByteBuffer buffer;
            public long timestamp;
        }
    }
}
