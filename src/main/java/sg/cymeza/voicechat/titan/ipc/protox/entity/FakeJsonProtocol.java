/*
 * Wraps a URI string and a JSON payload as an IProtocol so that they can go through the same
 * binary marshalling path as other protocols. marshall writes the seq, then the URI through
 * ProtoCodec, then the JSON bytes. unmarshall reads them back in that same order, so the two
 * methods must change together.
 */
package sg.cymeza.voicechat.titan.ipc.protox.entity;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class FakeJsonProtocol implements IProtocol {

    public int seqId;
    public String uri;
    public byte[] json;

    public FakeJsonProtocol() {
    }

    public FakeJsonProtocol(String uri, String json) {
        this.uri = uri;
        this.json = json.getBytes();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(seqId);
        ProtoCodec.marshallString(bb, uri);
        ProtoCodec.marshallBytes(bb, json);
        return bb;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    /**
     * Adds ProtoCodec's encoded size for the URI and the raw JSON length to the fixed 8. Example:
     * 5 bytes of JSON give 8 + URI size + 5.
     */
    @Override
    public final int size() {
        // seq int and the json length prefix
        return 8 +
                ProtoCodec.calcStringSize(uri) +
                json.length;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) throws InvalidProtocolData {
        try {
            seqId = bb.getInt();
            uri = ProtoCodec.unmarshallString(bb);
            json = ProtoCodec.unmarshallBytes(bb);
        } catch (Exception e) {
            // Any read failure, such as running out of bytes on truncated data, comes out as
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * The numeric URI is fixed at 0; the String field uri is separate and travels inside the
     * payload.
     */
    @Override
    public final int uri() {
        return 0;
    }
}
