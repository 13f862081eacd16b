/*
 * Encodes and decodes one response message as a flat ByteBuffer layout. Fixed-width integers are
 * written directly, and strings, byte arrays, CImLinkdInfo lists and maps go through ProtoCodec,
 * all in one field order shared by marshall, size and unmarshall. marshall writes every field,
 * while unmarshall requires only the fields from resCode through linkds and reads each later one
 * only while bytes remain, so a shorter payload leaves the tail as it was. size must follow
 * marshall's layout so a caller can allocate a buffer first. A short read of a required field
 * surfaces as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProtoSizeUtils;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LoginLbsRes implements IProtocol {
    /**
     * Message type identifier returned by uri(); being static, every instance reports the same
     * value.
     */
    public static int URI = 512513;

    public int resCode;
    public String userId;
    public int uid;
    public byte[] cookie;
    public int timestamp;
    public int appId;
    public int clientIp;
    /**
     * Created empty so ProtoCodec.readList has a collection to fill in place and the field is
     * never null before a read.
     */
    public List<CImLinkdInfo> linkds = new ArrayList();
    public String last_dev;
    public String last_passwd;
    public byte status;
    public short defaultLbsVersion;
    /**
     * LinkedHashMap keeps entries in insertion order, so toString prints them in the order they
     * were read.
     */
    public LinkedHashMap<Integer,Short> defaultLbs = new LinkedHashMap<>();
    public List<CImLinkdInfo> udpLinkds = new ArrayList();
    public short aux_flag;
    public String aux_data;
    public int shortId;
    public String ext_info;
    public short backupLbsVersion;
    public LinkedHashMap<Integer,Short> backupLbs = new LinkedHashMap<>();
    public byte[] serviceToken;
    public short hardcodeProxyVersion;
    public LinkedHashMap<Integer,Short> hardcodeProxyIP = new LinkedHashMap<>();

    public short proxySwitch;
    public int proxyTimestamp;
    public byte df_threshold;
    public byte[] httpConfig;
    /**
     * Sits near the end of the layout, so setSeq changes a field written after most of the
     * payload; a payload that stops before it leaves the previous value.
     */
    public int seqId;

    /**
     * String-to-string map that is the last field on the wire and is read only when bytes remain
     * after seqId.
     */
    public HashMap<String, String> ext_infos_map = new HashMap<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // This write order is the wire layout that unmarshall reads back; moving or inserting a
        // field here without the same change there misaligns every field after it.
        out.putInt(this.resCode);
        ProtoCodec.putString(out, this.userId);
        out.putInt(this.uid);
        ProtoCodec.putBytes(out, this.cookie);
        out.putInt(this.timestamp);
        out.putInt(this.appId);
        out.putInt(this.clientIp);
        ProtoCodec.putList(out, this.linkds, CImLinkdInfo.class);
        ProtoCodec.putString(out, this.last_dev);
        ProtoCodec.putString(out, this.last_passwd);
        out.put(this.status);
        out.putShort(this.defaultLbsVersion);
        ProtoCodec.putMap(out, this.defaultLbs, Short.class);
        ProtoCodec.putList(out, this.udpLinkds, CImLinkdInfo.class);
        out.putShort(this.aux_flag);
        ProtoCodec.putString(out, this.aux_data);
        out.putInt(this.shortId);
        ProtoCodec.putString(out, this.ext_info);
        out.putShort(this.backupLbsVersion);
        ProtoCodec.putMap(out, this.backupLbs, Short.class);
        ProtoCodec.putBytes(out, this.serviceToken);
        out.putShort(this.hardcodeProxyVersion);
        ProtoCodec.putMap(out, this.hardcodeProxyIP, Short.class);
        out.putShort(this.proxySwitch);
        out.putInt(this.proxyTimestamp);
        out.put(this.df_threshold);
        ProtoCodec.putBytes(out, this.httpConfig);
        out.putInt(this.seqId);
        ProtoCodec.putMap(out, this.ext_infos_map, String.class);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // Sums marshall's layout: 4 per int, 2 per short, 1 per byte, plus codec-reported sizes
        // for strings, byte arrays, lists and maps; len covers resCode through status.
        int len = 0 + 4 + ProtoCodec.stringSize(this.userId) + 4 + ProtoCodec.bytesSize(this.cookie) + 4 + 4 + 4 + ProtoCodec.listSize(this.linkds) + ProtoCodec.stringSize(this.last_dev) + ProtoCodec.stringSize(this.last_passwd) + 1;
        // Adds the 2 bytes of defaultLbsVersion and the defaultLbs map.
        int len2 = len + 2 + ProtoCodec.mapSize(this.defaultLbs);
        // Continues in marshall order: the inner 2 is aux_flag, the 4 and 2 passed with aux_data
        // and ext_info match shortId and backupLbsVersion that follow those strings, and the
        // trailing 2, 2 + 4 + 1 and 4 cover hardcodeProxyVersion, proxySwitch, proxyTimestamp,
        // df_threshold and seqId.
        return ProtoSizeUtils.addStringSize(this.ext_info, ProtoSizeUtils.addStringSize(this.aux_data, (ProtoCodec.listSize(this.udpLinkds) + len2 + 2), 4), 2) + ProtoCodec.mapSize(this.backupLbs) + ProtoCodec.bytesSize(this.serviceToken) + 2 + ProtoCodec.mapSize(this.hardcodeProxyIP) + 2 + 4 + 1 + ProtoCodec.bytesSize(this.httpConfig) + 4 + ProtoCodec.mapSize(this.ext_infos_map);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_LoginLbsRes resCode=");
        sb.append(this.resCode);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", uid=");
        // Masking with 0xffffffffL prints uid as unsigned, so a stored -1 appears as 4294967295.
        sb.append(((long) this.uid) & 0xffffffffL);
        sb.append(", cookie=");
        byte[] cookieBytes = this.cookie;
        // Only the cookie's length is printed, or the text null when there is no cookie.
        sb.append(cookieBytes == null ? "null" : Integer.valueOf(cookieBytes.length));
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", clientIp=");
        sb.append(this.clientIp);
        sb.append(", lastDev=");
        sb.append(this.last_dev);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", defaultLbsVersion=");
        sb.append(this.defaultLbsVersion);
        sb.append(", defaultLbs=[");
        Iterator<Map.Entry<Integer, Short>> it = this.defaultLbs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Short> next = it.next();
            // Each defaultLbs entry prints as its key passed through NetworkUtils.intToIpString, a
            // colon, the short value and a semicolon.
            sb.append(NetworkUtils.intToIpString(next.getKey()));
            sb.append(":");
            sb.append(next.getValue());
            sb.append(";");
        }
        sb.append("], aux_flag=");
        sb.append(this.aux_flag);
        sb.append(", aux_data=");
        sb.append(this.aux_data);
        sb.append(", shortId=");
        sb.append(this.shortId);
        sb.append(", ext_info=");
        sb.append(this.ext_info);
        sb.append(", last_passwd=");
        sb.append(this.last_passwd);
        sb.append(", backupLbsVersion=");
        sb.append(this.backupLbsVersion);
        sb.append(", backupLbs");
        // backupLbs and hardcodeProxyIP use the map's own toString, so their integer keys print as
        // raw numbers rather than through intToIpString.
        sb.append(this.backupLbs);
        sb.append(", serviceToken=");
        byte[] tokenBytes = this.serviceToken;
        // A missing serviceToken prints as 0, unlike a missing cookie, which prints as null.
        sb.append(tokenBytes == null ? 0 : tokenBytes.length);
        sb.append(", hardcodeProxyVersion=");
        sb.append(this.hardcodeProxyVersion);
        sb.append(", hardcodeProxyIP=");
        sb.append(this.hardcodeProxyIP);
        sb.append(", proxySwitch=");
        sb.append(this.proxySwitch);
        sb.append(", proxyTimestamp=");
        sb.append(this.proxyTimestamp);
        sb.append(", df_threshold=");
        sb.append(this.df_threshold);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", ext_infos_map=");
        sb.append(this.ext_infos_map);
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            // resCode through linkds are read with no length check; if the buffer ends inside
            // them, the underflow becomes InvalidProtocolData below.
            this.resCode = in.getInt();
            this.userId = ProtoCodec.readString(in);
            this.uid = in.getInt();
            this.cookie = ProtoCodec.readBytes(in);
            this.timestamp = in.getInt();
            this.appId = in.getInt();
            this.clientIp = in.getInt();
            ProtoCodec.readList(in, this.linkds, CImLinkdInfo.class);
            // From here each field is read only while at least one byte remains. The check is for
            // one byte only: a field that starts but is cut short, such as a 4-byte int with 2
            // bytes left, still underflows and fails the whole decode.
            if (in.remaining() > 0) {
                this.last_dev = ProtoCodec.readString(in);
            }
            if (in.remaining() > 0) {
                this.last_passwd = ProtoCodec.readString(in);
            }
            if (in.remaining() > 0) {
                this.status = in.get();
            }
            if (in.remaining() > 0) {
                this.defaultLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                // Maps and lists are filled into the collections created with the instance rather
                // than replaced by new ones.
                ProtoCodec.readMap(in, this.defaultLbs, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                ProtoCodec.readList(in, this.udpLinkds, CImLinkdInfo.class);
            }
            if (in.remaining() > 0) {
                this.aux_flag = in.getShort();
            }
            if (in.remaining() > 0) {
                this.aux_data = ProtoCodec.readString(in);
            }
            if (in.remaining() > 0) {
                this.shortId = in.getInt();
            }
            if (in.remaining() > 0) {
                this.ext_info = ProtoCodec.readString(in);
            }
            if (in.remaining() > 0) {
                this.backupLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                ProtoCodec.readMap(in, this.backupLbs, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                this.serviceToken = ProtoCodec.readBytes(in);
            }
            if (in.remaining() > 0) {
                this.hardcodeProxyVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                ProtoCodec.readMap(in, this.hardcodeProxyIP, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                this.proxySwitch = in.getShort();
            }
            if (in.remaining() > 0) {
                this.proxyTimestamp = in.getInt();
            }
            if (in.remaining() > 0) {
                this.df_threshold = in.get();
            }
            if (in.remaining() > 0) {
                this.httpConfig = ProtoCodec.readBytes(in);
            }
            if (in.remaining() > 0) {
                this.seqId = in.getInt();
            }
            // Same guard as the fields above, written as an early return before the final string
            // map.
            if (in.remaining() <= 0) {
                return;
            }
            ProtoCodec.readMap(in, this.ext_infos_map, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends,
            // and InvalidProtocolData reaches the caller even though unmarshall declares no
            // checked exception.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
