/*
 * Builds the login request: a common head of credential, device and version fields, then a tail
 * whose layout depends on the channel AppConfig2 reports. All three methods check for the special
 * channel first, so if both checks were true the special tail would win everywhere. A channel that
 * is neither makes size, marshall and unmarshall throw IllegalArgumentException naming the
 * platformId. Fields of the tail not in use are skipped when encoding and left untouched when
 * decoding.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Login request: a common head, then one of two channel-specific tails chosen by AppConfig2. size,
 * marshall and unmarshall (the server side) must take the same branch and keep field order identical.
 */
public class PCS_PrepareLoginLinkd implements Marshallable {

    public static final int uri = 512279;

    /**
     * Candidate values for clientType, covering Android and iOS release, alpha and develop builds;
     * nothing in this class checks that clientType is one of them.
     */
    @SuppressWarnings("unused")
    public static final byte ClientTypeAndroidRelease = 1;
    @SuppressWarnings("unused")
    public static final byte ClientTypeAndroidAlpha = 2;
    @SuppressWarnings("unused")
    public static final byte ClientTypeiOSRelease = 3;
    @SuppressWarnings("unused")
    public static final byte ClientTypeiOSAlpha = 4;
    @SuppressWarnings("unused")
    public static final byte ClientTypeAndroidDevelop = 5;
    @SuppressWarnings("unused")
    public static final byte ClientTypeiOSDevelop = 6;

    /**
     * Every channel writes the same head: uid, cookie, secret, userName, deviceId, userFlag,
     * status, passwordMd5, sdkVersion, displayType, pbVersion and lang. The declaration order
     * below does not match the wire order, so marshall is the reference.
     */
    public int uid;
    public byte[] cookie;
    public String secret;
    public String userName;
    public String deviceId;
    public int userFlag;
    public short status;
    public String passwordMd5;
    public int sdkVersion;
    public byte displayType;
    public int pbVersion;
    public short lang;
    /**
     * loginLevel, clientVersionCode, clientType and clientOsVer belong only to the local-channel
     * tail.
     */
    public byte loginLevel;
    public short clientVersionCode;
    public byte clientType;
    public short clientOsVer;
    /**
     * helloVersionCode, currentChannel, os_type, helloClientType and posExt form the
     * special-channel tail.
     */
    public int helloVersionCode;
    public String currentChannel;
    public byte os_type;
    public byte helloClientType;
    public int clientIp;
    public short proxySwitch;
    public int proxyTimestamp;
    public String mcc;
    public String mnc;
    public String countryCode;
    public String posExt;
    public byte[] securityPacket;
    public int uuid;

    /**
     * Written last in the local tail, and unmarshall replaces it with a new HashMap on each
     * decode, so entries from an earlier decode do not carry over.
     */
    public Map<String, String> extInfo;

    public PCS_PrepareLoginLinkd() {
    }

    @Override
    public int size() {
        // The head's fixed bytes add up to 21 (4 uid, 4 userFlag, 2 status, 4 sdkVersion, 1
        // displayType, 4 pbVersion, 2 lang), and the variable fields add whatever ProtoCodec
        // reports for them.
        int totalSize = 4 + ProtoCodec.bytesSize(cookie) + ProtoCodec.stringSize(secret)
                + ProtoCodec.stringSize(userName) + ProtoCodec.stringSize(deviceId) + 4 + 2 + ProtoCodec.stringSize(passwordMd5) + 4 + 1 + 4 + 2;
        if (AppConfig2.getInstance().isSpecialChannel()) {
            // The special tail has 4 + 1 + 1 = 6 fixed bytes plus the two strings.
            totalSize += 4 + ProtoCodec.stringSize(currentChannel) + 1 +1 +ProtoCodec.stringSize(posExt);
        } else if (AppConfig2.getInstance().isLocalChannel()) {
            // The local tail has 16 fixed bytes before mcc (1 + 2 + 1 + 2 + 4 + 2 + 4) and 4 for
            // uuid, plus three strings, the security packet and the map.
            totalSize += 1 + 2 + 1 + 2 + 4 + 2 + 4 + ProtoCodec.stringSize(mcc) + ProtoCodec.stringSize(mnc) + ProtoCodec.stringSize(countryCode) + ProtoCodec.bytesSize(securityPacket) + 4 + ProtoCodec.mapSize(extInfo);
        } else {
            // This is the same failure as in marshall and unmarshall, so all three agree on which
            // channels are valid.
            throw new IllegalArgumentException("Not defined appid: " + AppConfig2.getInstance().platformId);
        }
        return totalSize;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        // The head goes out first, in the order that size counts and unmarshall reads it;
        // reordering any field breaks the match with unmarshall.
        in.putInt(uid);
        ProtoCodec.marshallBytes(in, cookie);
        ProtoCodec.marshallString(in, secret);
        ProtoCodec.marshallString(in, userName);
        ProtoCodec.marshallString(in, deviceId);
        in.putInt(userFlag);
        in.putShort(status);
        ProtoCodec.marshallString(in, passwordMd5);
        in.putInt(sdkVersion);
        in.put(displayType);
        in.putInt(pbVersion);
        in.putShort(lang);

        // The channel is read from AppConfig2 again on each call, so it must not change between
        // size and marshall, or the computed size no longer holds.
        if (AppConfig2.getInstance().isSpecialChannel()) {
            in.putInt(helloVersionCode);
            ProtoCodec.marshallString(in, currentChannel);
            in.put(os_type);
            in.put(helloClientType);
            ProtoCodec.marshallString(in, posExt);

        } else {
            if (AppConfig2.getInstance().isLocalChannel()) {
                in.put(loginLevel);
                in.putShort(clientVersionCode);
                in.put(clientType);
                in.putShort(clientOsVer);
                in.putInt(clientIp);
                in.putShort(proxySwitch);
                in.putInt(proxyTimestamp);

                ProtoCodec.marshallString(in, mcc);
                ProtoCodec.marshallString(in, mnc);
                ProtoCodec.marshallString(in, countryCode);
                ProtoCodec.marshallBytes(in, securityPacket);
                in.putInt(uuid);

                // The map goes out last, after uuid, with string keys and values, matching the
                // String types that unmarshallMap uses.
                ProtoCodec.marshallMap(in, extInfo, String.class);
            } else {
                // By the time this throws, the head has already been written into the buffer.
                throw new IllegalArgumentException("Not defined appid: " + AppConfig2.getInstance().platformId);

            }
        }

        return in;
    }

