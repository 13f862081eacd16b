/*
 * Serializes a request as a fixed field sequence: three ints, two strings, a cookie byte array,
 * two shorts, an int, a short, an int and three strings. size() sums the same layout so a buffer
 * can be allocated before marshall. seq and setSeq read and write seqId, the second int written,
 * so setSeq changes the bytes marshall produces.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_VisitorLoginLbs implements IProtocol {
    public static final int URI = 1101313;
    public int uid;
    public int seqId;
    public int appId;
    public String signature;
    public String deviceId;
    public byte[] cookie;
    public short defaultLbsVersion;
    public short backupLbsVersion;
    public int clientIp;
    public short proxySwitch;
    public int proxyTimestamp;
    public String mcc;
    public String mnc;
    public String countryCode;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // This order is the wire layout and must match size() term for term.
        out.putInt(this.uid);
        out.putInt(this.seqId);
        out.putInt(this.appId);
        ProtoCodec.putString(out, this.signature);
        ProtoCodec.putString(out, this.deviceId);
        ProtoCodec.putBytes(out, this.cookie);
        out.putShort(this.defaultLbsVersion);
        out.putShort(this.backupLbsVersion);
        out.putInt(this.clientIp);
        out.putShort(this.proxySwitch);
        out.putInt(this.proxyTimestamp);
        ProtoCodec.putString(out, this.mcc);
        ProtoCodec.putString(out, this.mnc);
        ProtoCodec.putString(out, this.countryCode);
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
        // Terms follow marshall: 4+4+4 for uid, seqId and appId, codec sizes for signature,
        // deviceId and cookie, 2+2 for the two shorts, 4 for clientIp, 2 for proxySwitch, 4 for
        // proxyTimestamp, then the three trailing strings.
        return 0 + 4 + 4 + 4 + ProtoCodec.stringSize(this.signature) + ProtoCodec.stringSize(this.deviceId) + ProtoCodec.bytesSize(this.cookie) + 2 + 2 + 4 + 2 + 4 + ProtoCodec.stringSize(this.mcc) + ProtoCodec.stringSize(this.mnc) + ProtoCodec.stringSize(this.countryCode);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_VisitorLoginLbs uid=");
        // uid and seqId print as unsigned through the 0xFFFFFFFFL mask, so -1 shows as 4294967295.
        sb.append((this.uid & 0xFFFFFFFFL));
        sb.append(", seqId=");
        sb.append((this.seqId & 0xFFFFFFFFL));
        sb.append(", appId=");
        sb.append(this.appId);
        sb.append(", signature=");
        sb.append(this.signature);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", cookie=");
        // Only the cookie's length is printed, or null when absent.
        sb.append(this.cookie == null ? "null" : Integer.valueOf(this.cookie.length));
        sb.append(", defaultLbsVersion=");
        sb.append(this.defaultLbsVersion);
        sb.append(", backupLbsVersion=");
        sb.append(this.backupLbsVersion);
        sb.append(", clientIp=");
        // clientIp is rendered through NetworkUtils.intToIpString rather than as a raw int.
        sb.append(NetworkUtils.intToIpString(this.clientIp));
        sb.append(", proxySwitch=");
        sb.append(this.proxySwitch);
        sb.append(", proxyTimestamp=");
        sb.append(this.proxyTimestamp);
        sb.append(", mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
    }

    @Override
    public final int uri() {
        return URI;
    }
}
