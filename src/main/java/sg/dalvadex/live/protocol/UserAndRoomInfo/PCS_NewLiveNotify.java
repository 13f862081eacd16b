/*
 * A notification of app id, sequence id and an optional string map ext. unmarshall reads ext only
 * if bytes remain after the 8-byte header, so a bare 8-byte message parses with ext left empty.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_NewLiveNotify implements IProtocol {

    public int appId;
    public int seqId;
    public Map<String, String> ext = new HashMap<>();

    public PCS_NewLiveNotify() {
    }

    @Override
    public int uri() {
        return 0x80417;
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
        out.putInt(appId);
        out.putInt(seqId);
        // ext is written only if the buffer still has room after the two ints; a buffer sized to
        // exactly 8 bytes leaves it out.
        if (out.hasRemaining()) {
            ProtoCodec.marshallMap(out, ext, String.class);
        }
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            if (in.hasRemaining()) {
                ProtoCodec.unmarshallMap(in, ext, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        // 8 bytes for the two ints plus ext's encoded size from ProtoCodec.
        return 8 + ProtoCodec.calcMapSize(ext);
    }
}
