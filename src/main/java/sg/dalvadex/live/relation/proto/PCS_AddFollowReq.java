/*
 * Request message listing peer uids, together with appId, seqId and myUid as ints, three more ints
 * (version, channel, fromSource) and a string map ext. marshall, unmarshall and size all use this
 * same order. The constructor creates the list and the map so all three methods work on a new
 * instance.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AddFollowReq implements IProtocol {
    public static int URI = 0xce61d;

    public int appId;
    public int seqId;
    public int myUid;
    public List<Integer> peerUids;

    public int version;
    public int channel;
    public int fromSource; //用户点击的入口类型


    public Map<String, String> ext;
    /**
     * A key constant for ext. This class only carries it inside the map and never reads it itself.
     */
    public static final String REQ_EXT_FILTER_BLACK = "filter_black";

    public PCS_AddFollowReq() {
        this.peerUids = new ArrayList<Integer>();
        ext = new HashMap<String, String>();
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(final int seqid) {
        seqId = seqid;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(final ByteBuffer buffer) {
        buffer.putInt(appId);
        buffer.putInt(seqId);
        buffer.putInt(myUid);
        ProtoCodec.marshalList(buffer, peerUids, Integer.class);
        buffer.putInt(version);
        buffer.putInt(channel);
        buffer.putInt(fromSource);
        ProtoCodec.marshalMap(buffer,ext,String.class);
        return buffer;
    }

    @Override
    public final void unmarshall(final ByteBuffer buffer) throws InvalidProtocolData {
        try {
            appId = buffer.getInt();
            seqId = buffer.getInt();
            myUid = buffer.getInt();
            // Decoded ids go into the existing peerUids instance passed in, which the constructor
            // guarantees is non-null.
            ProtoCodec.unmarshalList(buffer, peerUids, Integer.class);
            version = buffer.getInt();
            channel = buffer.getInt();
            this.fromSource = buffer.getInt();
            ProtoCodec.unmarshalMap(buffer,ext,String.class,String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // Six fixed ints (appId, seqId, myUid, version, channel, fromSource) give 24 bytes, plus
        // the encoded list and map.
        int size = 4 * 6 +
                ProtoCodec.listSize(peerUids)
                + ProtoCodec.mapSize(ext);
        return size;
    }
}
