/*
 * Decodes the server's acknowledgement of PSVideoClientDetectStat as three ints: appId, seqId and
 * uid. A reply shorter than 12 bytes raises InvalidProtocolData, and encoding is not supported.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PSVideoClientDetectStatRsp implements IProtocol {
    public static int URI = 0x111fe02;
    public int appId;
    public int seqId;
    public int uid;

    public PSVideoClientDetectStatRsp() {
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    public int size() {
        return 4 + 4 + 4;
    }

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
    public String toString() {
        return "PSVideoClientDetectStatRsp{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", uid=" + uid +
                '}';
    }

}
