/*
 * Builds a request of sequence id, the fixed VERSION, a list of uids to ignore and a string map of
 * reserved options. Only marshall and size() carry the layout.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetFollowShowReqV4 implements IProtocol {

    public static final int URI = 0xE741D;
    public static final short VERSION  = 5;

    /**
     * A key that callers can put into reserve.
     */
    public static final String RESERVE_KEY_FOLLOW_FUN = "fun_follow";

    public int seqId;
    public List<Integer> ignoreUids = new ArrayList<>();
    public Map<String, String> reserve = new HashMap<>();


    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }


    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        // VERSION goes on the wire as a 2-byte short right after the sequence id, which is why
        // size() counts 4 + 2.
        out.putShort(VERSION);
        ProtoCodec.marshallCollection(out, ignoreUids, Integer.class);
        ProtoCodec.marshallMap(out, reserve, String.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {

    }

    @Override
    public final int size() {
        // With an empty list and map this is 6 plus whatever ProtoCodec reports for an empty
        // collection and an empty map.
        return 4 + 2 + ProtoCodec.calcCollectionSize(ignoreUids) + ProtoCodec.calcMapSize(reserve);
    }

}
