/*
 * Encodes and decodes a message that starts with telNo, appid, uid, seqId, pin and a force byte.
 * It is followed by flag, businessType with deviceId, a clientInfo map, and a closing group of
 * platform, pincodeType, flashcallAnswerFlag and flashcallAnswerTime. marshall writes every field
 * in one fixed order. unmarshall requires the first six and reads the rest in guarded groups,
 * leaving defaults in place when a buffer is shorter. size() counts the fixed widths plus
 * ProtoCodec's measurement of deviceId and the map.
 */
package sg.dalvadex.live.user.protocol;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PUpdateTelephone implements IProtocol {
    public int appid;
    public byte businessType;
    public Map<String, String> clientInfo = new HashMap<>();
    public String deviceId;
    public byte flashcallAnswerFlag;
    public int flashcallAnswerTime;
    public byte force;
    public int pin;
    public int pincodeType;
    /**
     * Uses the same platform selection as PUpdateTelGetPIN: 6, else 13, else 2, depending on what
     * NetworkMimeUtils reports at construction.
     */
    public byte platform = NetworkMimeUtils.isTtLiveApp() ? (byte) 6 : NetworkMimeUtils.isInsLiveApp() ? (byte) 13 : (byte) 2;
    public int seqId;
    public long telNo;
    public int uid;
    /**
     * flag defaults to 1 and keeps that value after unmarshall when fewer than 4 bytes follow the
     * force byte.
     */
    public int flag = 1;

    public static final int URI = 138013;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putLong(telNo);
        byteBuffer.putInt(appid);
        byteBuffer.putInt(uid);
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(pin);
        byteBuffer.put(force);
        byteBuffer.putInt(flag);
        byteBuffer.put(businessType);
        ProtoCodec.marshallString(byteBuffer, deviceId);
        ProtoCodec.marshallMap(byteBuffer, clientInfo, String.class);
        byteBuffer.put(platform);
        byteBuffer.putInt(pincodeType);
        byteBuffer.put(flashcallAnswerFlag);
        byteBuffer.putInt(flashcallAnswerTime);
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
        // 40 = telNo 8, appid, uid, seqId and pin 16, force 1, flag 4, businessType 1, platform 1,
        // pincodeType 4, flashcallAnswerFlag 1 and flashcallAnswerTime 4.
        return ProtoCodec.calcMapSize(clientInfo) + ProtoCodec.calcStringSize(deviceId) + 40;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PUpdateTelephone{telNo=").append(telNo).append(", appid=").append(appid).append(", uid=").append(uid).append(", seqId=").append(seqId).append(", pin=").append(pin).append(", force=").append(force).append(", flag=").append(flag).append(", businessType=").append(businessType).append(", deviceId='").append(deviceId).append("', clientInfo=").append(clientInfo).append(", platform=").append(platform).append(", pincodeType=").append(pincodeType).append(", flashcallAnswerFlag=").append(flashcallAnswerFlag).append(", flashcallAnswerTime=").append(flashcallAnswerTime).append('}').toString();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                telNo = byteBuffer.getLong();
                appid = byteBuffer.getInt();
                uid = byteBuffer.getInt();
                seqId = byteBuffer.getInt();
                pin = byteBuffer.getInt();
                force = byteBuffer.get();
                // Unlike the later guards, this one demands a full 4 bytes. With 1 to 3 bytes
                // left, flag is skipped and those bytes are handed to the map read below instead.
                if (byteBuffer.remaining() >= 4) {
                    flag = byteBuffer.getInt();
                    // businessType and deviceId are read only when flag was read.
                    if (byteBuffer.remaining() > 0) {
                        businessType = byteBuffer.get();
                        deviceId = ProtoCodec.unmarshallString(byteBuffer);
                    }
                }
                if (byteBuffer.hasRemaining()) {
                    ProtoCodec.unmarshallMap(byteBuffer, clientInfo, String.class, String.class);
                }
                // The final group is 10 bytes read together: platform 1, pincodeType 4,
                // flashcallAnswerFlag 1 and flashcallAnswerTime 4. Any shorter remainder
                // underflows into InvalidProtocolData.
                if (byteBuffer.hasRemaining()) {
                    platform = byteBuffer.get();
                    pincodeType = byteBuffer.getInt();
                    flashcallAnswerFlag = byteBuffer.get();
                    flashcallAnswerTime = byteBuffer.getInt();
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
