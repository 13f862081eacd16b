/*
 * Decode-only reply with URI 1060097. unmarshall fills seqId, resCode, sdkStep, a byte array,
 * cfgVersion and then a list of StatSdkEventConfig entries, in that order. marshall throws and
 * size() reports 0. Input that ends too early becomes InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.svcapi.stat.statsdk.StatSdkEventConfig;

public class PCS_GetSdkFrontRes implements IProtocol {
    public static final int URI = 1060097;
    public int seqId;
    public int resCode;
    public int sdkStep;
    public byte[] frontIpResult;
    public int cfgVersion;
    /**
     * The list starts empty rather than null, so toString works on a fresh object. unmarshall
     * passes this same instance to ProtoCodec.h instead of assigning a new list.
     */
    public ArrayList<StatSdkEventConfig> cfgList = new ArrayList<>();

    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    public int seq() {
        return seqId;
    }

    public void setSeq(int seq) {
        seqId = seq;
    }

    public int size() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetSdkFrontRes:{");
        sb.append("seqId=").append(seqId);
        sb.append(",resCode= ").append(resCode);
        sb.append(",sdkStep = ").append(sdkStep);
        // This prints the character count of the bytes decoded with the platform default charset,
        // not the byte count, so multi-byte text gives a smaller number. A null array prints as
        // null.
        sb.append(",frontIpResult=").append(frontIpResult != null ? new String(frontIpResult).length() : "null");
        sb.append(",cfgVersion:" + cfgVersion);
        sb.append(",cfgList:" + cfgList);

        return sb.toString();
    }

    public void unmarshall(ByteBuffer in) {
        try {
            // seqId is the first field of this reply, ahead of resCode.
            seqId = in.getInt();
            resCode = in.getInt();
            sdkStep = in.getInt();
            frontIpResult = ProtoCodec.k(in);
            cfgVersion = in.getInt();
            ProtoCodec.h(in, cfgList, StatSdkEventConfig.class);
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    public int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
