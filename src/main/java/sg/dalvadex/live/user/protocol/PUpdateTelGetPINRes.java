/*
 * Encodes and decodes a response that starts with resCode, appid, telNo and reserver. It is
 * followed by smsTemplate, seqId, reqid, gw_name, a block running from pincodeType to
 * inboundPhone, and redirect_url. marshall writes all fields in one order. unmarshall requires the
 * first four and reads the later parts only while bytes remain. size() combines the fixed widths
 * with the ProtoCodec string sizes so a buffer can be allocated before marshalling.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.LogHelper2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PUpdateTelGetPINRes implements IProtocol {
    public int appid;
    public String flashCallTelPrefix;
    public String gw_name;
    public long inboundCode;
    public String inboundPhone;
    public int pincodeType;
    public String redirect_url;
    public long reqid;
    public int requiredPincodeType;
    public int resCode;
    public int reserver;
    public int seqId;
    public String smsTemplate;
    public long telNo;

    public static final int URI = 137757;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(resCode);
        byteBuffer.putInt(appid);
        byteBuffer.putLong(telNo);
        byteBuffer.putInt(reserver);
        ProtoCodec.marshallString(byteBuffer, smsTemplate);
        byteBuffer.putInt(seqId);
        byteBuffer.putLong(reqid);
        ProtoCodec.marshallString(byteBuffer, gw_name);
        byteBuffer.putInt(pincodeType);
        ProtoCodec.marshallString(byteBuffer, flashCallTelPrefix);
        byteBuffer.putInt(requiredPincodeType);
        byteBuffer.putLong(inboundCode);
        ProtoCodec.marshallString(byteBuffer, inboundPhone);
        ProtoCodec.marshallString(byteBuffer, redirect_url);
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
        // The constants passed in add up to the 48 bytes of fixed-width fields that marshall
        // writes. 32 is for resCode, appid, telNo, reserver, seqId and reqid, 4 is for
        // pincodeType, and 12 is for requiredPincodeType and inboundCode; the strings are measured
        // separately.
        return ProtoCodec.calcStringSize(redirect_url) + ProtoCodec.calcStringSize(inboundPhone) + LogHelper2.hashKey(flashCallTelPrefix, LogHelper2.hashKey(gw_name, ProtoCodec.calcStringSize(smsTemplate) + 32, 4), 12);
    }

    @Override
    public final String toString() {
        return BuilderUtils.appendBoth(new StringBuilder("PUpdateTelGetPINRes{resCode=").append(resCode).append(", appid=").append(appid).append(", telNo=").append(telNo).append(", reserver=").append(reserver).append(", smsTemplate='").append(smsTemplate).append("', seqId=").append(seqId).append(", reqid=").append(reqid).append(", gw_name='").append(gw_name).append("', pincodeType=").append(pincodeType).append(", flashCallTelPrefix='").append(flashCallTelPrefix).append("', requiredPincodeType=").append(requiredPincodeType).append(", inboundCode=").append(inboundCode).append(", inboundPhone='").append(inboundPhone).append("', redirect_url='"), redirect_url, "'}");
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            try {
                // Only these four fields are mandatory, so a buffer shorter than 20 bytes (4 + 4 +
                // 8 + 4) underflows and becomes InvalidProtocolData.
                resCode = byteBuffer.getInt();
                appid = byteBuffer.getInt();
                telNo = byteBuffer.getLong();
                reserver = byteBuffer.getInt();
                if (byteBuffer.remaining() > 0) {
                    smsTemplate = ProtoCodec.unmarshallString(byteBuffer);
                }
                if (byteBuffer.remaining() > 0) {
                    // seqId comes after smsTemplate on the wire. A response that ends after
                    // reserver therefore decodes with seqId unchanged (0 on a fresh instance).
                    seqId = byteBuffer.getInt();
                }
                if (byteBuffer.remaining() > 0) {
                    reqid = byteBuffer.getLong();
                }
                if (byteBuffer.remaining() > 0) {
                    gw_name = ProtoCodec.unmarshallString(byteBuffer);
                }
                // The five fields from pincodeType to inboundPhone form one block: once its first
                // byte is present all five must follow, or the read underflows and the whole
                // message is rejected.
                if (byteBuffer.remaining() > 0) {
                    pincodeType = byteBuffer.getInt();
                    flashCallTelPrefix = ProtoCodec.unmarshallString(byteBuffer);
                    requiredPincodeType = byteBuffer.getInt();
                    inboundCode = byteBuffer.getLong();
                    inboundPhone = ProtoCodec.unmarshallString(byteBuffer);
                }
                if (byteBuffer.remaining() > 0) {
                    // redirect_url is the last optional field and stays null on a fresh instance
                    // when it is absent.
                    redirect_url = ProtoCodec.unmarshallString(byteBuffer);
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
