/*
 * Decodes a response that reports, for each request type, a map of string pairs plus its own
 * result code. Nothing in the class writes it to the wire, so unmarshall is the only way its
 * fields get filled. unmarshall reads a fixed order: sequence id, overall result code, a
 * count-prefixed run of (type, string map) entries, then an integer-to-integer map. size() sums
 * the same layout for whatever the fields hold now.
 */
package sg.dalvadex.live.protocol;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_QueryMatchListRes implements IProtocol {

    public static final int RES_CODE_SUCCESS = 0;
    public static final int RES_CODE_FAIL = 1;

    public int seqId;
    public int resCode;//enum
    /**
     * Rebuilt as a new HashMap on every unmarshall, so an earlier decode's entries never carry
     * over.
     */
    public Map<Integer, Map<String, String>> listRet;//<req_type, req_list_ret>
    public Map<Integer, Integer> resCodeForReqType;//<req_type, res_code>

    @Override
    public final int uri() {
        return 465693;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int sequence) {
        seqId = sequence;
    }

    public PCS_QueryMatchListRes() {
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        seqId = byteBuffer.getInt();
        resCode = byteBuffer.getInt();
        listRet = new HashMap<>();
        // Entry count. Each entry is a 4-byte type followed by a map in ProtoCodec's encoding. A
        // count of 0 leaves listRet empty but non-null.
        int len_ListRet = byteBuffer.getInt();
        for (int i = 0; i < len_ListRet; i++) {
            int type = byteBuffer.getInt();
            Map<String, String> map = new HashMap<>();
            ProtoCodec.unmarshallMap(byteBuffer, map, String.class, String.class);
            listRet.put(type, map);
        }
        resCodeForReqType = new HashMap<>();
        ProtoCodec.unmarshallMap(byteBuffer, resCodeForReqType, Integer.class, Integer.class);
    }

    @Override
    public final int size() {
        // The 4-byte count and each 4-byte type key are counted only when listRet is non-null;
        // e.g. one type holding an empty map adds 4 + 4 + calcMapSize(that map).
        int len_ListRet = 0;
        if (listRet != null) {
            len_ListRet += 4;
            for (Map.Entry<Integer, Map<String, String>> entry : listRet.entrySet()) {
                len_ListRet += 4;
                len_ListRet += ProtoCodec.calcMapSize(entry.getValue());
            }
        }
        return 4 + 4 + ProtoCodec.calcMapSize(resCodeForReqType) + len_ListRet;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PCS_QueryMatchListRes{");
        sb.append("seqId=").append(seqId);
        sb.append(", resCode=").append(resCode);
        sb.append(", listRet=").append(listRet);
        sb.append(", resCodeForReqType=").append(resCodeForReqType);
        sb.append('}');
        return sb.toString();
    }
}
