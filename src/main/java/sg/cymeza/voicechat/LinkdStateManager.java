/*
 * Linkd connection manager that tracks two flags, foreground and inCall, alongside two timestamps.
 * Either flag turning on records foregroundStartTime if it is not already set. When both flags are
 * off, the start time is cleared and backgroundTime is set from the elapsed-realtime clock. Each
 * real flag change, once the manager is ready and has an active connection, queues a ping and a
 * UDP status check on that connection's handler. getExtras reports the connection state as a
 * result code plus ATB tags.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.stat.LinkdConnStatManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class LinkdStateManager extends BaseLinkdManager {
    /**
     * Both flags and both timestamps are updated together inside synchronized setters.
     */
    public boolean inCall;
    public boolean foreground;
    /**
     * foregroundStartTime holds wall-clock milliseconds, with 0 meaning unset; backgroundTime uses
     * SystemClock.elapsedRealtime, so the two are not on the same clock.
     */
    public long foregroundStartTime;
    public long backgroundTime;

    public LinkdStateManager(
            Context context,
            AppConfigAccessor appConfigAccessor,
            TracingProtocolSender monitorProtocolSender,
            ReconnectScheduler timedTaskHelper,
            CallManager daoSessionHolder,
            AlarmScheduler2 timeoutChecker,
            FlowController flowLogger
    ) {
        super(
                context,
                appConfigAccessor,
                monitorProtocolSender,
                timedTaskHelper,
                daoSessionHolder,
                timeoutChecker,
                flowLogger);
    }


    @Override
    public final synchronized void setPaused(boolean paused) {
        // The argument is stored as foreground. A repeated value skips the logging, timestamps and
        // pings, but the stat managers below are still told on every call.
        if (this.foreground != paused) {
            LogFacade.info("lorlator-net-linkd", "setForeground: " + this.foreground + " -> " + paused);
            this.foreground = paused;
            if (paused) {
                // An existing start time is kept, so turning foreground on while already in a call
                // does not reset it.
                if (foregroundStartTime == 0) {
                    foregroundStartTime = System.currentTimeMillis();
                }
            } else if (!inCall) {
                foregroundStartTime = 0;
                backgroundTime = SystemClock.elapsedRealtime();
            }
            // Pings go out only when isReady() holds and a connection exists, so a flag change
            // while disconnected updates just the local state.
            if (isReady()) {
                LinkdListener2 activeConn = this.activeConn;
                if (activeConn != null) {
                    activeConn.handler.post(activeConn.sendPingTask);
                    LinkdListener2 activeConnection = this.activeConn;
                    // The ping is queued before the UDP status check on the same connection's
                    // handler.
                    activeConnection.handler.post(new UdpStatusChecker(activeConnection));
                }
            }
        }
        EmptyListener statListener = this.connStatManager;
        if (statListener != null) {
            ((LinkdConnStatManager) statListener).markForeground(paused, true);
        }

        SessionStatManager sessionStatManager = SessionStatManager.getInstance();
        sessionStatManager.markForeground(paused);
    }

    @Override
    public final synchronized void setBackground(boolean foreground) {
        if (this.inCall != foreground) {
            LogFacade.info("lorlator-net-linkd", "setInCall: " + this.inCall + " -> " + foreground);
            this.inCall = foreground;
            if (foreground && foregroundStartTime == 0) {
                foregroundStartTime = System.currentTimeMillis();
            } else if (!this.foreground && !foreground) {
                foregroundStartTime = 0;
                backgroundTime = SystemClock.elapsedRealtime();
            }
            if (isReady()) {
                LinkdListener2 activeConn = this.activeConn;
                if (activeConn != null) {
                    activeConn.handler.post(activeConn.sendPingTask);
                    LinkdListener2 activeConnection = this.activeConn;
                    activeConnection.handler.post(new UdpStatusChecker(activeConnection));
                }
            }
        }
    }

    @Override
    public final Map<String, String> getExtras() {
        // With no connection the result is 2, and with a connection that is not ready it is 4;
        // both cases use an empty ATB tag.
        if (this.activeConn == null) {
            HashMap result = new HashMap();
            HashMap tags = AtbChannelUtil.buildAtbTags(2, "");
            result.put("map_key_result", "2");
            result.putAll(tags);
            return result;
        } else if (!isReady()) {
            HashMap result = new HashMap();
            HashMap tags = AtbChannelUtil.buildAtbTags(2, "");
            result.put("map_key_result", "4");
            result.putAll(tags);
            return result;
        } else {
            LinkdListener2 activeConn = this.activeConn;
            HashMap result = new HashMap();
            String atbTag = "";
            ProxyConnection channel = activeConn.tcpChannel;
            if (channel != null) {
                String channelTag = channel.remoteWssConfigAbTag;
                if (channelTag != null) {
                    atbTag = channelTag;
                }
            }
            // The channel's remoteWssConfigAbTag feeds buildAtbTags when both are present;
            // otherwise an empty tag is used.
            HashMap tags = AtbChannelUtil.buildAtbTags(2, atbTag);
            // without a channel the result key carries "3"; otherwise the channel name is added
            String key = "map_key_result";
            String value;
            if (activeConn.tcpChannel == null) {
                value = "3";
            } else {
                // With a channel, map_key_result is 1 and the channel's extra headers join the
                // tags; the tags are merged into the result last, so a tag with the same key would
                // replace the result entry.
                tags.putAll(activeConn.tcpChannel.getExtraHeaders());
                result.put("map_key_result", "1");
                value = activeConn.tcpChannel.faker.name();
                key = "map_key_channel_name";
            }
            result.put(key, value);
            result.putAll(tags);
            return result;
        }
    }
}
