/*
 * Encodes and decodes a message that starts with telNo, appid, lang and seqId. It is followed by
 * bitFlag, businessType with deviceId, platform, app_version, securityPacket, pincodeType, a
 * clientInfo map and securityPacketEncodeType. marshall always writes every field in one order.
 * unmarshall requires only the first four and reads each later part only while bytes remain, so a
 * shorter buffer decodes and leaves the missing fields at their defaults. size() adds the
 * fixed-width bytes to ProtoCodec's measurement of the variable parts.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PUpdateTelGetPIN implements IProtocol {
    public String app_version;
    public int appid;
    public int bitFlag;
    public byte businessType;
    public Map<String, String> clientInfo = new HashMap<>();
    public String deviceId;
    public short lang;
    public int pincodeType = 0;
    /**
     * The default platform code depends on which app NetworkMimeUtils reports at construction: 6,
     * else 13, else 2. unmarshall overwrites it only when a platform byte is present.
     */
    public byte platform = NetworkMimeUtils.isTtLiveApp() ? (byte) 6 : NetworkMimeUtils.isInsLiveApp() ? (byte) 13 : (byte) 2;
    /**
     * These defaults give size() and marshall a value to measure and write even when the fields
     * are never assigned.
     */
    public byte[] securityPacket = new byte[0];
    public String securityPacketEncodeType = "0";
    public int seqId;
    public long telNo;

    public static final int URI = 137501;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putLong(telNo);
        byteBuffer.putInt(appid);
        byteBuffer.putShort(lang);
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(bitFlag);
        byteBuffer.put(businessType);
        ProtoCodec.marshallString(byteBuffer, deviceId);
        byteBuffer.put(platform);
        ProtoCodec.marshallString(byteBuffer, app_version);
        ProtoCodec.marshallBytes(byteBuffer, securityPacket);
        byteBuffer.putInt(pincodeType);
        ProtoCodec.marshallMap(byteBuffer, clientInfo, String.class);
        ProtoCodec.marshallString(byteBuffer, securityPacketEncodeType);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int n) {
        seqId = n;
    }

    @Override
    public final int size() {
        // 28 = telNo 8 + appid 4 + lang 2 + seqId 4 + bitFlag 4 + businessType 1 + platform 1 +
        // pincodeType 4.
        return ProtoCodec.calcStringSize(securityPacketEncodeType) + ProtoCodec.calcMapSize(clientInfo) + ProtoCodec.calcBytesSize(securityPacket) + ProtoCodec.calcStringSize(app_version) + ProtoCodec.calcStringSize(deviceId) + 28;
    }

    @Override
    public final String toString() {
        return BuilderUtils.appendBoth(new StringBuilder("PUpdateTelGetPIN{telNo=").append(telNo).append(",appid=").append(appid).append(",lang=").append(lang).append(",seqId=").append(seqId).append(",bitFlag=").append(bitFlag).append(",businessType=").append(businessType).append(",deviceId=").append(deviceId).append(",platform=").append(platform).append(",app_version=").append(app_version).append(",securityPacket=").append(securityPacket).append(",pincodeType=").append(pincodeType).append(",clientInfo=").append(clientInfo).append(",securityPacketEncodeType="), securityPacketEncodeType, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                telNo = byteBuffer.getLong();
                appid = byteBuffer.getInt();
                lang = byteBuffer.getShort();
                seqId = byteBuffer.getInt();
                // Each guard checks only that at least one byte remains. A partly present field,
                // for example 2 bytes left before the 4-byte bitFlag, still underflows and is
                // reported as InvalidProtocolData.
                if (byteBuffer.remaining() > 0) {
                    bitFlag = byteBuffer.getInt();
                    // businessType and deviceId are read as a pair and only after bitFlag. If the
                    // buffer ends right after bitFlag, both keep their defaults.
                    if (byteBuffer.remaining() > 0) {
                        businessType = byteBuffer.get();
                        deviceId = ProtoCodec.unmarshallString(byteBuffer);
                    }
                }
                // Once the buffer is empty every later guard fails as well, so decoding stops
                // quietly at the first field that is absent and keeps the defaults from there on.
                if (byteBuffer.remaining() > 0) {
                    platform = byteBuffer.get();
                }
                if (byteBuffer.remaining() > 0) {
                    app_version = ProtoCodec.unmarshallString(byteBuffer);
                }
                if (byteBuffer.remaining() > 0) {
                    securityPacket = ProtoCodec.unmarshallBytes(byteBuffer);
                }
                if (byteBuffer.remaining() > 0) {
                    pincodeType = byteBuffer.getInt();
                }
                if (byteBuffer.remaining() > 0) {
                    // Entries are added to the existing clientInfo map rather than to a new one.
                    ProtoCodec.unmarshallMap(byteBuffer, clientInfo, String.class, String.class);
                }
                if (byteBuffer.remaining() > 0) {
                    securityPacketEncodeType = ProtoCodec.unmarshallString(byteBuffer);
                }
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
