/*
 * Encodes a start-show request. It holds the app id, sequence id and uid as ints, then the
 * location, topic and extra strings, the invited-user id list and a trailing type int. When
 * decoding, type is the only optional field, so shorter payloads without it still parse and type
 * keeps its value.
 */
package sg.dalvadex.live.protocol.live;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_StartShowReq implements IProtocol {
    /**
     * Type codes 0, 1, 3, 4 and 5 are defined, and 2 has no constant here.
     */
    public static final int TYPE_FILT = 4;
    public static final int TYPE_GAME_RECRUIT = 5;
    public static final int TYPE_SHARE_FRIEND = 0;
    public static final int TYPE_START_NOTIFY = 1;
    public static final int TYPE_THEME_SHARE_FRIEND = 3;
    public static final int URI = 1008925;
    public int appId;
    public String extra;
    public String location;
    public int seqId;
    public String topic;
    public int type;
    public int uid;
    /**
     * The list is created empty so marshall, size and unmarshall always have one to work with.
     * unmarshall hands this same list object to ProtoCodec instead of assigning a new one.
     */
    public ArrayList<Integer> invitedUsers = new ArrayList<>();

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.uid);
        ProtoCodec.b(out, this.location);
        ProtoCodec.b(out, this.topic);
        ProtoCodec.b(out, this.extra);
        ProtoCodec.u(out, this.invitedUsers, Integer.class);
        out.putInt(this.type);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // The 16 bytes are four ints: appId, seqId, uid and type. The list and the three strings
        // add their ProtoCodec sizes.
        return ProtoCodec.y(this.invitedUsers) + ProtoCodec.z(this.extra) + ProtoCodec.z(this.topic) + ProtoCodec.z(this.location) + 16;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void unmarshall(ByteBuffer in) {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            this.uid = in.getInt();
            this.location = ProtoCodec.l(in);
            this.topic = ProtoCodec.l(in);
            this.extra = ProtoCodec.l(in);
            ProtoCodec.h(in, this.invitedUsers, Integer.class);
            // type is read only when bytes remain. With none left it keeps its prior value, which
            // is 0 on a fresh object.
            if (in.remaining() > 0) {
                this.type = in.getInt();
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        // Masking with 4294967295L prints seqId as unsigned, so -1 shows as 4294967295.
        return "PCS_StartShowReq{appId=" + this.appId + ", seqId=" + (this.seqId & 4294967295L) + ", uid=" + this.uid + ", location='" + this.location + "', topic='" + this.topic + "', extra='" + this.extra + "', invitedUsers=" + this.invitedUsers + ", type=" + this.type + '}';
    }
}
