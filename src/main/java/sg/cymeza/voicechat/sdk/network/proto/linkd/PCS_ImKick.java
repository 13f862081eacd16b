/*
 * Carries a single 2-byte kick cause, which marshall writes and a lenient unmarshall reads back.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ImKick implements Marshallable {
    public static int URI = 1047;
    public short kickCause;


    @Override
    public int size() {
        return 2;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        in.putShort(this.kickCause);
        return in;
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            // An empty body is accepted and leaves kickCause unchanged, so it stays 0 on a new
            // object; a lone leftover byte still fails getShort and becomes InvalidProtocolData.
            if (out.hasRemaining()) {
                this.kickCause = out.getShort();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "PCS_ImKick{" +
                "kickCause=" + kickCause +
                '}';
    }
}
