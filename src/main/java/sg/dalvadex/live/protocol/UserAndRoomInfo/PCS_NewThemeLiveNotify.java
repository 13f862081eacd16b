package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Push telling the client that a new theme live has started; laid out like PCS_NewLiveNotify. */
public class PCS_NewThemeLiveNotify implements IProtocol {

    // URI: not in the first commit
    public static final int URI = 0;

    public int appId;
    public int seqId;
    public Map<String, String> ext = new HashMap<>();

    @Override
    public int uri() {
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
        out.putInt(appId);
        out.putInt(seqId);
        ProtoCodec.marshallMap(out, ext, String.class);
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
        return 8 + ProtoCodec.calcMapSize(ext);
    }

    @Override
    public String toString() {
        return "PCS_NewThemeLiveNotify{appId=" + appId + ", seqId=" + seqId + ", ext=" + ext + "}";
    }
}
