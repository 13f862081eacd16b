package sg.dalvadex.live.component.mediaconfig.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Uploads the owner's media AB config (a json string) for the owner's room. */
public class PCS_SetOwnerABConfigReq implements IProtocol {
    // URI: not in the first commit
    public static int URI = 0;
    public int seqId;
    public int owner;
    public String config;

    @Override
    public int uri() {
        return URI;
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
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(owner);
        ProtoCodec.marshall(out, config);
        return out;
    }

    @Override
    public int size() {
        return 4 + 4 + ProtoCodec.calcMarshallSize(config);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            owner = in.getInt();
            config = ProtoCodec.unmarshallString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PCS_SetOwnerABConfigReq{seqId=" + seqId + ", owner=" + owner + ", config=" + config + "}";
    }
}
