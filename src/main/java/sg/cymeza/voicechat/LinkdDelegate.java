package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/**
 * The :service side of the UI's link binder (LinkdBinder, "com.yy.sdk.linkd.ILinkd"): each call is
 * answered from the process's linkd connection.
 */
public final class LinkdDelegate {
    public final BaseLinkdManager linkd;
    /** Session stat key that the next connect asked for through registerCallback is counted under. */
    public volatile String sessionTag;

    public LinkdDelegate(BaseLinkdManager linkd) {
        this.linkd = linkd;
    }

    /** The link's connect state: 0 disconnected, 1 connecting, 2 connected. */
    public int getStatus() {
        return linkd.connectState.get();
    }

    /** 1 while the active connection's TCP socket is logged in, else 0. */
    public int getSocketState() {
        LinkdListener2 conn = linkd.activeConn;
        return conn != null && conn.tcpConnected ? 1 : 0;
    }

    /** Whether requests can go out now (connected, with an active connection). */
    public boolean isAvailable() {
        return linkd.isReady();
    }

    /** When the link last came up (elapsed realtime), -1 while it is down. */
    public long getTimestamp() {
        return linkd.connectedTime;
    }

    /** When the active connection last received data (elapsed realtime), -1 with none. */
    public long getLastSeenTime() {
        LinkdListener2 conn = linkd.activeConn;
        return conn != null ? conn.lastRecvTime : -1;
    }

    /** Whether the active connection logged in over the FCM channel (its loggedIn flag marks only that). */
    public boolean isConnected() {
        LinkdListener2 conn = linkd.activeConn;
        return conn != null && conn.loggedIn.get();
    }

    /** Connects the link (or reports it connected) and tells the listener the result. */
    public void registerCallback(final LoginResultListener listener) {
        linkd.sendAuth(sessionTag != null ? sessionTag : SessionStatManager.getInstance().markSessionStart((byte) 1), new ResultCallback10() {
            @Override
            public void onResult(Bundle bundle) {
                int code = bundle.getInt("result_code", 12);
                YYClient.notifyLoginResult(listener, code == 0, code, bundle.getString("result_data"));
            }
        });
    }

    public void reset() {
        linkd.reset();
    }

    public void setSessionTag(String tag) {
        this.sessionTag = tag;
    }

    /** The link's average ping round trip in ms (UDP, else TCP), -1 with no active connection. */
    public int getLinkRtt() {
        return linkd.getErrorCode();
    }

    /** "ip:port" of the linkd that the next connect goes to (debug tools). */
    public void setLinkdAddr(String addr) {
        linkd.setHost(addr);
    }
}
