/*
 * Builds an outgoing request carrying a phone number, pin code, new salt and encrypted password
 * plus device and client details. It is send-only: marshall and size are implemented, and
 * unmarshall throws. marshall writes the fields in a fixed order and size must count the same
 * bytes, so a field added to one must be added to the other at the same position. seq and setSeq
 * expose seqId through the IProtocol sequence accessors.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PPinCodeUpdatePassword implements IProtocol {

    public static final String CLIENT_INFO_KEY_GAID = "gaid";
    public static final String CLIENT_INFO_KEY_HDID = "hdid";
    public static final String CLIENT_INFO_KEY_DEVICEID = "deviceId";
    public static final String CLIENT_INFO_KEY_DEV_NAME = "devName";
    public static final String CLIENT_INFO_KEY_SDK_VERSION = "sdkVersion";
    public static final byte PLATFORM_ANDROID = 0x02;
    public static final int URI = 0x7CF01;
    public int appId;
    public int seqId;
    public long telNo;
    public String pinCode;
    public byte[] newSalt;
    public String encryptedPasswd;
    public byte businessType;
    public String deviceId;
    /**
     * Defaults to PLATFORM_ANDROID, so 0x02 is sent unless a caller overwrites it.
     */
    public byte platform = PLATFORM_ANDROID;

    public String appVersion;
    public int pincodeType;
    /**
     * Starts as an empty map, so unless a caller replaces it with null, marshall writes a
     * zero-entry map.
     */
    public Map<String, String> clientInfo = new HashMap<>();
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appId);
        buffer.putInt(seqId);
        buffer.putLong(telNo);
        ProtoCodec.marshallString(buffer, pinCode);
        ProtoCodec.marshallBytes(buffer, newSalt);
        ProtoCodec.marshallString(buffer, encryptedPasswd);
        buffer.put(businessType);
        ProtoCodec.marshallString(buffer, deviceId);
        buffer.put(platform);
        ProtoCodec.marshallString(buffer, appVersion);
        buffer.putInt(pincodeType);
        ProtoCodec.marshallMap(buffer, clientInfo, String.class);
        buffer.put(flashcallAnswerFlag);
        buffer.putInt(flashcallAnswerTime);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer inbuf) {
        // Only the encoding direction exists for this message; any attempt to decode it throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // The sum follows marshall's order: appId, seqId and telNo give 4 + 4 + 8, each 1 is a
        // single-byte put (businessType, platform, flashcallAnswerFlag), and each 4 is an int
        // (pincodeType, flashcallAnswerTime). The fixed part is 16 + 1 + 1 + 4 + 1 + 4 = 27 bytes,
        // and the codec sizes are added on top of it.
        return 4 + 4 + 8 +
                ProtoCodec.stringSize(pinCode) +
                ProtoCodec.bytesSize(newSalt) +
                ProtoCodec.stringSize(encryptedPasswd) +
                1 +
                ProtoCodec.stringSize(deviceId) +
                1 +
                ProtoCodec.stringSize(appVersion) +
                4 +
                ProtoCodec.mapSize(clientInfo) +
                1 +
                4;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // seqId is masked so it prints unsigned, and newSalt and encryptedPasswd are shown only by
        // length while pinCode is printed in full. Reading those lengths means newSalt and
        // encryptedPasswd must be non-null when this is called.
        sb.append("appId=" + appId).append(", seqId=" + (seqId & 0xFFFFFFFFL))
                .append(", telNo=" + telNo)
                .append(", pinCode=" + pinCode)
                .append(", newSalt len=" + newSalt.length)
                .append(", encryptedPasswd len=" + encryptedPasswd.length())
                .append(", businessType=" + businessType)
                .append(", deviceId=" + deviceId)
                .append(", platform=" + platform)
                .append(", appVersion=" + appVersion)
                .append(", pincodeType=" + pincodeType)
                .append(", clientInfo=" + clientInfo)
                .append(", flashcallAnswerFlag=" + flashcallAnswerFlag)
                .append(", flashcallAnswerTime=" + flashcallAnswerTime);
        return sb.toString();

    }
}
