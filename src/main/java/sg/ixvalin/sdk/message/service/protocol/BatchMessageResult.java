/*
 * Holds the outcome for one entry of a batch send: an int business code, a detail string and a
 * string-to-string map of extra values. It writes and reads them in the order code, details, map.
 * size() adds up the same parts, so a caller can size a buffer before marshall.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.Marshallable;

public class BatchMessageResult implements Marshallable {
    public static int URI;

    public int bizCode;
    public Map<String, String> others = new HashMap<>();
    public String bizDetails;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.bizCode);
        ProtoCodec.marshallString(out, this.bizDetails);
        ProtoCodec.marshallMap(out, this.others, String.class);
        return out;
    }

    @Override
    public final int size() {
        // Four bytes for bizCode, plus the codec's sizes for the string and the map, in the same
        // parts marshall writes.
        return (ProtoCodec.calcStringSize(this.bizDetails) + 4) + ProtoCodec.calcMapSize(this.others);
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.bizCode = in.getInt();
            this.bizDetails = ProtoCodec.unmarshallString(in);
            // The map is optional trailing data. When the buffer ends right after the details
            // string, others keeps its prior contents, which is empty for a new object.
            if (in.hasRemaining()) {
                ProtoCodec.unmarshallMap(in, this.others, String.class, String.class);
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        return "BatchMessageResult, bizCode is " + this.bizCode + " bizDetails is " + this.bizDetails + " other is " + this.others;
    }
}
