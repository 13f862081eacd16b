/*
 * Builds a send-only request, URI 563236, that registers several push tokens for a user at once,
 * together with per-token-type select rates and regions. Callers fill the private fields through
 * the static setters at the bottom, and add regions through the live map returned by
 * getTktypeRegion. marshall then writes seven ints, country, the token collection, selectType and
 * the two maps through ProtoCodec. size sums the same parts and has to stay in step with marshall.
 * unmarshall throws, and toDebugString renders the fields for logs.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.push.token.TokenAttr;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UpdateMultiTokenReq implements IProtocol {

    private static final int URI = 563236;
    private int appId;
    private int seqId;
    private int uid;
    private int delUid;
    /**
     * No code in this class changes mobileType, so it is always written as 1.
     */
    private int mobileType = 1; //默认值
    private int version;
    private int brand;
    private String country;

    private Collection<TokenAttr> tokens;
    private int selectType;

    /**
     * Both maps start empty and are never reassigned. getTktypeRegion therefore hands out the same
     * map that marshall later writes.
     */
    private Map<Integer, Integer> tktypeSelectRate = new HashMap<>();

    private Map<Integer, String> tktypeRegion = new HashMap<>();

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final String toDebugString() {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xFFFFFFFFL widens the value to long without sign extension, so a uid of -1
        // prints as 4294967295.
        sb.append("appId:").append(appId).append(", uid:").append(uid & 0xFFFFFFFFL).append(", delUid:").append(delUid & 0xFFFFFFFFL)
                .append(", selectType:").append(selectType)
                .append(", version:").append(version)
                .append(", brand:").append(brand)
                .append(", country:").append(country)
                .append(", tokens=[");
        // tokens must be set before this is called. Null entries print as "null".
        for (TokenAttr token : tokens) {
            sb.append(token != null ? token.describe() : "null").append(",");
        }
        sb.append("], tktypeSelectRate={");
        int pos = 0;
        for (Map.Entry<Integer, Integer> entry : tktypeSelectRate.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue());
            // A comma goes only between entries. With 3 entries, pos 0 and pos 1 add one, and pos
            // 2 does not.
            if (pos < tktypeSelectRate.size() - 1) {
                sb.append(",");
            }
            pos++;
        }
        sb.append("}, tktypeRegion={");
        pos = 0;
        for (Map.Entry<Integer, String> entry : tktypeRegion.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue());
            if (pos < tktypeRegion.size() - 1) {
                sb.append(",");
            }
            pos++;
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appId);
        buffer.putInt(seqId);
        buffer.putInt(uid);
        buffer.putInt(delUid);
        buffer.putInt(mobileType);
        buffer.putInt(version);
        buffer.putInt(brand);
        ProtoCodec.putString(buffer, country);
        ProtoCodec.putCollection(buffer, tokens, TokenAttr.class);
        buffer.putInt(selectType);
        ProtoCodec.putMap(buffer, tktypeSelectRate, Integer.class);
        ProtoCodec.putMap(buffer, tktypeRegion, String.class);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException("PCS_UpdateMultiTokenReq not support unmarshall");
    }

    @Override
    public final int size() {
        // Eight 4-byte ints come to 32 bytes, grouped here as 8+8+4+4+4+4. The variable-length
        // parts are added below.
        int baseSize = 8 + 8 + 4 + 4 + 4 + 4;// appId+seqId+uid+delUid+mobileType+version+brand+selectType

        return baseSize + ProtoCodec.stringSize(country) + ProtoCodec.collectionSize(tokens)
                + ProtoCodec.mapSize(tktypeSelectRate) + ProtoCodec.mapSize(tktypeRegion);
    }

    /**
     * Mutable container for a single request reference, with no behavior of its own.
     */
    public static final class RequestHolder {
        public PCS_UpdateMultiTokenReq request;

        public RequestHolder() {
        }
    }

    public static void setAppId(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int id) {
        pcs_updateMultiTokenReq.appId = id;
    }

    public static void setUid(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int uid) {
        pcs_updateMultiTokenReq.uid = uid;
    }

    public static void setDelUid(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int delUid) {
        pcs_updateMultiTokenReq.delUid = delUid;
    }

    public static Map getTktypeRegion(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq) {
        return pcs_updateMultiTokenReq.tktypeRegion;
    }

    public static void setSelectType(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int selectType) {
        pcs_updateMultiTokenReq.selectType = selectType;
    }

    /**
     * Stores the list reference, not a copy, so changes made to it before marshall are sent.
     * Elements must be TokenAttr, because marshall writes the collection as TokenAttr.
     */
    public static void setTokens(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, ArrayList tokens) {
        pcs_updateMultiTokenReq.tokens = tokens;
    }

    public static Collection getTokens(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq) {
        return pcs_updateMultiTokenReq.tokens;
    }

    public static void setCountry(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, String s) {
        pcs_updateMultiTokenReq.country = s;
    }

    public static void setBrand(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int val) {
        pcs_updateMultiTokenReq.brand = val;
    }

    public static void setVersion(PCS_UpdateMultiTokenReq pcs_updateMultiTokenReq, int val) {
        pcs_updateMultiTokenReq.version = val;
    }
}
