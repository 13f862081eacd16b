/*
 * A proxy connection whose lifetime is tracked in the shared ConfigStore registry: the constructor
 * adds it to a per-owner map keyed by connection id, and close removes it. connect arms a timeout
 * on the daemon handler, then cancels it, records a connect error and calls onError. onError
 * closes the channel before reporting to the listener. As a result connect returns false on every
 * call, and send returns false for every input.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStat;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class FcmChannel extends ProxyConnection {
    private static final String FCM_TAG = "lorlator-net-fcm";
    private static final int RECV_BUFFER_SIZE = 32768;
    public ChannelSession fcmChannelSession;
    public final Handler handler = SdkHandlers.getDaemonHandler();
    /**
     * Runs timeoutMs after being posted. If state is still below 6 by then, it records error code
     * 101 for the session and fails the channel through onError(0, null).
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (FcmChannel.this.state < 6) {
                YYLog.error(FcmChannel.FCM_TAG, "FCM connecting timeout " + FcmChannel.this.address);
                SessionStatManager.getInstance().markConnError((byte) 101, FcmChannel.this.sessionId);
                FcmChannel.this.onError(0, null);
            }
        }
    };
    public final int timeoutMs;
    public final String sessionId;
    /**
     * State values: 0 after construction, 1 once connect starts and 7 after close. onError
     * compares state against 4, and the timeout task compares it against 6.
     */
    public int state = 0;
    public final int ownerId;

    public FcmChannel(InetSocketAddress address, ProxyInfo proxy, MediaRoomListener listener, int timeoutMs, String sessionId, ConfigStore channelSession, int ownerId) {
        super(address, proxy, listener, null);
        ByteBuffer.allocate(RECV_BUFFER_SIZE);
        new AtomicBoolean(false);
        this.timeoutMs = timeoutMs;
        this.sessionId = sessionId;
        this.fcmChannelSession = channelSession;
        this.ownerId = ownerId;
        faker = LinkdTcpAddrEntity.Faker.FCM;
        // Register this channel under its owner, keyed by connection id
        ConfigStore registry = ConfigStore.SingletonHolder.instance;
        int connId = this.connectionId;
        // Locks the registry singleton because it is shared with close. Each owner's inner map is
        // created on first use. If the connection id is already present, the existing entry is
        // kept.
        synchronized (registry) {
            Map map = (Map) registry.map.get(ownerId);
            if (map == null) {
                map = new HashMap<>();
                registry.map.put(ownerId, map);
            }
            if (!map.containsKey(connId)) {
                map.put(connId, this);
            }
        }
    }

    @Override
    public final String getName() {
        return "FCMChannel";
    }

    @Override
    public final boolean hasPendingWrite() {
        return false;
    }

    @Override
    public final boolean send(ByteBuffer data) {
        // Null data returns false without logging; non-null data logs an error and also returns
        // false.
        if (data != null) {
            if (fcmChannelSession != null) {
                ConfigStore.SingletonHolder.instance.getClass();
            }
            YYLog.error(FCM_TAG, "FCM trying to write null or not connected channel connId = " + connectionId);
        }
        return false;
    }

    public final void onError(int code, String msg) {
        YYLog.error(FCM_TAG, "FCM error happens: " + address + " proxy=" + proxy + " connId= " + connectionId);
        // Reports the user as left only when both a listener and a proxy are set and state is
        // below 4. After close, state is 7, so a repeated onError skips this call.
        if (!(listener == null || proxy == null || this.state >= 4)) {
            listener.onUserLeft(this);
        }
        // Closing first means the channel has left the registry and its timeout is cancelled
        // before the listener sees the error.
        close();
        if (listener != null) {
            listener.onError(this, code, msg);
        }
    }

    @Override
    public final boolean connect() {
        LogHelper.logWithId(new StringBuilder("FCM Connecting :  connId = "), connectionId, FCM_TAG);
        // Removing any pending copy before posting keeps at most one timeout queued per channel.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, (long) timeoutMs);
        startTime = SystemClock.elapsedRealtime();
        state = 1;
        ConfigStore.SingletonHolder.instance.getClass();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        // The outer channel is disabled, so the connection fails right away
        SessionStatManager.getInstance().markConnError(SessionStat.ERR_CODE_CONNECT_EXCEPTION, this.sessionId);
        onError(10, "OuterChannel not enabled");
        return false;
    }

    @Override
    public final void close() {
        // State 7 marks the channel as closed. A second close, for example one reached through
        // onError after a close, does nothing.
        if (this.state != 7) {
            LogHelper.logWithId(new StringBuilder("FCM close channel: ").append(this.address).append(" proxy=").append(this.proxy).append(" connId= "),
                    this.connectionId, FCM_TAG);
            this.fcmChannelSession = null;
            ConfigStore registry = ConfigStore.SingletonHolder.instance;
            int owner = this.ownerId;
            int connId = this.connectionId;
            synchronized (registry) {
                Map map = (Map) registry.map.get(owner);
                if (map != null) {
                    // The key is boxed so that it matches the boxed Integer key added in the
                    // constructor.
                    map.remove(Integer.valueOf(connId));
                }
            }
            if (this.handler != null) {
                this.handler.removeCallbacks(this.timeoutTask);
            }
            this.state = 7;
            SystemClock.elapsedRealtime();
        }
    }
}
