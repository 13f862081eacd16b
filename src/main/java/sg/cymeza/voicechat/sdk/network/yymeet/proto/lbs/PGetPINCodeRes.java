/*
 * Holds the reply to a PIN-code request, URI 256257, and seqId matches it to that request. Only
 * resCode, telNo and reserve are required. unmarshall then reads later fields while bytes remain,
 * mostly one at a time. Two groups are read together: uFlag, inviteCode and codeConsumCount, and
 * pincodeType, flashCallTelPrefix and requiredPincodeType. Fields that a shorter reply lacks keep
 * whatever they held before, which on a fresh object are the Java defaults, and ext_info stays an
 * empty map.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * unmarshall reads the optional tail only while bytes remain; marshall (the server side) writes every field.
 */
public class PGetPINCodeRes implements IProtocol {
    public static final int URI = 256257;
    public int resCode;
    public long telNo;
    public int reserve;
    public short uFlag;
    public String inviteCode;
    public short codeConsumCount;
    public int seqId;
    public String smsTemplate;
    public short channelCode;
    public String prevPhoneuserNick;
    public int resCode2;
    public long reqid;
    public String gw_name;
    public byte businessType;
    public int uid;
    public int pincodeType;
    public String flashCallTelPrefix;
    public int requiredPincodeType;
    public long inboundCode;
    public String inboundPhone;
    public String redirectUrl;
    /**
     * The map is created at construction so getMap can fill it in place and so size and marshall
     * always get a non-null map.
     */
    public HashMap<String, String> ext_info = new HashMap<>();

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

    /** The fixed widths: resCode 4, telNo 8, reserve 4, uFlag 2, codeConsumCount 2, channelCode 2, seqId 4,
     * resCode2 4, reqid 8, businessType 1, uid 4, pincodeType 4, requiredPincodeType 4, inboundCode 8. */
    @Override
    public final int size() {
        // The fixed widths listed above total 59 bytes. Each string and ext_info add what
        // ProtoCodec reports for them.
        return 4 + 8 + 4 + 2 + ProtoCodec.stringSize(inviteCode) + 2 + ProtoCodec.stringSize(smsTemplate) + 2 + 4
                + ProtoCodec.stringSize(prevPhoneuserNick) + 4 + 8 + ProtoCodec.stringSize(gw_name) + 1 + 4
                + 4 + ProtoCodec.stringSize(flashCallTelPrefix) + 4 + 8 + ProtoCodec.stringSize(inboundPhone)
                + ProtoCodec.stringSize(redirectUrl) + ProtoCodec.mapSize(ext_info);
    }

    /** The server side writes every field in unmarshall's order, the optional tail included. */
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // Keep this order in step with unmarshall, because moving one field shifts every read
        // after it.
        out.putInt(resCode);
        out.putLong(telNo);
        out.putInt(reserve);
        out.putShort(uFlag);
        ProtoCodec.putString(out, inviteCode);
        out.putShort(codeConsumCount);
        ProtoCodec.putString(out, smsTemplate);
        out.putShort(channelCode);
        out.putInt(seqId);
        ProtoCodec.putString(out, prevPhoneuserNick);
        out.putInt(resCode2);
        out.putLong(reqid);
        ProtoCodec.putString(out, gw_name);
        out.put(businessType);
        out.putInt(uid);
        out.putInt(pincodeType);
        ProtoCodec.putString(out, flashCallTelPrefix);
        out.putInt(requiredPincodeType);
        out.putLong(inboundCode);
        ProtoCodec.putString(out, inboundPhone);
        ProtoCodec.putString(out, redirectUrl);
        ProtoCodec.putMap(out, ext_info, String.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            try {
                // resCode, telNo and reserve are required. A buffer that ends inside them fails as
                // InvalidProtocolData.
                resCode = data.getInt();
                telNo = data.getLong();
                reserve = data.getInt();
                // These three fields are read together once any byte remains. A buffer holding
                // only part of the group therefore underflows and fails rather than leaving the
                // rest unset.
                if (data.remaining() > 0) {
                    uFlag = data.getShort();
                    inviteCode = ProtoCodec.getString(data);
                    codeConsumCount = data.getShort();
                }
                if (data.remaining() > 0) {
                    smsTemplate = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    channelCode = data.getShort();
                }
                if (data.remaining() > 0) {
                    seqId = data.getInt();
                }
                if (data.remaining() > 0) {
                    prevPhoneuserNick = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    resCode2 = data.getInt();
                }
                if (data.remaining() > 0) {
                    reqid = data.getLong();
                }
                if (data.remaining() > 0) {
                    gw_name = ProtoCodec.getString(data);
                }
                // businessType and uid check for their exact widths (1 and 4 bytes). A tail that
                // is too short skips them instead of underflowing.
                if (data.remaining() >= 1) {
                    businessType = data.get();
                }
                if (data.remaining() >= 4) {
                    uid = data.getInt();
                }
                // The two ints take 8 of the 10 bytes, leaving 2 for flashCallTelPrefix. With 9 or
                // fewer left, all three keep their prior values, and those bytes fall to the
                // inboundCode check below.
                if (data.remaining() >= 10) { // includes pincodeType(4 bytes), flashCallTelPrefix and requiredPincodeType
                    pincodeType = data.getInt();
                    flashCallTelPrefix = ProtoCodec.getString(data);
                    requiredPincodeType = data.getInt();
                }
                // This returns to the one-byte check. inboundCode needs 8 bytes, so a buffer with
                // 1 to 7 bytes left underflows here.
                if (data.remaining() > 0) {
                    inboundCode = data.getLong();
                }
                if (data.remaining() > 0) {
                    inboundPhone = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {// 接口下发的跳转链接
                    redirectUrl = ProtoCodec.getString(data);
                }
                if (data.remaining() > 0) {
                    // Entries are added to the ext_info instance created at construction.
                    ProtoCodec.getMap(data, ext_info, String.class, String.class);
                }
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // The caught throwable is rethrown unchanged, and sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
