/*
 * Registration reply: result code, echoed device, sequence and phone, uid, cookie, timestamp, app
 * id, linkd server lists, LBS and proxy address maps with their versions, tokens, HTTP config and
 * account strings. unmarshall requires the fields through reserver and reads each later field only
 * while bytes remain; marshall writes every field in that same order. Lists and maps start empty
 * and are filled in place by the decoder. toString prints the cookie and service token as lengths
 * and passes some int addresses through NetworkUtils.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.lbs.CImLinkdInfo;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PAppUserRegisterRes implements IProtocol {
    public static final int URI = 771329;

    public int resCode;
    public String deviceId;
    public int seqId;
    public long telNo;
    public int uid;
    public byte[] cookie;
    public int timestamp;
    public int appId;
    public int clientIp;
    /**
     * Starts empty rather than null; unmarshall adds decoded entries to this list.
     */
    public List<CImLinkdInfo> linkds = new ArrayList<CImLinkdInfo>();
    public String last_dev;
    public int reserver;

    public String user_passwd;

    public int appTestFlag;

    public short defaultLbsVersion;
    /**
     * LinkedHashMap keeps entries in decode order, which toString follows when it walks defaultLbs
     * and prints each key through intToIpString.
     */
    public LinkedHashMap<Integer, Short> defaultLbs = new LinkedHashMap<Integer, Short>();
    public List<CImLinkdInfo> udpLinkds = new ArrayList<CImLinkdInfo>();

    public int shortId;
    public int flag;

    public String prevPhoneUserNick;

    public short backupLbsVersion;
    public LinkedHashMap<Integer, Short> backupLbs = new LinkedHashMap<Integer, Short>();

    public byte[] serviceToken;

    public short hardcodeProxyVersion;
    public LinkedHashMap<Integer, Short> hardcodeProxyIP = new LinkedHashMap<Integer, Short>();

    public short proxySwitch;
    public int proxyTimestamp;

    public byte[] httpConfig;
    public String extInfo;
    public String username;
    public HashMap<String, String> clientInfo = new HashMap<String, String>();

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    /**
     * Writes every field, the optional tail included, in exactly the order unmarshall reads them.
     */
    @Override
    public ByteBuffer marshall(ByteBuffer o) {
        o.putInt(this.resCode);
        ProtoCodec.marshallString(o, this.deviceId);
        o.putInt(this.seqId);
        o.putLong(this.telNo);
        o.putInt(this.uid);
        ProtoCodec.marshallBytes(o, this.cookie);
        o.putInt(this.timestamp);
        o.putInt(this.appId);
        o.putInt(this.clientIp);
        ProtoCodec.marshallCollection(o, this.linkds, CImLinkdInfo.class);
        ProtoCodec.marshallString(o, this.last_dev);
        o.putInt(this.reserver);
        ProtoCodec.marshallString(o, this.user_passwd);
        o.putInt(this.appTestFlag);
        o.putShort(this.defaultLbsVersion);
        ProtoCodec.marshallMap(o, this.defaultLbs, Short.class);
        ProtoCodec.marshallCollection(o, this.udpLinkds, CImLinkdInfo.class);
        o.putInt(this.shortId);
        o.putInt(this.flag);
        ProtoCodec.marshallString(o, this.prevPhoneUserNick);
        o.putShort(this.backupLbsVersion);
        ProtoCodec.marshallMap(o, this.backupLbs, Short.class);
        ProtoCodec.marshallBytes(o, this.serviceToken);
        o.putShort(this.hardcodeProxyVersion);
        ProtoCodec.marshallMap(o, this.hardcodeProxyIP, Short.class);
        o.putShort(this.proxySwitch);
        o.putInt(this.proxyTimestamp);
        ProtoCodec.marshallBytes(o, this.httpConfig);
        ProtoCodec.marshallString(o, this.extInfo);
        ProtoCodec.marshallString(o, this.username);
        ProtoCodec.marshallMap(o, this.clientInfo, String.class);

        return o;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            // The reads through reserver are required; a buffer that ends before reserver fails
            // with InvalidProtocolData.
            this.resCode = in.getInt();
            this.deviceId = ProtoCodec.unmarshallString(in);
            this.seqId = in.getInt();
            this.telNo = in.getLong();
            this.uid = in.getInt();
            this.cookie = ProtoCodec.unmarshallBytes(in);
            this.timestamp = in.getInt();
            this.appId = in.getInt();
            this.clientIp = in.getInt();
            ProtoCodec.unmarshallCollection(in, this.linkds, CImLinkdInfo.class);
            this.last_dev = ProtoCodec.unmarshallString(in);
            this.reserver = in.getInt();
            // Each later field is read only if a byte remains, so a reply that stops early leaves
            // the rest at zero, null or empty. A reply that stops partway through a field
            // underflows and fails.
            if (in.remaining() > 0) {
                this.user_passwd = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.appTestFlag = in.getInt();
            }
            if (in.remaining() > 0) {
                this.defaultLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                // Keys are read as Integer and values as Short, matching the declared map types.
                ProtoCodec.unmarshallMap(in, this.defaultLbs, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                ProtoCodec.unmarshallCollection(in, this.udpLinkds, CImLinkdInfo.class);
            }
            if (in.remaining() > 0) {
                this.shortId = in.getInt();
            }
            if (in.remaining() > 0) {
                this.flag = in.getInt();
            }
            if (in.remaining() > 0) {
                this.prevPhoneUserNick = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.backupLbsVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                ProtoCodec.unmarshallMap(in, this.backupLbs, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                this.serviceToken = ProtoCodec.unmarshallBytes(in);
            }
            if (in.remaining() > 0) {
                this.hardcodeProxyVersion = in.getShort();
            }
            if (in.remaining() > 0) {
                ProtoCodec.unmarshallMap(in, this.hardcodeProxyIP, Integer.class, Short.class);
            }
            if (in.remaining() > 0) {
                this.proxySwitch = in.getShort();
            }
            if (in.remaining() > 0) {
                this.proxyTimestamp = in.getInt();
            }
            if (in.remaining() > 0) {
                this.httpConfig = ProtoCodec.unmarshallBytes(in);
            }
            if (in.remaining() > 0) {
                this.extInfo = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                this.username = ProtoCodec.unmarshallString(in);
            }
            if (in.remaining() > 0) {
                ProtoCodec.unmarshallMap(in, this.clientInfo, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            // sneakyThrow never returns; the throw only tells the compiler that this branch ends.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public int size() {
        // Fixed bytes are 36 for resCode, seqId, telNo (8), uid, timestamp, appId, clientIp and
        // reserver. Another 24 come from appTestFlag 4, defaultLbsVersion 2, shortId 4, flag 4,
        // backupLbsVersion 2, hardcodeProxyVersion 2, proxySwitch 2 and proxyTimestamp 4. The rest
        // are variable-length strings, byte arrays, lists and maps.
        return 0 +
            4 + 4 + 8 + 4 + 4 + 4 + 4 + 4 +
            ProtoCodec.stringSize(deviceId) +
            ProtoCodec.bytesSize(cookie) +
            ProtoCodec.collectionSize(linkds) +
            ProtoCodec.stringSize(last_dev) +
            ProtoCodec.stringSize(user_passwd) +
            ProtoCodec.mapSize(defaultLbs) +
            ProtoCodec.collectionSize(udpLinkds) +
            ProtoCodec.stringSize(prevPhoneUserNick) +
            ProtoCodec.mapSize(backupLbs) +
            ProtoCodec.bytesSize(serviceToken) +
            ProtoCodec.mapSize(hardcodeProxyIP) +
            ProtoCodec.bytesSize(httpConfig) +
            ProtoCodec.stringSize(extInfo) +
            ProtoCodec.stringSize(username) +
            ProtoCodec.mapSize(clientInfo) +
            4 + 2 + 4 + 4 + 2 + 2 + 2 + 4;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(256);
        builder.append("PAppUserRegisterRes");
        builder.append(" resCode=");
        builder.append(this.resCode);
        builder.append(", deviceId=");
        builder.append(this.deviceId);
        builder.append(", telNo=");
        builder.append(this.telNo);
        builder.append(", uid=");
        // uid is masked into a long so it prints unsigned; -1 shows as 4294967295.
        builder.append(((long)this.uid & 0xFFFFFFFFL));
        builder.append(", cookie=");
        // Only the cookie's length is logged, or "null" when it is absent.
        builder.append((this.cookie == null) ? "null" : Integer.valueOf(this.cookie.length));
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", clientIp=").append(NetworkUtils.intToIpString(this.clientIp));
        builder.append(", lastDev=");
        builder.append(this.last_dev);
        builder.append(", user_passwd=");
        builder.append(this.user_passwd);
        builder.append(", appTestFlag=");
        builder.append(this.appTestFlag);
        builder.append(", defaultLbsVersion=");
        builder.append((int)this.defaultLbsVersion);
        builder.append(", defaultLbs=[");
        // Walks the entries in insertion order: each key is turned into an IP string, the value is
        // appended as a number, and each entry ends with ";".
        for (final Map.Entry<Integer, Short> entry : this.defaultLbs.entrySet()) {
            builder.append(NetworkUtils.intToIpString(entry.getKey()));
            builder.append(":");
            builder.append(entry.getValue());
            builder.append(";");
        }
        builder.append("], shortId=").append(this.shortId);
        builder.append(", flag=").append(this.flag);
        builder.append(", prevPhoneUserNick=").append(this.prevPhoneUserNick);
        builder.append(", backupLbsVersion=").append((int)this.backupLbsVersion);
        // backupLbs and hardcodeProxyIP use the map's own toString, so unlike defaultLbs their
        // keys appear as raw ints.
        builder.append(", backupLbs").append(this.backupLbs);
        // The token is shown only as its length, and a null token prints 0.
        builder.append(", serviceToken=").append(this.serviceToken == null ? 0 : this.serviceToken.length);
        builder.append(", hardcodeProxyVersion=").append(this.hardcodeProxyVersion);
        builder.append(", hardcodeProxyIP=").append(this.hardcodeProxyIP);
        builder.append(", proxySwitch=").append((int)this.proxySwitch);
        builder.append(", proxyTimestamp=").append(this.proxyTimestamp);
        builder.append(", extInfo=").append(this.extInfo);
        builder.append(", username=").append(this.username);
        builder.append(", clientInfo=").append(this.clientInfo);
        return builder.toString();
    }

    // Throws the checked protocol error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
