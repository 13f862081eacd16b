/*
 * Holds statistics for one connection session and encodes them into a fixed binary layout under
 * the Marshallable contract: scalar fields in a set order, then strings and a list of StatItem
 * entries written through ProtoCodec. Each StatItem has its own layout and carries its own
 * extraMap on the wire. size() has to match exactly what marshall writes, and unmarshall reads the
 * same fields back in the same order, turning a short buffer into InvalidProtocolData. The start
 * times, link keys, current item maps and the outer extraMap stay in memory only and are never
 * marshalled.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class SessionStat implements Marshallable {

    /**
     * Negative sentinels for lbsFinalIdx and linkdFinalIdx, which both start at IDX_VAL_NOT_TRIED;
     * they go on the wire as ordinary shorts, so readers can tell them apart only by value.
     */
    public static final short IDX_VAL_NOT_CONNECTED = -1;
    public static final short IDX_VAL_NOT_TRIED = -2;

    /**
     * These codes are bytes, but StatItem.errCode is a short, so assigning one widens it without
     * loss; ERR_CODE_NONE is that field's default.
     */
    public static byte ERR_CODE_NONE = 0;
    public static byte ERR_CODE_READ_END = 1;
    public static byte ERR_CODE_READ_EXCEPTION = 2;
    public static byte ERR_CODE_SOCKS_AUTH_FAILED = 3;
    public static byte ERR_CODE_SOCKS_CONNECT_FAILED = 4;
    public static byte ERR_CODE_SOCKS_RECV_FAILED = 5;
    public static byte ERR_CODE_EXCHANGEKEY_GET_FAILED = 6;
    public static byte ERR_CODE_EXCHANGEKEY_READ_FAILED = 7;
    public static byte ERR_CODE_SEND_BUFFER_OVERFLOW = 8;
    public static byte ERR_CODE_SEND_EXCEPTION = 9;
    public static byte ERR_CODE_CONNECT_EXCEPTION = 10;
    public static byte ERR_CODE_CONNECT_ASSERT = 11;
    public static byte ERR_CODE_CONNECT_NOT_PENDING = 12;
    public static byte ERR_CODE_WS_ERROR = 13;
    public static byte ERR_CODE_NEW_EXCHANGEKEY_GET_FAILED = 13;
    public static byte ERR_CODE_NEW_EXCHANGEKEY_READ_FAILED = 14;
    public static byte ERR_CODE_CHUNK_LINK_ERROR = 14;
    public static byte ERR_CODE_PROXY_ERROR = 17;
    public static byte ERR_CODE_TLS_ERROR = 18;

    public static final short ERR_CODE_FINAL_BASE = 200;
    public static final byte ERR_CODE_TIMEOUT = 101;
    public static final byte ERR_CODE_CANCEL = 102;
    public static final byte ERR_INVALID_AUTH_TYPE = 103;

    public static final byte DNS_CODE_NONE = 0;
    public static final byte DNS_CODE_SAVED = 1;
    public static final byte DNS_CODE_RESOLV = 2;
    public static final byte DNS_CODE_BACKUP_RESOLV = 3;

    public static final byte EXCHANGEKEY_RES_SUC = 0;
    public static final byte EXCHANGEKEY_RES_VERIFY_FAIL = 1;
    public static final byte EXCHANGEKEY_RES_TIMESTAMP_FAIL = 2;
    public static final byte EXCHANGEKEY_RES_GEN_ABNORMAL = 3;
    public static final byte EXCHANGEKEY_RES_DEMOTION = 4;
    public static final byte EXCHANGEKEY_RES_TIMEOUT = 5;
    public static final byte EXCHANGEKEY_RES_GEN_FAIL = 6;
    public static final byte EXCHANGEKEY_RES_DEMOTION_INVALID_PACKET = 7;
    public static final byte EXCHANGEKEY_RES_DEMOTION_INVALID_SIGN = 8;
    public static final byte EXCHANGEKEY_RES_CLIENT_NOT_INIT = 9;
    public static final byte EXCHANGEKEY_RES_SUCCESS_INVALID_PACKET = 10;
    public static final byte EXCHANGEKEY_RES_SUCCESS_INVALID_SIGN = 11;
    public static final byte EXCHANGEKEY_RES_BUF_UNPACKFAIL = 12;
    public static final byte EXCHANGEKEY_RES_DEMOTION_INVALID_PSK = 13;
    public static final byte EXCHANGEKEY_RES_SUCCESS_DATA_DECFAIL = 14;
    public static final byte EXCHANGEKEY_RES_SUCCESS_DATA_OVERSIZE = 15;


    public static final byte PROC_DNS = 1;
    public static final byte PROC_TCP_CONNECT = 2;
    public static final byte PROC_SOCKS5 = 3;
    public static final byte PROC_EXCHANGE_KEY = 4;
    public static final byte PROC_ON_CONNECTED = 5;
    public static final byte PROC_EXCHANG_KEY_WITH_EARLYDATA = 6;

    public static final String EXTRA_KEY_AB_CONFIG = "key_ab_config";
    public static final String EXTRA_KEY_OW_CONFIG_VERSION = "key_ow_config_version";

    public static final String EXTRA_KEY_IP_STACK_TYPE = "ip_stack_type";
    public static final String EXTRA_KEY_IS_NET_STABLE = "net_stable";
    public static final String EXTRA_KEY_APP_INSTALL_STATUS = "key_app_install_status";
    public static final String EXTRA_KEY_RECONNECT_INFO = "key_reconnect_info";
    public static final String EXTRA_KEY_IPV6_PREFIX = "ipv6_nat64_prefix";
    public static final String EXTRA_KEY_IPV6_TRACE_MSG = "ipv6_trace_msg";
    public static final String EXTRA_KEY_IP_STACK_TYPE_END = "ip_stack_type_end";
    public static final String EXTRA_KEY_IPV6_PREFIX_END = "ipv6_nat64_prefix_end";
    public static final String EXTRA_KEY_IPV6_TRACE_MSG_END = "ipv6_trace_msg_end";
    public static final String EXTRA_KEY_ENABLE_SECURITY_PACKET = "login_security";

    /**
     * sessionId, sessionType, autoIncId, netName, ts and timeTotal are the leading wire fields,
     * and marshall writes them in this order.
     */
    public String sessionId;
    public byte sessionType;
    public short autoIncId;
    public String netName;
    public int ts;
    public int timeTotal;
    /**
     * Written after timeTotal as a ProtoCodec list of StatItem, so each element's own size() adds
     * to the total.
     */
    public List<StatItem> flow = new ArrayList<SessionStat.StatItem>();

    /**
     * On the wire this follows the flow list, even though it is declared apart from the other
     * marshalled fields.
     */
    public int timeLastOnline;

    /**
     * The start times and the link bookkeeping below are not marshalled; -1 stays in place until
     * some caller assigns a real value.
     */
    public long mSessionStartMillies = -1;
    public int mSessionStartTs = -1;
    /**
     * Both indexes are written last, after timeLastOnline, lbs first and then linkd.
     */
    public short lbsFinalIdx = IDX_VAL_NOT_TRIED;
    public short linkdFinalIdx = IDX_VAL_NOT_TRIED;

    public String mCurLbsLinkKey;
    public String mCurLinkdLinkKey;
    /**
     * The lock object is final, so every thread that synchronizes on it shares one monitor; the
     * two LinkedHashMaps keep their entries in insertion order.
     */
    public final Object mItemsLock = new Object();
    public LinkedHashMap<String,StatItem> mCurLbsItems = new LinkedHashMap<String, SessionStat.StatItem>();
    public LinkedHashMap<String,StatItem> mCurLinkdItems = new LinkedHashMap<String, SessionStat.StatItem>();

    public String mLbsOverwallAbTag = "";
    public String mLinkdOverwallAbTag = "";

    /**
     * marshall does not write this map and unmarshall does not read it, so its values never
     * survive a round trip; it does show up in toString.
     */
    public Map<String, String> extraMap = new HashMap<String, String>();

    public static final int URI = 270849;

    @Override
    public final int size() {
        // The 19 fixed bytes are sessionType 1, autoIncId 2, ts 4, timeTotal 4, timeLastOnline 4
        // and the two final indexes at 2 each; the two strings and the flow list add their
        // ProtoCodec sizes. This sum must stay equal to what marshall writes, so a change to one
        // needs the same change to the other.
        return 19
               + ProtoCodec.sizeOfString(this.sessionId) + ProtoCodec.sizeOfString(this.netName)
               + ProtoCodec.sizeOfList(this.flow);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        // Writes at the buffer's current position and returns the same buffer. The caller must
        // leave at least size() bytes free, or ByteBuffer throws BufferOverflowException partway
        // through. unmarshall depends on this exact order.
        ProtoCodec.writeString(buf, this.sessionId);
        buf.put(this.sessionType);
        buf.putShort(this.autoIncId);
        ProtoCodec.writeString(buf, this.netName);
        buf.putInt(this.ts);
        buf.putInt(this.timeTotal);
        ProtoCodec.writeList(buf, this.flow, SessionStat.StatItem.class);
        buf.putInt(this.timeLastOnline);
        buf.putShort(this.lbsFinalIdx);
        buf.putShort(this.linkdFinalIdx);
        return buf;
    }

    // InvalidProtocolData leaves this method undeclared
    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        // Reads in marshall's order. Fields are assigned one at a time, so on a truncated buffer
        // the fields read before the shortfall keep their new values and the rest keep their old
        // ones.
        try {
            this.sessionId = ProtoCodec.readString(buf);
            this.sessionType = buf.get();
            this.autoIncId = buf.getShort();
            this.netName = ProtoCodec.readString(buf);

            this.ts = buf.getInt();

            this.timeTotal = buf.getInt();
            ProtoCodec.readList(buf, this.flow, SessionStat.StatItem.class);

            this.timeLastOnline = buf.getInt();
            this.lbsFinalIdx = buf.getShort();
            this.linkdFinalIdx = buf.getShort();
        }
        catch(BufferUnderflowException e) {
            // A short read at any field surfaces as InvalidProtocolData, not as
            // BufferUnderflowException.
            throw new InvalidProtocolData(e);
        }
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SessionStat{");
        sb.append("sessionId=");
        sb.append(this.sessionId);
        sb.append(",sessionType=");
        sb.append(this.sessionType);
        sb.append(",autoIncId=");
        sb.append(this.autoIncId);
        sb.append(",netName=");
        sb.append(this.netName);
        sb.append(",ts=");
        sb.append(this.ts);
        sb.append(",timeTotal=");
        sb.append(this.timeTotal);
        sb.append(",flow=");
        sb.append(this.flow);
        sb.append(",timeLastOnline=");
        sb.append(this.timeLastOnline);
        sb.append(",lbsFinalIdx=");
        sb.append(this.lbsFinalIdx);
        sb.append(",linkdFinalIdx=");
        sb.append(this.linkdFinalIdx);

        sb.append(",extraMap=");
        // extraMap is printed here even though it is not part of the marshalled form.
        return MapFormatter.appendMap(sb, this.extraMap, "}");
    }

    public final void putExtra(final String key, final String value) {
        // TextUtils.isEmpty is true for both null and zero-length text, so an entry with a missing
        // key or value is dropped rather than stored; a repeated key replaces the earlier value.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.extraMap.put(key, value);
        }
    }

    /**
     * Per-step record kept in flow. Its fields are package-private, so only code in this package
     * sets them directly, and putExtra is the public way to add data.
     */
    public static class StatItem implements Marshallable {
        byte step;
        String host;
        byte dnsCode;
        int ip;
        short port;
        int proxyIp;
        byte exchangeKeyType;
        /**
         * Defaults to ERR_CODE_NONE widened from byte to short; the wire carries two bytes for it.
         */
        short errCode = ERR_CODE_NONE;
        short proc;
        int ts;
        short timeCost;
        /**
         * timeMillies is not marshalled, so it is lost on a round trip.
         */
        long timeMillies;
        Map<String, String> extraMap = new HashMap<String, String>();

        @Override
        public final int size() {
            // The 23 fixed bytes are step 1, dnsCode 1, ip 4, port 2, proxyIp 4, exchangeKeyType
            // 1, errCode 2, proc 2, ts 4 and timeCost 2; host and extraMap add their ProtoCodec
            // sizes.
            return 23
                   + ProtoCodec.sizeOfString(this.host)
                   + ProtoCodec.sizeOfMap(this.extraMap);
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            // Unlike the outer class, this form includes extraMap, written last with String
            // values; unmarshall reads the fields back in this same order.
            buf.put(this.step);
            ProtoCodec.writeString(buf, this.host);
            buf.put(this.dnsCode);
            buf.putInt(this.ip);
            buf.putShort(this.port);
            buf.putInt(this.proxyIp);

            buf.put(this.exchangeKeyType);
            buf.putShort(this.errCode);
            buf.putShort(this.proc);

            buf.putInt(this.ts);
            buf.putShort(this.timeCost);
            ProtoCodec.writeMap(buf, this.extraMap, String.class);

            return buf;
        }

        // InvalidProtocolData leaves this method undeclared
        @SneakyThrows
        @Override
        public final void unmarshall(ByteBuffer buf) {
            try {
                // Mirrors marshall field by field. A short buffer leaves the earlier fields
                // assigned, and the map is read into the existing extraMap object.
                this.step = buf.get();
                this.host = ProtoCodec.readString(buf);

                this.dnsCode = buf.get();
                this.ip = buf.getInt();
                this.port = buf.getShort();
                this.proxyIp = buf.getInt();

                this.exchangeKeyType = buf.get();
                this.errCode = buf.getShort();
                this.proc = buf.getShort();

                this.ts = buf.getInt();
                this.timeCost = buf.getShort();
                ProtoCodec.readMap(buf, this.extraMap, String.class, String.class);

            }
            catch(BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }

        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("StatItem{");
            sb.append("step=");
            sb.append(step);
            sb.append(",host=");
            sb.append(host);
            sb.append(",dnsCode=");
            sb.append(this.dnsCode);
            sb.append(",ip=");
            sb.append(this.ip);
            sb.append(",port=");
            // port is a signed short, so masking with 0xFFFF prints it as unsigned: a stored
            // -15536 shows as 50000, and 8080 prints unchanged.
            sb.append(0xFFFF & this.port);
            sb.append(",proxyIp=");
            sb.append(this.proxyIp);
            sb.append(",exchangeKeyType=");
            sb.append(exchangeKeyType);
            sb.append(",errCode=");
            sb.append(this.errCode);
            sb.append(",proc=");
            sb.append(this.proc);
            sb.append(",ts=");
            sb.append(this.ts);
            sb.append(",timeCost=");

            return CrashReportCallbacks.appendAndClose(sb, this.timeCost, ",extraMap=}");
        }

        /**
         * Uses the same filter as the outer putExtra, so null or empty keys and values are
         * ignored; unlike the outer map, this one is marshalled.
         */
        public final void putExtra(final String key, final String value) {
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.extraMap.put(key, value);
            }
        }
    }

}
