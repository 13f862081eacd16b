/*
 * Decodes the reply to a chat-room user pull, with seqId serving as the sequence number. It is
 * receive-only: marshall and size throw UnsupportedOperationException. unmarshall reads uid,
 * seqId, roomId, a list of PullUserInfo records, two single-byte fields (isEnd, opRes) and an int
 * total. It then reads two trailing sections, but only while bytes remain.
 */
package sg.dalvadex.live.protocol.data;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PullChatRoomUsersRes implements IProtocol {

    public static final int URI = 9097;

    @Override
    public int uri() {
        return URI;
    }

    public int uid;
    public int seqId;
    public long roomId;

    public ArrayList<PullUserInfo> users;
    public byte isEnd;

    public byte opRes;

    public int total;

    public List<String> thirdUsers;

    public HashMap<String, String> others;

    public static final String KEY_VISITOR_LIST_SIZE = "visitorListSize";
    public static final String KEY_LIST_VIP_SIZE = "vipListSize";
    public static final String KEY_THIRD_NUM = "num";
    public static final String KEY_THIRD_URL = "url";
    public static final String KEY_THIRD_SRC = "src";

    public PCS_PullChatRoomUsersRes() {
        // All three collections start empty, so a reply that lacks the optional trailing sections
        // still leaves thirdUsers and others as empty containers rather than null.
        users = new ArrayList<>();
        thirdUsers = new ArrayList<>();
        others = new HashMap<>();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        try {
            uid = bb.getInt();
            seqId = bb.getInt();
            roomId = bb.getLong();
            // Each element of the list is a PullUserInfo record; that class decides how each
            // record's own map is turned into typed fields.
            ProtoCodec.unmarshallList(bb, users, PullUserInfo.class);
            // isEnd and opRes are one byte each on the wire, read with get(), not four-byte ints.
            isEnd = bb.get();
            opRes = bb.get();
            total = bb.getInt();
            // The third-user list and the others map are optional trailers. A frame that ends
            // right after total decodes without error, and one that has the list but no map leaves
            // others empty.
            if (bb.hasRemaining()){
                ProtoCodec.unmarshallList(bb, thirdUsers, String.class);
            }
            if (bb.hasRemaining()){
                ProtoCodec.unmarshallMap(bb, others, String.class, String.class);
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        return "PCS_PullChatRoomUsersRes{" +
                "uid=" + uid +
                ", seqId=" + seqId +
                ", roomId=" + roomId +
                ", users=" + users +
                ", isEnd=" + isEnd +
                ", opRes=" + opRes +
                ", total=" + total +
                ", thirdUsers=" + thirdUsers +
                ", others=" + others +
                '}';
    }
}
