/*
 * Decodes a response laid out as resCode, seqId, appId, a deviceId string, timestamp, clientIp,
 * uid, a cookie and a CImLinkdInfo list. Three short-plus-map pairs, proxySwitch, proxyTimestamp
 * and a one-byte df_threshold follow, then an optional trailing list. Every field up to
 * df_threshold is required, and only udpLinkds depends on bytes remaining. toString renders the
 * decoded state, printing each map key through NetworkUtils.intToIpString.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_VisitorLoginLbsRes implements IProtocol {
    public static final int URI = 1101569;
    public int resCode;
    public int seqId;
    public int appId;
    public String deviceId;
    public int timestamp;
    public int clientIp;
    public int uid;
    public byte[] cookie;

    /**
     * Created empty so readList fills it in place and toString's loop simply prints nothing when
     * no entries were read.
     */
    public List<CImLinkdInfo> linkds = new ArrayList();
    public short defaultLbsVersion;
    /**
     * LinkedHashMap keeps the read order, which is the order toString prints the entries in.
     */
    public LinkedHashMap<Integer,Short> defaultLbs = new LinkedHashMap<>();
    public short backupLbsVersion;
    public LinkedHashMap<Integer,Short> backupLbs = new LinkedHashMap<>();
    public short hardcodeProxyVersion;
    public LinkedHashMap<Integer,Short> hardcodeProxyIP = new LinkedHashMap<>();
    public short proxySwitch;
    public int proxyTimestamp;
    public byte df_threshold;
    public List<CImLinkdInfo> udpLinkds = new ArrayList();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    @Override
    public final int seq() {
        // seqId is the second int unmarshall reads, so after a decode seq() reports the value
        // carried by the message.
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_VisitorLoginLbsRes resCode=");
        sb.append(this.resCode);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", clientIp=");
        // clientIp prints as an IP string and uid as unsigned through the 0xFFFFFFFFL mask.
        sb.append(NetworkUtils.intToIpString(this.clientIp));
        sb.append(", uid=");
        sb.append(((long) this.uid) & 0xFFFFFFFFL);
        sb.append(", cookie=");
        byte[] cookieBytes = this.cookie;
        sb.append(cookieBytes == null ? "null" : Integer.valueOf(cookieBytes.length));
        sb.append(", linkds=");
        // Each entry adds its own ", linkd=" prefix, so the output reads "linkds=, linkd=..." and
        // an empty list leaves "linkds=" followed directly by the next label.
        for (CImLinkdInfo linkd : this.linkds) {
            sb.append(", linkd=");
            sb.append(linkd.toString());
        }
        sb.append(", defaultLbsVersion=");
        sb.append(this.defaultLbsVersion);
        sb.append(", defaultLbs=[");
        // The same key:value; format is used for backupLbs and hardcodeProxyIP below; an empty map
        // prints as [].
        Iterator<Map.Entry<Integer, Short>> it = this.defaultLbs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Short> next = it.next();
            sb.append((Object) NetworkUtils.intToIpString(next.getKey()));
            sb.append(":");
            sb.append(next.getValue());
            sb.append(";");
        }
        sb.append("], backupLbsVersion=");
        sb.append(this.backupLbsVersion);
        sb.append(", backupLbs=[");
        Iterator<Map.Entry<Integer, Short>> it2 = this.backupLbs.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<Integer, Short> next2 = it2.next();
            sb.append((Object) NetworkUtils.intToIpString(next2.getKey()));
            sb.append(":");
            sb.append(next2.getValue());
            sb.append(";");
        }
        sb.append("], hardcodeProxyVersion=");
        sb.append(this.hardcodeProxyVersion);
        sb.append(", hardcodeProxyIP=[");
        Iterator<Map.Entry<Integer, Short>> it3 = this.hardcodeProxyIP.entrySet().iterator();
        while (it3.hasNext()) {
            Map.Entry<Integer, Short> next3 = it3.next();
            sb.append((Object) NetworkUtils.intToIpString(next3.getKey()));
            sb.append(":");
            sb.append(next3.getValue());
            sb.append(";");
        }
        sb.append("], proxySwitch=");
        sb.append(this.proxySwitch);
        sb.append(", proxyTimestamp=");
        sb.append(this.proxyTimestamp);
        sb.append(", df_threshold=");
        sb.append(this.df_threshold);
        sb.append(", udpLinkds=");
        for (CImLinkdInfo udpLinkd : this.udpLinkds) {
            sb.append(", udpLinkd=");
            sb.append((Object) udpLinkd.toString());
        }
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            // No field before udpLinkds is guarded, so a payload that ends anywhere before
            // df_threshold underflows and fails as InvalidProtocolData.
            this.resCode = in.getInt();
            this.seqId = in.getInt();
            this.appId = in.getInt();
            this.deviceId = ProtoCodec.readString(in);
            this.timestamp = in.getInt();
            this.clientIp = in.getInt();
            this.uid = in.getInt();
            this.cookie = ProtoCodec.readBytes(in);
            ProtoCodec.readList(in, this.linkds, CImLinkdInfo.class);
            this.defaultLbsVersion = in.getShort();
            ProtoCodec.readMap(in, this.defaultLbs, Integer.class, Short.class);
            this.backupLbsVersion = in.getShort();
            ProtoCodec.readMap(in, this.backupLbs, Integer.class, Short.class);
            this.hardcodeProxyVersion = in.getShort();
            ProtoCodec.readMap(in, this.hardcodeProxyIP, Integer.class, Short.class);
            this.proxySwitch = in.getShort();
            this.proxyTimestamp = in.getInt();
            this.df_threshold = in.get();
            // udpLinkds is optional: with nothing left it keeps its prior contents, otherwise it
            // is read in full, and a list cut short still fails the decode.
            if (!in.hasRemaining()) {
                return;
            }
            ProtoCodec.readList(in, this.udpLinkds, CImLinkdInfo.class);
        } catch (BufferUnderflowException e) {
            // The throw keyword satisfies the compiler; sneakyThrow itself throws
            // InvalidProtocolData out of unmarshall without a checked declaration.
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
        // The cast to T is erased at run time, so the given Throwable propagates unchanged.
        throw (T) thrown;
    }
}
