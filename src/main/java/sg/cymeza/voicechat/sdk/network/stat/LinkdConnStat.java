/*
 * Holds the statistics of one linkd connection: device and network identity, traffic and packet
 * counts, time split across foreground, background, screen-off and doze, and why it closed.
 * marshall and unmarshall walk the fields in the same fixed order, and size counts exactly those
 * bytes, so the manager can allocate a buffer of size() and fill it completely. updateCloseReason
 * may rewrite closeReason after a reconnect.
 */
package sg.cymeza.voicechat.sdk.network.stat;


import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;

public class LinkdConnStat implements Marshallable {
    /**
     * Byte codes stored in closeReason; updateCloseReason reads UNKNOWN, TIMEOUT_ACTIVE_PING and
     * TIMEOUT_PUSH_PING and writes NETWORK_ERROR or NETWORK_JITTER.
     */
    public static final byte DELETE_ACCOUNT_KICK = 16;
    public static final byte DOZE_DISCONNECT = 15;
    public static final byte HACKED_ACCOUNT_KICK = 17;
    private static final int INACTIVE_TIMEOUT = 300000;
    public static final byte KICK_COOKIE_EXPIRE = 1;
    public static final byte KICK_FREEZE_ACCOUNT = 4;
    public static final byte KICK_FREEZE_USER = 3;
    public static final byte KICK_GLOBAL = 7;
    public static final byte KICK_LOW_LEVEL_LOGIN = 5;
    public static final byte KICK_USER_BLACKLIST = 2;
    public static final byte KICK_WEB_LOGIN = 6;
    /**
     * 300000 ms, five minutes; updateCloseReason compares against the same literal.
     */
    private static final int MAX_RECONNECT_TIME = 300000;
    public static final byte NETWORK_ERROR = 10;
    public static final byte NETWORK_JITTER = 9;
    public static final byte NETWORK_SWITCH = 8;
    public static final byte TIMEOUT_ACTIVE_PING = 11;
    public static final byte TIMEOUT_BACKGROUND = 14;
    public static final byte TIMEOUT_DOZE = 13;
    public static final byte TIMEOUT_PUSH_PING = 12;
    public static final byte UNKNOWN = 0;
    /**
     * The manager puts this value into CommonStatsReq.ruri when it sends the marshalled record.
     */
    public static final int URI = 0x41001;
    public int appid;
    public byte avgRtt;
    public int closeCode;
    public String closeInfo;
    /**
     * One of the byte constants above.
     */
    public byte closeReason;
    public short connId;
    public String countryCode;
    public byte exchangeKeyType;
    public short interval;
    /**
     * Marshalled as one byte, 1 for true and 0 for false.
     */
    public boolean lightIdle;
    /**
     * IPv4 address packed in an int; toString formats it with NetworkUtils.intToIpString.
     */
    public int linkdIp;
    public byte netType;
    public int packageCountIn;
    public int packageCountOut;
    public short simMNC;
    public byte sys;
    public byte sysSdk;
    public short timeBackground;
    public short timeDoze;
    public short timeForeground;
    public short timeInactive;
    public short timePushPing;
    public short timeScreenOff;
    public short timeTotal;
    public int trafficIn;
    public int trafficOut;
    public int tsFgLoginFail;
    public int uid;
    public byte useProxy;
    public short ver;

    /**
     * Adding, removing or reordering a field here needs the same change in unmarshall and in size,
     * since unmarshall reads purely by position.
     */
    public final ByteBuffer marshall(ByteBuffer peer) {
        peer.putInt(this.uid);
        peer.put(this.sys);
        peer.put(this.sysSdk);
        peer.putShort(this.ver);
        ProtoCodec.writeString(peer, this.countryCode);
        peer.putShort(this.simMNC);
        peer.putShort(this.connId);
        peer.put(this.netType);
        peer.put(this.useProxy);
        peer.put(this.avgRtt);
        peer.put(this.closeReason);
        peer.putInt(this.trafficOut);
        peer.putInt(this.packageCountOut);
        peer.putInt(this.trafficIn);
        peer.putInt(this.packageCountIn);
        peer.putShort(this.timeTotal);
        peer.putShort(this.timeForeground);
        peer.putShort(this.timeBackground);
        peer.putShort(this.timeScreenOff);
        peer.putShort(this.timeDoze);
        peer.putShort(this.interval);
        peer.putInt(this.appid);
        peer.putInt(this.closeCode);
        ProtoCodec.writeString(peer, this.closeInfo);
        peer.putShort(this.timeInactive);
        peer.put(this.lightIdle ? (byte) 1 : 0);
        peer.putInt(this.linkdIp);
        peer.put(this.exchangeKeyType);
        peer.putShort(this.timePushPing);
        peer.putInt(this.tsFgLoginFail);
        return peer;
    }

    public final int size() {
        // 66 fixed bytes: nine ints (36), eleven shorts (22) and eight single bytes (8), plus the
        // two strings as ProtoCodec sizes them.
        int stringSize = ProtoCodec.stringSize(this.countryCode) + 66;
        return ProtoCodec.stringSize(this.closeInfo) + stringSize;
    }