    @Override
    public void unmarshall(ByteBuffer out) {
        try {
            // Reads the head in marshall's order; a body shorter than the head underflows and
            // becomes InvalidProtocolData.
            uid = out.getInt();
            cookie = ProtoCodec.unmarshallBytes(out);
            secret = ProtoCodec.unmarshallString(out);
            userName = ProtoCodec.unmarshallString(out);
            deviceId = ProtoCodec.unmarshallString(out);
            userFlag = out.getInt();
            status = out.getShort();
            passwordMd5 = ProtoCodec.unmarshallString(out);
            sdkVersion = out.getInt();
            displayType = out.get();
            pbVersion = out.getInt();
            lang = out.getShort();

            // The branch order matches size and marshall, so the same channel decides which tail
            // is read.
            if (AppConfig2.getInstance().isSpecialChannel()) {
                helloVersionCode = out.getInt();
                currentChannel = ProtoCodec.unmarshallString(out);
                os_type = out.get();
                helloClientType = out.get();
                posExt = ProtoCodec.unmarshallString(out);
            } else if (AppConfig2.getInstance().isLocalChannel()) {
                loginLevel = out.get();
                clientVersionCode = out.getShort();
                clientType = out.get();
                clientOsVer = out.getShort();
                clientIp = out.getInt();
                proxySwitch = out.getShort();
                proxyTimestamp = out.getInt();

                mcc = ProtoCodec.unmarshallString(out);
                mnc = ProtoCodec.unmarshallString(out);
                countryCode = ProtoCodec.unmarshallString(out);
                securityPacket = ProtoCodec.unmarshallBytes(out);
                uuid = out.getInt();

                extInfo = new HashMap<>();
                ProtoCodec.unmarshallMap(out, extInfo, String.class, String.class);
            } else {
                // The underflow handler does not catch this IllegalArgumentException, so it
                // reaches the caller unchanged.
                throw new IllegalArgumentException("Not defined appid: " + AppConfig2.getInstance().platformId);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        // uid is printed unsigned, so -1 shows as 4294967295. Only the lengths of cookie, secret,
        // passwordMd5 and securityPacket are logged, not their contents.
        return "PCS_PrepareLoginLinkd uid=" + (uid & 0xFFFFFFFFL)
                + ", cookie.length=" + (cookie == null ? 0 : cookie.length)
                + ", secret.length=" + (secret == null ? 0 : secret.length())
                + ", userName=" + userName
                + ", deviceId=" + deviceId
                + ", userFlag=" + userFlag
                + ", status=" + status
                + ", passwordMd5.length=" + (passwordMd5 == null ? 0 : passwordMd5.length())
                + ", sdkVersion=" + sdkVersion
                + ", displayType=" + displayType
                + ", pbVersion=" + pbVersion
                + ", lang=" + lang
                + ", clientVersionCode=" + clientVersionCode
                + ", clientType=" + clientType
                + ", clientOsVer=" + clientOsVer
                + ", helloVersionCode=" + helloVersionCode
                + ", currentChannel=" + currentChannel
                + ", os_type=" + os_type
                + ", helloClientType=" + helloClientType
                + ", clientIp=" + clientIp
                + ", proxySwitch=" + proxySwitch
                + ", proxyTimestamp=" + proxyTimestamp
                + ", mcc=" + mcc
                + ", mnc=" + mnc
                + ", countryCode=" + countryCode
                + ", posExt=" + posExt
                + ", securityPacket.length=" + (securityPacket != null ? securityPacket.length : 0)
                + ", uuid=" + uuid;
    }
}
