/*
 * The linkd reply to PCS_GetAntibanConfigReq, carrying a seq id, a result code and a JSON config
 * string. Only decoding is implemented, and marshall returns null. LinkdRequestClientImpl matches
 * a reply to its pending callback by seqId.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAntibanConfigRes implements IProtocol {

    public static final int URI = 607255;
    public static final int RESCODE_SUCCESS = 200;
    public static final int RESCODE_NO_CHANGED = 204;
    public String jsonConf;
    public int resCode;
    public int seqId;

    public PCS_GetAntibanConfigRes() {
    }

    @Override
    public final int uri() {
        return 607255;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        // 8 fixed bytes for seqId and resCode, plus ProtoCodec's size for jsonConf.
        return 0 + 4 + 4 + ProtoCodec.stringSize(this.jsonConf);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        return null;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) {
        // Reads seqId, resCode and then jsonConf, in that order. A truncated buffer becomes
        // InvalidProtocolData, and any fields read before the underflow keep their new values.
        try {
            this.seqId = buf.getInt();
            this.resCode = buf.getInt();
            this.jsonConf = ProtoCodec.readString(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