    /**
     * Lists every marshalled field for the manager's send log, with linkdIp shown as an IP string.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("LinkdConnStat{uid=");
        sb.append(this.uid);
        sb.append(", sys=");
        sb.append(this.sys);
        sb.append(", sysSdk=");
        sb.append(this.sysSdk);
        sb.append(", ver=");
        sb.append(this.ver);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", simMNC=");
        sb.append(this.simMNC);
        sb.append(", connId=");
        sb.append(this.connId);
        sb.append(", netType=");
        sb.append(this.netType);
        sb.append(", useProtxy=");
        sb.append(this.useProxy);
        sb.append(", avgRtt=");
        sb.append(this.avgRtt);
        sb.append(", closeReason=");
        sb.append(this.closeReason);
        sb.append(", trafficOut=");
        sb.append(this.trafficOut);
        sb.append(", packageCountOut=");
        sb.append(this.packageCountOut);
        sb.append(", trafficIn=");
        sb.append(this.trafficIn);
        sb.append(", packageCountIn=");
        sb.append(this.packageCountIn);
        sb.append(", timeTotal=");
        sb.append(this.timeTotal);
        sb.append(", timeForeground=");
        sb.append(this.timeForeground);
        sb.append(", timeBackground=");
        sb.append(this.timeBackground);
        sb.append(", timeScreenOff=");
        sb.append(this.timeScreenOff);
        sb.append(", timeDoze=");
        sb.append(this.timeDoze);
        sb.append(", interval=");
        sb.append(this.interval);
        sb.append(", appid=");
        sb.append(this.appid);
        sb.append(", closeCode=");
        sb.append(this.closeCode);
        sb.append(", closeInfo=");
        sb.append(this.closeInfo);
        sb.append(", timeInactive=");
        sb.append(this.timeInactive);
        sb.append(", lightIdle=");
        sb.append(this.lightIdle);
        sb.append(", linkdIp=");
        sb.append(NetworkUtils.intToIpString(this.linkdIp));
        sb.append(", exchangeKeyType=");
        sb.append(this.exchangeKeyType);
        sb.append(", timePushPing=");
        sb.append(this.timePushPing);
        sb.append(", tsFgLoginFail=");
        return sb.append(this.tsFgLoginFail).append('}').toString();
    }

    /**
     * Reads in marshall's exact order; a short buffer makes ByteBuffer throw
     * BufferUnderflowException, with the fields read so far already overwritten.
     */
    public final void unmarshall(ByteBuffer peer) {
        this.uid = peer.getInt();
        this.sys = peer.get();
        this.sysSdk = peer.get();
        this.ver = peer.getShort();
        this.countryCode = ProtoCodec.readString(peer);
        this.simMNC = peer.getShort();
        this.connId = peer.getShort();
        this.netType = peer.get();
        this.useProxy = peer.get();
        this.avgRtt = peer.get();
        this.closeReason = peer.get();
        this.trafficOut = peer.getInt();
        this.packageCountOut = peer.getInt();
        this.trafficIn = peer.getInt();
        this.packageCountIn = peer.getInt();
        this.timeTotal = peer.getShort();
        this.timeForeground = peer.getShort();
        this.timeBackground = peer.getShort();
        this.timeScreenOff = peer.getShort();
        this.timeDoze = peer.getShort();
        this.interval = peer.getShort();
        this.appid = peer.getInt();
        this.closeCode = peer.getInt();
        this.closeInfo = ProtoCodec.readString(peer);
        this.timeInactive = peer.getShort();
        // Only a byte equal to 1 gives true; any other value, not just 0, gives false.
        boolean idle = true;
        if (peer.get() != 1) {
            idle = false;
        }
        this.lightIdle = idle;
        this.linkdIp = peer.getInt();
        this.exchangeKeyType = peer.get();
        this.timePushPing = peer.getShort();
        this.tsFgLoginFail = peer.getInt();
    }

    // For a quick reconnect, replaces an unknown or ping-timeout reason with a network error or jitter.
    public final void updateCloseReason(long reconnectMs, boolean networkAvailable, boolean networkJitter) {
        // Only reconnects within 300000 ms (MAX_RECONNECT_TIME) reach the rewrite; a longer gap
        // keeps the recorded reason.
        if (reconnectMs > 300000) {
            return;
        }
        byte reason = this.closeReason;
        // Only UNKNOWN (0), TIMEOUT_PUSH_PING (12) and TIMEOUT_ACTIVE_PING (11) are rewritten;
        // kicks and other codes are kept as they are.
        if (reason == 0 || reason == 12 || reason == 11) {
            // No network gives NETWORK_ERROR (10) even when jitter is also reported; with network
            // up, jitter gives NETWORK_JITTER (9) and no jitter keeps the old reason. Example:
            // reason 11, reconnectMs 2000, networkAvailable false gives 10.
            if (!networkAvailable) {
                reason = 10;
            } else if (!networkJitter) {
                return;
            } else {
                reason = 9;
            }
            this.closeReason = reason;
        }
    }
}
