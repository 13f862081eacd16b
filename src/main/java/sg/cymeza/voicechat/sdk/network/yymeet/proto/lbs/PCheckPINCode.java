/*
 * Encodes and decodes a PIN-code check request as an IProtocol message with URI 257537, and seqId
 * serves as its sequence number. Callers fill the public fields, call size to learn the byte
 * count, and then call marshall, which writes the fields in one fixed order. unmarshall reads the
 * same order back. Every field from clientIp onward is optional on read, so a shorter message
 * still decodes and the fields it lacks keep the values they held. toString lists every field and
 * ends with clientInfo.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCheckPINCode implements IProtocol {
    public static final int URI = 257537;

    public long telNo;
    public int seqId;
    public String appId;
    public String appSecret;
    public short pinCode;
    public String deviceId;
    public int appTestFlag;
    public int bitFlag;
    public String nvPinCode;
    public short defaultLbsVersion;
    public short backupLbsVersion;
    public byte linkedStep;
    public int clientIp;
    public short proxySwitch;
    public int proxyTimestamp;
    public String mcc;
    public String mnc;
    public String countryCode;
    public byte businessType;
    /**
     * PGetPINCode uses this same value as its platform default. unmarshall overwrites platform
     * only when its byte is present, so a message that ends earlier keeps this value.
     */
    public static final byte PLATFORM_ANDROID = 2;
    public byte platform = PLATFORM_ANDROID; // 表示平台id
    public String appVersion; // 端版本
    public int pincodeType;
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;
    /**
     * marshall writes this map last. unmarshall fills it only when bytes remain after the earlier
     * fields.
     */
    public Map<String, String> clientInfo;

    @Override
    public final int uri() {
        return URI;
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
    public final int size() {
        // The literal 27 covers the fixed-width fields up to linkedStep (8+4+2+4+4+2+2+1). The
        // fixed fields written after that, clientIp through flashcallAnswerTime, total 21 bytes
        // (4+2+4+1+1+4+1+4). That equals the constants 10, 2 and 9 passed to LogHelper2.hashKey
        // below.
        int size = 27 + ProtoCodec.stringSize(appId)
                + ProtoCodec.stringSize(appSecret)
                + ProtoCodec.stringSize(deviceId);
        size = LogHelper2.hashKey(nvPinCode, size, 10);
        size = ProtoCodec.stringSize(mcc) + size;
        size = ProtoCodec.stringSize(mnc) + size;
        size = LogHelper2.hashKey(countryCode, size, 2);
        size = LogHelper2.hashKey(appVersion, size, 9);
        // This sum must stay in step with marshall. If marshall writes more than size reports, a
        // buffer sized from this value overflows on put.
        return ProtoCodec.mapSize(clientInfo) + size;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // The order of these writes is the wire layout, and unmarshall reads it in the same order.
        // Add new fields at the end, because unmarshall treats the trailing fields as optional and
        // stops taking them once the buffer is empty.
        out.putLong(telNo);
        out.putInt(seqId);
        ProtoCodec.putString(out, appId);
        ProtoCodec.putString(out, appSecret);
        out.putShort(pinCode);
        ProtoCodec.putString(out, deviceId);
        out.putInt(appTestFlag);
        out.putInt(bitFlag);
        ProtoCodec.putString(out, nvPinCode);
        out.putShort(defaultLbsVersion);
        out.putShort(backupLbsVersion);
        out.put(linkedStep);
        out.putInt(clientIp);
        out.putShort(proxySwitch);
        out.putInt(proxyTimestamp);
        ProtoCodec.putString(out, mcc);
        ProtoCodec.putString(out, mnc);
        ProtoCodec.putString(out, countryCode);
        out.put(businessType);
        out.put(platform);
        ProtoCodec.putString(out, appVersion);
        out.putInt(pincodeType);
        out.put(flashcallAnswerFlag);
        out.putInt(flashcallAnswerTime);
        ProtoCodec.putMap(out, clientInfo, String.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            try {
                // The fields up to linkedStep are required. If the buffer ends inside them, the
                // BufferUnderflowException is turned into InvalidProtocolData.
                telNo = data.getLong();
                seqId = data.getInt();
                appId = ProtoCodec.getString(data);
                appSecret = ProtoCodec.getString(data);
                pinCode = data.getShort();
                deviceId = ProtoCodec.getString(data);
                appTestFlag = data.getInt();
                bitFlag = data.getInt();
                nvPinCode = ProtoCodec.getString(data);
                defaultLbsVersion = data.getShort();
                backupLbsVersion = data.getShort();
                linkedStep = data.get();
                // Each optional field is read only while at least one byte remains. remaining() >
                // 0 does not promise the field's full width, so a buffer that stops partway
                // through a field still underflows and fails as InvalidProtocolData.
                if (data.remaining() > 0) {
                    clientIp = data.getInt();
                }
                if (data.remaining() > 0) {
                    proxySwitch = data.getShort();
                }
                if (data.remaining() > 0) {
                    proxyTimestamp = data.getInt();
                }
                if (data.remaining() > 0) {
                    mcc = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    mnc = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    countryCode = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    businessType = data.get();
                }
                if (data.remaining() > 0) {
                    platform = data.get();
                }
                if (data.remaining() > 0) {
                    appVersion = ProtoCodec.getString(data);
                }
                // These three fields are read as a group and need 9 bytes (4+1+4). With 8 or fewer
                // left, all three keep their prior values, and any leftover bytes fall to the
                // clientInfo check below.
                if (data.remaining() >= 9) {
                    pincodeType = data.getInt();
                    flashcallAnswerFlag = data.get();
                    flashcallAnswerTime = data.getInt();
                }
                if (data.remaining() > 0) {
                    // A new map is created only when the field is null. A map already set on this
                    // object is passed to getMap instead of being replaced.
                    if (clientInfo == null) {
                        clientInfo = new HashMap<>();
                    }
                    ProtoCodec.getMap(data, clientInfo, String.class, String.class);
                }
            } catch (BufferUnderflowException e) {
                // Every short-buffer failure reaches callers as this one protocol error type.
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // Whatever was thrown, including the InvalidProtocolData built above, is rethrown
            // unchanged. sneakyThrow never returns, and the leading throw only marks the statement
            // as ending the method.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCheckPINCode{")
                .append("telNo=").append(telNo)
                .append(", seqId=").append(seqId)
                .append(", appId='").append(appId).append('\'')
                .append(", appSecret='").append(appSecret).append('\'')
                .append(", pinCode=").append(pinCode)
                .append(", deviceId='").append(deviceId).append('\'')
                .append(", appTestFlag=").append(appTestFlag)
                .append(", bitFlag=").append(bitFlag)
                .append(", nvPinCode='").append(nvPinCode).append('\'')
                .append(", defaultLbsVersion=").append(defaultLbsVersion)
                .append(", backupLbsVersion=").append(backupLbsVersion)
                .append(", linkedStep=").append(linkedStep)
                .append(", clientIp=").append(clientIp)
                .append(", proxySwitch=").append(proxySwitch)
                .append(", proxyTimestamp=").append(proxyTimestamp)
                .append(", mcc=").append(mcc)
                .append(", mnc=").append(mnc)
                .append(", countryCode=").append(countryCode)
                .append(", businessType=").append(businessType)
                .append(", platform=").append(platform)
                .append(", appVersion=").append(appVersion)
                .append(", pincodeType=").append(pincodeType)
                .append(", flashcallAnswerFlag=").append(flashcallAnswerFlag)
                .append(", flashcallAnswerTime=").append(flashcallAnswerTime)
                .append(", clientInfo=");
        return StringBuilderHelper2.buildString(sb, clientInfo, '}');
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that declares none. At
        // run time the cast is erased, so the original object is thrown as it is.
        throw (T) thrown;
    }
}
