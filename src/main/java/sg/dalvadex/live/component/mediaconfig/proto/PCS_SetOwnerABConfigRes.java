package sg.dalvadex.live.component.mediaconfig.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Reply to PCS_SetOwnerABConfigReq; resCode 0 means the config was stored. */
public class PCS_SetOwnerABConfigRes implements IProtocol {
    // URI: not in the first commit
    public static int URI = 0;
    public int seqId;
    public int resCode;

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
        out.putInt(resCode);
        return out;
    }

    @Override
    public int size() {
        return 4 + 4;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PCS_SetOwnerABConfigRes{seqId=" + seqId + ", resCode=" + resCode + "}";
    }
}
